/*
 * Binds a list of user records to list rows, one row per UserList_Item, using the row layout
 * resource passed to the constructor. getView reuses recycled row views through a ViewHolder
 * stored as the view's tag. It then finds the row's text views and copies each record field into
 * its view, rendering it as HTML or clearing it when the field is null or blank. The image loader
 * and its display options are set up once in the constructor and shared by all rows.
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

class UserList_NewsRowAdapter extends ArrayAdapter<UserList_Item>
{
	/**
	 * Holds the record of the row most recently bound. It is overwritten on every getView call, so
	 * it carries nothing from one row to the next.
	 */
	private UserList_Item objBean; 
	private List<UserList_Item> items;
	/**
	 * Layout resource id of one row, inflated whenever no recycled view is available.
	 */
	private int row;
	private Activity activity;
	ImageLoader imageLoader;
	private DisplayImageOptions options;



	public UserList_NewsRowAdapter(Activity act, int resource, List<UserList_Item> arrayList) 
	{

		super(act, resource, arrayList);
		activity = act;
		row = resource;
		items = arrayList;

		// Shows the profile drawable while an image loads or when its URI is empty, and caches
		// loaded images both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.profile) 
		.showImageForEmptyUri(R.drawable.profile)
		.cacheInMemory()
		.cacheOnDisc()
		.build();

		// The shared ImageLoader singleton, used by every adapter that asks for it.
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view=convertView;
		ViewHolder holder;

		// A null convertView means no recycled row exists, so a fresh row is inflated and a new
		// holder is attached as its tag. Otherwise the holder already stored on the recycled view
		// is reused.
		if(view==null)
		{
			LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the row root's layout parameters are not resolved
			// against the list.
			view=inflater.inflate(row, null);
			holder=new ViewHolder();
			view.setTag(holder);	        
		}
		else
		  holder=(ViewHolder)view.getTag();
		
		
		// The test position + 1 <= size is the same as position < size. A null list or an index
		// past the end returns the row unchanged, still showing whatever a recycled view last
		// held.
		if (items!=null && (position + 1) <= items.size()) 
		{

			
			objBean=items.get(position);
			// The child views are looked up again on every call, even for recycled rows, so the
			// holder only saves creating a new holder, not the findViewById calls.
			holder.tvBusinessName = (TextView)view.findViewById(R.id.tvBusinessName);
			holder.tvMobile = (TextView)view.findViewById(R.id.tvMobile);
			holder.tvUserId = (TextView)view.findViewById(R.id.tvUserId);
			holder.tvStatus = (TextView)view.findViewById(R.id.tvStatus);
			holder.tvEmail = (TextView)view.findViewById(R.id.tvEmail);
			holder.tvBalance = (TextView)view.findViewById(R.id.tvBalance);
			holder.tvdate = (TextView)view.findViewById(R.id.tvdate);
			holder.imgView = (ImageView) view.findViewById(R.id.image);

			

			// Every field follows the same rule. A non-null, non-blank value goes through
			// Html.fromHtml, so any markup in it is interpreted. A null or whitespace-only value
			// clears the view, which keeps a recycled row from showing the previous record's text.
			// A view missing from the layout is skipped.
			if (holder.tvBusinessName != null && objBean.getuser_businessname() != null 
			&& (objBean.getuser_businessname().trim().length() > 0))
			holder.tvBusinessName.setText(Html.fromHtml(objBean.getuser_businessname()));
			else if (holder.tvBusinessName != null)
				holder.tvBusinessName.setText("");
					

			if (holder.tvMobile != null && objBean.getuser_mobile_no() != null 
				&& (objBean.getuser_mobile_no().trim().length() > 0))
				holder.tvMobile.setText(Html.fromHtml(objBean.getuser_mobile_no()));
			else if (holder.tvMobile != null)
				holder.tvMobile.setText("");
						

			if (holder.tvUserId != null && objBean.getuser_username() != null 
				&& (objBean.getuser_username().trim().length() > 0))
				holder.tvUserId.setText(Html.fromHtml(objBean.getuser_username()));
			else if (holder.tvUserId != null)
				holder.tvUserId.setText("");


			if (holder.tvStatus != null && objBean.getuser_status() != null 
				&& (objBean.getuser_status().trim().length() > 0))
				holder.tvStatus.setText(Html.fromHtml(objBean.getuser_status()));
			else if (holder.tvStatus != null)
				holder.tvStatus.setText("");
			
		
			if (holder.tvEmail != null && objBean.getuser_emailid() != null 
				&& (objBean.getuser_emailid().trim().length() > 0))
				holder.tvEmail.setText(Html.fromHtml(objBean.getuser_emailid()));
			else if (holder.tvEmail != null)
				holder.tvEmail.setText("");
			
			
			if (holder.tvdate != null && objBean.getuser_add_date() != null 
					&& (objBean.getuser_add_date().trim().length() > 0))
				 holder.tvdate.setText(Html.fromHtml(objBean.getuser_add_date()));
			else if (holder.tvdate != null)
				holder.tvdate.setText("");
			
			if (holder.tvBalance != null && objBean.getuser_balance() != null 
					&& (objBean.getuser_balance().trim().length() > 0))
				 holder.tvBalance.setText(Html.fromHtml(objBean.getuser_balance()));
			else if (holder.tvBalance != null)
				holder.tvBalance.setText("");
		} 
		return view;
	}

	

	/**
	 * Keeps a row's child views with the row so a recycled view can be rebound.
	 */
	public class ViewHolder
	{
		public  TextView tvBusinessName,
		 tvMobile,
		 tvStatus,
		 tvEmail,
		 tvBalance,tvdate,
		 tvUserId;
		private ImageView imgView;
		private ProgressBar pbar;
	}




}
