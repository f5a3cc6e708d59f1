/*
 * An ArrayAdapter that builds one list row per Item, inflating the layout id passed to the
 * constructor and recycling rows through a ViewHolder kept in each view's tag. getView copies the
 * item's text fields into the row as HTML and sets the row image from a fixed table of two-letter
 * mcode values. objBean is shared by every getView call and holds only the item of the latest
 * call. The constructor also builds display options and takes the shared ImageLoader instance, but
 * getView sets images from drawable resources directly.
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

class NewsRowAdapter extends ArrayAdapter<Item> {

	private Activity activity;
	private List<Item> items;
	/**
	 * Overwritten at the start of each filled getView call, so it is valid only inside that call
	 * and must not be read for any other row.
	 */
	private Item objBean;
	/**
	 * Layout resource id inflated for each new row; the same id is handed to the superclass.
	 */
	private int row;
	/**
	 * Built once per adapter with the profile drawable as both stub and empty-URI placeholder, and
	 * with memory and disk caching enabled.
	 */
	private DisplayImageOptions options;
	ImageLoader imageLoader;

	public NewsRowAdapter(Activity act, int resource, List<Item> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		row = resource;
		items = arrayList;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.profile)
				.showImageForEmptyUri(R.drawable.profile).cacheInMemory()
				.cacheOnDisc().build();
		// getInstance returns the library's process-wide singleton, so every adapter shares one
		// loader and its caches.
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		// A null convertView means there is no recycled row, so a new one is inflated and given a
		// fresh holder. Otherwise the holder stored earlier with setTag is reused.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the root layout params from the XML are not
			// resolved against the list.
			view = inflater.inflate(row, null);

			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Guards positions past the list end: with 5 items, position 5 gives 6 > 5 and returns the
		// row unfilled. A new row then shows its layout defaults, and a recycled row keeps its old
		// contents.
		if ((items == null) || ((position + 1) > items.size()))
			return view;

		objBean = items.get(position);

		// The lookups run on every call, not only after inflation, so the holder is refreshed each
		// time. An id the layout lacks leaves its field null, which the text checks below allow
		// for.
		holder.tvOperator = (TextView) view.findViewById(R.id.tvOperator);
		holder.tvMobile = (TextView) view.findViewById(R.id.tvMobile);
		holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
		holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
		holder.tvOperatorId = (TextView) view.findViewById(R.id.tvOperatorId);
		holder.tvRecId = (TextView) view.findViewById(R.id.tvRecId);
		holder.tvBalance = (TextView) view.findViewById(R.id.tvBalance);
		holder.tvdate = (TextView) view.findViewById(R.id.tvdate);
		holder.imgView = (ImageView) view.findViewById(R.id.image);

		// Null or whitespace-only values blank the TextView, so a recycled view shows no text of the
		// item it last showed. Values are parsed as HTML, so tags render and entities such as
		// &amp; decode.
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
		if (holder.tvOperatorId != null && null != objBean.getOperator_id()
				&& objBean.getOperator_id().trim().length() > 0) {
			holder.tvOperatorId.setText(Html.fromHtml(objBean.getOperator_id()));
		} else if (holder.tvOperatorId != null) {
			holder.tvOperatorId.setText("");
		}
		if (holder.tvdate != null && null != objBean.getrecDate()
				&& objBean.getrecDate().trim().length() > 0) {
			holder.tvdate.setText(Html.fromHtml(objBean.getrecDate()));
		} else if (holder.tvdate != null) {
			holder.tvdate.setText("");
		}
		if (holder.tvBalance != null && null != objBean.getBalance()
				&& objBean.getBalance().trim().length() > 0) {
			holder.tvBalance.setText(Html.fromHtml(objBean.getBalance()));
		} else if (holder.tvBalance != null) {
			holder.tvBalance.setText("");
		}

		// The chain compares exact, case-sensitive codes, and the first match wins. Several codes
		// share a drawable, for example "RD" and "TD", or "RB" and "TB". getmcode() must be
		// non-null, or the first equals throws. Unlike the text views, imgView is not
		// null-checked, so the layout must contain R.id.image.
		if (objBean.getmcode().equals("RA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);// airtel
		} else if (objBean.getmcode().equals("RV")) {
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);// vodafone
		}

		else if (objBean.getmcode().equals("RI")) {
			holder.imgView.setImageResource(R.drawable.op_logo_ideanetsetter);// netsetter
		}

		else if (objBean.getmcode().equals("RD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);// docomo
		}

		else if (objBean.getmcode().equals("TD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);// docomo
		}
		else if (objBean.getmcode().equals("RB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);// bsnl
		} else if (objBean.getmcode().equals("TB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);// bsnl
		} else if (objBean.getmcode().equals("RU")) {
			holder.imgView.setImageResource(R.drawable.op_logo_telenor);// Telenor/Uninor
		} else if (objBean.getmcode().equals("TU")) {
			holder.imgView.setImageResource(R.drawable.op_logo_telenor);// Telenor/Uninor
		} else if (objBean.getmcode().equals("RG")) {
			holder.imgView
					.setImageResource(R.drawable.op_logo_reliancecommunications);// reliance
																					// gsm
		} else if (objBean.getmcode().equals("RR")) {
			holder.imgView
					.setImageResource(R.drawable.op_logo_reliancecommunications);// reliance
																					// cdma
		} else if (objBean.getmcode().equals("RC")) {
			holder.imgView.setImageResource(R.drawable.op_logo_aircel);// Aircel
		} else if (objBean.getmcode().equals("RM")) {
			holder.imgView.setImageResource(R.drawable.mts);// Mts
		}

		else if (objBean.getmcode().equals("DA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);// airtel
		} else if (objBean.getmcode().equals("DT")) {
			holder.imgView.setImageResource(R.drawable.op_logo_tataskydth);// tata
																			// sky
		} else if (objBean.getmcode().equals("DV")) {
			holder.imgView.setImageResource(R.drawable.videocontv);// Videocon
		}

		else if (objBean.getmcode().equals("DD")) {
			holder.imgView.setImageResource(R.drawable.dishvt2);// Dish
		} else if (objBean.getmcode().equals("DS")) {
			holder.imgView.setImageResource(R.drawable.suntv);// Sun TV
		} else if (objBean.getmcode().equals("DB")) {
			holder.imgView.setImageResource(R.drawable.bigtv2);// Big T
		}

		else if (objBean.getmcode().equals("PA")) {
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);// airtel
		} else if (objBean.getmcode().equals("PV")) {
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);// vodafone
		}

		else if (objBean.getmcode().equals("PB")) {
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);// bsnl
		} else if (objBean.getmcode().equals("PD")) {
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);// docomo
		}

		else if (objBean.getmcode().equals("PR")) {
			holder.imgView
					.setImageResource(R.drawable.op_logo_reliancecommunications);// reliance
		} else if (objBean.getmcode().equals("PI")) {
			holder.imgView.setImageResource(R.drawable.idea);// idea
		}
		else if (objBean.getmcode().equals("PM")) {
			holder.imgView.setImageResource(R.drawable.mts);// MTS
		}

		else {
			// Any code not in the chain, including an empty string, lands here. Every branch sets
			// an image, so a recycled row never keeps the logo of its last item.
			holder.imgView.setImageResource(R.drawable.profile);// default
		}

		return view;

	}

	/**
	 * Holds the row's child views, attached to the row with setTag so that a recycled row can
	 * return it through getTag. getView assigns the fields on every call.
	 */
	public class ViewHolder {
		public TextView tvOperator;
		public TextView tvMobile;
		public TextView tvAmount;
		public TextView tvStatus;
		public TextView tvOperatorId;
		public TextView tvRecId;
		public TextView tvBalance;
		public TextView tvdate;
		private ImageView imgView;
		private ProgressBar pbar;
	}
}
