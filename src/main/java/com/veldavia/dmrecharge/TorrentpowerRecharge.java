/*
 * Collects an electricity bill payment (service number, amount, city, due date and customer
 * details) and sends it to a remote service as an HTTP GET query. When the number field loses
 * focus, a lookup task runs and fills the due date and amount from a JSON reply. The action-bar OK
 * button checks the form and opens a confirmation dialog, and only that dialog's OK button starts
 * the payment task. Both background tasks call getValuefromUrl, which leaves its result in the
 * shared response field or sets netongetdata on failure; each task's onPostExecute then reads that
 * state, cancels the shared progress dialog and resets the flag.
 */
package com.veldavia.dmrecharge;

import android.app.Activity;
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
import org.json.JSONObject;

public class TorrentpowerRecharge extends SherlockActivity {
	
	/**
	 * Progress dialog shared by both tasks: each onPreExecute replaces it, and getValuefromUrl or
	 * onPostExecute cancels whichever one is current.
	 */
	ProgressDialog dialog;
	/**
	 * response holds the last reply body and is read by both onPostExecute methods and
	 * myMessageDialog; a failed request leaves the previous value in place.
	 */
	String response,circlecode,mcode,operator_name,operatorcode,Amount;
	TextView tvOperator,headtext;
	EditText  etNumber,etAmount,etCustName,etCustNumber,etCityName,etDueDate;
	Button btnRecharge;
	/**
	 * Set by getValuefromUrl when a request throws, and cleared again by whichever onPostExecute
	 * reports the failure.
	 */
	Boolean netongetdata = false;
	String firstLetter,imageurl;
	int service_id = 1;
	/**
	 * The date last picked, seeded with today in onCreate, so each new picker opens on the
	 * previous choice; mMonth is zero-based as Calendar gives it.
	 */
	private int mYear,mMonth,mDay;
	ListView lv;
	ArrayList<Integer> iconArray = new ArrayList<Integer>();
	ArrayList<String> nameArray = new ArrayList<String>();
	ArrayList<String> nameDescArray = new ArrayList<String>();
	ArrayList<Object> objectArray = new ArrayList<Object>();
	ImageView image,contactimagev;
	Spinner ddlrectype;
	static final int PICK_CONTACT = 1;
	final int DATE_DIALOG_ID1 = 0;
	LinearLayout llMain;
	ActionBar mActionBar;
	CheckBox chkbis_credit;
	/**
	 * Pads day and month to two digits, so 5 becomes "05" while 12 stays "12".
	 */
	DecimalFormat df = new DecimalFormat("00");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.torrentpower);
		
		SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");
		// The stored username must not be empty, because substring(0, 1) throws on an empty
		// string; the "nothing" default covers the case where no username is stored.
		firstLetter= username.substring(0, 1);
		 chkbis_credit =(CheckBox)findViewById(R.id.chkbis_credit);
		 etCustName = (EditText) findViewById(R.id.etCustName);
		 etCustNumber = (EditText) findViewById(R.id.etCustNumber);
		 etCityName = (EditText) findViewById(R.id.etCityName);
		 etCityName.setText("AHMEDABAD");
		 etDueDate = (EditText) findViewById(R.id.etDueDate);
		Calendar c = Calendar.getInstance();
		 mYear = c.get(Calendar.YEAR);
		 mMonth = c.get(Calendar.MONTH);
		 mDay = c.get(Calendar.DAY_OF_MONTH);
			
		 
		
		// The picker is built anew on every tap from the current mYear, mMonth and mDay, and
		// mDateSetListener1 writes the result back to the field.
		etDueDate.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
		DatePickerDialog dialog = new DatePickerDialog(TorrentpowerRecharge.this,
		mDateSetListener1,  mYear, mMonth, mDay); 
		
		
		 dialog.show();
		}
		});
		tvOperator = (TextView) findViewById(R.id.tvOperator);
		image = (ImageView) findViewById(R.id.image);
		contactimagev=(ImageView)findViewById(R.id.contactimagev);
		etNumber = (EditText) findViewById(R.id.etNumber);
		// Every time the number field loses focus, a customer lookup starts, whatever the field
		// holds at that moment.
		etNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					
					getBname sb = new getBname();
					sb.execute();

					
				}		
				
			}
		});
		etAmount = (EditText) findViewById(R.id.etAmount);
		btnRecharge = (Button) findViewById(R.id.btnRecharge);

operator_name="Torrent Power";
tvOperator.setText(operator_name);

circlecode="*";
image.setImageResource(R.drawable.torrentpower);

contactimagev.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_CONTACT);
	}
});

// The submit button sits in this custom action-bar view rather than in the content layout, so its
// listener is attached to the inflated view.
View customNav = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
headtext=(TextView)customNav.findViewById(R.id.headtext);
headtext.setText("Torrent Power");

