/*
 * Drawer adapter: a position indexes mTitle, mSubTitle and mIcon together, and getCount comes from
 * the titles, so mIcon needs at least as many entries as mTitle.
 */
package com.veldavia.dmrecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Drawer rows: one per title, with its icon. Rows past the end of the subtitles show none.
 */
public class MenuListAdapter extends BaseAdapter {

	private Context context;
	private String[] mTitle;
	private String[] mSubTitle;
	private int[] mIcon;

	public MenuListAdapter(Context context, String[] title, String[] subtitle, int[] icon) {
		this.context = context;
		this.mTitle = title;
		this.mSubTitle = subtitle;
		this.mIcon = icon;
	}

	@Override
	public int getCount() {
		return mTitle.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitle[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
		}
		((TextView) view.findViewById(R.id.title)).setText(mTitle[position]);
		((TextView) view.findViewById(R.id.subtitle)).setText(position < mSubTitle.length ? mSubTitle[position] : "");
		((ImageView) view.findViewById(R.id.icon)).setImageResource(mIcon[position]);
		return view;
	}
}
