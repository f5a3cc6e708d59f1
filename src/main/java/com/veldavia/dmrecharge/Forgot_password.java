/*
 * Screen that asks for a username and mobile number and sends them to the server as a
 * password-recovery request. It prefills the username from the "login" preferences, checks both
 * fields and connectivity on click, then runs Signin, which shows a spinner and calls
 * getValuefromUrl off the UI thread. That call leaves its result in two shared fields: response
 * holds the reply body, and netongetdata is set if the request failed. onPostExecute reads those
 * fields on the UI thread and either shows a network toast or shows the reply in a dialog whose
 * buttons lead to Login.
 */
package com.veldavia.dmrecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Forgot_password extends SherlockActivity {

	Button btnLogin;
	EditText etUsername;
	EditText etMobile;
	String username;
	String password;
	/**
	 * Reply body from the last successful GET. It is written on the background thread in
	 * getValuefromUrl and read on the UI thread by onPostExecute and myMessageDialog.
	 */
	String response;
	ProgressDialog dialog;
	ActionBar mActionBar;
	/**
	 * Set true by getValuefromUrl's catch block when the request throws. onPostExecute shows the
	 * network toast and clears it so the next attempt starts false.
	 */
	Boolean netongetdata=false;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forgot_password);

		etUsername = (EditText) findViewById(R.id.etUsername);
		etMobile = (EditText) findViewById(R.id.etMobile);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		SharedPreferences myPrefs = this.getSharedPreferences(
				"login", MODE_PRIVATE);


		username = myPrefs.getString("username","nothing112");
		password = myPrefs.getString("password","nothing112");

		if(!username.equals("nothing112"))
			etUsername.setText(username);

		btnLogin.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Username is checked before mobile, and trim makes whitespace-only input count as
				// empty. Connectivity is checked only after both pass, so a "  " username gives
				// the username toast even when offline.
				if(etUsername.getText().toString().trim().equals(""))
				{
					Toast.makeText(Forgot_password.this, "Please provide username.", Toast.LENGTH_LONG).show();
				}
				else if(etMobile.getText().toString().trim().equals(""))
				{
					Toast.makeText(Forgot_password.this, "Please provide Mobile Number.", Toast.LENGTH_LONG).show();
				}
				else
				{
					if(isOnline())
					{
						// A new Signin is built on every click because an AsyncTask instance can
						// be executed only once.
						Signin si = new Signin();
						si.execute();
					}
					else
						Toast.makeText(Forgot_password.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				}
			}
		});

		mActionBar = this.getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);

		mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Forgot Password</font>"));

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();	

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Login")
		.setOnMenuItemClickListener(this.LoginButtonClickListener)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.add("Exit")
		.setOnMenuItemClickListener(this.ExitButtonClickListener)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


		return super.onCreateOptionsMenu(menu);
	}

	MenuItem.OnMenuItemClickListener LoginButtonClickListener = new MenuItem.OnMenuItemClickListener() {

		public boolean onMenuItemClick(MenuItem item) {
			startActivity(new Intent(Forgot_password.this, Login.class));
			// Returns false, so the click is not reported as consumed.
			return false;
		}
	};

	MenuItem.OnMenuItemClickListener ExitButtonClickListener = new MenuItem.OnMenuItemClickListener() {

		public boolean onMenuItemClick(MenuItem item) {
			Toast.makeText(Forgot_password.this, "Exit Button", Toast.LENGTH_SHORT).show();
			return false;
		}
	};

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		final int MENU_HOME = android.R.id.home;
		switch (item.getItemId()) {
		case MENU_HOME:
			// Home icon navigates back to the login screen
			Intent intent = new Intent(Forgot_password.this, Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		return true;
	}	



	private class Signin extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in a field so both onPostExecute and the catch block in getValuefromUrl can
			// cancel it.
			dialog = new ProgressDialog(Forgot_password.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			String url;
			
			// Trimmed values are passed through Uri.encode so characters such as spaces or '&'
			// cannot split the query; for example "a b" is sent as "a%20b".
			url=common.getUrl()+"newapp/forgot_password?username="+Uri.encode(etUsername.getText().toString().trim())+"&mobile="+Uri.encode(etMobile.getText().toString().trim());
			getValuefromUrl(url);

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The spinner is cancelled before branching, so it closes on both failure and success,
			// even if the catch block already cancelled it.
			dialog.cancel();
			if(netongetdata)
			{
				Toast.makeText(Forgot_password.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata=false;
			}
			// The dialog and toast appear only for a request that got a reply body.
			else if(response != null)
			{
				myMessageDialog();
				Toast.makeText(Forgot_password.this, response.toString(), Toast.LENGTH_LONG).show();
			}
		}

	}

	public void getValuefromUrl(String url)
	{

		try{

			Log.d("url", url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			ResponseHandler res = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// or above. Such codes land in the catch below, so a server error is reported to the
			// user as the network message.
			response = (String) httpClient.execute(httpGet,res);
			Log.d("forgotpw", response);

		} catch(Exception e){
			try{
				e.printStackTrace();
				dialog.cancel();
			}catch(Exception e1){
			}
			netongetdata=true;
		}

	}

	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network. A connection that is
		// still being set up counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Shows a titleless dialog with the custom layout and the server reply as its subtitle. All
	 * three buttons dismiss it and start Login, without finishing this activity.
	 */
	private void myMessageDialog()
	{
		final Dialog alertDialog = new Dialog(Forgot_password.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);


		TextView tvSubTitle = (TextView) alertDialog.findViewById(R.id.tvSubTitle);
		tvSubTitle.setText(response);

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				alertDialog.dismiss();

				final Intent i = new Intent(Forgot_password.this,Login.class);
				startActivity(i);
			}
		});

		Button btnClose = ((Button)alertDialog.findViewById(R.id.btnClose));
		btnClose.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				alertDialog.dismiss();
				final Intent i = new Intent(Forgot_password.this,Login.class);
				startActivity(i);
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0) 
			{	
				alertDialog.dismiss();
				final Intent i = new Intent(Forgot_password.this,Login.class);
				startActivity(i);
			}
		});

		alertDialog.show();
	}
}