Button buttonok=(Button)customNav.findViewById(R.id.buttonok);
buttonok.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// Fields are checked in a fixed order and only the first missing one is reported; the
		// terms checkbox is checked before customer name and number, and the network is checked
		// last.
		if (etNumber.getText().toString().trim().equals(""))
		{
			Toast.makeText(TorrentpowerRecharge.this, "Please provide number.",Toast.LENGTH_LONG).show();
		} else if (etAmount.getText().toString().trim().equals(""))
		{
			Toast.makeText(TorrentpowerRecharge.this, "Please provide amount.",Toast.LENGTH_LONG).show();
		}else if (etCityName.getText().toString().trim().equals(""))
		{
			Toast.makeText(TorrentpowerRecharge.this, "Please provide City Name.",Toast.LENGTH_LONG).show();
		}else if (etDueDate.getText().toString().trim().equals(""))
		{
			Toast.makeText(TorrentpowerRecharge.this, "Please provide bill Due Date",Toast.LENGTH_LONG).show();
		}
		else if (chkbis_credit.isChecked() ==false )
		{
			Toast.makeText(TorrentpowerRecharge.this, "Please Accept Terms And Conditions",Toast.LENGTH_LONG).show();
		}else if (etCustName.getText().toString().trim().equals(""))
		{
			Toast.makeText(TorrentpowerRecharge.this, "Please provide Customer Name.",Toast.LENGTH_LONG).show();
		}else if (etCustNumber.getText().toString().trim().equals(""))
		{
			Toast.makeText(TorrentpowerRecharge.this, "Please provide Customer Number.",Toast.LENGTH_LONG).show();
		}
		else if (Utils.isNetworkAvailable(TorrentpowerRecharge.this)) {
			myAlertDialog();
		} else {
			Toast.makeText(TorrentpowerRecharge.this,"No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
		}
	}
});	
int[] colors = { Color.parseColor("#ef4444"), Color.parseColor("#992f2f") };
GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);	
getSupportActionBar().setCustomView(customNav);
getSupportActionBar().setDisplayShowHomeEnabled(true);
getSupportActionBar().setDisplayHomeAsUpEnabled(false);
getSupportActionBar().setDisplayShowCustomEnabled(true);
mActionBar = getSupportActionBar();
mActionBar.setIcon(R.drawable.back);
mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Torrent Power</font>"));
getSupportActionBar().setHomeButtonEnabled(true);
getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
getSupportActionBar().show();
}
@Override
protected Dialog onCreateDialog(int id) {
switch (id) {
// Returns a picker seeded with the last chosen date for id 0 and null for any other id.
case DATE_DIALOG_ID1:         
return new DatePickerDialog(this,
mDateSetListener1,
mYear, mMonth, mDay);
}

return null;
}

