/*
 * Shows the second registration screen, prefilling mobile number, email, city/town and PIN code
 * from the "login" SharedPreferences so that values entered earlier reappear when the screen is
 * revisited. The OK button lives in a custom view placed in the action bar. Its handler checks the
 * fields in order, stops at the first failure with a message dialog, and otherwise commits all
 * four values to the same preferences file before starting step 3. The home icon leads back to
 * NewUserRegistration. getValuefromUrl and getresponse run blocking HTTP GETs and report failure
 * through the shared response, dialog and netongetdata fields.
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

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.text.DecimalFormat;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewUserRegistration_step2 extends SherlockActivity {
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

	EditText etMobileNo, etCityTown, etPinCode, etEmail;

	/**
	 * Pads whole numbers to at least two digits, e.g. 7 formats as "07".
	 */
	DecimalFormat df = new DecimalFormat("00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuserregistration_step2);

		etMobileNo = (EditText) findViewById(R.id.etMobileNo);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etCityTown = (EditText) findViewById(R.id.etCityTown);
		etPinCode = (EditText) findViewById(R.id.etPinCode);

		// An empty default leaves the fields blank on a first visit; step 3 reads these same keys
		// but uses "nothing" as its default.
		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		String strMobileNo = myPrefs.getString("MobileNo", "");
		String strEmail = myPrefs.getString("Email", "");
		String strCityTown = myPrefs.getString("CityTown", "");
		String strPinCode = myPrefs.getString("PinCode", "");

		etMobileNo.setText(strMobileNo);
		etEmail.setText(strEmail);
		etCityTown.setText(strCityTown);
		etPinCode.setText(strPinCode);
		
		LayoutInflater inflator = LayoutInflater.from(this);
		// Inflated without a parent because it is handed to the action bar through setCustomView
		// below.
		final View customNav = inflator.inflate(R.layout.custom_view, null);

		//To Change the text of header 
		headtext = (TextView) customNav.findViewById(R.id.headtext);
		headtext.setText("Registration Step 2");
		
		/* For Customize ActionBar of OK Button Click Event */
		Button buttonok=(Button)customNav.findViewById(R.id.buttonok);
		buttonok.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only the trimmed length is tested, so any 10 or more non-blank characters pass,
				// while 9 characters show this message.
				if(etMobileNo.getText().toString().trim().length()<10){
					myMessageDialog("Mobile Number : Enter at 10 Digit Mobile Number");
				} else if(etCityTown.getText().toString().trim().equals("")){
					myMessageDialog("City/Town : Enter at 1 Character(s)");
				} else if(etPinCode.getText().toString().trim().length()<5){
					myMessageDialog("PIN Code : Enter at 5 digit(s)");
				} else{
					SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
				    SharedPreferences.Editor prefsEditor = myPrefs.edit();
				    // The raw, untrimmed text is stored, although the checks above used trimmed
				    // values.
				    prefsEditor.putString("MobileNo", etMobileNo.getText().toString());
				    prefsEditor.putString("Email", etEmail.getText().toString());
				    prefsEditor.putString("CityTown", etCityTown.getText().toString());
				    prefsEditor.putString("PinCode", etPinCode.getText().toString());

				    // commit writes synchronously, so step 3 finds these keys when its background
				    // task reads them.
				    prefsEditor.commit();
				    
				    Intent i = new Intent(NewUserRegistration_step2.this, NewUserRegistration_step3.class);
					// This activity is not finished, so pressing back in step 3 returns here with
					// the fields intact.
					startActivity(i);
				}
			}
		});
		
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// Without this flag the custom view set above would not be drawn.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		mActionBar = getSupportActionBar();
		// The back drawable replaces the home icon, so the home tap handled in onMenuItemSelected
		// acts as a back button.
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
			Intent myIntent = new Intent(this,NewUserRegistration.class);
			// CLEAR_TOP brings an existing NewUserRegistration instance in the task to the front
			// and removes the activities above it; finish() then closes this screen as well.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			finish();
			break;
		default:
			break;
		}
		// Returns true for every item, including those it does not handle.
		return true;
	}

	/**
	 * Blocks until the request completes, so it must be called off the main thread. On success the
	 * body goes into response; on any exception response keeps its previous value and netongetdata
	 * becomes true, which the caller has to reset.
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

		// Also true while a connection is still being set up, so true does not promise that a
		// request will get through.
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

			// BasicResponseHandler throws for status codes of 300 and above, so those replies also
			// end in the catch block.
			resp = httpClient.execute(httpGet, resHandler);
			Log.d("resp", resp);
		} catch (Exception e) {
			try {
				e.printStackTrace();
				dialog.cancel();
			} catch (Exception e2) {
				// dialog may not exist yet
			}
			// Any failure returns an empty string, which callers cannot tell apart from an empty
			// response body.
			resp = "";
		}
		return resp;
	}

	private void myMessageDialog(String Message) {
		// A new title-less dialog is built from the alert_dialog layout on every call; its OK
		// button only dismisses it.
		final Dialog alertDialog = new Dialog(NewUserRegistration_step2.this);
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

}
