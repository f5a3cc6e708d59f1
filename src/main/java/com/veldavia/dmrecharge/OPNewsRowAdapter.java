/*
 * An ArrayAdapter that shows one row per OPItem, with operator, amount, a from date and a to date
 * as HTML text and an image chosen from the item's mcode. Rows are recycled through a ViewHolder
 * kept in the view tag, and getView refills the holder's lookups on each call. objBean is shared
 * state that holds only the item of the latest getView call. The constructor builds image display
 * options and takes the shared ImageLoader, while the row image comes from drawable resources set
 * directly.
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

class OPNewsRowAdapter extends ArrayAdapter<OPItem> {

	private Activity activity;
	private List<OPItem> items;
	/**
	 * Reassigned by each filled getView call, so it refers to the last row bound and to no other
	 * row.
	 */
	private OPItem objBean;
	/**
	 * Layout id inflated for new rows; the layout may lack some ids, since each text view is
	 * null-checked before use.
	 */
	private int row;
	private DisplayImageOptions options;
	ImageLoader imageLoader;

	public OPNewsRowAdapter(Activity act, int resource, List<OPItem> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		row = resource;
		items = arrayList;
		// Created once per adapter: the profile drawable serves as stub and empty-URI image, and
		// loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.profile)
				.showImageForEmptyUri(R.drawable.profile).cacheInMemory()
				.cacheOnDisc().build();
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		// A row is inflated and given a holder only when the list passes no reusable view. A
		// reused view must carry a ViewHolder tag of this class, or the cast fails.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Stops when the position has no item. For a 3-item list, position 3 gives 4 > 3, so the
		// view returns as it was, new or recycled, with no binding.
		if ((items == null) || ((position + 1) > items.size()))
			return view;

		objBean = items.get(position);

		// Only these five holder fields are looked up here. The holder's tvMobile, tvStatus and
		// other fields stay null in this adapter.
		holder.tvOperator = (TextView) view.findViewById(R.id.tvOperator);
		holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
		holder.tvFromDate = (TextView) view.findViewById(R.id.tvFromDate);
		holder.tvToDate = (TextView) view.findViewById(R.id.tvToDate);
		holder.imgView = (ImageView) view.findViewById(R.id.image);

		// Null or whitespace-only values blank the TextView, so a recycled row shows no earlier
		// text. Non-empty values are rendered as HTML.
		if (holder.tvOperator != null && null != objBean.getOperator()
				&& objBean.getOperator().trim().length() > 0) {
			holder.tvOperator.setText(Html.fromHtml(objBean.getOperator()));
		} else if (holder.tvOperator != null) {
			holder.tvOperator.setText("");
		}
		if (holder.tvAmount != null && null != objBean.getamount()
				&& objBean.getamount().trim().length() > 0) {
			holder.tvAmount.setText(Html.fromHtml(objBean.getamount()));
		} else if (holder.tvAmount != null) {
			holder.tvAmount.setText("");
		}

		// Dates are shown exactly as the item stores them, with no parsing or formatting, only
		// HTML rendering.
		if (holder.tvFromDate != null && null != objBean.getFromDate()
				&& objBean.getFromDate().trim().length() > 0) {
			holder.tvFromDate.setText(Html.fromHtml(objBean.getFromDate()));
		} else if (holder.tvFromDate != null) {
			holder.tvFromDate.setText("");
		}
		if (holder.tvToDate != null && null != objBean.getToDate()
				&& objBean.getToDate().trim().length() > 0) {
			holder.tvToDate.setText(Html.fromHtml(objBean.getToDate()));
		} else if (holder.tvToDate != null) {
			holder.tvToDate.setText("");
		}

		// These are separate ifs, not an else-if chain, so every test runs. Each code appears in
		// one test only, so at most one image is set. The profile drawable is set first, so an
		// unmatched code shows it and never an earlier logo on a recycled row. getmcode() must be
		// non-null, or toString() throws.
		holder.imgView.setImageResource(R.drawable.profile);
		if (objBean.getmcode().toString().equals("RV")) {
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		}
		if (objBean.getmcode().toString().equals("RA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		}

		// Example: for "TD", the RV and RA tests fail, the second operand here matches and sets
		// the GSM drawable, and no later test matches, so that drawable stays.
		if (objBean.getmcode().toString().equals("RD")|| objBean.getmcode().toString().equals("TD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		}

		if (objBean.getmcode().toString().equals("RI")) {
			holder.imgView.setImageResource(R.drawable.op_logo_ideanetsetter);
		}
		if (objBean.getmcode().toString().equals("RG")|| objBean.getmcode().toString().equals("RR")) {
			holder.imgView
					.setImageResource(R.drawable.op_logo_reliancecommunications);
		}
		if (objBean.getmcode().toString().equals("RU")|| objBean.getmcode().toString().equals("TU")) {
			holder.imgView.setImageResource(R.drawable.op_logo_telenor);
		}
		if (objBean.getmcode().toString().equals("RB")|| objBean.getmcode().toString().equals("TB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		}

		if (objBean.getmcode().toString().equals("RM")) {
			holder.imgView.setImageResource(R.drawable.op_logo_mtsmblaze);
		}

		if (objBean.getmcode().toString().equals("RN")|| objBean.getmcode().toString().equals("TN")) {
			holder.imgView.setImageResource(R.drawable.videocon2);
		}

		if (objBean.getmcode().toString().equals("RC")) {
			holder.imgView.setImageResource(R.drawable.op_logo_aircel);
		}
		if (objBean.getmcode().toString().equals("TP")) {
			holder.imgView.setImageResource(R.drawable.torrentpower);
		}
		if (objBean.getmcode().toString().equals("AG")) {
			holder.imgView.setImageResource(R.drawable.adanigas);
		}

		// "VG" and "VC" share the drawable that "RD", "TD" and "PD" also set.
		if (objBean.getmcode().toString().equals("VG")|| objBean.getmcode().toString().equals("VC")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		}

		if (objBean.getmcode().toString().equals("PA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		}
		if (objBean.getmcode().toString().equals("PV")) {
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		}
		if (objBean.getmcode().toString().equals("PI")) {
			holder.imgView.setImageResource(R.drawable.op_logo_ideanetsetter);
		}
		if (objBean.getmcode().toString().equals("PB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		}
		if (objBean.getmcode().toString().equals("PR")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		}
		if (objBean.getmcode().toString().equals("PD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		}

		// The D-prefixed codes map to their own drawables; "DA" reuses the same drawable as "RA"
		// and "PA".
		if (objBean.getmcode().toString().equals("DA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		}
		if (objBean.getmcode().toString().equals("DT")) {
			holder.imgView.setImageResource(R.drawable.op_logo_tataskydth);
		}
		if (objBean.getmcode().toString().equals("DD")) {
			holder.imgView.setImageResource(R.drawable.dishvt2);
		}
		if (objBean.getmcode().toString().equals("DV")) {
			holder.imgView.setImageResource(R.drawable.videocontv);
		}
		if (objBean.getmcode().toString().equals("DB")) {
			holder.imgView.setImageResource(R.drawable.btv);
		}
		if (objBean.getmcode().toString().equals("DS")) {
			holder.imgView.setImageResource(R.drawable.suntv);
		}

		// The row is returned with the profile drawable or exactly one mapped logo, and with each
		// found text view either filled or blanked.
		return view;

	}

	/**
	 * This holder has the same shape as the one in NewsRowAdapter, plus the two date fields. It is
	 * attached with setTag so that recycled rows reuse it.
	 */
	public class ViewHolder {
		public TextView tvOperator;
		public TextView tvMobile;
		public TextView tvAmount;
		public TextView tvStatus;
		public TextView tvOperatorId;
		public TextView tvRecId;
		public TextView tvBalance;
		public TextView tvdate,tvFromDate,tvToDate;
		private ImageView imgView;
		private ProgressBar pbar;
	}
}