private DatePickerDialog.OnDateSetListener mDateSetListener1 =
new DatePickerDialog.OnDateSetListener() {

@Override
public void onDateSet(DatePicker view, int year, int monthOfYear,
int dayOfMonth) {
mYear = year;
mMonth = monthOfYear;
mDay = dayOfMonth;
Log.d("dfd",mMonth+"");
// For example, day 5 with monthOfYear 2 gives "05-03-" followed by the four-digit year, since the
// month is shifted to one-based before padding.
etDueDate.setText(new StringBuilder()
// Month is 0 based so add 1
.append(df.format(mDay)).append("-").append(df.format(mMonth + 1))
.append("-").append(mYear));
}
   };

   @Override
   public boolean onMenuItemSelected(int featureId, MenuItem item) {
       // The home icon goes back to MainActivity and finishes this screen; every other item also
       // returns true, so it is reported as handled without any action.
       switch (item.getItemId()) {
           case android.R.id.home:
              
               Intent intent = new Intent(this,MainActivity.class);
               startActivity(intent);
               finish();
               return true;
          
           default:
               return true;
       }

   }

	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK_CONTACT):
			// Only a successful pick is handled; a cancelled picker delivers another result code
			// and the fields stay unchanged.
			if (resultCode == Activity.RESULT_OK) {

				Uri contactData = data.getData();
				// managedQuery ties this cursor to the activity's lifecycle, so it is not closed
				// here, unlike the phones cursor below.
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER is read as a string, and only "1" leads to a phone lookup
					// by the contact's _ID.
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + id, null, null);
						// Only the first phone row is used when a contact has several numbers.
						phones.moveToFirst();
						String cNumber = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
						// Stripping every non-digit removes spaces, dashes, brackets and a leading
						// plus before the length check.
						cNumber = cNumber.replaceAll("[^0-9]", "");
						if (service_id == 1) {
							// When service_id is 1, only the last 10 digits are kept, so a
							// 12-digit result loses its first two digits while a 9-digit one is
							// kept whole.
							if (cNumber.length() > 10) {
								cNumber = cNumber.substring(cNumber.length() - 10);
								etNumber.setText(cNumber);

							} else {
								etNumber.setText(cNumber);

							}
						} else {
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
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.recharge_confirm_dialog);

		// These views are looked up in the dialog's layout, so the local tvOperator shadows the
		// activity field of the same name.
		TextView tvOperator = (TextView) alertDialog
				.findViewById(R.id.tvOperator);
		TextView tvNumber = (TextView) alertDialog.findViewById(R.id.tvNumber);
		TextView tvAmount = (TextView) alertDialog.findViewById(R.id.tvAmount);
		tvOperator.setText("Operator : " + operator_name);
		tvNumber.setText("Number : " + etNumber.getText().toString().trim());
		tvAmount.setText("Amount : " + etAmount.getText().toString().trim());

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		// The payment request is sent only from here, after the user confirms; Cancel and Close
		// just dismiss the dialog.
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				RechargeNo si = new RechargeNo();
		        si.execute();
				
			}
		});

		alertDialog.show();
	}

	/** services api */
	public void getValuefromUrl(String url) {
		// Runs on the task's background thread and fills response synchronously; the calling
		// onPostExecute then reads response or netongetdata.
		try {
			// log without the query, which carries the credentials
			int queryStart = url.indexOf('?');
			Log.d("url", queryStart < 0 ? url : url.substring(0, queryStart));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			ResponseHandler<String> resHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws on a status of 300 or
			// above, so error replies also end in the catch block.
			response = httpClient.execute(httpGet, resHandler);
			Log.d("dev", response);
		} catch (Exception ex) {
			// Cancelling here can fail, for example when no dialog exists yet; that failure is
			// swallowed so the flag below is still set.
			try {
				ex.printStackTrace();
				
				dialog.cancel();
			} catch (Exception e) {
				
			}
			netongetdata = true;
			
		}

	}

	/**
	 * Shows the raw server reply; OK opens MainActivity without finishing this activity.
	 */
	private void myMessageDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);

		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);
		tvSubTitle.setText(response);

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent i = new Intent(TorrentpowerRecharge.this, MainActivity.class);
				startActivity(i);
				
			}
		});

		alertDialog.show();
	}
	
	private class RechargeNo extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the shared dialog field, which the request path and onPostExecute both
			// cancel.
			dialog = new ProgressDialog(TorrentpowerRecharge.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			SharedPreferences myPrefs = TorrentpowerRecharge.this
					.getSharedPreferences("login",
							MODE_PRIVATE);
			String username = (myPrefs.getString("username", "nothing"));
			String password = (myPrefs.getString("password", "nothing"));

			// Every value is URL-encoded before it goes into the query, so spaces or '&' in a name
			// or city cannot split a parameter; the stored credentials travel in the same query.
			getValuefromUrl(common.getUrl()
					+ "kjdsfjdkdf/recharge_torrentpower?username="
					+ URLEncoder.encode(username) + "&pwd=" + URLEncoder.encode(password)
					+ "&number=" + URLEncoder.encode(etNumber.getText().toString().trim()) + "&amount="
					+ URLEncoder.encode(etAmount.getText().toString().trim()) +"&cityname="+URLEncoder.encode(etCityName.getText().toString().trim())+"&custname="+URLEncoder.encode(etCustName.getText().toString().trim())+"&custnumber="+URLEncoder.encode(etCustNumber.getText().toString().trim())+"&duedate="+URLEncoder.encode(etDueDate.getText().toString().trim()));

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			// On failure the form is left as typed so the user can retry; on success the reply is
			// shown twice and number and amount are cleared, while city, due date and customer
			// fields keep their values.
			if (netongetdata) {
				Toast.makeText(TorrentpowerRecharge.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				Toast.makeText(TorrentpowerRecharge.this, response, Toast.LENGTH_LONG).show();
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
			dialog = new ProgressDialog(TorrentpowerRecharge.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			SharedPreferences myPrefs = TorrentpowerRecharge.this
					.getSharedPreferences("login",
							MODE_PRIVATE);
			String username = (myPrefs.getString("username", "nothing"));
			String password = (myPrefs.getString("password", "nothing"));

			 // Looks the customer up by the number field alone, sending it as the mobile parameter
			 // together with the stored credentials.
			 String urlgetbname=common.getUrl() + "kjdsfjdkdf/recharge_torrentpower/getCustomerInfo?opcode=TP&username=" + URLEncoder.encode(username) + "&password=" + URLEncoder.encode(password)
					+ "&mobile="
					+ URLEncoder.encode(etNumber.getText().toString().trim());

			getValuefromUrl(urlgetbname);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			// a failed lookup is told here and clears the flag, so a later payment is not reported as failed
			if (netongetdata) {
				Toast.makeText(TorrentpowerRecharge.this,
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
				return;
			}
			try{
				
				// A reply that is not JSON, or that lacks either key, leaves the fields untouched,
				// and a parse error is ignored here.
				JSONObject jsonObject=new JSONObject(response);
				// Due date and amount are set together only when both keys are present, so one is
				// never filled without the other.
				if(jsonObject.has("duedate") && jsonObject.has("price"))
				{String duedate=jsonObject.getString("duedate");
				String price=jsonObject.getString("price");
				etDueDate.setText(duedate);
				etAmount.setText(price);
				}
				
				
			}catch(Exception e)
			{
				
			}

		}
	}

}
