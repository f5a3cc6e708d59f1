/*
 * Shows a grid of mobile operators. Tapping a cell opens Recharge with that cell's adapter item as
 * the "Operator_name" extra. prepareList fills the name and logo lists that GridviewAdapter draws.
 * A Back press while the fragment's root view has focus replaces the content frame with a new
 * Homegrid.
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

public class MobileGrid extends SherlockFragment {
	private GridView gridView;
	private GridviewAdapter mAdapter;
	ProgressDialog dialog;
	Integer service_id = 1;
	String response;
	private ArrayList<Integer> listImage;
	private ArrayList<String> listName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid, container, false);
		
		// Key events go to the focused view, so the Back listener below only fires while this root
		// view holds focus.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is acted on, so each press does one replace. The matching
				// ACTION_UP falls through to return false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
						
						// A fresh Homegrid is made here rather than reusing the activity's
						// instance. The replace is not added to the back stack.
						Homegrid homegrid = new Homegrid();
						FragmentManager fragmentManager = MobileGrid.this.getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

						fragmentTransaction.replace(R.id.content_frame , homegrid);
						fragmentTransaction.commit();		            	

						return true;
					}

				}

				return false;
			}
		});
			
		// listName and listImage are parallel lists: name i is drawn with logo i, so an entry
		// must be added at the same index in both. For any id other than 1, listName comes out
		// empty and listImage is left as it was.
		prepareList(1);
		mAdapter = new GridviewAdapter(getActivity(),
				listName, listImage);

		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), Recharge.class);
				// The extra carries whatever GridviewAdapter.getItem returns for the tapped cell.
				intent.putExtra("Operator_name", mAdapter.getItem(position));
				startActivity(intent);
			}
		});
		return rootView;
	}

	/**
	 * The parameter hides the field of the same name, so only the argument is tested. Comparing it
	 * with the int literal unboxes it, so a null argument would throw NullPointerException.
	 */
	public void prepareList(Integer service_id) {
		listName = new ArrayList<String>();
		if (service_id == 1) {
			
			listName.add("Airtel");			
			listName.add("Idea");
			listName.add("Vodafone");
			listName.add("Aircel");
			listName.add("Telenor");
			listName.add("Telenor Spl");
			listName.add("Docomo");
			listName.add("Docomo Spl");
			listName.add("BSNL-Topup");
			listName.add("BSNL-Stv");
			listName.add("Reliance GSM");
			listName.add("Reliance CDMA");
			listName.add("MTS");
			listName.add("Videocon");
			listName.add("Videocon Spl");
			listName.add("Tata Indicom");
			listName.add("MTNL");
			listName.add("Airtel Money");
			listName.add("Jio");
			
			
			// listImage is created only inside this branch and gets 19 entries, one for each of
			// the 19 names. Some logos are repeated, for example indices 4 and 5 share one.
			listImage = new ArrayList<Integer>();	
			
			listImage.add(R.drawable.op_logo_airtel);			
			listImage.add(R.drawable.op_logo_ideanetsetter);
			listImage.add(R.drawable.op_logo_vodafonepostpaid);
			listImage.add(R.drawable.op_logo_aircel);
			listImage.add(R.drawable.op_logo_telenor);
			listImage.add(R.drawable.op_logo_telenor);
			listImage.add(R.drawable.op_logo_docomopostpaid_gsm);
			listImage.add(R.drawable.op_logo_docomopostpaid_gsm);
			listImage.add(R.drawable.op_logo_bsnl);
			listImage.add(R.drawable.op_logo_bsnl);
			listImage.add(R.drawable.op_logo_reliancecommunications);
			listImage.add(R.drawable.op_logo_reliancecommunications);
			listImage.add(R.drawable.op_logo_mtsmblaze);
			listImage.add(R.drawable.videocon2);	
			listImage.add(R.drawable.videocon2);	
			listImage.add(R.drawable.op_logo_tataindicom);
			listImage.add(R.drawable.op_logo_mtnl);
			listImage.add(R.drawable.op_logo_airtel);
			listImage.add(R.drawable.jio);
			

		}
	}
}
