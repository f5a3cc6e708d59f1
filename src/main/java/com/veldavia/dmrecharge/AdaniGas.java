/*
 * Collects a gas bill payment (consumer number, amount, due date and terms acceptance) and sends
 * it to the server as a recharge request. onCreate wires the date picker, the contact picker and
 * an OK button in a custom action bar view. OK checks the fields in order and opens a confirmation
 * dialog only when a network is available. Confirming runs RechargeNo, which sends a GET through
 * getValuefromUrl on a worker thread. The request and the task share state through fields:
 * response holds the server reply, netongetdata flags a failed request, and onPostExecute reads
 * both to choose between an error toast and the result dialog.
 */
package com.veldavia.dmrecharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class AdaniGas extends SherlockActivity{


	static final int PICK_CONTACT = 1;
	
	LinearLayout llMain;
	String operator_name,operatorcode,mcode,circlecode;
	EditText etNumber,etAmount,etCustName,etCustNumber,etCityName;
	TextView tvOperator;
	Button  btnRecharge ;
	ImageView contactimagev;
	String firstLetter;

	ActionBar mActionBar;
	String Amount;
	TextView headtext;
	ListView lv;
	/**
	 * Hold the date the picker opens on; they start at today and are overwritten by each pick, so
	 * reopening the picker shows the last chosen date.
	 */
	private int mYear,mMonth,mDay;
	EditText etDueDate;
	CheckBox chkbis_credit;
	Spinner ddlrectype;
	/**
	 * Held as a field so both the task and getValuefromUrl can close the progress dialog.
	 */
	ProgressDialog dialog;
	/**
	 * Set by getValuefromUrl when the request throws and cleared again by RechargeNo.onPostExecute
	 * after reporting it.
	 */
	Boolean netongetdata=false;
	ImageView image;
	
	/**
	 * Fixed at 1, which makes onActivityResult keep only the last ten digits of a picked number.
	 */
	int service_id = 1;
	ArrayList<Integer> iconArray= new ArrayList<Integer>();
	ArrayList<String> nameArray= new ArrayList<String>();
	ArrayList<String> nameDescArray= new ArrayList<String>();
	ArrayList<Object> objectArray = new ArrayList<Object>();
	/**
	 * response is written by getValuefromUrl and read afterwards by RechargeNo and myMessageDialog
	 * on the main thread.
	 */
	String response,imageurl;
	final int  DATE_DIALOG_ID1=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adanigas);
		
		final SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");
		firstLetter=username.substring(0, 1);
		chkbis_credit = (CheckBox) findViewById(R.id.chkbis_credit);
		
		etDueDate = (EditText) findViewById(R.id.etDueDate);
		/* get the current date */
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		etDueDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The picker starts at mYear, mMonth and mDay and reports the choice through
				// mDateSetListener1.
				DatePickerDialog dialog = new DatePickerDialog(AdaniGas.this, mDateSetListener1, mYear, mMonth,mDay);
	            
	            dialog.show();
			}
		});
		
		
		tvOperator = (TextView) findViewById(R.id.tvOperator);
		image = (ImageView) findViewById(R.id.image);
		contactimagev=(ImageView)findViewById(R.id.contactimagev);
		etNumber = (EditText) findViewById(R.id.etNumber);
		etAmount = (EditText) findViewById(R.id.etAmount);

		operator_name="Adani Gas";
		tvOperator.setText(operator_name);
		circlecode="*";

		image.setImageResource(R.drawable.adanigas);
		
		/*
		 * The click listener for contact icon
		 */
		contactimagev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// The chosen contact comes back in onActivityResult under the PICK_CONTACT request
				// code.
				startActivityForResult(intent, PICK_CONTACT);
			}
		});
		 View customNav = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
		 headtext=(TextView) customNav.findViewById(R.id.headtext);
		 headtext.setText("Adani Gas");
		 Button buttonok=(Button)customNav.findViewById(R.id.buttonok);
		 
		 buttonok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {


					// Checks run in this order and only the first failing one is reported; input
					// of only spaces counts as empty because each value is trimmed first.
					if (etNumber.getText().toString().trim().equals(""))
						Toast.makeText(AdaniGas.this,"Please provide number.",Toast.LENGTH_LONG).show();
			else if (etAmount.getText().toString().trim().equals(""))
				Toast.makeText(AdaniGas.this,"Please provide amount.",Toast.LENGTH_LONG).show();
			
			else if (etDueDate.getText().toString().trim().equals(""))
				Toast.makeText(AdaniGas.this,"Please provide bill Due Date",Toast.LENGTH_LONG).show();
			else if(chkbis_credit.isChecked()==false)
				Toast.makeText(AdaniGas.this,"Please Accept Terms And Conditions",Toast.LENGTH_LONG).show();
		else{
			// The confirmation dialog opens only with a network, so this button never starts
			// RechargeNo without one.
			if (Utils.isNetworkAvailable(AdaniGas.this)) {
				myAlertDialog();
			}
			else{
				Toast.makeText(AdaniGas.this,"No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
			}
		}
				}
			});
		
		new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				Color.parseColor("#ef4444"),
				Color.parseColor("#992f2f") });
		

		// The custom view carrying the OK button appears because setDisplayShowCustomEnabled is
		// true below.
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowHomeEnabled(true); 
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		mActionBar = getSupportActionBar();
    	mActionBar.setIcon(R.drawable.back);
    	mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "Adani Gas"+ "</font>"));
    	
    	getSupportActionBar().setHomeButtonEnabled(true);
    	getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
    	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
    	
		getSupportActionBar().show();

		
	}
	
	
	/**
	 * Pads to at least two digits, so 5 becomes "05" while 12 stays "12".
	 */
	final DecimalFormat df=new DecimalFormat("00");
	private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, 
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;  
            Log.d("dfd", mMonth+"");
            // monthOfYear is zero-based, hence the +1; dayOfMonth 5 with monthOfYear 0 gives
            // "05-01-" followed by the year, so the field holds day-month-year.
            etDueDate.setText(df.format(mDay)+"-" 	+df.format((mMonth+1))+"-"+mYear );
        }
    }; 
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, mDateSetListener1, mYear,mMonth, mDay);
			break;
		
		}
		return dialog;
	}
	
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
            	 Intent inback = new Intent(AdaniGas.this,MainActivity.class);
            	 inback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	 startActivity(inback);
            	 finish();
                break;
           
            }
        // Every menu item is reported as handled, not only home.
        return true;
    }

	
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK_CONTACT):
			// A cancelled pick arrives without RESULT_OK and leaves the number field as it was.
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c
							.getString(c
									.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER is read as a string, so only the value "1" leads to the
					// phone lookup.
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + id, null, null);
						// Only the first phone row of the contact is used when it has several.
						phones.moveToFirst();
						String cNumber = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						// Removing every non-digit drops spaces, dashes, brackets and a leading
						// plus.
						cNumber = cNumber.replaceAll("[^0-9]", "");
						if(service_id==1){
							if(cNumber.length()>10){
								// For example "+12 3456 789012" becomes the twelve digits
								// 123456789012 and is cut to its last ten, 3456789012, dropping
								// the leading prefix.
								cNumber = cNumber.substring(cNumber.length()-10);
							}
							etNumber.setText(cNumber);
						}else{
							etNumber.setText(cNumber);
						}
						
						System.out.println("number is:" + cNumber);
					}
					String name = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				}
				}
			break;

		}

	}
	
	private void myAlertDialog() {
		final Dialog alertDialog = new Dialog(AdaniGas.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.recharge_confirm_dialog);

		TextView tvOperator = (TextView) alertDialog
				.findViewById(R.id.tvOperator);
		TextView tvNumber = (TextView) alertDialog
				.findViewById(R.id.tvNumber);
		TextView tvAmount = (TextView) alertDialog
				.findViewById(R.id.tvAmount);

		tvOperator.setText("Operator : "+ operator_name);
		tvNumber.setText("Number : "+ etNumber.getText().toString().trim());
		tvAmount.setText("Amount : "+ etAmount.getText().toString().trim());

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The confirmation closes before the task starts, so the task's progress dialog is
				// the only one on screen.
				alertDialog.dismiss();
				RechargeNo si=new RechargeNo();
				si.execute();
			}
		});

		alertDialog.show();
	}
	
	/**
	 * Performs a blocking GET and stores the body in response, so it must run off the main thread;
	 * RechargeNo calls it from doInBackground. On any exception, including a status of 300 or
	 * above from BasicResponseHandler, response keeps its earlier value and netongetdata is set
	 * instead.
	 */
	public void getValuefromUrl(String url) {

		try {
			// log only the endpoint, the query carries the credentials
			Log.d("url", url.split("\\?")[0]);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("response", response);

		} catch (Exception e) {
			try {
				e.printStackTrace();
				dialog.cancel();
			} catch (Exception e1) {
			}
			// The flag, not response, tells onPostExecute that this request failed, since response
			// may still hold an earlier reply.
			netongetdata = true;

		}
	}
	
	/**
	 * Runs one payment: the progress dialog on the main thread, the request on a worker thread,
	 * then the outcome back on the main thread.
	 */
	private class RechargeNo extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AdaniGas.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... args) {

			// Credentials are read from the login preferences on every run, falling back to
			// "nothing" when missing.
			final SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password = myPrefs.getString("password", "nothing");

			// custname and custnumber are always sent empty; number, amount and due date come
			// trimmed from the form and are URL-encoded like the credentials.
			getValuefromUrl(common.getUrl()
					+ "kjdsfjdkdf/recharge_adanigas?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+""
					+ "&number="+URLEncoder.encode(etNumber.getText().toString().trim())+""
					+ "&amount="+URLEncoder.encode(etAmount.getText().toString().trim())+""
					+ "&custname="+""
					+ "&custnumber="+""
					+ "&duedate="+URLEncoder.encode(etDueDate.getText().toString().trim())+"");
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(AdaniGas.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				// The flag is reset after reporting so a later attempt starts clean.
				netongetdata = false;
			} else {
				Toast.makeText(AdaniGas.this,response,
						Toast.LENGTH_LONG).show();
				// Only number and amount are cleared; the due date and the terms checkbox keep
				// their state for the next payment.
				etAmount.setText("");
				etNumber.setText("");
				myMessageDialog();
			}
		}

	}
	/**
	 * Shows the server reply held in response; OK starts MainActivity without any flags, so this
	 * screen stays on the stack below it.
	 */
	private void myMessageDialog() {
		final Dialog alertDialog = new Dialog(AdaniGas.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);

		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);

		tvSubTitle.setText(response);

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
				Intent i = new Intent(AdaniGas.this,MainActivity.class);
				startActivity(i);
			}
		});

		alertDialog.show();
	}
	
	private class getBname extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AdaniGas.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... args) {

			final SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password = myPrefs.getString("password", "nothing");
			String urlgetbname = common.getUrl()+"newapp/recharge/getBNameNew?username=" + URLEncoder.encode(username) + "&password="
					+ URLEncoder.encode(password)
					+ "&mobile=" + URLEncoder.encode(etNumber.getText().toString().trim());
			
			getValuefromUrl(urlgetbname);
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			etCustName.setText(response);
		}

	}

	
}
