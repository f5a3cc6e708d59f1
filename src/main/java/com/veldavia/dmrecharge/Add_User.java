/*
 * Registers a new user. The OK button in the custom action bar checks the network and the form,
 * then opens a confirmation dialog, and only that dialog's OK starts the AddRetailer task. The
 * task sends the stored login credentials and the form values in one GET request and shows the
 * server's reply as a toast. The fields response, netongetdata and dialog are shared between the
 * UI thread and getValuefromUrl. getValuefromUrl writes them from the background thread, and
 * onPostExecute reads and resets them afterwards.
 */
package com.veldavia.dmrecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.net.URLEncoder;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Add_User extends SherlockActivity {
	EditText etName, etMobile, etEmail;
	Button btnSubmit;
	ActionBar mActionBar;
	TextView headtext, balinfo, uinfo;
	ProgressDialog dialog;
	String response, username, password;
	/**
	 * Set true by getValuefromUrl when the request throws. onPostExecute reads it and resets it to
	 * false, so the next submission starts clean.
	 */
	Boolean netongetdata = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_retailer);

		etName = (EditText) findViewById(R.id.etName);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etEmail = (EditText) findViewById(R.id.etEmail);
		

		SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
		// If no login was ever stored, the literal "nothing" is used for both values and sent as
		// is.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		LayoutInflater inflator = LayoutInflater.from(this);
		View customNav = inflator.inflate(R.layout.custom_view, null);
		headtext = (TextView) customNav.findViewById(R.id.headtext);
		headtext.setText("User Registration");
		Button butok = (Button) customNav.findViewById(R.id.buttonok);
		butok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: network, then a non-blank
				// name, then a trimmed mobile length of at least 10. Only the length is checked,
				// so "98765 43210" (11 characters after trimming) passes.
				if (isOnline() == true) {
					if (etName.getText().toString().trim().equals("")) {
						Toast.makeText(Add_User.this,
								"Please provide other user ID.", Toast.LENGTH_LONG)
								.show();
					} else if (etMobile.getText().toString().trim().length() < 10) {

						Toast.makeText(Add_User.this,
								"Please provide Mobile Number.",
								Toast.LENGTH_LONG).show();
					} else {
						// Nothing is sent yet; the request starts only when OK is pressed in this
						// dialog.
						myAlertDialog();
					}

				} else {
					Toast.makeText(Add_User.this,
							"No network found. Please check your network settings.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Set the new display options
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.parseColor("#ef4444"),
						Color.parseColor("#992f2f") });
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		mActionBar = getSupportActionBar();
		// The back icon stands in for the home icon; tapping it arrives in onMenuItemSelected as
		// android.R.id.home.
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setTitle(Html
				.fromHtml("<font color='#FFFFFF'>User Registration</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			com.actionbarsherlock.view.MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:

			// With CLEAR_TOP, an existing MainActivity is brought forward and the activities above
			// it are removed; finish() also closes this screen.
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}

		// Returns true for every item, so any selection is reported as handled, not just home.
		return true;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network; a connection that is still
		// being set up already counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	private void myAlertDialog() {
		final Dialog alertDialog = new Dialog(Add_User.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);


		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// A new task is created on each confirmation, because an AsyncTask instance can
				// only be executed once.
				AddRetailer rt = new AddRetailer();
				rt.execute();
			}
		});

		// show the custom alert dialog
		alertDialog.show();
	}

	/**
	 * Runs on the background thread. BasicResponseHandler returns the body only for a 2xx status
	 * and throws otherwise, so an HTTP error also sets netongetdata. On failure, response keeps
	 * whatever value it had before.
	 */
	public void getValuefromUrl(String url) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("trace", response);
		} catch (Exception e) {
			try {
				e.printStackTrace();
				// Any exception thrown while cancelling the progress dialog here is swallowed, so
				// the flag below is still set.
				dialog.cancel();
			} catch (Exception ex) {

			}
			netongetdata = true;

		} finally {
			// Each call creates its own client, so its connection manager is shut down here
			// whether the request succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}
	}

	private class AddRetailer extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Stored in the shared field so that getValuefromUrl and onPostExecute cancel this
			// same dialog.
			dialog = new ProgressDialog(Add_User.this);
			dialog.setMessage("Please wait....");
			dialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			String strurl = common.getUrl()+"kjdsfjdkdf/add_retailer?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+"&name="+URLEncoder.encode(etName.getText().toString())+"&mobile="+URLEncoder.encode(etMobile.getText().toString())+"&email="+URLEncoder.encode(etEmail.getText().toString());
			
			getValuefromUrl(strurl);
			// Mask the password before logging the request
			Log.d("URl", strurl.replace("&pwd=" + URLEncoder.encode(password), "&pwd=***"));


			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			// On failure the form is kept so it can be resent. On success the server's reply is
			// shown verbatim and the fields are cleared.
			if (netongetdata) {
				Toast.makeText(Add_User.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				Toast.makeText(Add_User.this, response, Toast.LENGTH_LONG).show();
				etName.setText("");
				etMobile.setText("");
				etEmail.setText("");
			}
			
		}
	}
}
