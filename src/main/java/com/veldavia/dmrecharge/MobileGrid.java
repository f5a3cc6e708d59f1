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

public class MobileGrid extends SherlockFragment {
	private GridView gridView;
	private GridviewAdapter mAdapter;
	ProgressDialog dialog;
	Integer strservice_id = 1;
	String response;
	private ArrayList<Integer> listFlag;
	private ArrayList<String> listCountry;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid, container, false);
		
		// The root view must be focusable and hold focus, or the key listener never receives Back.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the Back key-down is consumed. It swaps the content for a Homegrid, and
				// every other event returns false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
						
						// This is a new Homegrid, not the instance MainActivity keeps for its
						// drawer.
						Homegrid mobilegrid = new Homegrid();
						FragmentManager fragmentManager = MobileGrid.this.getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

						fragmentTransaction.replace(R.id.content_frame , mobilegrid);
						fragmentTransaction.commit();		            	

						return true;
					}

				}

				return false;
			}
		});
			
		// listCountry and listFlag are parallel lists: name i is drawn with logo i, so an entry
		// must be added at the same index in both. For any id other than 1, listCountry comes out
		// empty and listFlag is left as it was.
		prepareList(1);
		mAdapter = new GridviewAdapter(getActivity(),
				listCountry, listFlag);

		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), Recharge.class);
				intent.putExtra("Operator_name", mAdapter.getItem(position));
				startActivity(intent);
			}
		});
		return rootView;
	}

	public void prepareList(Integer strservice_id) {
		listCountry = new ArrayList<String>();
		if (strservice_id == 1) {
			
			listCountry.add("Airtel");			
			listCountry.add("Idea");
			listCountry.add("Vodafone");
			listCountry.add("Aircel");
			listCountry.add("Telenor");
			listCountry.add("Telenor Spl");
			listCountry.add("Docomo");
			listCountry.add("Docomo Spl");
			listCountry.add("BSNL-Topup");
			listCountry.add("BSNL-Stv");
			listCountry.add("Reliance GSM");
			listCountry.add("Reliance CDMA");
			listCountry.add("MTS");
			listCountry.add("Videocon");
			listCountry.add("Videocon Spl");
			listCountry.add("Tata Indicom");
			listCountry.add("MTNL");
			listCountry.add("Airtel Money");
			listCountry.add("Jio");
			
			
			listFlag = new ArrayList<Integer>();	
			
			listFlag.add(R.drawable.op_logo_airtel);			
			listFlag.add(R.drawable.op_logo_ideanetsetter);
			listFlag.add(R.drawable.op_logo_vodafonepostpaid);
			listFlag.add(R.drawable.op_logo_aircel);
			listFlag.add(R.drawable.op_logo_telenor);
			// The Telenor and Telenor Spl rows share a logo, as do the other "Spl" and
			// BSNL/Reliance pairs, so list sizes stay equal.
			listFlag.add(R.drawable.op_logo_telenor);
			listFlag.add(R.drawable.op_logo_docomopostpaid_gsm);
			listFlag.add(R.drawable.op_logo_docomopostpaid_gsm);
			listFlag.add(R.drawable.op_logo_bsnl);
			listFlag.add(R.drawable.op_logo_bsnl);
			listFlag.add(R.drawable.op_logo_reliancecommunications);
			listFlag.add(R.drawable.op_logo_reliancecommunications);
			listFlag.add(R.drawable.op_logo_mtsmblaze);
			listFlag.add(R.drawable.videocon2);	
			listFlag.add(R.drawable.videocon2);	
			listFlag.add(R.drawable.op_logo_tataindicom);
			listFlag.add(R.drawable.op_logo_mtnl);
			listFlag.add(R.drawable.op_logo_airtel);
			listFlag.add(R.drawable.jio);
			

		}
	}
}
