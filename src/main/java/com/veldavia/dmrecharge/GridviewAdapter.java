/*
 * Adapter for the home grids: a position indexes both listName and listImage, so the two lists
 * must match in order, and listImage must be at least as long as listName, which alone sets
 * getCount.
 */
package com.veldavia.dmrecharge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One grid cell per name, its image above it. getItem returns the name, which the grids compare
 * and pass on as "Operator_name".
 */
public class GridviewAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> listName;
	private ArrayList<Integer> listImage;

	public GridviewAdapter(Activity activity, ArrayList<String> listName, ArrayList<Integer> listImage) {
		this.activity = activity;
		this.listName = listName;
		this.listImage = listImage;
	}

	@Override
	public int getCount() {
		return listName.size();
	}

	@Override
	public String getItem(int position) {
		return listName.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since a cell has no other key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Only a new cell is inflated; both views are set on every call, so a recycled cell
			// never keeps an old name or image.
			view = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		}
		((ImageView) view.findViewById(R.id.image)).setImageResource(listImage.get(position));
		((TextView) view.findViewById(R.id.tvOperator)).setText(listName.get(position));
		return view;
	}
}
