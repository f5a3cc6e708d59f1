/*
 * Lets a user take balance back from another user ID. When the ID field loses focus, it looks up
 * the other account's name and balance. After validation and a confirmation dialog, it sends a
 * revert request to the server. Both requests run as AsyncTasks whose background step calls
 * getValuefromUrl, which leaves the reply in the shared response field or sets netongetdata on
 * failure. Each task's onPostExecute reads that shared state, cancels the shared progress dialog
 * and resets the flag, so the tasks depend on these fields rather than on return values.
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
import android.text.Html;
import android.util.Log;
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

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class RevertBalance extends SherlockActivity {
	ActionBar mActionBar;
	Button btnAdd;
	EditText etUserID,etRemark,etAmount;
	/**
	 * username and password come from the "login" preferences and fall back to "nothing" when
	 * absent. response holds the latest server reply, and ShowBName later rewrites it for display.
	 */
	String  username,password,response;
	ProgressDialog dialog;
	TextView uinfo;
	TextView balinfo;
	/**
	 * Set to true by getValuefromUrl when a request fails, and cleared by whichever task's
	 * onPostExecute reports the failure, so an old error does not carry into the next request.
	 */
	Boolean netongetdata=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revert_balance);
		etUserID=(EditText) findViewById(R.id.etUserID);
		etAmount=(EditText) findViewById(R.id.etAddBAmount);
		etRemark=(EditText) findViewById(R.id.etRemark);
		
		// Look up the other user's name and balance once the user ID field loses focus
		etUserID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus)
			{
				ShowBName sb=new ShowBName();
				sb.execute();
			}	
			}
		});
		btnAdd=(Button) findViewById(R.id.btnAdd);
		SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
		
		username=myPrefs.getString("username", "nothing");
		password=myPrefs.getString("password", "nothing");
		btnAdd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Checks run in order: network, then the other user ID, then the amount. The
				// remark is optional, and an ID or amount made only of whitespace counts as empty.
				if (isOnline()) {
				if (etUserID.getText().toString().trim().equals("")) {
					Toast.makeText(RevertBalance.this, "Please provide other user ID.", Toast.LENGTH_LONG).show();
				}
				else if (etAmount.getText().toString().trim().equals("")) {
					Toast.makeText(RevertBalance.this, "Please provide amount.", Toast.LENGTH_LONG).show();
				}
				else {
					myAlertDialog();
				}
				
				} else {
										Toast.makeText(
												RevertBalance.this,
												"No network found. Please check your network settings.",
												Toast.LENGTH_LONG).show();
									}
				
			}
		});
		
	
		////////////////////////ActionBar Customization
		mActionBar = getSupportActionBar();
		mActionBar.setIcon(
			R.drawable.back);
		mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Recharge & Pay  Bills</font>" ));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		
		getSupportActionBar().show();

	}
    /**
     * Only the action bar home icon is acted on: it returns to MainActivity, clearing activities
     * above it, and finishes this screen. Every item is reported as handled.
     */
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
        case android.R.id.home:
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

            break;
        }
        return true;
    }

	/**
	 * Confirmation step: only the OK button is wired here, and it dismisses the dialog before
	 * starting the revert request, so the request never begins without a tap on OK.
	 */
	private void myAlertDialog()
	   {
		final Dialog alertDialog = new Dialog(RevertBalance.this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);
		
		//set body
		
		TextView tvSubTitle  = (TextView)alertDialog.findViewById(R.id.tvSubTitle);
		tvSubTitle.setText("Are You Sure?");
		
		//set OK button
		Button btnOK = (Button)alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				TakeBackBalance si=new TakeBackBalance();
				si.execute();
			}
		});
		
		alertDialog.show();
	}

	private class TakeBackBalance extends AsyncTask<Object, Integer, Object>
	{
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Reassigns the shared progress dialog, so onPostExecute and the failure path in
            // getValuefromUrl cancel whichever dialog was created last.
            dialog = new ProgressDialog(RevertBalance.this);
			dialog.setMessage("Please wait....");
            dialog.show();
        }
        @Override
        protected Object doInBackground( Object... params ) 
        {	
        	// Each value is URL-encoded, so characters such as '&' or spaces in the remark cannot
        	// break the query string. The remark is trimmed, while the user ID and amount are sent
        	// as typed.
        	getValuefromUrl(common.getUrl()+"kjdsfjdkdf/fund_transfer/revertBalance?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+"&OthersId="+URLEncoder.encode(etUserID.getText().toString())+"&amount="+URLEncoder.encode(etAmount.getText().toString())+"&remark="+URLEncoder.encode(etRemark.getText().toString().trim()));
        	return null ;
        }
        @Override
        protected void onPostExecute( Object result )
        {
            super.onPostExecute( result );
            dialog.cancel();
            if(netongetdata)
			{
				Toast.makeText(RevertBalance.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				// Reset so the next request starts without an old failure.
				netongetdata=false;
			}
			else
			{
				Toast.makeText(RevertBalance.this,response, Toast.LENGTH_LONG).show();
				// The form is cleared only when a reply arrives, so the typed values stay in place
				// after a network failure and can be sent again.
				etAmount.setText("");
				etUserID.setText("");
				etRemark.setText("");
				myMessageDialog();
			}
            
            
        }   
    }

	public void getValuefromUrl(String url)
	{
		// A new client is made on each call and its connections are shut down in the finally
		// block, whether the request succeeds or throws.
		HttpClient httpClient = new DefaultHttpClient();
		try
		{
		HttpGet httpGet = null;

		 httpGet = new HttpGet(url);
        ResponseHandler <String> resHandler = new BasicResponseHandler();
        // BasicResponseHandler returns the body for 2xx statuses and throws for 300 and above, so
        // a server error status takes the same path as a lost connection. On failure, response
        // keeps its previous value.
        response = httpClient.execute(httpGet, resHandler);
        Log.d("appdebug", response);
        
		}catch(Exception ex)
		{
			try
			{
			ex.printStackTrace();
			dialog.cancel();
			}catch(Exception ex1){}
			netongetdata=true;
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
	}
		
		public boolean isOnline() 
		{
		    ConnectivityManager cm =
		        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    // A null active network means no connection, and a network that is still connecting
		    // counts as online.
		    return netInfo != null && netInfo.isConnectedOrConnecting();
		}

		
		/**
		 * Shows the revert reply; OK opens MainActivity without finishing this screen.
		 */
		private void myMessageDialog()
		   {
			final Dialog alertDialog = new Dialog(RevertBalance.this);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.alert_dialog);
	 
			//set body
			
			TextView tvSubTitle  = (TextView)alertDialog.findViewById(R.id.tvSubTitle);
			tvSubTitle.setText(response);
			
			//set OK button
			Button btnOK = (Button)alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();	
					Intent i=new Intent(RevertBalance.this,MainActivity.class);
					startActivity(i);
				}
			});
			
			alertDialog.show();
		}
		
		
		/**
		 * Uses the same layout as myMessageDialog, but OK only dismisses, so the user stays on the
		 * form to enter the amount.
		 */
		private void myMessageDialog2()
		   {
			final Dialog alertDialog = new Dialog(RevertBalance.this);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.alert_dialog);
	 
			//set body
			
			TextView tvSubTitle  = (TextView)alertDialog.findViewById(R.id.tvSubTitle);
			tvSubTitle.setText(response);
			
			//set OK button
			Button btnOK = (Button)alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();	
				}
			});
			
			alertDialog.show();
		}
		
		private class ShowBName extends AsyncTask<Object, Integer, Object>
		{
			@Override
	        protected void onPreExecute()
	        {
	            super.onPreExecute();
	            dialog = new ProgressDialog(RevertBalance.this);
				dialog.setMessage("Please wait....");
	            dialog.show();
	        }
	        @Override
	        protected Object doInBackground( Object... params ) 
	        {	
	        	SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
	        	getValuefromUrl(common.getUrl()+"kjdsfjdkdf/fund_transfer/getBNameNew?otheruserid="+URLEncoder.encode(etUserID.getText().toString())+"&username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password)+"&remark="+URLEncoder.encode(etRemark.getText().toString().trim()));
	        	return null ;
	        }
	        @Override
	        protected void onPostExecute( Object result )
	        {
	            super.onPostExecute( result );
	            dialog.cancel();
	            if(netongetdata)
				{
					Toast.makeText(RevertBalance.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
					netongetdata=false;
				}
				else
				{
					Toast.makeText(RevertBalance.this,response, Toast.LENGTH_LONG).show();
					// Response format: name#balance; any other reply is shown as it is
					String strarr[]=response.split("#");
					// Example: a reply of "Alpha#250" splits into two parts and becomes "Agent
					// Name : Alpha , Balance : 250". A reply with no '#' yields one part and is
					// shown unchanged. The toast above always shows the raw reply.
					if(strarr.length>1)
						response="Agent Name : "+strarr[0]+" ,"+" Balance : "+strarr[1];
					myMessageDialog2();
				}
	            
	        }   
	    }
		
}
