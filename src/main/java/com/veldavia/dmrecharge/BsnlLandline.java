/*
 * Collects a BSNL landline bill payment (number, amount, a TeleNum value, due date and connection
 * type), validates it from the action bar button, asks for confirmation and then sends it as one
 * HTTP GET through the RechargeNo task. The task, getValuefromUrl and the result dialogs share the
 * fields response, netongetdata and dialog. onPreExecute creates the progress dialog, the
 * background request stores the reply or sets netongetdata on failure, and onPostExecute reads
 * both and resets the flag. Login credentials come from the "login" SharedPreferences.
 */
package com.veldavia.dmrecharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.RadioButton;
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

public class BsnlLandline extends SherlockActivity {
	
	
	/**
	 * Currently chosen due date, seeded with today in onCreate and overwritten by
	 * mDateSetListener1, so reopening the picker starts at the last chosen day; mMonth is 0-based
	 * as Calendar and DatePicker use it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	EditText etNumber,etAmount,etCustNumber,etDueDate,etCustName,etTeleNumber;
	Button btnRecharge;
	TextView tvOperator;
	ImageView contactimagev,image;
	ActionBar mActionBar;
	LinearLayout llMain;
	TextView headtext;
	ListView lv;
	CheckBox chkbis_credit;
	Spinner ddlconnectiontype,ddlrectype;
	RadioButton rbindividual,rbcorporate;
	String firstLetter;
	/**
	 * response holds the body of the last HTTP reply; getValuefromUrl writes it on the worker
	 * thread and the UI thread reads it afterwards, and it keeps its old value when a request
	 * fails.
	 */
	String Amount,operatorcode,mcode,response,operator_name,circlecode;
	  /**
	   * Shared progress dialog: each task creates a new one in onPreExecute and cancels it in
	   * onPostExecute, and getValuefromUrl may cancel it earlier on failure.
	   */
	  ProgressDialog dialog;
	  /**
	   * Set to true by getValuefromUrl when the request throws; onPostExecute then shows the
	   * network toast instead of the reply and sets it back to false so the next attempt starts
	   * clean.
	   */
	  Boolean netongetdata=false;
	  /**
	   * Chooses how a picked contact number is shortened in onActivityResult; with the value 1
	   * given here, only the last ten digits are kept.
	   */
	  int service_id=1;
	  ArrayList<Integer> iconArray = new ArrayList<Integer>();
	  ArrayList<String> nameArray = new ArrayList<String>();
	  ArrayList<String> nameDescArray = new ArrayList<String>();
	  ArrayList<Object> objectArray = new ArrayList<Object>();
      String imageurl;
      static final  int PICK_CONTACT=1;
      final int DATE_DIALOG_ID1 = 0;
      /**
       * Pads day and month to two digits for the due-date text, so 5 becomes "05".
       */
      DecimalFormat df = new DecimalFormat("00");
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsnllandline);
		
			
		 // The username defaults to "nothing" when no login has been saved, and its first
		 // character is kept in firstLetter.
		 SharedPreferences myPrefs = getSharedPreferences("login",
	                Context.MODE_PRIVATE);
			 String username = myPrefs.getString("username",
		                "nothing");
		 firstLetter = username.substring(0, 1);   
		
		 this.chkbis_credit=(CheckBox) findViewById(R.id.chkbis_credit);
		 etTeleNumber=(EditText) findViewById(R.id.etTeleNumber);
		
		 this.rbindividual =(RadioButton) findViewById(R.id.rbindividual);
		 this.rbcorporate=(RadioButton) findViewById(R.id.rbcorporate);
		 this.etDueDate=(EditText)findViewById(R.id.etDueDate);
		
		 final Calendar c =Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
	

	
		// Tapping the due-date field opens a picker at the last chosen (or today's) date, and the
		// shared listener writes the result back into the field.
		etDueDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  DatePickerDialog dialog=new DatePickerDialog(BsnlLandline.this, mDateSetListener1, mYear, mMonth, mDay);
	                 dialog.show();
			}
		});

	 tvOperator=(TextView)findViewById(R.id.tvOperator);
	 image=(ImageView)findViewById(R.id.image);
		
		etNumber=(EditText)findViewById(R.id.etNumber);
		etAmount=(EditText)findViewById(R.id.etAmount);
		
		btnRecharge=(Button)findViewById(R.id.btnRecharge);
		 
		 // The operator is fixed for this screen: operator_name and circlecode "*" are set once
		 // here, and operator_name is shown again in the confirmation dialog.
		 operator_name=  "BSNL Landline";
			tvOperator.setText(operator_name);
			circlecode="*";
			image.setImageResource(R.drawable.op_logo_bsnl);
		
			 View customNav = LayoutInflater.from(BsnlLandline.this).inflate(R.layout.custom_view, null);
			 headtext = (TextView) customNav.findViewById(R.id.headtext);
			 headtext.setText("BSNL Landline");
			 
			 Button btnRechargeActionBar = (Button)customNav.findViewById(R.id.buttonok);
			
			 
	         
	        	// Checks run in order and stop at the first failure with a toast: number, amount,
	        	// etTeleNumber, due date, then the terms checkbox. Only when all pass and a
	        	// network is reported does the confirmation dialog open, and nothing is sent from
	        	// this listener itself.
	        	btnRechargeActionBar.setOnClickListener(new View.OnClickListener() {
	        		
					@Override
					public void onClick(View v)
					{
		        		if(etNumber.getText().toString().trim().equals(""))
		        		{
		        			Toast.makeText(BsnlLandline.this, "Please provide number.", Toast.LENGTH_LONG).show();
		        		}
		        		else if(etAmount.getText().toString().trim().equals(""))
		        		{
		        			Toast.makeText(BsnlLandline.this, "Please provide amount.", Toast.LENGTH_LONG).show();
		        		}
		        		else if(etTeleNumber.getText().toString().trim().equals(""))
		        		{
		        			Toast.makeText(BsnlLandline.this, "Please provide City Name.", Toast.LENGTH_LONG).show();
		        		}
		        		else if(etDueDate.getText().toString().trim().equals(""))
		        		{
		        			Toast.makeText(BsnlLandline.this, "Please provide bill Due Date", Toast.LENGTH_LONG).show();
		        		}
		        		else if(!chkbis_credit.isChecked())
		        		{
		        			Toast.makeText(BsnlLandline.this, "Please Accept Terms And Conditions", Toast.LENGTH_LONG).show();
		        		}
		        		else
		        		{
		        			if (Utils.isNetworkAvailable(BsnlLandline.this)) {
								
		        				myAlertDialog(); //when online
	
							}
		        			else
		        			{
		        				Toast.makeText(BsnlLandline.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
		        				
		        			}
		        		}
					}
				});
	        	
		

	       
	         GradientDrawable grad = new GradientDrawable(
	                 GradientDrawable.Orientation.TOP_BOTTOM,
	                 new int[] { Color.parseColor("#ef4444"),Color.parseColor("#992f2f")});
	        
	         // The inflated view with the title and submit button becomes the action bar content;
	         // setDisplayShowCustomEnabled(true) below is what makes it visible.
	         getSupportActionBar().setCustomView(customNav);
	         getSupportActionBar().setDisplayShowHomeEnabled(true);
	         getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	         getSupportActionBar().setDisplayShowCustomEnabled(true);
	         
	         mActionBar = getSupportActionBar();
	         mActionBar.setIcon(R.drawable.back);
	         mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>BSNL Landline</font>"));
	         getSupportActionBar().setHomeButtonEnabled(true);
	         getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
			 getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
	         getSupportActionBar().show();
	}

	 /**
	  * Builds the due-date picker for DATE_DIALOG_ID1 from the same listener and current fields as
	  * the click handler; any other id yields null.
	  */
	 @Override
		 protected Dialog onCreateDialog(int id) {
		 Dialog dialog = null;
	 	   
		 	switch(id) {
	 	    case DATE_DIALOG_ID1:
		 	    	dialog = new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
		        break;
		 	}
			  return dialog;
	}
	 private DatePickerDialog.OnDateSetListener mDateSetListener1 =
	new DatePickerDialog.OnDateSetListener() {

	        // Stores the chosen date and writes it as day-month-year. For example, day 5 with
	        // monthOfYear 2 (March) gives "05-03-" followed by the year, because the month is
	        // raised by one before formatting.
	        public void onDateSet(DatePicker view, int year, int monthOfYear,
	                int dayOfMonth) {
	            mYear = year;
	            mMonth = monthOfYear;
	            mDay = dayOfMonth;
	            Log.d("dfd", mMonth+"");            
	            etDueDate.setText(new StringBuilder()
	            // Month is 0 based so add 1
	            .append(df.format(mDay)).append("-").
	            append(df.format(mMonth + 1)).append("-")
	            		
	            		
	            .append(mYear).toString());
	           
	        }
	 };
	      /**
	       * The home icon returns to MainActivity and finishes this activity so it is not left on
	       * the back stack; every item, handled or not, is reported as consumed by returning true.
	       */
	      @Override
	 	public boolean onMenuItemSelected(int featureId, MenuItem item) {

	 		int itemId = item.getItemId();
	 		switch (itemId) {
	 		case android.R.id.home:
				
	 			Intent intent = new Intent(this, MainActivity.class);

				startActivity(intent);
				finish();
	 		
	 			break;
	
	 		}
	 		
	 		return true;
	 		
	 	}
	      
	      @Override
	   	public void onActivityResult  (int reqCode, int resultCode, Intent data)
	   	{
	   			super.onActivityResult(reqCode, resultCode, data);
	    	  
	   			// For PICK_CONTACT with RESULT_OK the contact is looked up, and if it has a phone
	   			// number, the first phone row is read, reduced to digits and placed in etNumber.
	   			switch (reqCode)
	   			{
	   				case PICK_CONTACT:
	   					if (resultCode == RESULT_OK)
	   					{              
	   					 
	   					Uri contactData = data.getData();                       
	   					Cursor c =  managedQuery(contactData, null, null, null, null);                      
	   					if (c.moveToFirst())
	   					{
	   						String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));                           
	   						String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));                           
	   						if (hasPhone.equalsIgnoreCase("1"))
	   						{                         
	   								// Phone rows are selected by contact id, and moveToFirst
	   								// relies on at least one row existing since HAS_PHONE_NUMBER
	   								// was "1".
	   								Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = " + id, null, null);                           
	   								phones.moveToFirst();                           
	   								// Non-digits are removed and, with service_id 1, only the last
	   								// ten digits are kept: "+91 98765 43210" becomes
	   								// "919876543210" (12 digits) and then "9876543210".
	   								String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("[^0-9]", "");
	   								phones.close();
	   								
	   								if(service_id==1)
									 {
										 if(cNumber.length()>10)
										 {
											cNumber=cNumber.substring(cNumber.length()-10);
										 }
									   	
											 etNumber.setText(cNumber);
										
										 
									 }
									 else
									 {
										 etNumber.setText(cNumber);
										
									 }
									System.out.println("number is:"+cNumber);      
	   							}              
	   							String name =   c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
	   							   
	
	   						}            
	   				}
	   				break;   
	   				}
	        
	         }
	      
	      /**
	       * Shows operator, number and amount in a title-less confirmation dialog. Cancel and
	       * Close only dismiss it, while OK dismisses it and starts a new RechargeNo task, so each
	       * confirmation sends exactly one request.
	       */
	      private void myAlertDialog()
	  	{
	  			final Dialog alertDialog = new Dialog(BsnlLandline.this);
	  			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  			alertDialog.setContentView(R.layout.recharge_confirm_dialog);
	  			
	  			TextView tvOperator=(TextView)alertDialog.findViewById(R.id.tvOperator);
	  			TextView tvNumber=(TextView) alertDialog.findViewById(R.id.tvNumber);
	  			TextView tvAmount=(TextView) alertDialog.findViewById(R.id.tvAmount);
	  			
	  			tvOperator.setText("Operator : "+operator_name);
	  			tvNumber.setText("Number : "+etNumber.getText().toString().trim());
	  			tvAmount.setText("Amount : "+etAmount.getText().toString().trim());
	  			
	  			Button btnCancel=(Button)alertDialog.findViewById(R.id.btnCancel);
	  			btnCancel.setOnClickListener(new View.OnClickListener() {
	  				
	  				@Override
	  				public void onClick(View v) {
	  					alertDialog.dismiss();
	  					
	  				}
	  			});
	  			
	  			Button btnClose=(Button)alertDialog.findViewById(R.id.btnClose);
	  			btnClose.setOnClickListener(new View.OnClickListener() {
	  				
	  				@Override
	  				public void onClick(View v) {
	  					alertDialog.dismiss();
	  					
	  				}
	  			});
	  			
	  			Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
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
	      
	      /**
	       * Runs the blocking GET on the calling thread, so it is called from doInBackground. A
	       * reply outside the 2xx range makes BasicResponseHandler throw and takes the same path
	       * as a network failure: the stack trace is printed, the progress dialog is cancelled
	       * (errors from that are ignored) and netongetdata is set.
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
	      /**
	       * Shows the server reply in a title-less dialog; OK dismisses it and opens MainActivity
	       * without finishing this activity.
	       */
	      private void myMessageDialog()
	  	{
	  			final Dialog alertDialog = new Dialog(BsnlLandline.this);
	  			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  			alertDialog.setContentView(R.layout.alert_dialog);
	  			TextView tvSubTitle=(TextView)alertDialog.findViewById(R.id.tvSubTitle);
	  			
	  			tvSubTitle.setText(response);
	  			Button btnOK=(Button)alertDialog.findViewById(R.id.btnOK);
	  			btnOK.setOnClickListener(new View.OnClickListener() {
	  				
	  				@Override
	  				public void onClick(View v) {
	  					alertDialog.dismiss();
	  					Intent i = new Intent(BsnlLandline.this, MainActivity.class);
						startActivity(i);
	  					
	  				}
	  			});
	  			
	  			alertDialog.show();
	  	}
	  
	  /**
	   * Sends the landline payment: the progress dialog appears before the background step, the
	   * request is built from the field values at that moment, and the outcome is reported after
	   * it.
	   */
	  private class RechargeNo extends AsyncTask<Object, Integer, Object>
			  {
		  
				  @Override
			protected void onPreExecute() {
				  
				super.onPreExecute();
				 dialog = new ProgressDialog(BsnlLandline.this);
					dialog.setMessage("Please wait....");
					dialog.show();
				
			}
	                 @Override
				protected Object doInBackground(Object... params)
				{
	                		 SharedPreferences myPrefs = getSharedPreferences("login",
					                Context.MODE_PRIVATE);
							 String username = myPrefs.getString("username",
						                "nothing");
							 String password = myPrefs.getString("password",
						                "nothing");
			            	   // Connection type defaults to "LLI", and "LLC" is sent only when
			            	   // the corporate radio button is checked.
			            	   String ctype="LLI";
			            	    if(rbindividual.isChecked())
			            	    	ctype="LLI";
			            	    else if(rbcorporate.isChecked())
			            	    	ctype="LLC";
			            	    // Each user value is URL-encoded before it joins the query, while
			            	    // custname and custnumber are always sent empty.
			            	    String url_recharge = common.getUrl()+"kjdsfjdkdf/recharge_bsnllandline?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+"&number="+URLEncoder.encode(etNumber.getText().toString().trim())+"&amount="+URLEncoder.encode(etAmount.getText().toString().trim())+"&TeleNum="+URLEncoder.encode(etTeleNumber.getText().toString().trim())+"&custname="+""+"&custnumber="+""+"&duedate="+ URLEncoder.encode(etDueDate.getText().toString().trim())+"&connectiontype="+ctype;
	         		    		getValuefromUrl(url_recharge);
			            	return null;
				}
	                 @Override
				protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				dialog.cancel();
				
				// On failure only the network toast appears and the fields are kept. On success
				// the reply is shown as a toast and in a dialog, and amount and number are cleared
				// for the next payment.
				if(netongetdata)
				{
					Toast.makeText(BsnlLandline.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
	    			netongetdata=false;
				}
				else
				{
	                    Toast.makeText(BsnlLandline.this, response, Toast.LENGTH_LONG).show();
	    			etAmount.setText("");
	    			etNumber.setText("");
	    			myMessageDialog();
				}
			}
}
	  
		  /**
		   * Requests a name for the number in etNumber and writes the reply into etCustName,
		   * sharing the dialog, response and netongetdata fields with RechargeNo.
		   */
		  private class getBname extends AsyncTask<Object, Integer, Object>
			{
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					dialog = new ProgressDialog(BsnlLandline.this);
					dialog.setMessage("Please wait....");
					dialog.show();
				}

				@Override
				protected Object doInBackground(Object... values) {
					SharedPreferences myPrefs = getSharedPreferences("login",
			                Context.MODE_PRIVATE);
					 String username = myPrefs.getString("username",
				                "nothing");
					 String password = myPrefs.getString("password",
				                "nothing");
					 
					 
					
					 String urlgetbname=common.getUrl()+"kjdsfjdkdf/recharge/getBNameNew?username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password)+"&mobile="+URLEncoder.encode(etNumber.getText().toString().trim());
					 getValuefromUrl(urlgetbname);
					 return null;
		}

				@Override
				protected void onPostExecute(Object values) {
					super.onPostExecute(values);
					dialog.cancel();
					etCustName.setText(response);
				}
		
		
	}
}
