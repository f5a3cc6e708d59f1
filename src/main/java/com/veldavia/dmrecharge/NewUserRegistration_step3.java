/*
 * Runs the final registration screen: the user enters a 6-digit PIN twice, and when both entries
 * match, the Userregistration task sends everything the earlier steps saved in the "login"
 * preferences, plus the PIN, as query parameters of a single HTTP GET. The task shows a progress
 * dialog in onPreExecute and makes the request in doInBackground through getValuefromUrl, which
 * either fills response or sets netongetdata. onPostExecute then reads those fields on the UI
 * thread. On success the server's reply appears in a dialog whose OK button opens Login. The home
 * icon returns to step 2.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewUserRegistration_step3 extends SherlockActivity {
	RadioButton rbFemale;
	RadioButton rbMale;
	RadioGroup rdg;
	EditText etUsername;
	EditText etPassword;
	TextView linkUpgrade;
	Button btnLogin;
	TextView ForgotLink;
	private int mYear;
	private RadioGroup radioGroup;
	private int mMonth;
	private int mDay;
	Boolean usernameExist = false;
	Boolean passwordExist = false;

	LinearLayout llMain;
	final int DATE_DIALOG_ID1 = 0;
	/* For Header */
	TextView headtext;
	ProgressDialog dialog;
	String response;
	Boolean netongetdata = false;

	EditText etPin, etConfirmPin;

	DecimalFormat df = new DecimalFormat("00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuserregistration_step3);

		etPin = (EditText) findViewById(R.id.etPin);
		etConfirmPin = (EditText) findViewById(R.id.etConfirmPin);

		LayoutInflater inflator = LayoutInflater.from(this);
		final View customNav = inflator.inflate(R.layout.custom_view, null);

		//To Change the text of header 
		headtext = (TextView) customNav.findViewById(R.id.headtext);
		headtext.setText("Registration Step 3");
		
		/* For Customize ActionBar of OK Button Click Event */
		Button buttonok=(Button)customNav.findViewById(R.id.buttonok);
		buttonok.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The trimmed length must be at least 6, so a 7-character PIN also passes; digits
				// are not checked.
				if(etPin.getText().toString().trim().length()<6){
					myMessageDialog("PIN : Enter 6 Digit PIN");
				} else if(etConfirmPin.getText().toString().trim().length()<6){
					myMessageDialog("Confirm PIN : Enter 6 Digit Confirm PIN");
				} else if(etPin.getText().toString().trim().equals(etConfirmPin.getText().toString().trim())){
				    
				    // A fresh task is created on every valid tap because an AsyncTask instance can
				    // be executed only once.
				    Userregistration u = new Userregistration();
					u.execute();
				} else{
					// Reached only when both entries have at least 6 characters but differ, e.g.
					// "123456" and "123457".
					myMessageDialog("PIN and Confirm PIN does not match");
				}
			}
		});
		
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		getSupportActionBar().show();
	}
	ActionBar mActionBar;
	/* Menu Option */
	/* Managed ActionBar Click Event */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			// CLEAR_TOP brings the existing step 2 instance forward, so its fields keep what was
			// typed.
			Intent myIntent = new Intent(this,NewUserRegistration_step2.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Called from doInBackground. On success response holds the body. On failure netongetdata
	 * becomes true and response keeps whatever it held before; onPostExecute reads the flag and
	 * clears it.
	 */
	public void getValuefromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("devtag", response);

		} catch (Exception e) {
			try {
				e.printStackTrace();
				dialog.cancel();
			} catch (Exception e2) {
				// dialog may not exist yet
			}
			netongetdata = true;
		}

	}

	/** For Checking internet connection available or not */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		// True also while a connection is still being set up.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/* Get Response From Getting Url */
	public String getresponse(String url) {
		String resp = "";
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();

			resp = httpClient.execute(httpGet, resHandler);
			Log.d("resp", resp);
		} catch (Exception e) {
			try {
				e.printStackTrace();
				dialog.cancel();
			} catch (Exception e2) {
				// dialog may not exist yet
			}
			// An empty string stands for every failure, including HTTP error statuses rejected by
			// BasicResponseHandler.
			resp = "";
		}
		return resp;
	}

	private void myMessageDialog(String Message) {
		final Dialog alertDialog = new Dialog(NewUserRegistration_step3.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);

		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);

		tvSubTitle.setText(Message);

		Button btnOK = (Button) alertDialog
				.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
	
	private void myMessageDialog() {
		// Shows the last server reply stored in response instead of a passed message. Its OK
		// button dismisses the dialog and opens Login without finishing this activity.
		final Dialog alertDialog = new Dialog(NewUserRegistration_step3.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);

		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);

		tvSubTitle.setText(response);

		Button btnOK = (Button) alertDialog
				.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent i = new Intent(NewUserRegistration_step3.this, Login.class);
				startActivity(i);
			}
		});
		alertDialog.show();
	}

	/**
	 * Passes no parameters and returns no result; input comes from preferences and the PIN field,
	 * and output travels through the response and netongetdata fields of the activity.
	 */
	private class Userregistration extends AsyncTask<Object, Integer, Object> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Assigning dialog here gives the cancel calls in the HTTP helpers and in
			// onPostExecute an object to act on.
			dialog = new ProgressDialog(NewUserRegistration_step3.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		protected Object doInBackground(Object... arg0) {
			SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
			// A key that was never saved is sent as the literal "nothing", e.g. FirstName when
			// step 1 was skipped.
			String FirstName = myPrefs.getString("FirstName", "nothing");
			String LastName = myPrefs.getString("LastName", "nothing");
			String BirthDate = myPrefs.getString("BirthDate", "nothing");
			String Gender = myPrefs.getString("Gender", "nothing");
			String MobileNo = myPrefs.getString("MobileNo", "nothing");
			String Email = myPrefs.getString("Email", "nothing");
			String CityTown = myPrefs.getString("CityTown", "nothing");
			String PinCode = myPrefs.getString("PinCode", "nothing");
			// The PIN is trimmed, matching the validation; the confirm field is not sent because
			// it already equals this value.
			String pin = etPin.getText().toString().trim();
			// Each value is URL-encoded before joining, so "New Delhi" becomes "New+Delhi" and a
			// literal "&" cannot split a parameter.
			String postfields = "FirstName=" + URLEncoder.encode(FirstName);
			postfields += "&LastName=" + URLEncoder.encode(LastName);
			postfields += "&BirthDate=" + URLEncoder.encode(BirthDate);
			postfields += "&Gender=" + URLEncoder.encode(Gender);
			postfields += "&MobileNo=" + URLEncoder.encode(MobileNo);
			postfields += "&Email=" + URLEncoder.encode(Email);
			postfields += "&CityTown=" + URLEncoder.encode(CityTown);
			postfields += "&PinCode=" + URLEncoder.encode(PinCode);
			postfields += "&pin=" + URLEncoder.encode(pin);

			// The request URL is the base from common.getUrl(), then the fixed path, then "?" and
			// the joined fields.
			String url = common.getUrl()
					+ "kjdsfjdkdf/userRegistration?" + postfields;

			getValuefromUrl(url);

			// The null result is ignored; onPostExecute reads the activity fields instead.
			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// The progress dialog is closed first so the toast and the reply dialog are not hidden
			// behind it.
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(NewUserRegistration_step3.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				// Resetting the flag stops a later successful attempt from being reported as a
				// network failure.
				netongetdata = false;
			} else {
				// The same reply is shown twice, as a toast and in a dialog that leads to Login.
				Toast.makeText(NewUserRegistration_step3.this, response, Toast.LENGTH_LONG).show();
				myMessageDialog();
			}
		}
	}
}
