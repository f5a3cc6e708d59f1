/*
 * Fills list rows with DTH activation records held as DTH_ACTLIST_Item. getView reuses or inflates
 * a row view, keeps a ViewHolder in its tag, and looks up the TextViews and the image view on
 * every call. It then writes each field of the item at that position with a label in front, or
 * blanks it, and finally chooses an operator logo from mcode. The list given to the constructor is
 * the same one passed to ArrayAdapter and is read directly.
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

class DTH_ACTLIST_ItemNewsRowAdapter extends ArrayAdapter<DTH_ACTLIST_Item> {
    private Activity activity;
    private int row;
    /**
     * Same list given to ArrayAdapter; getView indexes it directly.
     */
    private List<DTH_ACTLIST_Item> items;
    /**
     * Item of the row being bound, replaced on each getView call.
     */
    private DTH_ACTLIST_Item objBean;
    ImageLoader imageLoader;



    private DisplayImageOptions options;
    public DTH_ACTLIST_ItemNewsRowAdapter(Activity act, int resource, List<DTH_ACTLIST_Item> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        items = arrayList;

        // The stub image and the empty-URI image both fall back to the profile drawable, and
        // images are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.profile)
                .showImageForEmptyUri(R.drawable.profile)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader= ImageLoader.getInstance();
    }



    /**
     * Binding order is fixed: holder, position check, lookups, text fields, then logo. The logo
     * step calls getmcode().equals with no null check, so an item with a null mcode throws a
     * NullPointerException.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View viewwnews = convertView;
        ViewHolder holder;
        if (viewwnews == null)
        {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewwnews = inflater.inflate(row, null);
            holder = new ViewHolder();
            viewwnews.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) viewwnews.getTag();
        }

        // Equivalent to position >= size; for example, with two items, position 2 returns the view
        // as it is, and a null list does too.
        if ((items == null) || ((position + 1) > items.size()))
            return viewwnews;
        objBean = items.get(position);
        holder.tvOperator = (TextView) viewwnews.findViewById(R.id.tvOperator);
        holder.tvPlanId =(TextView) viewwnews.findViewById(R.id.tvPlanId);
        holder.tvAmount =(TextView) viewwnews.findViewById(R.id.tvAmount);

        holder.tvPlanName =(TextView) viewwnews.findViewById(R.id.tvPlanName);
        holder.tvCommission =(TextView) viewwnews.findViewById(R.id.tvCommission);
        holder.tvName =(TextView) viewwnews.findViewById(R.id.tvName);
        holder.tvAddress =(TextView) viewwnews.findViewById(R.id.tvAddress);
        holder.tvCustomerMobile =(TextView) viewwnews.findViewById(R.id.tvCustomerMobile);
        holder.tvStatus =(TextView) viewwnews.findViewById(R.id.tvStatus);
        holder.tvReqDate =(TextView) viewwnews.findViewById(R.id.tvReqDate);
        holder.tvRemark =(TextView) viewwnews.findViewById(R.id.tvRemark);

        // imgView is used without a null check below, so the row layout must contain an ImageView
        // with id image.
        holder.imgView =(ImageView) viewwnews.findViewById(R.id.image);




        // A null, empty or whitespace-only value blanks the TextView, so a recycled row shows no earlier text.
        if (holder.tvOperator != null && null != objBean.getcompany_name() && objBean.getcompany_name().trim().length() > 0) {

            // The operator TextView shows the item's company name, not a plan or operator code.
            holder.tvOperator.setText(Html.fromHtml(objBean.getcompany_name()));
        } else if (holder.tvOperator != null) {
            holder.tvOperator.setText("");
        }


        if (holder.tvAmount != null && null != objBean.getamount() && objBean.getamount().trim().length() > 0) {

            // Joining a label to the Spanned result keeps only its plain text: entities are still
            // decoded but spans are dropped, so "<b>499</b>" shows as "Amount :  499" without
            // bold.
            holder.tvAmount.setText("Amount :  "+Html.fromHtml(objBean.getamount()));
        } else if (holder.tvAmount != null) {
            // When the value is blank the label goes too, so the row shows nothing rather than
            // "Amount :  ".
            holder.tvAmount.setText("");
        }
        if (holder.tvPlanName != null && null != objBean.getplan_name() && objBean.getplan_name().trim().length() > 0) {

            holder.tvPlanName.setText("Plan Name :  "+Html.fromHtml(objBean.getplan_name()));
        } else if (holder.tvPlanName != null) {
            holder.tvPlanName.setText("");
        }
        if (holder.tvCommission != null && null != objBean.getcommission() && objBean.getcommission().trim().length() > 0) {

            holder.tvCommission.setText("Commission :  "+Html.fromHtml(objBean.getcommission()));
        } else if (holder.tvCommission != null) {
            holder.tvCommission.setText("");
        }
        if (holder.tvName != null && null != objBean.getname() && objBean.getname().trim().length() > 0) {

            holder.tvName.setText("Customer Name :  "+Html.fromHtml(objBean.getname()));
        } else if (holder.tvName != null) {
            holder.tvName.setText("");
        }
        if (holder.tvAddress != null && null != objBean.getaddress() && objBean.getaddress().trim().length() > 0) {

            holder.tvAddress.setText("Cust Address :  "+Html.fromHtml(objBean.getaddress()));
        } else if (holder.tvAddress != null) {
            holder.tvAddress.setText("");
        }
        if (holder.tvCustomerMobile != null && null != objBean.getnumber() && objBean.getnumber().trim().length() > 0) {

            // The customer number gets the same label-plus-plain-text handling as the fields
            // above.
            holder.tvCustomerMobile.setText("Cust Mob No  :  "+Html.fromHtml(objBean.getnumber()));
        } else if (holder.tvCustomerMobile != null) {
            holder.tvCustomerMobile.setText("");
        }
        if (holder.tvStatus != null && null != objBean.getstatus() && objBean.getstatus().trim().length() > 0) {

            holder.tvStatus.setText("Status :  "+Html.fromHtml(objBean.getstatus()));
        } else if (holder.tvStatus != null) {
            holder.tvStatus.setText("");
        }
        if (holder.tvReqDate != null && null != objBean.getadd_date() && objBean.getadd_date().trim().length() > 0) {

            holder.tvReqDate.setText("Request Date :  "+Html.fromHtml(objBean.getadd_date()));
        } else if (holder.tvReqDate != null) {
            holder.tvReqDate.setText("");
        }
        if (holder.tvRemark != null && null != objBean.getremark() && objBean.getremark().trim().length() > 0) {

            // Remark is the last text field; a null or whitespace-only remark clears the view.
            holder.tvRemark.setText("Remark:  "+Html.fromHtml(objBean.getremark()));
        } else if (holder.tvRemark != null) {
            holder.tvRemark.setText("");
        }

        // Operator logo by DTH operator code
        if (objBean.getmcode().equals("DA"))

        {
            // Codes match by case-sensitive equals, so "DA" picks this logo and "da" does not.
            holder.imgView.setImageResource(R.drawable.airtel2);
        }
        else if(objBean.getmcode().equals("DT"))
        {
            holder.imgView.setImageResource(R.drawable.tatasky2);
        }
        else if(objBean.getmcode().equals("DV"))
        {
            holder.imgView.setImageResource(R.drawable.videocontv);
        }
        else if(objBean.getmcode().equals("DD"))
        {
            holder.imgView.setImageResource(R.drawable.dishvt2);
        }
        else if(objBean.getmcode().equals("DS"))
        {
            holder.imgView.setImageResource(R.drawable.suntv);
        }
        else if(objBean.getmcode().equals("DB"))
        {
            holder.imgView.setImageResource(R.drawable.btv);
        }
        else
        {
            // Any unmatched code, an empty one included, shows the profile drawable, which also
            // clears a logo left from a recycled row.
            holder.imgView.setImageResource(R.drawable.profile);
        }





        return  viewwnews;
    }

    /**
     * One per inflated row, stored as its tag and refreshed on every bind.
     */
    public class ViewHolder
    {
        public TextView tvOperator,tvPlanId,tvAmount,tvPlanName,tvCommission,tvName,tvAddress,tvCustomerMobile,tvStatus,tvReqDate,tvRemark;
        private ImageView imgView;
        private ProgressBar pbar;
    }


}
