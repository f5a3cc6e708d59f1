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

/**
 * Grid of postpaid operator tiles. Tapping a tile opens Recharge and passes the tapped item under
 * the key "Operator_name".
 */
public class PostpaidGrid extends SherlockFragment {
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	private GridView gridView;
	private GridviewAdapter mAdapter;
	ProgressDialog dialog;
	String response;
	Integer strservice_id = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid, container, false);

		// The root view must be focusable in touch mode and hold focus. Otherwise its key listener
		// never receives the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						Toast.makeText(getActivity(), "Back Pressed",
								Toast.LENGTH_SHORT).show();

						// Back replaces the content frame with Homegrid instead of popping the
						// back stack. Returning true consumes the event, so the activity does not
						// also handle back.
						Homegrid mobilegrid = new Homegrid();
						FragmentManager fragmentManager = getFragmentManager();

						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame,
								mobilegrid);
						fragmentTransaction.commit();

						return true;
					}
				}
				return false;
			}
		});

		// Only service id 3 fills the lists. Any other id leaves listCountry empty and listFlag
		// unchanged.
		prepareList(3);

		mAdapter = new GridviewAdapter(getActivity(), listCountry, listFlag);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PostpaidGrid.this.getActivity(),
						Recharge.class);
				intent.putExtra("Operator_name", mAdapter.getItem(position));
				startActivity(intent);

			}
		});
		return rootView;

	}

	public void prepareList(Integer strservice_id) {
		listCountry = new ArrayList<String>();

		if (strservice_id == 3) {
			listCountry.add("Airtel Post.");			
			listCountry.add("Idea Post.");
			listCountry.add("Vodafone Post.");
			listCountry.add("Aircel Post.");
			listCountry.add("Docomo Post.");
			listCountry.add("BSNL Post.");
			listCountry.add("Reliance Post.");
			listCountry.add("Aircel Post.");
			
			// Entries line up by index: the logo at index i goes with the name at index i. Add or
			// remove entries in both lists together.
			listFlag = new ArrayList<Integer>();		
			listFlag.add(R.drawable.op_logo_airtel);			
			listFlag.add(R.drawable.op_logo_ideanetsetter);
			listFlag.add(R.drawable.op_logo_vodafonepostpaid);
			listFlag.add(R.drawable.op_logo_aircel);
			listFlag.add(R.drawable.op_logo_docomopostpaid_gsm);
			listFlag.add(R.drawable.op_logo_bsnl);
			listFlag.add(R.drawable.op_logo_reliancecommunications);
			listFlag.add(R.drawable.op_logo_aircel);

		}

	}

}
