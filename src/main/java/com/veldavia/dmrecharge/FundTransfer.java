/*
 * Activity that collects a number and an amount for an operator named in the launching intent,
 * confirms them in a dialog, and sends a recharge request to the server as an HTTP GET on a
 * background task. The OK button runs validation and a network check, then myAlertDialog; its OK
 * starts RechargeNo, whose worker calls getValuefromUrl, and onPostExecute shows the reply in
 * myMessageDialog. The tasks share state through fields: response and netongetdata are written on
 * the worker thread and read in onPostExecute, and each task's onPreExecute replaces the shared
 * progress dialog that its onPostExecute cancels. A contact picker can fill the number, and a
 * refresh image loads the last five transactions into a table.
 */
package com.veldavia.dmrecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class FundTransfer extends SherlockActivity {

	ImageView image, imgloop;
	TextView tvOperator, headtext;
	/**
	 * response holds the body of the most recent successful request and is shared by every task; a
	 * failed request leaves the previous value in place.
	 */
	String operator_name, circlecode, mcode, response, operatorcode;
	EditText etNumber, etAmount, etcNumber, etCustName;
	ProgressDialog dialog;
	ListView lv;
	/**
	 * Failure flag set by getValuefromUrl when a request throws; RechargeNo's onPostExecute reads
	 * it and clears it back to false.
	 */
	Boolean netongetdata = false;
	/**
	 * Stays 1 unless the operator code chosen in onCreate sets 2 or 3; only value 1 makes a picked
	 * contact number keep just its last 10 digits.
	 */
	int service_id = 1;
	String Amount;
	ArrayList<Integer> iconArray = new ArrayList<Integer>();
	ArrayList<String> nameArray = new ArrayList<String>();
	ArrayList<String> nameDescArray = new ArrayList<String>();
	ArrayList<Object> objectArray = new ArrayList<Object>();
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	static final int PICK_CONTACT = 1;
	Button btnRecharge;
	CheckBox chkbis_credit;
	ImageView contactimagev;
	String latlong, firstLetter, imageurl;
	Spinner ddlrectype;
	ActionBar mActionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_transfer);

		SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");
		// Keeps the first character of the stored username; with no saved login the default
		// "nothing" gives "n".
		firstLetter = username.substring(0, 1);

		tvOperator = (TextView) findViewById(R.id.tvOperator);
		image = (ImageView) findViewById(R.id.image);
		contactimagev = (ImageView) findViewById(R.id.contactimagev);
		etNumber = (EditText) findViewById(R.id.etNumber);
		etAmount = (EditText) findViewById(R.id.etAmount);
		imgloop = (ImageView) findViewById(R.id.imgloop);

		imgloop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The table is emptied before the task runs because getlastfive always appends a
				// fresh header and rows, so repeated taps would otherwise stack copies.
				TableLayout table = (TableLayout) findViewById(R.id.tableLayout1); 
				table.removeAllViews();
				getlastfive objlastfive=new getlastfive();
				objlastfive.execute();

			}
		});

		// The launching intent must carry extras with Operator_name and Amount; the amount is only
		// a prefill and the user can change it before sending.
		operator_name = this.getIntent().getExtras().getString("Operator_name");
		Amount = this.getIntent().getExtras().getString("Amount");
		etAmount.setText(Amount);
		operatorcode = common.getoperatorcode(operator_name);
	
		// mcode must be non-null here, since every branch below calls equals on it.
		mcode = operatorcode;

		tvOperator.setText(operator_name);
		// Sent unencoded as the circlecode parameter of every recharge request.
		circlecode = "*";
	
		
		
		// Picks the logo for the operator code and, for some codes, the service type: the D codes
		// set service_id 2, the P codes set 3, and the R and T codes keep 1. Any code not listed
		// shows the profile image and keeps 1; for example "DT" gives service_id 2, while "XY"
		// gives 1 and the profile image.
		if (mcode.equals("RA"))
			image.setImageResource(R.drawable.op_logo_airtel);
		else if (mcode.equals("RV"))
			image.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		else if (mcode.equals("RI"))
			image.setImageResource(R.drawable.op_logo_ideanetsetter);
		else if (mcode.equals("RD"))
			image.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		else if (mcode.equals("TD"))
			image.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		else if (mcode.equals("RB"))
			image.setImageResource(R.drawable.op_logo_bsnl);
		else if (mcode.equals("TB"))
			image.setImageResource(R.drawable.op_logo_bsnl);
		else if (mcode.equals("RU"))
			image.setImageResource(R.drawable.op_logo_telenor);
		else if (mcode.equals("TU"))
			image.setImageResource(R.drawable.op_logo_telenor);
		else if (mcode.equals("RG"))
			image.setImageResource(R.drawable.op_logo_reliancecommunications);
		else if (mcode.equals("RR"))
			image.setImageResource(R.drawable.op_logo_reliancecommunications);
		else if (mcode.equals("RC"))
			image.setImageResource(R.drawable.op_logo_aircel);
		else if (mcode.equals("RM"))
			image.setImageResource(R.drawable.op_logo_mtsmblaze);
		else if (mcode.equals("DA")) {
			service_id = 2;
			image.setImageResource(R.drawable.op_logo_airtel);
		} else if (mcode.equals("DT")) {
			service_id = 2;
			image.setImageResource(R.drawable.op_logo_tataskydth);
		} else if (mcode.equals("DV")) {
			service_id = 2;
			image.setImageResource(R.drawable.videocontv);
		} else if (mcode.equals("DD")) {
			service_id = 2;
			image.setImageResource(R.drawable.dishvt2);
		} else if (mcode.equals("DS")) {
			service_id = 2;
			image.setImageResource(R.drawable.suntv);
		} else if (mcode.equals("DB")) {
			service_id = 2;
			image.setImageResource(R.drawable.bigtv2);
		} else if (mcode.equals("PA")) {
			service_id = 3;
			image.setImageResource(R.drawable.op_logo_airtel);
		}  
		else if (mcode.equals("PV")){
			service_id = 3;
			image.setImageResource(R.drawable.op_logo_vodafonepostpaid);
		}
		else if (mcode.equals("PB")) {
			service_id = 3;
			image.setImageResource(R.drawable.op_logo_bsnl);
		} else if (mcode.equals("PD")) {
			service_id = 3;
			image.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
		} else if (mcode.equals("PR")) {
			service_id = 3;
			image.setImageResource(R.drawable.op_logo_reliancecommunications);
		} else if (mcode.equals("PI")) {
			service_id = 3;
			image.setImageResource(R.drawable.op_logo_ideanetsetter);
		} 
		else if (mcode.equals("PM")) {
			service_id = 3;
			image.setImageResource(R.drawable.mts);
			
		} else {
			image.setImageResource(R.drawable.profile);
		}

		contactimagev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the system contact picker; the chosen contact comes back in
				// onActivityResult under PICK_CONTACT.
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
			}

		});

		LayoutInflater inflater = LayoutInflater.from(this);
		// The custom title view is inflated with no parent and later handed to the action bar; its
		// OK button is the only path to sending a recharge.
		View customNav = inflater.inflate(R.layout.custom_view, null);

		headtext = (TextView) customNav.findViewById(R.id.headtext);
		headtext.setText("Recharge");
		
		Button buttonok = (Button) customNav.findViewById(R.id.buttonok);
		buttonok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Checks run in order: number, then amount, then network. trim makes
				// whitespace-only input count as empty, and the confirmation dialog opens only
				// when all three pass.
				if (etNumber.getText().toString().trim().equals("")) {
					Toast.makeText(FundTransfer.this, "Please provide number.",
							Toast.LENGTH_LONG).show();
				} else if (etAmount.getText().toString().trim().equals("")) {
					Toast.makeText(FundTransfer.this, "Please provide amount.",
							Toast.LENGTH_LONG).show();
				} else {

					if (Utils.isNetworkAvailable(FundTransfer.this)) {
						myAlertDialog();
					} else {
						Toast.makeText(
								FundTransfer.this,
								"No network found. Please check your network settings.",
								Toast.LENGTH_LONG).show();
					}

				}

			}

		});

		// Two colours that the gradient below blends from top to bottom to form the action bar
		// background.
		int[] colors = {Color.parseColor("#ef4444"),Color.parseColor("#992f2f") };
		
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);	

		
		
		// The custom view shows only because setDisplayShowCustomEnabled(true) follows; mActionBar
		// is the same bar, given the back icon, so tapping it arrives as android.R.id.home.
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setBackgroundDrawable(gd);
		getSupportActionBar().show();
		
	}
	
	
	
	

	@Override
	public boolean onMenuItemSelected(int featureId,
			MenuItem item) {
		// Only the home item does anything; every item returns true, so the selection never
		// reaches the superclass.
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the
			// task, and finish() then closes this screen as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		}

		return true;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		switch (reqCode) {
		case (PICK_CONTACT):
			
			
			// Only a successful pick is handled; a cancelled picker leaves the number field as it
			// was.
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				String number = "";
				// managedQuery ties the cursor to the activity lifecycle, so it is not closed by
				// hand here, unlike the phones cursor below.
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// HAS_PHONE_NUMBER is "1" when the contact has at least one number; contacts
					// without one leave the field unchanged.
					if (hasPhone.equalsIgnoreCase("1")) {
						// Looks up the phone rows for this contact id, and only the first row's
						// number is used.
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + id, null, null);
						phones.moveToFirst();
						number = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						// Strips everything but digits; for example "+1 (555) 123-4567" becomes
						// "15551234567", which service_id 1 then trims to its last ten digits,
						// "5551234567". Other service types keep all 11 digits.
						number = number.replaceAll("[^0-9]", "");
						if (service_id == 1) {
							// mobile numbers keep only their last 10 digits
							if (number.length() > 10)
								number = number.substring(number.length() - 10);

							etNumber.setText(number);
						} else {
							etNumber.setText(number);
						}
						System.out.println("number is:" + number);
					}
					c.getString(c
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				}

			}
			break;
		}
	}

	private void myAlertDialog() {
		// Builds a title-less confirmation showing the operator and the trimmed number and amount.
		// Cancel and Close only dismiss it, while OK dismisses it and then starts the recharge
		// task.
		final Dialog alertDialog = new Dialog(FundTransfer.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.confirm_dialog);

		TextView alert_tvOperator = (TextView) alertDialog
				.findViewById(R.id.tvOperator);
		TextView alert_tvMobile = (TextView) alertDialog
				.findViewById(R.id.tvMobile);
		TextView alert_tvAmount = (TextView) alertDialog
				.findViewById(R.id.tvAmount);

		alert_tvOperator.setText("Operator : " + operator_name);
		alert_tvMobile.setText("Number : "
				+ etNumber.getText().toString().trim());
		alert_tvAmount.setText("Amount : "
				+ etAmount.getText().toString().trim());

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				alertDialog.dismiss();
				// RechargeNo reads both fields again on its worker thread, so the values sent are
				// those in the fields when the task runs.
				RechargeNo objrecharge = new RechargeNo();
				objrecharge.execute();

			}
		});
		alertDialog.show();
	}

	/**
	 * Blocking request meant to run from a task's doInBackground, never the main thread. It stores
	 * the body in response and returns nothing.
	 */
	public void getValuefromUrl(String strValue) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// BasicResponseHandler throws for any status of 300 or above, so error statuses land in
		// the catch block just like connection failures.
		try {
			// log the address without the query, which carries the credentials
			Log.d("url", strValue.split("\\?")[0]);
			HttpGet httpGet = new HttpGet(strValue);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("response", response);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				// Cancelling the progress dialog from the worker thread can throw, hence the inner
				// catch; onPostExecute cancels it again in any case.
				dialog.cancel();
			} catch (Exception e) {
			}
			// Marks the failure for onPostExecute; response is not changed here, so the earlier
			// body stays in it.
			netongetdata = true;
		} finally {
			// Each call makes its own client, and shutting down its connection manager releases
			// the connections however the request ended.
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void myMessageDialog() {
		// custom dialog
		final Dialog alertDialog = new Dialog(FundTransfer.this);

		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Shows the server reply from response as the message; OK starts MainActivity without
		// calling finish, so this screen stays on the back stack.
		alertDialog.setContentView(R.layout.alert_dialog);
		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);
		tvSubTitle.setText(response);

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent i = new Intent(FundTransfer.this, MainActivity.class);
				startActivity(i);
			}
		});
		alertDialog.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Build.VERSION.SDK is the API level as a string. Above level 5, the first back-key press
		// goes to onBackPressed; repeats and other keys go to the superclass.
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion > 5 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Log.d("CDA", "onKeyDown Called");
			onBackPressed();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		// Starts MainActivity instead of calling super, so back never finishes this activity and
		// an instance of it stays underneath.
		Intent setIntent = new Intent(FundTransfer.this, MainActivity.class);
		startActivity(setIntent);
	}

	private class RechargeNo extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the worker and replaces the shared dialog field, which
			// onPostExecute cancels afterwards.
			dialog = new ProgressDialog(FundTransfer.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		protected Object doInBackground(Object... objects) {
		
			// Credentials come from the "login" preferences; without a saved login both fall back
			// to "nothing" and are still sent.
			SharedPreferences myPrefs = FundTransfer.this.getSharedPreferences(
					"login", MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password = myPrefs.getString("password", "nothing");
			String Mobile = etNumber.getText().toString().trim();
			String Amount = etAmount.getText().toString().trim();

			// Username, password, number and amount are URL-encoded with the platform default
			// charset, but circlecode and operatorcode are appended as they are. idstr comes from
			// common.random() on every request.
			String urlrecharge = common.getUrl()
					+ "kjdsfjdkdf/recharge?username=" + URLEncoder.encode(username) + "&pwd="
					+ URLEncoder.encode(password) + "&circlecode=" + circlecode + "&operatorcode="
					+ operatorcode + "&number=" + URLEncoder.encode(Mobile) + "&amount=" + URLEncoder.encode(Amount)
					+ "&idstr=" + common.random() + "&locparam="+ URLEncoder.encode("");

			getValuefromUrl(urlrecharge);

			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The failure flag is checked before response, because a failed request leaves an
			// older reply in response. The flag is reset so the next run starts clear.
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(FundTransfer.this,"No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				// On success the reply is shown both as a toast and in the message dialog, and
				// both inputs are cleared so the same recharge is not resent by mistake.
				Toast.makeText(FundTransfer.this, response, Toast.LENGTH_LONG).show();
				etAmount.setText("");
				etNumber.setText("");
				myMessageDialog();
			}
			

		}

	}

	private class getBname extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(FundTransfer.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		/**
		 * Sends the trimmed number with the stored credentials to getBNameNew through
		 * getValuefromUrl; onPostExecute writes whatever is in response into etCustName.
		 */
		protected Object doInBackground(Object... objects) {

			SharedPreferences myPrefs = FundTransfer.this.getSharedPreferences(
					"login", MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password = myPrefs.getString("password", "nothing");

			String urlgetbname = common.getUrl()
					+ "kjdsfjdkdf/recharge/getBNameNew?username=" + URLEncoder.encode(username)
					+ "&password=" + URLEncoder.encode(password) + "&mobile="
					+ URLEncoder.encode(etNumber.getText().toString().trim());
			getValuefromUrl(urlgetbname);

			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			etCustName.setText(response);

		}

	}
	
	
	private class getlastfive extends AsyncTask<Object, Integer, Object> {

		/**
		 * Stays null when the request throws, because the exception is swallowed below;
		 * onPostExecute treats null as the failure signal.
		 */
		String Resp_txns;
		TableLayout t1;
		TableRow tr_head;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(FundTransfer.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		protected Object doInBackground(Object... objects) {
			SharedPreferences myPrefs = FundTransfer.this.getSharedPreferences("login", MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password = myPrefs.getString("password", "nothing");
			
			// Same stored credentials as the recharge request, sent as username and pwd.
			String txnurl=common.getUrl() +"kjdsfjdkdf/recharge/getlastfivetxn?username=" + URLEncoder.encode(username) + "&pwd=" + URLEncoder.encode(password);
			// log the address without the query, which carries the credentials
			Log.d("url", txnurl.split("\\?")[0]);
			

			try {
				 DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(txnurl);
					ResponseHandler<String> resHandler = new BasicResponseHandler();
					// This task keeps its reply in its own Resp_txns field rather than in the
					// shared response, so a refresh does not overwrite the last recharge reply.
					Resp_txns = httpClient.execute(httpGet, resHandler);
				 
				 
			} catch (Exception e) {
			}

			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();

			// the request failed, so there is nothing to show
			if (Resp_txns == null) {
				Toast.makeText(FundTransfer.this,"No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				return;
			}
			
			Log.d("Resp_txns", Resp_txns);  
			
			// A header row of four cells (Id, Num., Amt., Status) is always added first, even when
			// no records follow.
			TableLayout tl = (TableLayout) findViewById(R.id.tableLayout1); 
			tr_head = new TableRow(getApplicationContext());
			tr_head.setId(10);
			tr_head.setBackgroundColor(Color.BLACK);
			tr_head.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			TextView THrechargeid = new TextView(getApplicationContext());
			THrechargeid.setId(20);
			THrechargeid.setBackgroundResource(R.drawable.tablestyle);
			THrechargeid.setText("Id");
			THrechargeid.setTextColor(Color.WHITE);
			THrechargeid.setPadding(5, 5, 5, 5);
			tr_head.addView(THrechargeid);// add the column to the table row here

			TextView THnumber = new TextView(getApplicationContext());
			THnumber.setId(20);
			THnumber.setBackgroundResource(R.drawable.tablestyle);
			THnumber.setText("Num.");
			THnumber.setTextColor(Color.WHITE);
			THnumber.setPadding(5, 5, 5, 5);
			tr_head.addView(THnumber);// add the column to the table row here

			TextView THamont = new TextView(getApplicationContext());
			THamont.setId(20);
			THamont.setBackgroundResource(R.drawable.tablestyle);
			THamont.setText("Amt.");
			THamont.setTextColor(Color.WHITE);
			THamont.setPadding(5, 5, 5, 5);
			tr_head.addView(THamont);// add the column to the table row here

			TextView THstatus = new TextView(getApplicationContext());
			THstatus.setId(20);
			THstatus.setBackgroundResource(R.drawable.tablestyle);
			THstatus.setText("Status");
			THstatus.setTextColor(Color.WHITE);
			THstatus.setPadding(5, 5, 5, 5);
			tr_head.addView(THstatus);// add the column to the table row here
			
			tl.addView(tr_head, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));

			String productarray[];
			String reclist[];
			// Records are separated by "@@" and fields by "#"; for example
			// "101#5551234567#50#Success@@102#5559876543#20#Failed" yields two rows.
			productarray = Resp_txns.split("@@");
			for (int i = 0; i < productarray.length; i++) {
				tr_head = new TableRow(getApplicationContext());
				tr_head.setId(10);
				tr_head.setBackgroundColor(Color.BLACK);
				tr_head.setLayoutParams(new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT));

				// The -1 limit keeps trailing empty fields, so "101#555##" still gives four fields
				// and shows blank amount and status cells; fields past the fourth are ignored. An
				// empty reply splits into one empty record, which is skipped, leaving only the
				// header.
				reclist = productarray[i].split("#", -1);
				// no transactions yet, or a short record: nothing to show in this row
				if (reclist.length < 4)
					continue;

				TextView rechargeid = new TextView(getApplicationContext());
				rechargeid.setId(20);
				rechargeid.setBackgroundResource(R.drawable.tablestyle);
				rechargeid.setText(reclist[0].toString());
				rechargeid.setTextColor(Color.WHITE);
				rechargeid.setPadding(5, 5, 5, 5);
				tr_head.addView(rechargeid);// add the column to the table row here

				TextView number = new TextView(getApplicationContext());
				number.setId(20);
				number.setBackgroundResource(R.drawable.tablestyle);
				number.setText(reclist[1].toString());
				number.setTextColor(Color.WHITE);
				number.setPadding(5, 5, 5, 5);
				tr_head.addView(number);// add the column to the table row here

				TextView amont = new TextView(getApplicationContext());
				amont.setId(20);
				amont.setBackgroundResource(R.drawable.tablestyle);
				amont.setText(reclist[2].toString());
				amont.setTextColor(Color.WHITE);
				amont.setPadding(5, 5, 5, 5);
				tr_head.addView(amont);// add the column to the table row here

				TextView status = new TextView(getApplicationContext());
				status.setId(20);
				status.setBackgroundResource(R.drawable.tablestyle);
				status.setText(reclist[3].toString());
				status.setTextColor(Color.WHITE);
				status.setPadding(5, 5, 5, 5);
				tr_head.addView(status);// add the column to the table row here

				tl.addView(tr_head, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));
			}
			if (netongetdata) {
				Toast.makeText(FundTransfer.this,"No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata = false;
			}
			

		}

	}

}
