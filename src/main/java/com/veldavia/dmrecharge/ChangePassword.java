/*
 * Lets a logged-in user change their password from a fragment. The submit button validates the
 * three fields, an "Are Your Sure ?" dialog confirms, and the SendData task sends old and new
 * password in one HTTP GET. getValuefromUrl and SendData share the response, dialog and
 * netongetdata fields in a fixed order: the dialog is created first, the reply or failure flag is
 * written in the background, and both are read and the flag reset afterwards. The back key swaps
 * this fragment for Homegrid in content_frame.
 */
package com.veldavia.dmrecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class ChangePassword extends SherlockFragment
{
	Button btnSubmit;
	EditText oldPassword,newPassword,ConfPassword;
	 String username,password,response;
	 ProgressDialog dialog;
	 Boolean netongetdata=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		   
			
			 // Stored credentials are read once when the view is made; they default to "nothing"
			 // when no login is saved and are sent as the current credentials with the request.
			 SharedPreferences myPrefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
			 username = myPrefs.getString("username", "nothing");
			 password = myPrefs.getString("password","nothing");
			
		 
		 View rootView = inflater.inflate(R.layout.change_password, container, false);
		 // The root view must be focusable and focused to receive key events, otherwise the
		 // back-key listener below never fires.
		 rootView.setFocusableInTouchMode(true);
		 rootView.requestFocus();
		 rootView.setOnKeyListener( new View.OnKeyListener()
		 {
		 @Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
		 {
	 
		 // Only the key-down of BACK is consumed; returning true stops the activity from handling
		 // it too, and every other key returns false and passes through.
		 if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )
		        {
			 Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
			 Homegrid homegrid = new Homegrid();
	 	 			FragmentManager fragmentManager = getFragmentManager();
	 	         	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	 	         	fragmentTransaction.replace(R.id.content_frame, homegrid);
	 	            fragmentTransaction.commit();
			 return true;
		        }
	 
		     return false;
		    }
		   } );
		 this.oldPassword=(EditText) rootView.findViewById(R.id.etOldPwd);
		 this.newPassword=(EditText) rootView.findViewById(R.id.etNewPwd);
		 this.ConfPassword=(EditText) rootView.findViewById(R.id.etConfPwd);
		 this.btnSubmit=(Button) rootView.findViewById(R.id.btnSubmit);
		 this.btnSubmit.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
			
			// Checks stop at the first failure: old, new and confirm must be non-blank after
			// trimming, and confirm must equal new; only then is the confirmation dialog shown.
			if (oldPassword.getText().toString().trim().equals("")) 
		     {
			 Toast.makeText(getActivity(),"Please provide Old Password.", Toast.LENGTH_LONG).show();

			 }
			
			else if (newPassword.getText().toString().trim().equals("")) 
			{
			Toast.makeText(getActivity(), "Please provide New Password.",Toast.LENGTH_LONG).show();

			}
			
			else if (ConfPassword.getText().toString().trim().equals("")) 
			{
			Toast.makeText(getActivity(), "Please Confirm Password.",Toast.LENGTH_LONG).show();

			}
			else if (!ConfPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) 
			{
			Toast.makeText(getActivity(), "New Password and Confirm Password does not match.",Toast.LENGTH_LONG).show();

			}
			else {
				myAlertDialog();
			}

			 }
			});
		 
	 return rootView;
	}

	/**
	 * Reuses the alert layout as a one-button prompt: OK dismisses it and starts one SendData task
	 * per confirmation.
	 */
	private void myAlertDialog()
	{
			final Dialog alertDialog = new Dialog(getActivity());
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.alert_dialog);
			TextView tvSubTitle=(TextView)alertDialog.findViewById(R.id.tvSubTitle);
			
			tvSubTitle.setText("Are Your Sure ?");
			Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					SendData si = new SendData();
					si.execute();
					
				}
			});
			
			alertDialog.show();
	}
	
	 /**
	  * Blocking GET run from doInBackground. Any exception, including a non-2xx reply rejected by
	  * BasicResponseHandler, cancels the progress dialog and sets netongetdata instead of updating
	  * response.
	  */
	 public void getValuefromUrl(String url)
	 {
		
			try {
				// passwords in the query are masked before logging
				Log.d("url",url.replaceAll("(pwd|password)=[^&]*", "$1=***"));
				 DefaultHttpClient httpClient = new DefaultHttpClient();
				    HttpGet httpGet = new HttpGet(url);
				    ResponseHandler<String> resHandler = new BasicResponseHandler();
				    response = httpClient.execute(httpGet, resHandler);
				    Log.d("nirav",response);
				    
				
			} catch (Exception ex) {
				try {
					ex.printStackTrace();
					dialog.cancel();
					
				} catch (Exception e) {
				}
				netongetdata=true;
				
			}
		
	 }
	 private class SendData extends AsyncTask<Object, Integer, Object>
		{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("Request sending....");
				dialog.show();
			}

			@Override
			protected Object doInBackground(Object... values) {
				System.out.println("here");
				// The old password is sent as typed and the new one trimmed, which matches the
				// trimmed value the confirm check compared.
				String url=common.getUrl()+"kjdsfjdkdf/change_password?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+"&oldpwd="+URLEncoder.encode(oldPassword.getText().toString())+"&newpwd="+URLEncoder.encode(newPassword.getText().toString().trim());
				 getValuefromUrl(url);
				 return null;
	}

			@Override
			protected void onPostExecute(Object values) {
				super.onPostExecute(values);
				dialog.cancel();
				// the user has left the screen while the change was sent
				if (getActivity() == null) {
					netongetdata=false;
					return;
				}
				// After a failure only the toast is shown and the fields are kept for another try;
				// on success the reply is shown and all three fields are cleared. Both branches,
				// like the early return above, leave the flag false for the next request.
				if(netongetdata)
				{
					Toast.makeText(getActivity(), "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
	    			netongetdata=false;
				}
				else
				{
				Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
				oldPassword.setText("");
				newPassword.setText("");
				ConfPassword.setText("");
				}
			}
	
	
}
	
}
