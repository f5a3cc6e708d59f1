/*
 * Shows a grid of operator tiles inside a fragment and opens a plan screen for whichever tile is
 * tapped. onCreateView inflates the layout and fills the parallel name and image lists through
 * prepareList. It then hands both lists to the grid adapter, so prepareList must run before the
 * adapter is built. A key listener on the root view catches the back key and swaps the Homegrid
 * fragment into the content frame instead of leaving. A tap sends the adapter item at that
 * position, and the code common.getoperatorcode derives from it, to DthActivationCompanyPlan.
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

public class ActDthGrid extends SherlockFragment {
	
	private GridView gridView;
	private GridviewAdapter mAdapter;
	ProgressDialog dialog;
	
	
	
	private ArrayList<String> listName;
	private ArrayList<Integer> listImage;
	Integer service_id=1;
	String response;
	public ActDthGrid() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.grid, container, false);
		// The root view must be focusable and hold focus, or its key listener never receives the
		// back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
		     public boolean onKey(View v, int keyCode, KeyEvent event) {
		                // Only the key press is handled; the matching release falls through to
		                // return false, so one back press triggers one replace.
		                if(event.getAction() == KeyEvent.ACTION_DOWN )
		                {
		                    switch( keyCode )
		                    {
		                        case KeyEvent.KEYCODE_BACK:
		                        	Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
		                        	Homegrid homegrid = new Homegrid();
		                        	FragmentManager fragmentManager = getFragmentManager();
		                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		                            // Replacing leaves only Homegrid in content_frame, and nothing
		                            // is added to the back stack.
		                            fragmentTransaction.replace(R.id.content_frame, homegrid);fragmentTransaction.commit();
		                            // Returning true consumes the key so the activity does not
		                            // also handle back.
		                            return true;
		                    }
		                }
		                return false;
		            }
		     
		    });
		
	    // The argument 2 selects the only branch prepareList fills; any other value would leave
	    // listImage unassigned before the adapter is built.
	    prepareList(2);
	    
	    mAdapter = new GridviewAdapter(getActivity(),listName,listImage); 
	    gridView = (GridView)rootView.findViewById(R.id.gridView1);
	    gridView.setAdapter(mAdapter);
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1,
			     int position, long arg3) {
		    	
		    	Intent intent = new Intent(getActivity(), DthActivationCompanyPlan.class);
				intent.putExtra("Operator_name", mAdapter.getItem(position));
				intent.putExtra("operatorcode", common.getoperatorcode(mAdapter.getItem(position)));
				// The same derived code is sent under both operatorcode and mcode.
				intent.putExtra("mcode", common.getoperatorcode(mAdapter.getItem(position)));
				startActivity(intent);
		    }
		   });
		return rootView;
	}
	 
	/**
	 * The parameter shadows the field service_id, so the field's value of 1 plays no part here.
	 * For 2 it adds names and drawables in matching order, so index i of one list pairs with index
	 * i of the other. For any other value listName stays empty and listImage is not assigned.
	 */
	public void prepareList(Integer service_id){
		listName = new ArrayList<String>();
		if(service_id==2){
			
			listName.add("Airtel DTH");
			listName.add("Tata Sky");
			listName.add("Videocon Dth");
			listName.add("Dish TV");
			listName.add("Big TV");
			listName.add("Sun TV");
			
			listImage = new ArrayList<Integer>();
			listImage.add(R.drawable.airtel2);
			listImage.add(R.drawable.tatasky2);
			listImage.add(R.drawable.videocontv);
			listImage.add(R.drawable.dishvt2);
			listImage.add(R.drawable.bigtv2);
			listImage.add(R.drawable.suntv);
		}
	}
}
