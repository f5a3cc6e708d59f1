/*
 * Fills list rows with DTH plan data. getView reuses or inflates a row view, keeps a ViewHolder in
 * its tag, and looks up the five TextViews and the image view on each call. It then writes each
 * text field of the item at that position or blanks it, and picks an operator logo from the item's
 * mcode. The list given to the constructor is read directly by getView.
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

class DTHACT_PLANNewsRowAdapter extends ArrayAdapter<DTHACT_PLANItem> {
    private Activity activity;
    private int row;
    /**
     * Same list passed to ArrayAdapter; getView indexes it directly.
     */
    private List<DTHACT_PLANItem> items;
    /**
     * Item of the row being bound, replaced on every getView call.
     */
    private DTHACT_PLANItem objBean;
    ImageLoader imageLoader;



    private DisplayImageOptions options;
    public DTHACT_PLANNewsRowAdapter(Activity act, int resource, List<DTHACT_PLANItem> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        items = arrayList;

        // Both the stub image and the empty-URI image use the profile drawable, and images are
        // cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.profile)
                .showImageForEmptyUri(R.drawable.profile)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader= ImageLoader.getInstance();
    }



    /**
     * Text fields are written before the logo. The logo step calls getmcode().equals with no null
     * check, so an item with a null mcode throws a NullPointerException.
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

        // position + 1 > size is position >= size; such a position, or a null list, returns the
        // view without binding it.
        if ((items == null) || ((position + 1) > items.size()))
            return viewwnews;
        objBean = items.get(position);
        holder.tvOperator = (TextView) viewwnews.findViewById(R.id.tvOperator);
        holder.tvPlanId =(TextView) viewwnews.findViewById(R.id.tvPlanId);
        holder.tvAmount =(TextView) viewwnews.findViewById(R.id.tvAmount);

        holder.tvPlanName =(TextView) viewwnews.findViewById(R.id.tvPlanName);
        holder.tvCommission =(TextView) viewwnews.findViewById(R.id.tvCommission);
        // imgView is used below without a null check, so the row layout must contain an ImageView
        // with id image.
        holder.imgView =(ImageView) viewwnews.findViewById(R.id.image);




        // A null or blank value blanks the TextView, so a recycled row shows no earlier text.
        if (holder.tvOperator != null && null != objBean.getOperator() && objBean.getOperator().trim().length() > 0) {

            holder.tvOperator.setText(Html.fromHtml(objBean.getOperator()));
        } else if (holder.tvOperator != null) {
            holder.tvOperator.setText("");
        }


        // The plan id is shown after HTML decoding; an id of " " trims to empty and clears the
        // view.
        if (holder.tvPlanId != null && null != objBean.getplan_id() && objBean.getplan_id().trim().length() > 0) {

            holder.tvPlanId.setText(Html.fromHtml(objBean.getplan_id()));
        } else if (holder.tvPlanId != null) {
            holder.tvPlanId.setText("");
        }
        if (holder.tvAmount != null && null != objBean.getamount() && objBean.getamount().trim().length() > 0) {

            holder.tvAmount.setText(Html.fromHtml(objBean.getamount()));
        } else if (holder.tvAmount != null) {
            holder.tvAmount.setText("");
        }
        if (holder.tvPlanName != null && null != objBean.getplan_name() && objBean.getplan_name().trim().length() > 0) {

            holder.tvPlanName.setText(Html.fromHtml(objBean.getplan_name()));
        } else if (holder.tvPlanName != null) {
            holder.tvPlanName.setText("");
        }
        if (holder.tvCommission != null && null != objBean.getcommission() && objBean.getcommission().trim().length() > 0) {

            holder.tvCommission.setText(Html.fromHtml(objBean.getcommission()));
        } else if (holder.tvCommission != null) {
            holder.tvCommission.setText("");
        }

        // Operator logo by DTH operator code
        if (objBean.getmcode().equals("DA"))

        {
            // Codes match by case-sensitive equals: "DA" picks this logo, while "da" falls through
            // to the profile drawable.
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
            holder.imgView.setImageResource(R.drawable.bigtv2);
        }
        else
        {
            // Any other code, including an empty string, shows the profile drawable, which also
            // replaces a logo left on a recycled row.
            holder.imgView.setImageResource(R.drawable.profile);
        }





        return  viewwnews;
    }

    /**
     * One per inflated row, stored as the row's tag and refreshed on each bind.
     */
    public class ViewHolder
    {
        public TextView tvOperator,tvPlanId,tvAmount,tvPlanName,tvCommission;
        private ImageView imgView;
        private ProgressBar pbar;
    }


}
