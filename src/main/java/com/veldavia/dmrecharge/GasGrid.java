/*
 * Shows a grid of gas operators and opens the bill screen for a tapped tile. prepareList fills
 * parallel name and logo lists that GridviewAdapter pairs by position. The click listener matches
 * the tapped name to choose AdaniGas or Gas and passes the name on as "Operator_name". The back
 * key is intercepted to replace this fragment with Homegrid in content_frame.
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

public class GasGrid extends SherlockFragment {

	
	private GridView gridView;
	private GridviewAdapter mAdapter;
	ProgressDialog dialog;
	String response;
	private ArrayList<String> listName;
	private ArrayList<Integer> listImage;
	Integer service_id=1;

	@Override
	public View onCreateView(final LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.grid, container, false);
		// The root view has to hold focus to receive the key events the back listener handles.
		rootView.setFocusableInTouchMode(true);  
		  rootView.requestFocus();  
		  rootView.setOnKeyListener(new View.OnKeyListener() {  
		  
		  
		  @Override  
		  public boolean onKey(View v, int keyCode, KeyEvent event) {  
		  
		   if( keyCode == KeyEvent.KEYCODE_BACK ) {  
		    // Only ACTION_DOWN acts, so one press replaces the fragment once; the matching
		    // ACTION_UP falls through to return false.
		    if (event.getAction() == KeyEvent.ACTION_DOWN) {  
		     Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();  
		     // go back to the home grid
		        Homegrid    	mobilegrid=new Homegrid();
			    FragmentManager fragmentManager = getFragmentManager();
		        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        fragmentTransaction.replace(R.id.content_frame, mobilegrid);
		        fragmentTransaction.commit();
		   
		     return true;  
		    }  
		   }  
		  
		   return false;  
		  }  
		}); 
		
		// 4 is the only id prepareList fills; any other id leaves listName empty and listImage
		// unset.
		prepareList(4);
	
		mAdapter = new GridviewAdapter(getActivity(), listName, listImage);
		
		gridView = (GridView)rootView.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		
		

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				
				// Names must match the prepareList strings exactly; "Adani Gas" opens AdaniGas,
				// while the other two open Gas, which picks its logo from the same name.
				if(mAdapter.getItem(position).equals("Adani Gas")){
					Intent i=new Intent(getActivity(), AdaniGas.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);
				}
				
				if(mAdapter.getItem(position).equals("Mahanagar Gas")){
					Intent i=new Intent(getActivity(), Gas.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);
				}
				
				if(mAdapter.getItem(position).equals("Gujarat Gas")){
					Intent i=new Intent(getActivity(), Gas.class);
					i.putExtra("Operator_name", mAdapter.getItem(position));
					startActivity(i);
				}
				
				
			}
		});
		return rootView;
		
	}

	/**
	 * Names and images are added in the same order, so index i of both lists describes the same
	 * operator.
	 */
	public void prepareList(Integer service_id) {
		listName = new ArrayList<String>();
		if(service_id==4)
		{
			listName.add("Adani Gas");
			listName.add("Gujarat Gas");
			listName.add("Mahanagar Gas");
			
			

			// flag images
			listImage = new ArrayList<Integer>();
			listImage.add(R.drawable.op_logo_adanigas);
			listImage.add(R.drawable.op_logo_gujaratgascompanylimited);
			listImage.add(R.drawable.op_logo_mahanagargaslimited);
			
		}
	}


}
