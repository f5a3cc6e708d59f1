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
	
	
	
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	Integer strservice_id=1;
	String response;
	public ActDthGrid() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.grid, container, false);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
		     public boolean onKey(View v, int keyCode, KeyEvent event) {
		                if(event.getAction() == KeyEvent.ACTION_DOWN )
		                {
		                    switch( keyCode )
		                    {
		                        case KeyEvent.KEYCODE_BACK:
		                        	Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
		                        	Homegrid mobilegrid = new Homegrid();
		                        	FragmentManager fragmentManager = getFragmentManager();
		                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		                            fragmentTransaction.replace(R.id.content_frame, mobilegrid);fragmentTransaction.commit();
		                            return true;
		                    }
		                }
		                return false;
		            }
		     
		    });
		
	    prepareList(2);
	    
	    mAdapter = new GridviewAdapter(getActivity(),listCountry,listFlag); 
	    gridView = (GridView)rootView.findViewById(R.id.gridView1);
	    gridView.setAdapter(mAdapter);
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1,
			     int position, long arg3) {
		    	
		    	Intent intent = new Intent(getActivity(), DthActivationCompanyPlan.class);
				intent.putExtra("Operator_name", mAdapter.getItem(position));
				intent.putExtra("operatorcode", common.getoperatorcode(mAdapter.getItem(position)));
				intent.putExtra("mcode", common.getoperatorcode(mAdapter.getItem(position)));
				startActivity(intent);
		    }
		   });
		return rootView;
	}
	 
	public void prepareList(Integer strservice_id){
		listCountry = new ArrayList<String>();
		if(strservice_id==2){
			
			listCountry.add("Airtel DTH");
			listCountry.add("Tata Sky");
			listCountry.add("Videocon Dth");
			listCountry.add("Dish TV");
			listCountry.add("Big TV");
			listCountry.add("Sun TV");
			
			listFlag = new ArrayList<Integer>();
			listFlag.add(R.drawable.airtel2);
			listFlag.add(R.drawable.tatasky2);
			listFlag.add(R.drawable.videocontv);
			listFlag.add(R.drawable.dishvt2);
			listFlag.add(R.drawable.bigtv2);
			listFlag.add(R.drawable.suntv);
		}
	}
}
