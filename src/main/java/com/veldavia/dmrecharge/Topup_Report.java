/*
 * Shows the logged-in user's payment ledger as a table, using the username and password saved in
 * the "login" preferences. onCreate builds a report URL and loads it at once. btnSend reloads the
 * report with the date picked into etDate. The getledgerreport task fetches the body off the UI
 * thread into its Resp_txns field, then parses it on the UI thread into tableLayout1 as a header
 * row plus one row per record. The activity field dialog is shared: the task's onPreExecute
 * creates it and onPostExecute cancels it. mYear, mMonth and mDay seed every date picker and are
 * updated by the date listener.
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

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Topup_Report extends SherlockActivity {
	String url;
	EditText etDate ;
	Button btnSend;
	String password;
	String username;
	String response;
	ActionBar mActionBar;
	TextView headtext;
	ListView listView;
	LinearLayout llMain;
	ProgressDialog dialog ;
    final int DATE_DIALOG_ID1 = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Pads to at least two digits, so 7 becomes "07" and 12 stays "12". Used for the day and month
     * in etDate.
     */
    DecimalFormat df = new DecimalFormat("00");
    private static final String rssFeed = common.getUrl()+"kjdsfjdkdf/getlist";
	/**
	 * The order matters here: credentials are read before any URL is built, and both listeners are
	 * attached before the first report request starts.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountreport);
		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		// When no login has been saved, both values default to the literal "nothing", which is
		// then encoded into the request like any other value.
		username=myPrefs.getString("username", "nothing");
		password=myPrefs.getString("password", "nothing");
	 
		// This first URL has no date parameter and drives the initial load below. Encoding keeps
		// characters such as & or spaces in the credentials from breaking the query string.
		url = common.getUrl()+"kjdsfjdkdf/recharge/getledgerreport?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+"&type=PAYMENT";
		etDate =(EditText)findViewById(R.id.etDate);
		
		// The picker opens on today's date, but etDate stays empty until the user picks one. Until
		// then btnSend refuses to send.
		Calendar c = Calendar.getInstance();
	   	mYear = c.get(Calendar.YEAR); 
	    mMonth = c.get(Calendar.MONTH); 
	    mDay = c.get(Calendar.DAY_OF_MONTH); 
	    
	    etDate.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			// A new dialog is built on each tap. It opens at the last picked date, because
			// mDateSetListener1 updates mYear, mMonth and mDay.
			DatePickerDialog dialog = new DatePickerDialog(Topup_Report.this,mDateSetListener1,mYear, mMonth, mDay);
			dialog.show();		
		}
	});
	    
		btnSend=(Button)findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// An empty or whitespace-only date stops here with a toast. The table and the
				// previous result are left as they are.
				if(etDate.getText().toString().trim().equals("")){
					Toast.makeText(Topup_Report.this,"Please provide date.", Toast.LENGTH_LONG).show();
					
				}else{
					TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
					// onPostExecute only ever adds rows, so the old header and records must be
					// cleared first. Otherwise the new report would be stacked under the old one.
					table.removeAllViews();
					// The date is sent exactly as shown in etDate, e.g. "05-09-" plus the year,
					// after URL encoding. The url field is overwritten, so later reads see this
					// dated URL.
					url =common.getUrl()+"kjdsfjdkdf/recharge/getledgerreport?type=PAYMENT&username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+"&date="+URLEncoder.encode(etDate.getText().toString().trim());;
					
					// An AsyncTask instance can run only once, so every request needs a fresh
					// getledgerreport.
					getledgerreport ledgerreport = new getledgerreport();
					ledgerreport.execute(url);	
					
				}
				
				
			}
		});
			
		// Initial load without a date, done as soon as the screen is created. The table is cleared
		// here too, as it is before a dated request.
		TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
		table.removeAllViews();
		getledgerreport ledgerreport = new getledgerreport();
		ledgerreport.execute(url);	
		
		 View customNav = LayoutInflater.from(this).inflate(R.layout.custom_view_lst, null);
		 headtext=(TextView)customNav.findViewById(R.id.headtext);
		 headtext.setText("Topup Report");
		 final ImageButton buttonok=(ImageButton)customNav.findViewById(R.id.buttonok);
		 buttonok.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) 
	{
		  
		               // Starts this same activity again with NEW_TASK and CLEAR_TOP, so any
		               // activities above it in the task are removed.
		               Intent intent=new Intent(Topup_Report.this,Topup_Report.class);
		               intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
		              startActivity(intent);
		   }
	});
		 new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				 new int[] {
				 Color.parseColor("#ef4444"),
				 Color.parseColor("#992f2f")
				 });
		 getSupportActionBar().setCustomView(customNav);
		  getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			// The custom view holds the "Topup Report" heading and buttonok. The HTML title is set
			// in white, and both bar backgrounds use the same solid colour.
			mActionBar = getSupportActionBar(); 
			mActionBar.setIcon(R.drawable.back);
			mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Ledger Report</font>"));
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
			 getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
			 getSupportActionBar().show();
	}
	
	/**
	 * The home item returns to MainActivity with CLEAR_TOP and finishes this screen. Every item,
	 * handled or not, is reported as consumed by returning true.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent=new Intent(Topup_Report.this,MainActivity.class);
	           intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TOP);
	           startActivity(intent);  	
	           Topup_Report.this.finish();
		
			break;

		default:
			break;
		}
		return true;
	}
	
	/**
	 * Same id scheme as the fragment's version. The etDate click listener builds its own dialog
	 * directly and doesn't go through this id.
	 */
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog mDatePickerDialog =null;
		
		switch (id) {
	    case DATE_DIALOG_ID1:
	    	mDatePickerDialog = new DatePickerDialog(this,mDateSetListener1, mYear, mMonth, mDay);
	        break;
	     default:
	    	 break;
		}
		return mDatePickerDialog;
		
		
	}
	
	/**
	 * Shared by every picker this activity opens, so a picked date both fills etDate and becomes
	 * the starting date of the next picker.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 =       new DatePickerDialog.OnDateSetListener() 
	{
	     
		public void onDateSet(DatePicker view, int year,        int monthOfYear, int dayOfMonth) 
	{
	        mYear = year;
	        mMonth = monthOfYear;
	        mDay = dayOfMonth;
	        Log.d("dfd", mMonth+"");
	        // monthOfYear counts from 0. Day 5 with monthOfYear 8 gives "05-09-" plus the
	        // four-digit year, which btnSend sends as the date parameter.
	        etDate.setText(df.format(mDay)+"-"+ df.format(mMonth+1)+"-"+mYear);
	     
	                    
	                                              
	    }
	};
	
	/**
	 * Expects the report URL as its first parameter and always returns null. The response body
	 * reaches onPostExecute through the Resp_txns field, not through the task result.
	 */
	private class getledgerreport extends AsyncTask<Object,Integer,Object>
	
    {     
		TableLayout t1;
          String Resp_txns;
          TableRow tr_head ;
		
		 @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            
	             
				// Stored in the activity field rather than locally, so onPostExecute can cancel it
				// later.
				dialog = new ProgressDialog(Topup_Report.this);
				dialog.setMessage("Please wait....");
				dialog.show();
				
			}
		 @Override
		 protected Object doInBackground(Object... params) {
				 
				
					
					// params[0] is required; calling execute with no arguments throws here.
					String txnurl =params[0].toString();
					
			 try {
					 
					   DefaultHttpClient httpClient = new DefaultHttpClient();
				       HttpGet httpGet = new HttpGet(txnurl);
				       ResponseHandler<String> resHandler = new BasicResponseHandler();
				       // BasicResponseHandler returns the body for a 2xx status and throws for 300
				       // and above. That exception, or any I/O failure, is swallowed below and
				       // leaves Resp_txns null.
				       Resp_txns = httpClient.execute(httpGet, resHandler);
	            
	           } catch (Exception e) {
	        	   
	        	   }
			  
			
	            
	            // The result is ignored by onPostExecute, which reads Resp_txns instead.
	            return null;
	        }

	        @Override
	        protected void onPostExecute(Object result) {
	            super.onPostExecute(result);
	           
	             // Runs on the UI thread. The progress dialog is dismissed before any parsing, so
	             // a parse failure below cannot leave it showing.
	             dialog.cancel(); 
	             // a failed request leaves no response; say so and show only the header row
	             if (Resp_txns == null) {
	            	 Toast.makeText(Topup_Report.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
	            	 // Replacing null with "" keeps the Log.d and contains calls below from
	            	 // throwing NullPointerException. An empty body matches neither separator, so
	            	 // no data rows follow.
	            	 Resp_txns = "";
	             }
	             Log.d("Resp_txns",Resp_txns);
	            
	                  TableLayout tl = (TableLayout) findViewById(R.id.tableLayout1);
	                  
	             tr_head= new TableRow(Topup_Report.this); 
	             tr_head.setId(10);
	             tr_head.setBackgroundColor(Color.WHITE); 
	             tr_head.setLayoutParams(new TableRow.LayoutParams(
	      
	              TableRow.LayoutParams.FILL_PARENT,
	              TableRow.LayoutParams.WRAP_CONTENT)); 

	          
	              // The header order is Date, Credit, Debit, Balance, Type, Description, Payment
	              // Id. The data cells below must follow this order, which reads record fields 1,
	              // 3, 4, 5, 2, 6, 0.
	              TextView THDate= new TextView(Topup_Report.this);
	              THDate.setId(20);    
	              THDate.setMinWidth(60);
	              THDate.setPadding(5, 2, 5, 2);
	              THDate.setBackgroundResource(R.drawable.tablestyle);
	              THDate.setText("Date"); 
	              THDate.setTextColor(Color.BLACK);
	              // This second setPadding replaces the one above, so each header cell ends up
	              // with 5 on every side. The other header cells follow the same pattern.
	              THDate.setPadding(5, 5, 5, 5);  
	              tr_head.addView(THDate);
		              
	              TextView THcredit= new TextView(Topup_Report.this);
		          THcredit.setId(20);    
		          THcredit.setMinWidth(60);
		          THcredit.setPadding(5, 2, 5, 2);
		          THcredit.setBackgroundResource(R.drawable.tablestyle);
		          THcredit.setText("Credit");  
		          THcredit.setTextColor(Color.BLACK);
		          THcredit.setPadding(5, 5, 5, 5);
		          
		          tr_head.addView(THcredit);
		          
		          TextView THdebit= new TextView(Topup_Report.this);
			      THdebit.setId(20);    
			      THdebit.setMinWidth(60);
			      THdebit.setPadding(5, 2, 5, 2);
			      THdebit.setBackgroundResource(R.drawable.tablestyle);
			      THdebit.setText("Debit"); 
			      THdebit.setTextColor(Color.BLACK);
			      THdebit.setPadding(5, 5, 5, 5);
			       
			      tr_head.addView(THdebit);
			      
			      TextView THbalance= new TextView(Topup_Report.this);
			      THbalance.setId(20);    
			      THbalance.setMinWidth(60);
			      THbalance.setPadding(5, 2, 5, 2);
			      THbalance.setBackgroundResource(R.drawable.tablestyle);
			      THbalance.setText("Balance"); 
			      THbalance.setTextColor(Color.BLACK);
			      THbalance.setPadding(5, 5, 5, 5);
			       
			      tr_head.addView(THbalance);
			      
			      TextView THtransaction_type= new TextView(Topup_Report.this);
			      THtransaction_type.setId(20);    
			      THtransaction_type.setMinWidth(60);
			      THtransaction_type.setPadding(5, 2, 5, 2);
			      THtransaction_type.setBackgroundResource(R.drawable.tablestyle);
			      THtransaction_type.setText("Type"); 
			      THtransaction_type.setTextColor(Color.BLACK);
			      THtransaction_type.setPadding(5, 5, 5, 5);
			       
			      tr_head.addView(THtransaction_type);
			      
			      TextView THdescription= new TextView(Topup_Report.this);
			      THdescription.setId(20);    
			      THdescription.setMinWidth(60);
			      THdescription.setPadding(5, 2, 5, 2);
			      THdescription.setBackgroundResource(R.drawable.tablestyle);
			      THdescription.setText("Description"); 
			      THdescription.setTextColor(Color.BLACK);
			      THdescription.setPadding(5, 5, 5, 5);
			       
			      tr_head.addView(THdescription);
			      
			      TextView THId= new TextView(Topup_Report.this);
                  THId.setId(20);    
                  THId.setPadding(5, 2, 5, 2);
                  THId.setMinWidth(60);
                  THId.setBackgroundResource(R.drawable.tablestyle);
                  THId.setText("Payment Id");
                  THId.setTextColor(Color.BLACK);
                  THId.setPadding(5, 5, 5, 5);
                   
                  tr_head.addView(THId);
                  
            
             // The header is added before the body is parsed, so it appears even when the report
             // has no records.
             tl.addView(tr_head,new TableLayout.LayoutParams(
    		  TableLayout.LayoutParams.FILL_PARENT,
   		      TableLayout.LayoutParams.WRAP_CONTENT));
    		           
    
                String temparray[] = null;
		         
         	   // A prefix is dropped only when "xxx" splits the body into exactly two parts. For
         	   // "Axxx1#...@@2#..." the part "1#...@@2#..." is kept. If the marker appears twice
         	   // (three parts), or only at the end (split drops the trailing empty part, leaving
         	   // one), the whole body is used.
         	   if(Resp_txns.contains("xxx"))
         	   {
         		    temparray=Resp_txns.split("xxx");
         	   }
         	   
         	   if(temparray != null && temparray.length==2){
         		   
         		   Resp_txns=temparray[1].toString();
         	   }
        	         	   
        	   // Any '#' is enough to enter this block, so a single record with no "@@" still
        	   // produces one row.
        	   if(Resp_txns.contains("@@") || Resp_txns.contains("#"))
        	   {
        		   
        		     
        		   
        		            // Each "@@"-separated piece is one record. Trailing empty pieces are
        		            // dropped by split, so "a@@b@@" gives two records.
        		            String productarray[]= Resp_txns.split("@@");
        	              for(int i = 0; i < productarray.length; i++)
        	                  {
        		                  tr_head= new TableRow(Topup_Report.this); 
        		                  tr_head.setId(10);
        	                      tr_head.setBackgroundColor(Color.WHITE);
        	                      // Even-indexed records override the white background with light
        	                      // grey, so records 0, 2, 4 are grey and 1, 3 are white. The
        	                      // header row stays white.
        	                      if(i%2==0)
        	  	                  {
        	  	                         tr_head.setBackgroundColor(Color.LTGRAY);
        	  	                   }
        		                  
        		                  tr_head.setLayoutParams(new TableRow.LayoutParams(
        		         	      
        	                         TableRow.LayoutParams.FILL_PARENT,
        	                         TableRow.LayoutParams.WRAP_CONTENT)); 
        		                 // The -1 limit keeps trailing empty fields, so a record ending in
        		                 // an empty description still has index 6. For example,
        		                 // "7#d#T#100#0#500#" gives seven fields. Fewer than seven fields
        		                 // makes the index reads below throw on the UI thread.
        		                 String []reclist=productarray[i].split("#", -1);
        		                // fields: 0 id, 1 date, 2 type, 3 credit, 4 debit, 5 balance, 6 description
        		               
        	                  TextView date= new TextView(Topup_Report.this);
        	                  date.setId(20);    
        	                  date.setTextSize(18);
        	                  date.getEllipsize(); 
        	                  date.setBackgroundResource(R.drawable.tablestyle);
        	                  // Data cells use text size 18 and padding 10 by 5, larger than the
        	                  // header's cells, so column widths follow whichever text is widest.
        	                  date.setText(reclist[1].toString());  
        	                  date.setTextColor(Color.BLACK);
        	                  date.setPadding(10, 5, 10, 5);
        	                  
        	                  tr_head.addView(date);
        	                  
        	                  TextView credit= new TextView(Topup_Report.this);
        	                  credit.setId(20);    
        	                  credit.setTextSize(18);
        	                  credit.setBackgroundResource(R.drawable.tablestyle);
        	                  credit.setText(reclist[3].toString()); 
        	                  credit.setTextColor(Color.BLACK);
        	                  credit.setPadding(10, 5, 10, 5);
        	                  tr_head.addView(credit);  
        	                 
        	                  TextView debit= new TextView(Topup_Report.this);
        	                  debit.setId(20);    
        	                  debit.setTextSize(18);
        	                  debit.setBackgroundResource(R.drawable.tablestyle);
        	                  debit.setText(reclist[4].toString());  
        	                  debit.setTextColor(Color.BLACK);
        	                  debit.setPadding(10, 5, 10, 5);
        	                  tr_head.addView(debit);
        	                  
        	                  TextView balance= new TextView(Topup_Report.this);
        					  balance.setId(20);    
        					  balance.setTextSize(18);
        					  balance.setBackgroundResource(R.drawable.tablestyle);
        					  balance.setText(reclist[5].toString());   
        					  balance.setTextColor(Color.BLACK);
        					  balance.setPadding(10, 5, 10, 5);
        					  tr_head.addView(balance);
        	                  
        					  TextView transaction_type= new TextView(Topup_Report.this);
        					  transaction_type.setId(20);    
        					  transaction_type.setTextSize(18);
        					  transaction_type.setBackgroundResource(R.drawable.tablestyle);
        					  transaction_type.setText(reclist[2].toString());    
        					  transaction_type.setTextColor(Color.BLACK);
        					  transaction_type.setPadding(10, 5, 10, 5);
        					  tr_head.addView(transaction_type);	
        					  
        					  TextView description= new TextView(Topup_Report.this);
        					  description.setId(20);    
        					  description.setTextSize(18);
        					  description.setBackgroundResource(R.drawable.tablestyle);
        					  description.setText(reclist[6].toString());    
        					  description.setTextColor(Color.BLACK);
        					  description.setPadding(10, 5, 10, 5);
        					  tr_head.addView(description);
        					 		  
        	                  
        	                  TextView Id= new TextView(Topup_Report.this);
        					  Id.setId(20);    
        					  Id.setTextSize(18);
        					  Id.getEllipsize(); 
        					  Id.setBackgroundResource(R.drawable.tablestyle);
        					  Id.setText(reclist[0].toString());    
        					  Id.setTextColor(Color.BLACK);
        					  Id.setPadding(10, 5, 10, 5);
        					  tr_head.addView(Id);
        	                  
        	                  // Rows are appended in the order the records arrive, under the
        	                  // header added earlier.
        	                  tl.addView(tr_head,new TableLayout.LayoutParams(
        	                 		  
        	                  TableLayout.LayoutParams.FILL_PARENT,
        	                  TableLayout.LayoutParams.WRAP_CONTENT)); 
        	                  
        	                  
        	              }
        	   }
	         
	        }
	    }
	
	/**
	 * Performs a GET on the calling thread and stores the body in the response field, so it must
	 * not be called from the UI thread. Non-2xx statuses and I/O errors end in the catch below,
	 * which leaves response unchanged.
	 */
	public void getValuefromUrl(String url)
    {
        try {
			   DefaultHttpClient httpClient = new DefaultHttpClient();
		       HttpGet httpGet = new HttpGet(url);
		       ResponseHandler<String> resHandler = new BasicResponseHandler();
		       response = httpClient.execute(httpGet, resHandler);
		       Log.d("jordan", response);
		
		
		
        } catch (Exception e) {
        	try{
        	e.printStackTrace();
        	// dialog is null if no report task has started yet. The inner catch absorbs the
        	// exception that cancel then throws.
        	dialog.cancel();
        	}catch(Exception e1){}
        }
    }
	
	}
