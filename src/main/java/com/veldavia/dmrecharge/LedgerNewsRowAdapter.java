/*
 * Turns ledger entries into list rows. getView reuses a recycled row when given one, fills each
 * labelled text view from the item or clears it when the value is blank, and picks the row icon
 * from the item's code through a chain of exact string matches. The constructor also prepares an
 * image loader with display options; the icons themselves come from bundled drawables.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class LedgerNewsRowAdapter extends ArrayAdapter<LedgerItem> {
	private int row;
	/**
	 * The same list given to the superclass; getView reads items from this reference and guards
	 * positions against its size.
	 */
	private List<LedgerItem> items;
	/**
	 * Item of the row being bound, overwritten on every getView call.
	 */
	private LedgerItem objBean;
	private DisplayImageOptions options;
	ImageLoader imageLoader;
	private Activity activity;

	public LedgerNewsRowAdapter(Activity act, int resource,
			List<LedgerItem> arrayList) {
		super(act, resource, arrayList);
		this.activity = act;
		this.row = resource;
		this.items = arrayList;

		// Loader options: the profile drawable stands in while loading and for an empty URI, and
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.profile)
				.showImageForEmptyUri(R.drawable.profile)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		
		 imageLoader = ImageLoader.getInstance();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder in its tag; a new row is inflated and gets
		// a fresh one.
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Positions past the list return the row unfilled; with three items, position 3 gives 4 >
		// 3.
		if (items == null || (position + 1) > items.size())
			return view;

		objBean = items.get(position);

		// Views are looked up on every call, reused rows included, so the holder always points
		// into this row.
		holder.tvBalance = (TextView) view.findViewById(R.id.tvBalance);
		holder.tvRemark = (TextView) view.findViewById(R.id.tvRemark);
		holder.tv_credit_amount = (TextView) view.findViewById(R.id.tv_credit_amount);
		holder.tv_debit_amount = (TextView) view.findViewById(R.id.tv_debit_amount);
		holder.tvDescription = (TextView) view.findViewById(R.id.tvDescription);
		holder.tvRecId = (TextView) view.findViewById(R.id.tvRecId);
		holder.tvdate = (TextView) view.findViewById(R.id.tvdate);
		holder.imgView = (ImageView) view.findViewById(R.id.image);
		// Each field follows one rule: set only when the view exists and the value is non-blank,
		// otherwise cleared, so a recycled row never keeps the previous item's text. The date
		// keeps its Html.fromHtml styling.
		if (holder.tvdate != null && objBean.get_add_date() != null
				&& objBean.get_add_date().trim().length() > 0)
			holder.tvdate.setText(Html.fromHtml(objBean.get_add_date()));
		else if (holder.tvdate != null)
			holder.tvdate.setText("");

		if (holder.tvBalance != null && objBean.getBalance() != null
				&& objBean.getBalance().trim().length() > 0)
			holder.tvBalance.setText("Balance : " + Html.fromHtml(objBean.getBalance()));
		else if (holder.tvBalance != null)
			holder.tvBalance.setText("");
		if (holder.tv_debit_amount != null && objBean.get_debit_amount() != null
				&& objBean.get_debit_amount().trim().length() > 0)
			holder.tv_debit_amount.setText("Debit : " + Html.fromHtml(objBean.get_debit_amount()));
		else if (holder.tv_debit_amount != null)
			holder.tv_debit_amount.setText("");
		if (holder.tv_credit_amount != null && objBean.get_credit_amount() != null
				&& objBean.get_credit_amount().trim().length() > 0)
			holder.tv_credit_amount.setText("Credit : "
					+ Html.fromHtml(objBean.get_credit_amount()));
		else if (holder.tv_credit_amount != null)
			holder.tv_credit_amount.setText("");
		if (holder.tvRemark != null && objBean.get_remark() != null
				&& objBean.get_remark().trim().length() > 0)
			holder.tvRemark.setText("Remark : " + Html.fromHtml(objBean.get_remark()));
		else if (holder.tvRemark != null)
			holder.tvRemark.setText("");
		
		if (holder.tvDescription != null && objBean.get_description() != null
				&& objBean.get_description().trim().length() > 0)
			holder.tvDescription.setText(" " + Html.fromHtml(objBean.get_description()));
		else if (holder.tvDescription != null)
			holder.tvDescription.setText("");
		
		// The code is compared case-sensitively and the first match wins; several codes share a
		// drawable, e.g. RB and TB, and any other code falls back to the profile image. Unlike the
		// text views, imgView and the code itself are used without a null check.
		if (objBean.getmcode().equals("PAY"))
			holder.imgView.setImageResource(R.drawable.icon);
		else if (objBean.getmcode().equals("REF"))
			holder.imgView.setImageResource(R.drawable.refund);
		else if (objBean.getmcode().equals("RA"))
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		else if (objBean.getmcode().equals("RV"))
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		else if (objBean.getmcode().equals("RI"))
			holder.imgView.setImageResource(R.drawable.op_logo_ideanetsetter);
		else if (objBean.getmcode().equals("RD"))
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		else if (objBean.getmcode().equals("TD"))
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		else if (objBean.getmcode().equals("RB"))
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		else if (objBean.getmcode().equals("TB"))
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		else if (objBean.getmcode().equals("RU"))
			holder.imgView.setImageResource(R.drawable.op_logo_telenor);
		else if (objBean.getmcode().equals("TU"))
			holder.imgView.setImageResource(R.drawable.op_logo_telenor);
		else if (objBean.getmcode().equals("RG"))
			holder.imgView.setImageResource(R.drawable.op_logo_reliancecommunications);
		else if (objBean.getmcode().equals("RR"))
			holder.imgView.setImageResource(R.drawable.op_logo_reliancecommunications);
		else if (objBean.getmcode().equals("RC"))
			holder.imgView.setImageResource(R.drawable.op_logo_aircel);
		else if (objBean.getmcode().equals("RM"))
			holder.imgView.setImageResource(R.drawable.mts);
		else if (objBean.getmcode().equals("DA"))
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		else if (objBean.getmcode().equals("DT"))
			holder.imgView.setImageResource(R.drawable.op_logo_tataskydth);
		else if (objBean.getmcode().equals("DV"))
			holder.imgView.setImageResource(R.drawable.videocontv);
		else if (objBean.getmcode().equals("DD"))
			holder.imgView.setImageResource(R.drawable.dishvt2);
		else if (objBean.getmcode().equals("DS"))
			holder.imgView.setImageResource(R.drawable.suntv);
		else if (objBean.getmcode().equals("DB"))
			holder.imgView.setImageResource(R.drawable.bigtv2);
		else if (objBean.getmcode().equals("PA"))
			holder.imgView.setImageResource(R.drawable.op_logo_airtel);
		else if (objBean.getmcode().equals("PV"))
			holder.imgView.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		else if (objBean.getmcode().equals("PB"))
			holder.imgView.setImageResource(R.drawable.op_logo_bsnl);
		else if (objBean.getmcode().equals("PD"))
			holder.imgView.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		else if (objBean.getmcode().equals("PR"))
			holder.imgView.setImageResource(R.drawable.op_logo_reliancecommunications);
		else if (objBean.getmcode().equals("PI"))
			holder.imgView.setImageResource(R.drawable.idea);
		else if (objBean.getmcode().equals("PM"))
			holder.imgView.setImageResource(R.drawable.mts);
		else
			holder.imgView.setImageResource(R.drawable.profile);

		return view;
	}

	/**
	 * Stored as the row's tag so a recycled row hands back the same holder object.
	 */
	public class ViewHolder {
		public TextView tvRecId;
		public TextView tvdate;
		public TextView tv_credit_amount, tv_debit_amount, tvBalance,tvRemark,tvDescription;
		public TextView tvMobile, tvAmount, tvStatus, tvOperatorId;
		private ImageView imgView;
	}

}
