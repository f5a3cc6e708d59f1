/*
 * Binds R2Item records to rows of a list, one row layout per item. getView fills each text field
 * from the item's getters, rendering the text as HTML. It picks an operator logo by matching the
 * item's getmcode() value against a fixed set of codes, and shows the profile drawable for any
 * code not matched. A ViewHolder is stored as each row's tag so a recycled row can be reused.
 */
package com.veldavia.dmrecharge;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class R2NewsRowAdapter extends ArrayAdapter<R2Item> {
	private Activity activity;
	/**
	 * Layout resource id inflated for every row that has no recycled view.
	 */
	private int row;
	private List<R2Item> items;
	/**
	 * The item bound by the current getView call. It is overwritten on each call, so its value
	 * only has meaning within one call.
	 */
	private R2Item objBean;

	ImageLoader imageLoader;
	private DisplayImageOptions options;

	public R2NewsRowAdapter(Activity act, int resource, List<R2Item> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		row = resource;
		items = arrayList;

		// The stub image and the empty-URI placeholder both use the profile drawable. Loaded
		// images are cached in memory and on disc.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.profile)
				.showImageForEmptyUri(R.drawable.profile).cacheInMemory()
				.cacheOnDisc().build();
		// getInstance returns the shared ImageLoader singleton, not a new loader per adapter.
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Reuses convertView when the list supplies one; otherwise it inflates a new row. It then
	 * binds the item at position into that row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, the layout_ attributes on the row layout's root are not applied
			// from a parent.
			view = inflater.inflate(row, null);
			holder = new ViewHolder();

			// The holder is attached as the tag here so a later call with this view as convertView
			// gets it back through getTag.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}

		// Guards against a missing list or a position past its end. For example, with 3 items,
		// position 3 gives 4 > 3 and the view is returned unbound. A recycled view then keeps its
		// earlier contents.
		if ((items == null) || ((position + 1) > items.size()))
			return view;

		objBean = items.get(position);

		// The views are looked up again on every call, including recycled rows. If the row layout
		// lacks one of these ids, that holder field is null and its branch below leaves it alone.
		holder.tvOperator = (TextView) view
				.findViewById(R.id.tvOperator);
		holder.tvMobile = (TextView) view.findViewById(R.id.tvMobile);
		holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
		holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
		holder.tvOperatorId = (TextView) view
				.findViewById(R.id.tvOperatorId);
		holder.tvRecId = (TextView) view.findViewById(R.id.tvRecId);
		holder.tvBalance = (TextView) view.findViewById(R.id.tvBalance);
		holder.tvdate = (TextView) view.findViewById(R.id.tvdate);

		// imgView is used below without a null check, so the row layout must contain R.id.image.
		holder.imgView = (ImageView) view.findViewById(R.id.image);
		// Each field is set from its value when non-null and not blank after trimming, and blanked
		// otherwise, so a recycled TextView shows no earlier text. Values go through Html.fromHtml,
		// so markup is rendered and entities are decoded.
		if (holder.tvOperator != null && null != objBean.getOperator()
				&& objBean.getOperator().trim().length() > 0) {
			holder.tvOperator.setText(Html.fromHtml(objBean.getOperator()));
		} else if (holder.tvOperator != null) {
			holder.tvOperator.setText("");
		}
		
		if (holder.tvMobile != null && null != objBean.getmobile()
				&& objBean.getmobile().trim().length() > 0) {
			holder.tvMobile.setText(Html.fromHtml(objBean.getmobile()));
		} else if (holder.tvMobile != null) {
			holder.tvMobile.setText("");
		}

		if (holder.tvAmount != null && null != objBean.getamount()
				&& objBean.getamount().trim().length() > 0) {			
			holder.tvAmount.setText(Html.fromHtml(objBean.getamount()));
		} else if (holder.tvAmount != null) {
			holder.tvAmount.setText("");
		}

		if (holder.tvStatus != null && null != objBean.getStatus()
				&& objBean.getStatus().trim().length() > 0) {			
			holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
		} else if (holder.tvStatus != null) {
			holder.tvStatus.setText("");
		}

		if (holder.tvOperatorId != null
				&& null != objBean.getOperator_id()
				&& objBean.getOperator_id().trim().length() > 0) {		
			
			holder.tvOperatorId.setText(Html.fromHtml(objBean.getOperator_id()));
		} else if (holder.tvOperatorId != null) {
			holder.tvOperatorId.setText("");
		}

		if (holder.tvdate != null
				&& null != objBean.getrecDate()
				&& objBean.getrecDate().trim().length() > 0) {			
			holder.tvdate.setText(Html.fromHtml(objBean.getrecDate()));
		} else if (holder.tvdate != null) {
			holder.tvdate.setText("");
		}
		
		if (holder.tvBalance != null
				&& null != objBean.getBalance()
				&& objBean.getBalance().trim().length() > 0) {
			holder.tvBalance.setText(Html.fromHtml(objBean.getBalance()));
		} else if (holder.tvBalance != null) {
			holder.tvBalance.setText("");
		}

		// Codes are matched with case-sensitive equals, in order, so "RA" gets the airtel logo but
		// "ra" falls through to profile. Several codes share one logo, such as RD, TD and PD for
		// the docomo drawable. A null code throws NullPointerException here.
		if (objBean.getmcode().equals("RA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		} else if (objBean.getmcode().equals("RV")) {
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		} else if (objBean.getmcode().equals("RI")) {
			holder.imgView.setImageResource(R.drawable.op_logo_ideanetsetter);
		} else if (objBean.getmcode().equals("RD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		} else if (objBean.getmcode().equals("TD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		} else if (objBean.getmcode().equals("RB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		} else if (objBean.getmcode().equals("TB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		} else if (objBean.getmcode().equals("RU")) {
			holder.imgView.setImageResource(R.drawable.op_logo_telenor);
		} else if (objBean.getmcode().equals("TU")) {
			holder.imgView.setImageResource(R.drawable.op_logo_telenor);
		} else if (objBean.getmcode().equals("RG")) {
			holder.imgView
					.setImageResource(R.drawable.op_logo_reliancecommunications);
		} else if (objBean.getmcode().equals("RR")) {
			holder.imgView
					.setImageResource(R.drawable.op_logo_reliancecommunications);
		} else if (objBean.getmcode().equals("RC")) {
			holder.imgView.setImageResource(R.drawable.op_logo_aircel);
		} else if (objBean.getmcode().equals("RM")) {
			holder.imgView.setImageResource(R.drawable.mts);
		} else if (objBean.getmcode().equals("RN")) {
			holder.imgView.setImageResource(R.drawable.videocon2);

		} else if (objBean.getmcode().equals("TN")) {
			holder.imgView.setImageResource(R.drawable.videocon2);
		} else if (objBean.getmcode().equals("TI")) {
			holder.imgView.setImageResource(R.drawable.tataindicom);
		} else if (objBean.getmcode().equals("MTNL")) {
			holder.imgView.setImageResource(R.drawable.op_logo_mtnl);
		} else if (objBean.getmcode().equals("AM")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		}

		else if (objBean.getmcode().equals("TP")) {
			holder.imgView.setImageResource(R.drawable.torrentpower);
		} else if (objBean.getmcode().equals("AG")) {
			holder.imgView.setImageResource(R.drawable.adanigas);
		} else if (objBean.getmcode().equals("JO")) {
			holder.imgView.setImageResource(R.drawable.jio);
		} else if (objBean.getmcode().equals("DA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		} else if (objBean.getmcode().equals("DT")) {
			holder.imgView.setImageResource(R.drawable.op_logo_tataskydth);
		} else if (objBean.getmcode().equals("DV")) {
			holder.imgView.setImageResource(R.drawable.videocontv);
		} else if (objBean.getmcode().equals("DD")) {
			holder.imgView.setImageResource(R.drawable.dishvt2);
		} else if (objBean.getmcode().equals("DS")) {
			holder.imgView.setImageResource(R.drawable.suntv);
		} else if (objBean.getmcode().equals("DB")) {
			holder.imgView.setImageResource(R.drawable.bigtv2);
		} else if (objBean.getmcode().equals("PA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		} else if (objBean.getmcode().equals("PC")) {
			holder.imgView.setImageResource(R.drawable.op_logo_aircel);
		} else if (objBean.getmcode().equals("PV")) {
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		} else if (objBean.getmcode().equals("PB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		} else if (objBean.getmcode().equals("PD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		} else if (objBean.getmcode().equals("PR")) {
			holder.imgView.setImageResource(R.drawable.op_logo_reliancecommunications);
		} else if (objBean.getmcode().equals("PI")) {
			holder.imgView.setImageResource(R.drawable.idea);
		} else if (objBean.getmcode().equals("PM")) {
			holder.imgView.setImageResource(R.drawable.mts);
		} else if (objBean.getmcode().equals("EWKV")) {
			holder.imgView.setImageResource(R.drawable.mppkvvjabalpur);
		} else if (objBean.getmcode().equals("EMKV")) {
			holder.imgView.setImageResource(R.drawable.mpmkvvbhopal);
		}else if (objBean.getmcode().equals("EPKV")) {
			holder.imgView.setImageResource(R.drawable.mppkvvcl);
		} else if (objBean.getmcode().equals("PM")) {
			holder.imgView.setImageResource(R.drawable.mts);
		} else {

			// Any code not listed above gets the profile drawable. Because every branch sets an
			// image, a recycled row never keeps its previous logo.
			holder.imgView.setImageResource(R.drawable.profile);
		}

		return view;
	}

	/**
	 * Holds the row's views so they travel with the recycled row through its tag.
	 */
	public class ViewHolder {
		public TextView tvOperator, tvMobile, tvAmount, tvStatus,
				tvOperatorId, tvBalance, tvdate, tvRecId;
		private ImageView imgView;
		private ProgressBar pbar;
	}
}
