/*
 * Fragment with a single number field: submitting opens RechargeTransactions with the trimmed text
 * as the "Number" extra. The back key swaps the fragment in content_frame for Homegrid. Stored
 * login credentials are read into fields on creation.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

@SuppressWarnings("deprecation")
public class SearchTransactions extends SherlockFragment {
	String username;
	String password;
	private static final String rssFeed = common.getUrl()+"kjdsfjdkdf/getlist";
	
	EditText etnumber;
	Button btnsubmit;
	LinearLayout llMain;
	ProgressDialog dialog;
	String response;
	String url;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		View rootView = inflater.inflate(R.layout.number_search, container,
				false);
		// The root view must be focusable and hold focus; otherwise the key listener below never
		// receives the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// Back key returns to the home grid
		rootView.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // Acting only on ACTION_DOWN keeps the matching key-up from triggering a second
		        // replace. Returning true consumes the key so the activity does not also handle
		        // back, and false passes every other key on.
		        if( event.getAction() == KeyEvent.ACTION_DOWN )
		        {
		            if (keyCode == KeyEvent.KEYCODE_BACK)
		            {
		                Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
		                Fragment fragment = null;
						fragment = new Homegrid();

						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, fragment);
						fragmentTransaction.commit();
		                return true;
		            }
		        }

		        return false;
		    }
		});
		SharedPreferences myPrefs =getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		// Defaults to "nothing" when no login has been saved.
		username=myPrefs.getString("username", "nothing");
		
		password=myPrefs.getString("password", "nothing");
		
		etnumber=(EditText) rootView.findViewById(R.id.etNumber);
		
		btnsubmit=(Button) rootView.findViewById(R.id.btnSend);
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(getActivity(),RechargeTransactions.class);
				// The input is not checked for emptiness, so a blank field sends an empty string.
				i.putExtra("Number",etnumber.getText().toString().trim());
				startActivity(i);
			}
		});
		return rootView;
	}
}
