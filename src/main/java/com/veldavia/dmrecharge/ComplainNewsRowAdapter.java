/*
 * Fills list rows with ComplainItem data. getView inflates the row layout only when no recycled
 * view is given, keeps a ViewHolder as that view's tag, then on every call looks up the row's
 * TextViews again and writes each field of the item at that position, blanking any field that has
 * no text. The list handed to the constructor is the same one passed to ArrayAdapter and is read
 * directly here, so the item count and the rows drawn come from one list.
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

/**
 * Binds each ComplainItem to one row of the given layout. Every value goes through Html.fromHtml,
 * so entities and simple tags are rendered; for example "&amp;" shows as "&".
 */
class ComplainNewsRowAdapter extends ArrayAdapter<ComplainItem> {
    private Activity activity;
    /**
     * Layout resource id inflated for each new row.
     */
    private int row;
    /**
     * Same list given to ArrayAdapter; getView indexes it directly rather than copying it.
     */
    private List<ComplainItem> items;
    /**
     * Item for the row being bound; it is overwritten on every getView call and only means
     * something within that call.
     */
    private ComplainItem objBean;
    ImageLoader imageLoader;



    private DisplayImageOptions options;
    public ComplainNewsRowAdapter(Activity act, int resource, List<ComplainItem> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        items = arrayList;

        // Both the stub image and the empty-URI image use the profile drawable, and loaded images
        // are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.profile)
                .showImageForEmptyUri(R.drawable.profile)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader= ImageLoader.getInstance();
    }



    /**
     * Binds one row in order: reuse or inflate the view, check the position, then set each text
     * field. A recycled view gets every TextView rewritten or blanked, which keeps stale text from
     * an earlier item out of it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View viewwnews = convertView;
        ViewHolder holder;
        if (viewwnews == null)
        {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so the view is not attached here and the list attaches
            // the returned view itself.
            viewwnews = inflater.inflate(row, null);
            holder = new ViewHolder();
            viewwnews.setTag(holder);

        }
        else
        {
            // A recycled view carries the ViewHolder stored when it was first inflated.
            holder = (ViewHolder) viewwnews.getTag();
        }

        // position + 1 > size is the same as position >= size: with three items, position 3
        // returns the view unfilled, and a null list does the same.
        if ((items == null) || ((position + 1) > items.size()))
            return viewwnews;
        objBean = items.get(position);
        // The lookups run on every call, not only after inflation, so the holder always points at
        // this view's children; a layout lacking one of these ids leaves that field null and its
        // block below is skipped.
        holder.tvOperator = (TextView) viewwnews.findViewById(R.id.tvOperator);
        holder.tvMobile =(TextView) viewwnews.findViewById(R.id.tvMobile);
        holder.tvAmount =(TextView) viewwnews.findViewById(R.id.tvAmount);
        holder.tvStatus =(TextView) viewwnews.findViewById(R.id.tvStatus);
        holder.tvOperatorId =(TextView) viewwnews.findViewById(R.id.tvOperatorId);
        holder.tvRecId =(TextView) viewwnews.findViewById(R.id.tvRecId);
        holder.tvMessage =(TextView) viewwnews.findViewById(R.id.tvMessage);
        holder.tvResponseMessage =(TextView) viewwnews.findViewById(R.id.tvResponseMessage);
        holder.tvdate =(TextView) viewwnews.findViewById(R.id.tvdate);




        // A null, empty or whitespace-only value blanks the TextView, so a recycled row shows no earlier text.
        if (holder.tvOperator != null && null != objBean.getOperator() && objBean.getOperator().trim().length() > 0) {

            holder.tvOperator.setText(Html.fromHtml(objBean.getOperator()));
        } else if (holder.tvOperator != null) {
            holder.tvOperator.setText("");
        }



        if (holder.tvMobile != null && null != objBean.getmobile() && objBean.getmobile().trim().length() > 0) {

            holder.tvMobile.setText(Html.fromHtml(objBean.getmobile()));
        } else if (holder.tvMobile != null) {
            holder.tvMobile.setText("");
        }

        if (holder.tvAmount != null && null != objBean.getamount() && objBean.getamount().trim().length() > 0)
        {

            holder.tvAmount.setText(Html.fromHtml(objBean.getamount()));
        } else if (holder.tvAmount != null) {
            holder.tvAmount.setText("");
        }

        if (holder.tvStatus != null && null != objBean.getStatus() && objBean.getStatus().trim().length() > 0) {

            holder.tvStatus.setText(Html.fromHtml(objBean.getStatus()));
        } else if (holder.tvStatus != null) {
            holder.tvStatus.setText("");
        }

        if (holder.tvOperatorId != null && null != objBean.getOperator_id() && objBean.getOperator_id().trim().length() > 0) {

            holder.tvOperatorId.setText(Html.fromHtml(objBean.getOperator_id()));
        } else if (holder.tvOperatorId != null) {
            holder.tvOperatorId.setText("");
        }
        // The date goes through the same check as the other fields; for example "  " trims to
        // length 0 and clears the view.
        if (holder.tvdate != null && null != objBean.getrecDate() && objBean.getrecDate().trim().length() > 0) {
            holder.tvdate.setText(Html.fromHtml(objBean.getrecDate()));
        } else if (holder.tvdate != null) {
            holder.tvdate.setText("");
        }
        if (holder.tvMessage != null && objBean.getMessage() != null && objBean.getMessage().trim().length() > 0)
        {
            holder.tvMessage.setText(Html.fromHtml(objBean.getMessage()));


        } else if (holder.tvMessage != null) {
            holder.tvMessage.setText("");
        }
        if (holder.tvResponseMessage != null && objBean.getResponseMessage() != null && objBean.getResponseMessage().trim().length() > 0)
        {
            holder.tvResponseMessage.setText(Html.fromHtml(objBean.getResponseMessage()));


        } else if (holder.tvResponseMessage != null) {
            holder.tvResponseMessage.setText("");
        }

        return  viewwnews;
    }

    /**
     * One holder per inflated row, stored as the row's tag; its fields are refreshed on each bind.
     */
    public class ViewHolder
    {
        public TextView tvOperator,tvMobile,tvAmount,tvOperatorId,tvStatus,tvRecId,tvMessage,tvResponseMessage,tvdate;
        private ImageView imgView;
        private ProgressBar pbar;
    }


}
