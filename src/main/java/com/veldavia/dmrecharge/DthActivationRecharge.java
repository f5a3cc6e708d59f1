/*
 * Collects the customer details needed to activate a chosen DTH plan and sends the request.
 * onCreate shows the plan passed in through the intent extras and wires up the button. The button
 * checks the four fields, then opens a confirmation dialog, and the dialog's OK starts RechargeNo.
 * RechargeNo builds the request URL in the background and calls getValuefromUrl. That call leaves
 * its result in the shared fields response and netongetdata, which onPostExecute reads to choose
 * between an error toast and the server's reply.
 */
package com.veldavia.dmrecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

public class DthActivationRecharge extends SherlockActivity {

	static final int PICK_CONTACT = 1;
	ActionBar mActionBar;
	/**
	 * Holds the raw body of the last successful request, written on the background thread.
	 * onPostExecute shows it only when netongetdata is false.
	 */
	String response;
	TextView tvOperator, tvPlanName, tvPlanAmount;
	EditText etName, etAddress, etPincode, etNumber;
	ImageView image, contactimagev;
	Button btnRecharge;
	String operatorcode, operator_name, mcode, plan_id, plan_name, amount,
			commission;
	String firstLetter;

	ListView lv;
	/**
	 * Created fresh by each RechargeNo in onPreExecute, and cancelled in onPostExecute once the
	 * request has ended.
	 */
	ProgressDialog dialog;
	/**
	 * Set to true by any exception in getValuefromUrl. onPostExecute resets it to false after
	 * reporting, so the next attempt starts clear.
	 */
	Boolean netongetdata = false;

