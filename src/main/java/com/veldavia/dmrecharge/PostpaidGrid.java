/*
 * Shows postpaid operators as a grid of names and logos and opens the Recharge activity for the
 * tapped one. prepareList fills two lists that line up by index, and onCreateView hands both to
 * GridviewAdapter. The Back key swaps this fragment for Homegrid in content_frame.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class PostpaidGrid extends SherlockFragment {
	private ArrayList<String> listName;
	private ArrayList<Integer> listImage;
	private GridView gridView;
	private GridviewAdapter mAdapter;
	ProgressDialog dialog;
	String response;
	Integer service_id = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid, container, false);

		// The root view must be focusable and hold focus, or its OnKeyListener never receives key
		// events.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// Only the key-down of Back is consumed. Returning true stops the host from also handling
		// that press. Every other key, and the key-up of Back, returns false and passes through.
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						Toast.makeText(getActivity(), "Back Pressed",
								Toast.LENGTH_SHORT).show();

						Homegrid homegrid = new Homegrid();
						FragmentManager fragmentManager = getFragmentManager();

						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame,
								homegrid);
						fragmentTransaction.commit();

						return true;
					}
				}
				return false;
			}
		});

		// Only service id 3 fills the lists. Any other id leaves listName empty and listImage
		// unchanged.
		prepareList(3);

		// prepareList must run first, because the adapter is built from whichever lists the fields
		// hold at this point.
		mAdapter = new GridviewAdapter(getActivity(), listName, listImage);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Starts Recharge with whatever the adapter's getItem returns for the tapped
				// position, passed as the "Operator_name" extra.
				Intent intent = new Intent(PostpaidGrid.this.getActivity(),
						Recharge.class);
				intent.putExtra("Operator_name", mAdapter.getItem(position));
				startActivity(intent);

			}
		});
		return rootView;

	}

	/**
	 * Builds a new listName on every call, so names from an earlier call never carry over.
	 */
	public void prepareList(Integer service_id) {
		listName = new ArrayList<String>();

		// The Integer parameter is unboxed to compare with the int literal, so passing null throws
		// NullPointerException instead of skipping the block.
		if (service_id == 3) {
			listName.add("Airtel Post.");			
			listName.add("Idea Post.");
			listName.add("Vodafone Post.");
			listName.add("Aircel Post.");
			listName.add("Docomo Post.");
			listName.add("BSNL Post.");
			listName.add("Reliance Post.");
			listName.add("Aircel Post.");
			
			// Each image is added in the same order as its name, eight of each, so grid cell i
			// shows name i with logo i. Both lists must keep that order and the same length.
			listImage = new ArrayList<Integer>();		
			listImage.add(R.drawable.op_logo_airtel);			
			listImage.add(R.drawable.op_logo_ideanetsetter);
			listImage.add(R.drawable.op_logo_vodafonepostpaid);
			listImage.add(R.drawable.op_logo_aircel);
			listImage.add(R.drawable.op_logo_docomopostpaid_gsm);
			listImage.add(R.drawable.op_logo_bsnl);
			listImage.add(R.drawable.op_logo_reliancecommunications);
			listImage.add(R.drawable.op_logo_aircel);

		}

	}

}
