/*
 * Fragment that shows a fixed grid of electricity boards with their logos and routes each tap by
 * the board's name. The three MP boards open Recharge, Torrent Power opens TorrentpowerRecharge,
 * and each passes the name as "Operator_name". The Back key swaps Homegrid into content_frame. The
 * routing compares exact strings with the names added in prepareList, so renaming a board means
 * changing both places.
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

public class ElectricityGrid extends SherlockFragment {

	private ArrayList<String> listName;
	private ArrayList<Integer> listImage;
	private GridviewAdapter mAdapter;
	private GridView gridView;
	String response;
	ProgressDialog dialog;
	Integer service_id = 1;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid, container, false);

		// The root view must be focusable and focused to receive key events; otherwise Back goes
		// straight to the activity.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN swaps fragments, so one press acts once; other key events
				// return false and pass on.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						Toast.makeText(getActivity(), "Back Pressed",
								Toast.LENGTH_SHORT).show();

						Homegrid homegrid = new Homegrid();

						FragmentManager fragmentManager = getFragmentManager();

						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						// The transaction is not added to the back stack, so after the swap Back
						// does not return to this grid.
						fragmentTransaction.replace(R.id.content_frame,
								homegrid);

						fragmentTransaction.commit();
						
						// Returning true consumes Back, so the activity does not also act on it.
						return true;
					}
				}
				return false;
			}

		});

		// 4 is the only value that fills the lists; any other value leaves listName empty and
		// listImage unassigned.
		prepareList(4);
		mAdapter = new GridviewAdapter(getActivity(), listName, listImage);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The four checks are independent ifs, but the names are distinct, so at most one
				// matches. A name in the grid that matches none of them opens nothing.
				if (mAdapter.getItem(position).equals("MP Paschim Kshetra")) {
					Intent i = new Intent(getActivity(), Recharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);
				}
				if (mAdapter.getItem(position).equals("MP Madhya Kshetra")) {
					Intent i = new Intent(getActivity(), Recharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);

				}

				if (mAdapter.getItem(position).equals("MP Poorv Kshetra")) {
					Intent i = new Intent(getActivity(), Recharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);

				}

				// Torrent Power is the only board that goes to a different screen,
				// TorrentpowerRecharge.
				if (mAdapter.getItem(position).equals("Torrent Power")) {
					Intent i = new Intent(getActivity(), TorrentpowerRecharge.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);
				}
			}
		});

		return rootView;
	}

	public void prepareList(Integer service_id) {
		listName = new ArrayList<String>();

		// Names and logos are added in matching order, so index i of listName pairs with index i
		// of listImage. The strings here must stay identical to those in the click handler.
		if (service_id == 4) {
			listName.add("MP Paschim Kshetra");
			listName.add("MP Madhya Kshetra");
			listName.add("MP Poorv Kshetra");
			listName.add("Torrent Power");
			listImage = new ArrayList<Integer>();
			listImage.add(R.drawable.mppkvvjabalpur);
			listImage.add(R.drawable.mpmkvvbhopal);
			listImage.add(R.drawable.mppkvvcl);
			listImage.add(R.drawable.torrentpower);
		}
	}

}