	ArrayList<Integer> iconArray = new ArrayList<Integer>();
	ArrayList<String> nameArray = new ArrayList<String>();
	ArrayList<String> nameDescArray = new ArrayList<String>();
	ArrayList<Object> objectArray = new ArrayList<Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dthactivation_recharge);

		SharedPreferences myPrefs = getSharedPreferences("login",
				MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");
		firstLetter = username.substring(0, 1);

		tvOperator = (TextView) findViewById(R.id.tvOperator);
		tvPlanName = (TextView) findViewById(R.id.tvPlanName);
		tvPlanAmount = (TextView) findViewById(R.id.tvPlanAmount);

		image = (ImageView) findViewById(R.id.image);
		contactimagev = (ImageView) findViewById(R.id.contactimagev);
		etName = (EditText) findViewById(R.id.etName);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etPincode = (EditText) findViewById(R.id.etPincode);
		etNumber = (EditText) findViewById(R.id.etNumber);
		btnRecharge = (Button) findViewById(R.id.btnRecharge);

		// These keys are the ones DthActivationCompanyPlan.onItemClick writes. operatorcode
		// carries the plan's id and is later sent as company_id.
		operatorcode = getIntent().getExtras().getString("operatorcode");
		operator_name = getIntent().getExtras().getString("Operator_name");
		mcode = getIntent().getExtras().getString("mcode");
		plan_id = getIntent().getExtras().getString("plan_id");
		plan_name = getIntent().getExtras().getString("plan_name");
		amount = getIntent().getExtras().getString("amount");
		commission = getIntent().getExtras().getString("commission");

		tvOperator.setText(operator_name);
		tvPlanName.setText(plan_name);
		tvPlanAmount.setText(amount);
		
		// The match is exact and case-sensitive; any code outside the six listed falls back to the
		// profile drawable.
		if (mcode.equals("ATV")) {
			image.setImageResource(R.drawable.airtel2);

		} else if (mcode.equals("TTV")) {
			image.setImageResource(R.drawable.tatasky2);

		} else if (mcode.equals("VTV")) {
			image.setImageResource(R.drawable.videocontv);

		} else if (mcode.equals("DTV")) {

			image.setImageResource(R.drawable.dishvt2);

		} else if (mcode.equals("STV")) {
			image.setImageResource(R.drawable.suntv);

		} else if (mcode.equals("BTV")) {
			image.setImageResource(R.drawable.bigtv2);

		} else {
			image.setImageResource(R.drawable.profile);
		}

		btnRecharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Fields are checked in the order name, address, pincode, number, and only the
				// first empty one is reported. Because of trim, input made only of spaces counts
				// as empty. The content or format of a field is not checked.
				if (etName.getText().toString().trim().equals("")) {
					Toast.makeText(DthActivationRecharge.this,
							"Please provide Customer Name.",
							Toast.LENGTH_LONG).show();
				} else if (etAddress.getText().toString().trim().equals("")) {
					Toast.makeText(DthActivationRecharge.this,
							"Please provide Customer Address.",
							Toast.LENGTH_LONG).show();
				} else if (etPincode.getText().toString().trim().equals("")) {
					Toast.makeText(DthActivationRecharge.this,
							"Please provide Pincode.",
							Toast.LENGTH_LONG).show();
				}else if (etNumber.getText().toString().trim().equals("")) {
					Toast.makeText(DthActivationRecharge.this,
							"Please Enter Customer Mobile Number.",
							Toast.LENGTH_LONG).show();
				} else {
					// Network availability is checked before the confirmation appears, and the
					// request itself starts only from the dialog's OK.
					if (Utils.isNetworkAvailable(DthActivationRecharge.this)) {
						myAlertDialog();
					} else {
						Toast.makeText(
								DthActivationRecharge.this,
								"No network found. Please check your network settings.",
								Toast.LENGTH_LONG).show();
					}

				}
			}
		});
		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setTitle(Html
				.fromHtml("<font color='#FFFFFF'>Recharge & Pay  Bills</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Take appropriate action for each action item click
		switch (item.getItemId()) {

		case android.R.id.home:

			// This is the same Home handling as the plan list: clear back to MainActivity, finish
			// this screen, then fall through and return true.
			Intent i = new Intent(DthActivationRecharge.this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

		default:
			break;
		}

		return true;
	}

	/**
	 * Builds a title-less dialog from confirm_dialog. Cancel and Close both only dismiss it. OK
	 * dismisses it and starts a new RechargeNo, because an AsyncTask instance can be executed only
	 * once.
	 */
	private void myAlertDialog() {
		final Dialog alertDialog = new Dialog(DthActivationRecharge.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		alertDialog.setContentView(R.layout.confirm_dialog);

		TextView tvOperator1 = (TextView) alertDialog
				.findViewById(R.id.tvOperator);

		tvOperator1.setText("Are You Sure!");

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();

			}
		});
		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				alertDialog.dismiss();

			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				alertDialog.dismiss();
				RechargeNo si = new RechargeNo();
				si.execute();

			}
		});

		alertDialog.show();
	}
	
	/**
	 * A blocking HTTP GET, called only from RechargeNo.doInBackground. BasicResponseHandler
	 * returns the body as a string and throws for status codes of 300 and above. That error, like
	 * a network error, lands in the catch, which sets netongetdata instead of response.
	 */
	public void getValuefromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();

			response = httpClient.execute(httpGet, resHandler);
			Log.d("response", response);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				dialog.cancel();
			} catch (Exception exe) {
			}
			netongetdata = true;
		}
	}
	

	private class RechargeNo extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(DthActivationRecharge.this);
			dialog.setMessage("Please wait....");
			dialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			// Credentials come from the same "login" preferences that onCreate reads; either value
			// defaults to "nothing" when it is absent.
			SharedPreferences myPrefs = getSharedPreferences("login",
					MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password1 = myPrefs.getString("password", "nothing");
			// The username, password and the four text fields go through the one-argument
			// URLEncoder.encode, so "A B" becomes "A+B". plan_id and operatorcode are appended as
			// received.
			String url = common.getUrl()
					+ "kjdsfjdkdf/dthactivationreq?username=" + URLEncoder.encode(username)
					+ "&pwd=" + URLEncoder.encode(password1) + "&plan_id=" + plan_id
					+ "&company_id=" + operatorcode + "&Name=" + URLEncoder.encode(etName.getText().toString().trim())
					+ "&number=" + URLEncoder.encode(etNumber.getText().toString().trim()) + "&pincode="
					+ URLEncoder.encode(etPincode.getText().toString().trim()) + "&address="
					+ URLEncoder.encode(etAddress.getText().toString().trim());

			getValuefromUrl(url);

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The progress dialog is closed before either outcome is shown.
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(
						DthActivationRecharge.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {

				// Success means only that no exception occurred; the server's text is shown as it
				// is, whatever it says.
				Toast.makeText(DthActivationRecharge.this, response,
						Toast.LENGTH_LONG).show();
				// The form is cleared so that coming back to this screen does not show the
				// previous customer's details.
				etName.setText("");
				etAddress.setText("");
				etPincode.setText("");
				etNumber.setText("");
				
				// MainActivity is started without flags, so this activity stays in the back stack.
				Intent i = new Intent(DthActivationRecharge.this, MainActivity.class);
				startActivity(i);

			}
		}
	}

}
