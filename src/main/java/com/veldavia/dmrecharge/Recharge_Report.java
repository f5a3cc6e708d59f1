/*
 * Shows the signed-in user's recharge history as a table, fetched over HTTP and drawn row by row
 * at runtime. onCreate reads the saved login, builds the report URL, wires the date field and Send
 * button, and starts one fetch with no date filter. Each fetch runs through the getrechargereport
 * task: onPreExecute shows the shared progress dialog, doInBackground fills Resp_txns, and
 * onPostExecute cancels the dialog and parses the response into TableRows. The table is emptied
 * before every fetch because onPostExecute only appends, header included.
 */
package com.veldavia.dmrecharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Recharge_Report extends SherlockActivity {
	/**
	 * Built once when the class loads, from common.getUrl() plus a fixed suffix.
	 */
	private static final String rssFeed=common.getUrl()+"kjdsfjdkdf/getlist";	
	
	/**
	 * url holds the last report address built; response is filled only by getValuefromUrl.
	 */
	String username, password, response,url;
	LinearLayout llMain;

	/**
	 * Start at today's date and are overwritten by mDateSetListener1, so the picker reopens on the
	 * last chosen day.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	Button btnSend;
	EditText etDate;
	/**
	 * Shared by the task's callbacks and getValuefromUrl; onPreExecute replaces it on each fetch,
	 * so only the most recent progress dialog is cancelled.
	 */
	ProgressDialog dialog;

	final int DATE_DIALOG_ID1 = 0;
	/**
	 * The "00" pattern pads day and month to two digits, e.g. 5 becomes "05".
	 */
	DecimalFormat df = new DecimalFormat("00");
	ActionBar mActionBar; 
	 TextView headtext;
	 ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountreport);
		SharedPreferences myPrefs = this.getSharedPreferences("login",
				MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		// The first request carries no date parameter, so the server chooses which records to
		// return.
		url = common.getUrl()+"kjdsfjdkdf/recharge/getrechargereport?username="+ Uri.encode(username) + "&pwd=" + Uri.encode(password);
		etDate = (EditText) findViewById(R.id.etDate);
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// The local DatePickerDialog here hides the dialog field; the progress dialog is left
		// untouched.
		etDate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(Recharge_Report.this,
						mDateSetListener1, mYear, mMonth, mDay);
				dialog.show();
			}
		});
		btnSend = (Button) findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A blank or whitespace-only date stops the fetch with a toast, so a dated request
				// always carries a non-empty date.
				if (etDate.getText().toString().trim().equals("")) {
					Toast.makeText(Recharge_Report.this, "Please provide date.",
							Toast.LENGTH_LONG).show();
				} else {
					TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
					// Cleared first because onPostExecute adds its own header and rows on top of
					// whatever is already in the table.
					table.removeAllViews();
					// The date is sent exactly as the field shows it, in the dd-MM-yyyy form
					// written by mDateSetListener1.
					url = common.getUrl()+"kjdsfjdkdf/recharge/getrechargereport?username="+ Uri.encode(username) + "&pwd=" + Uri.encode(password)+"&date="+Uri.encode(etDate.getText().toString().trim());
					getrechargereport rechargereport=new getrechargereport();
					rechargereport.execute(url);
				}
			}
		});

		// The first load runs with the undated url built above, before the action bar is set up.
		TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
		table.removeAllViews();
		getrechargereport rechargereport=new getrechargereport();
		rechargereport.execute(url);
		
		////////Action bar View
		final  View customNav = LayoutInflater.from(this).inflate(R.layout.custom_view_lst, null); 
         
         headtext=(TextView)customNav.findViewById(R.id.headtext); 
         headtext.setText("Recharge Report");
        
          ImageButton btn=(ImageButton)customNav.findViewById(R.id.buttonok);
         btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// CLEAR_TOP relaunches this same screen, which reruns onCreate and reloads the
				// undated report.
				Intent intent = new Intent(Recharge_Report.this, Recharge_Report.class);
		      	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		      	        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      	    startActivity(intent);
			}
		});
 
         GradientDrawable grad = new GradientDrawable
                 (GradientDrawable.Orientation.TOP_BOTTOM,
         new int[] {  Color.parseColor("#ef4444"),Color.parseColor("#992f2f")});         
         
        // The custom view, the home icon and the title are all shown together on the action bar.
        getSupportActionBar().setCustomView(customNav);
     		getSupportActionBar().setDisplayShowHomeEnabled(true);   
     		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
     		getSupportActionBar().setDisplayShowCustomEnabled(true);
     		mActionBar = getSupportActionBar();
     		mActionBar.setIcon(R.drawable.back);
     		mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Recharge Report</font>"));
     		getSupportActionBar().setHomeButtonEnabled(true);
     		getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
     // get backgound for action bar
         getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
         getSupportActionBar().show();

	}
	 @Override
		public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {			
		 // Every item returns true, so no menu selection is passed on to the superclass.
		 switch (item.getItemId()) {
			case android.R.id.home:
				// The home icon goes to MainActivity, and finish() takes this screen off the back
				// stack.
				Intent intent = new Intent(this, MainActivity.class);
	      	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	      	        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      	    startActivity(intent);
	      	    finish();
				
			}
			return true;
		}
	/**
	 * Stores the picked values so the next picker opens on them, then writes the date into etDate.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Log.d("dfd", mMonth + "");
			// monthOfYear counts from 0, hence the +1; day 5 with monthOfYear 2 prints "05-03-"
			// followed by the year.
			etDate.setText(new StringBuilder().append(df.format(mDay)).append(
					"-").append(df.format(mMonth + 1)).append("-").append(mYear));
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only DATE_DIALOG_ID1 makes a dialog; any other id returns null.
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, mDateSetListener1, mYear,
					mMonth, mDay);
			break;
		}
		return dialog;

	}

	/**
	 * Fetches url synchronously into the response field, so it blocks the calling thread until the
	 * server answers.
	 */
	public void getValuefromUrl(String url) {

		try {
			// the password is masked before logging
			Log.d("url", url.replaceAll("pwd=[^&]*", "pwd=***"));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			ResponseHandler<String> resHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws on an error status,
			// which lands in the catch below.
			response = httpClient.execute(httpGet, resHandler);
			Log.d("response_log", response);

		} catch (Exception ex) {
			try{
			ex.printStackTrace();
			// The inner try absorbs a failing cancel, for example when no progress dialog has been
			// created yet.
			dialog.cancel();
			}
			catch (Exception e) {
			}

		}

	}

	/**
	 * Runs one report fetch; params[0] must be the full URL, and the parsed rows are added to
	 * tableLayout1 on the UI thread.
	 */
	private class getrechargereport extends AsyncTask<Object, Integer, Object> {

		/**
		 * Stays null when the request throws, which is how onPostExecute tells a failed request
		 * apart.
		 */
		private String Resp_txns;
		
		TableRow tr_head;
		TableLayout t1;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new progress dialog per run replaces the shared field that onPostExecute will
			// cancel.
			dialog = new ProgressDialog(Recharge_Report.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			SharedPreferences myPrefs = Recharge_Report.this.getSharedPreferences("login",
					MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password = myPrefs.getString("password", "nothing");

			// Only the first parameter is read; the username and password above are not used in
			// this method.
			String txnurl = params[0].toString();
			// the password is masked before logging
			Log.d("url", txnurl.replaceAll("pwd=[^&]*", "pwd=***"));
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(txnurl);
				ResponseHandler<String> resHandler = new BasicResponseHandler();
				// Any failure is swallowed here, leaving Resp_txns null.
				Resp_txns = httpClient.execute(httpGet, resHandler);

			} catch (Exception ex) {

			}

			// The result is carried in Resp_txns rather than in the return value.
			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The progress dialog is cancelled before the null check, so it closes on failure as
			// well as on success.
			dialog.cancel();
			// A failed request leaves no response
			if (Resp_txns == null) {
				Toast.makeText(Recharge_Report.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				return;
			}

			// The header is rebuilt on every run, so the caller must clear the table first or
			// headers pile up.
			TableLayout tl = (TableLayout) findViewById(R.id.tableLayout1);
			// set header for table 

			tr_head = new TableRow(Recharge_Report.this);
			// Every header cell shares id 20 and every row shares id 10, so findViewById cannot
			// single out one cell or row.
			tr_head.setId(10);
			tr_head.setBackgroundColor(Color.WHITE);
			tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			
			TextView THNumber = new TextView(Recharge_Report.this);
			THNumber.setId(20);
			THNumber.setMinWidth(60);
			THNumber.setBackgroundResource(R.drawable.tablestyle);
			THNumber.setText("Number");
			THNumber.setTextColor(Color.BLACK);
			THNumber.setPadding(5, 5, 5, 5);
			tr_head.addView(THNumber);
			
			TextView THAmount = new TextView(Recharge_Report.this);
			THAmount.setId(20);
			THAmount.setMinWidth(60);
			THAmount.setPadding(5, 2, 5, 2);
			THAmount.setBackgroundResource(R.drawable.tablestyle);
			THAmount.setText("Amount");
			THAmount.setTextColor(Color.BLACK);
			THAmount.setPadding(5, 5, 5, 5);
			tr_head.addView(THAmount);

			
			TextView THStatus = new TextView(Recharge_Report.this);
			THStatus.setId(20);
			THStatus.setMinWidth(60);
			THStatus.setPadding(5, 2, 5, 2);
			THStatus.setBackgroundResource(R.drawable.tablestyle);
			THStatus.setText("Status");
			THStatus.setTextColor(Color.BLACK);
			THStatus.setPadding(5, 5, 5, 5);
			tr_head.addView(THStatus);

			TextView THoPTR = new TextView(Recharge_Report.this);
			THoPTR.setId(20);
			THoPTR.setBackgroundResource(R.drawable.tablestyle);
			THoPTR.setText("Operator");
			THoPTR.setTextColor(Color.BLACK);
			THoPTR.setPadding(5, 5, 5, 5);
			tr_head.addView(THoPTR);

			TextView THRTxnId = new TextView(Recharge_Report.this);
			THRTxnId.setId(20);
			THRTxnId.setMinWidth(60);
			THRTxnId.setPadding(5, 2, 5, 2);
			THRTxnId.setBackgroundResource(R.drawable.tablestyle);
			THRTxnId.setText("TxnId");
			THRTxnId.setTextColor(Color.BLACK);
			THRTxnId.setPadding(5, 5, 5, 5);
			tr_head.addView(THRTxnId);

			TextView THDate = new TextView(Recharge_Report.this);
			THDate.setId(20);
			THDate.setPadding(5, 2, 5, 2);
			THDate.setBackgroundResource(R.drawable.tablestyle);
			THDate.setText("Date:");
			THDate.setTextColor(Color.BLACK);
			THDate.setPadding(5, 5, 5, 5);
			tr_head.addView(THDate);

			TextView THRecharge_id = new TextView(Recharge_Report.this);
			THRecharge_id.setId(20);
			THRecharge_id.setMinWidth(60);
			THRecharge_id.setPadding(5, 2, 5, 2);
			THRecharge_id.setBackgroundResource(R.drawable.tablestyle);
			THRecharge_id.setText("RechargeId");
			THRecharge_id.setTextColor(Color.BLACK);
			THRecharge_id.setPadding(5, 5, 5, 5);
			tr_head.addView(THRecharge_id);

			TextView THRecharge_by = new TextView(Recharge_Report.this);
			THRecharge_by.setId(20);
			THRecharge_by.setMinWidth(60);
			THRecharge_by.setPadding(5, 2, 5, 2);
			THRecharge_by.setBackgroundResource(R.drawable.tablestyle);
			THRecharge_by.setText("Rec.By");
			THRecharge_by.setTextColor(Color.BLACK);
			THRecharge_by.setPadding(5, 5, 5, 5);
			tr_head.addView(THRecharge_by);

			// The column order set here, Number first, has to match the order the cells are added
			// for each record below.
			tl.addView(tr_head, new TableLayout.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			// When the text splits on "xxx" into exactly two parts, only the part after the marker
			// is kept; "headxxxbody" leaves "body". Any other count keeps the whole text.
			String[] temparray = null;
			if (Resp_txns.contains("xxx")) {
				temparray = Resp_txns.split("xxx");
			}
			if (temparray != null && temparray.length == 2) {
				Resp_txns = temparray[1].toString();
			}

			// A response holding neither "@@" nor "#" leaves only the header row on screen.
			if (Resp_txns.contains("@@") || Resp_txns.contains("#")) {
				String[] productarray = Resp_txns.split("@@");

					for (int i = 0; i < productarray.length; i++) {
						tr_head = new TableRow(Recharge_Report.this);
						tr_head.setId(10);
						tr_head.setBackgroundColor(Color.WHITE);
						// Rows alternate starting from index 0, so the first, third and fifth
						// records are shaded light gray and the rest are white.
						if (i % 2 == 0) {
							tr_head.setBackgroundColor(Color.LTGRAY);
						}
						tr_head.setLayoutParams(new TableRow.LayoutParams(
								TableRow.LayoutParams.FILL_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT));
						// The limit of -1 keeps trailing empty fields, so "a#b##" splits into four
						// fields, not two; reclist[7] is read below, so each record needs at least
						// eight fields.
						tr_head.setWeightSum(1);
						// record fields: date#operator#number#amount#status#txnid#rechargeid#rechargeby
						String[] reclist = productarray[i].split("#", -1);

						// Cells are added in header order, which differs from the field order, so
						// reclist is read as indices 2, 3, 4, 1, 5, 0, 6, 7.
						TextView number = new TextView(Recharge_Report.this);
						number.setId(20);
						number.setTextSize(18);
						number.setBackgroundResource(R.drawable.tablestyle);
						number.setText(reclist[2].toString());
						number.setTextColor(Color.BLACK);
						number.setPadding(10, 5, 10, 5);
						tr_head.addView(number);
						
						TextView amount = new TextView(Recharge_Report.this);
						amount.setId(20);
						amount.setTextSize(18);
						amount.setBackgroundResource(R.drawable.tablestyle);
						amount.setText(reclist[3].toString());
						amount.setTextColor(Color.BLACK);
						amount.setPadding(10, 5, 10, 5);						
						tr_head.addView(amount);

						
						
						TextView status = new TextView(Recharge_Report.this);
						status.setId(20);
						status.setTextSize(18);
						status.setBackgroundResource(R.drawable.tablestyle);
						status.setText(reclist[4].toString());
						// Only the exact strings Success, Failure and Pending change the colour;
						// any other status keeps the default text colour.
						if(reclist[4].toString().equals("Success")){
							status.setTextColor(Color.parseColor("#004c00"));							
						}
						if(reclist[4].toString().equals("Failure")){
							status.setTextColor(Color.RED);
						}
						if(reclist[4].toString().equals("Pending")){
							status.setTextColor(Color.BLUE);
						}
						status.setPadding(10, 5, 10, 5);
						tr_head.addView(status);


						TextView oPTR = new TextView(Recharge_Report.this);
						oPTR.setId(20);
						oPTR.setTextSize(18);
						
						oPTR.setBackgroundResource(R.drawable.tablestyle);
						oPTR.setText(reclist[1].toString());
						oPTR.setTextColor(Color.BLACK);
						oPTR.setPadding(10, 5, 10, 5);
						tr_head.addView(oPTR);
						
						TextView txnid = new TextView(Recharge_Report.this);
						txnid.setId(20);
						txnid.setTextSize(18);
						txnid.setBackgroundResource(R.drawable.tablestyle);
						txnid.setText(reclist[5].toString());
						txnid.setTextColor(Color.BLACK);
						txnid.setPadding(10, 5, 10, 5);
						tr_head.addView(txnid);

						TextView date = new TextView(Recharge_Report.this);
						date.setId(20);
						date.setTextSize(18);
						date.setBackgroundResource(R.drawable.tablestyle);;
						date.setText(reclist[0].toString());
						date.setTextColor(Color.BLACK);
						date.setPadding(10, 5, 10, 5);
						tr_head.addView(date);
						
						TextView recharge_id = new TextView(Recharge_Report.this);
						recharge_id.setId(20);
						recharge_id.setTextSize(18);
						recharge_id.setBackgroundResource(R.drawable.tablestyle);;
						recharge_id.setText(reclist[6].toString());
						recharge_id.setTextColor(Color.BLACK);
						recharge_id.setPadding(10, 5, 10, 5);
						tr_head.addView(recharge_id);

						TextView recharge_by = new TextView(Recharge_Report.this);
						recharge_by.setId(20);
						recharge_by.setTextSize(18);
						recharge_by.setBackgroundResource(R.drawable.tablestyle);;
						recharge_by.setText(reclist[7].toString());
						recharge_by.setTextColor(Color.BLACK);
						recharge_by.setPadding(10, 5, 10, 5);
						tr_head.addView(recharge_by);	
						
						
						
						// Each record row is appended under the header in the order the records
						// arrive in the response.
						tl.addView(tr_head, new TableLayout.LayoutParams(
								TableRow.LayoutParams.FILL_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT));

					}
				
			}
		}
	}

}
