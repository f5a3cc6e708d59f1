/*
 * First registration step. It prefills first name, last name, birth date and gender from the
 * "login" preferences. When the action bar OK button is pressed, it checks the three text fields,
 * saves all four values back and opens NewUserRegistration_step2. The birth date comes from a
 * DatePickerDialog whose listener writes it as day-month-year. The home item returns to Login. Two
 * helpers run a blocking HTTP GET with Apache HttpClient and must run off the main thread.
 */
package com.veldavia.dmrecharge;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewUserRegistration extends SherlockActivity {
	EditText etFirstName, etLastName, etBirthDate;
	TextView linkUpgrade, headtext;
	LinearLayout llMain;
	ActionBar mActionBar;
	RadioButton rbMale, rbFemale;
	String strBirthDate, strFirstName, strLastName, strGender; 

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are Boolean objects declared further down. Without these assignments they would
		// stay null.
		usernameExist = false;
		passwordExist = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuserregistration);
		
		rbMale = (RadioButton) findViewById(R.id.rbMale);
		rbFemale = (RadioButton) findViewById(R.id.rbFemale);
		
		etFirstName = (EditText)findViewById(R.id.etFirstName);
		etLastName = (EditText)findViewById(R.id.etLastName);
		etBirthDate = (EditText)findViewById(R.id.etBirthDate);		
		
		
		// Logout in MainActivity clears other keys in this same "login" file, not these four, so
		// earlier entries are still prefilled after a logout.
		SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
		strFirstName = myPrefs.getString("FirstName", ""); 
		strLastName = myPrefs.getString("LastName", ""); 
		strBirthDate = myPrefs.getString("BirthDate", ""); 
		strGender = myPrefs.getString("Gender", "");
		
		etFirstName.setText(strFirstName);
		etLastName.setText(strLastName);
		etBirthDate.setText(strBirthDate);
		
		// Any stored value other than exactly "Male", including the empty default on a first
		// visit, checks the Female button.
		if (strGender.equals("Male"))
			rbMale.setChecked(true);
		else
			rbFemale.setChecked(true);
		
		// The picker opens on today's date until a date is chosen. The listener then moves mYear,
		// mMonth and mDay to the chosen date.
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay   = c.get(Calendar.DAY_OF_MONTH);
		
        etBirthDate.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DatePickerDialog dialog = new DatePickerDialog(NewUserRegistration.this,
				mDateSetListener1, mYear, mMonth, mDay);
		dialog.show();
		}
		});

        View customNav = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
		headtext = (TextView)customNav.findViewById(R.id.headtext);
		headtext.setText("Registration Step 1");		
		
		Button btnUserPermissionOK = (Button) customNav.findViewById(R.id.buttonok);
		btnUserPermissionOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// trim() makes a field holding only spaces count as empty. Only the first failing
				// field's message is shown, and the untrimmed text is what gets saved.
				if(etFirstName.getText().toString().trim().equals("")){
					myMessageDialog("FirstName : Enter at Least 1 Character");
				} else if(etLastName.getText().toString().trim().equals("")){
					myMessageDialog("LastName : Enter at Least 1 Character");
				} else if(etBirthDate.getText().toString().trim().equals("")){
					myMessageDialog("Please Select Birth Date");
				} else {
					SharedPreferences myPrefs = NewUserRegistration.this.getSharedPreferences("login", MODE_PRIVATE);					
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
					prefsEditor.putString("FirstName", etFirstName.getText().toString());
					prefsEditor.putString("LastName", etLastName.getText().toString());
					prefsEditor.putString("BirthDate", etBirthDate.getText().toString());
					// Male is the default, so the value is Female only when rbFemale is checked.
					String Gender = "Male";
					if (rbFemale.isChecked())
						Gender = "Female";					
					prefsEditor.putString("Gender", Gender);					
					// commit() writes synchronously, so the values are stored before step 2
					// starts.
					prefsEditor.commit();
								
					Intent step2Intent = new Intent(NewUserRegistration.this, NewUserRegistration_step2.class);
					startActivity(step2Intent);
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
	
	@Override
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
		
		switch (item.getItemId()) {
		    case android.R.id.home:
		    	// Goes back to Login with CLEAR_TOP and NEW_TASK and then finishes this screen.
		    	// true is returned for every item, so none reaches the superclass.
		    	Intent intent = new Intent(this, Login.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
		        break;

		    default:
		        break;
		}

		return true;
		}
	
	private int mYear;
    private int mMonth;
    private int mDay;

	final int DATE_DIALOG_ID1 = 0;
	DecimalFormat df = new DecimalFormat("00");
	
	/**
	 * monthOfYear is zero-based, hence the +1, and df pads to two digits. For example, 5 March
	 * 1990 arrives as (1990, 2, 5) and is written "05-03-1990".
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		  @Override
		  public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
		 
		   mYear = year;
		    mMonth = monthOfYear;
		    mDay = dayOfMonth;
		   Log.d("dfd",""+mMonth);
		    etBirthDate.setText(new StringBuilder()
		    		
		  .append(df.format(mDay)).append("-")
		  .append(df.format((mMonth + 1))).append("-")
		  .append(mYear ));
		  }
		
		 };
		 
	RadioGroup rdg;
	
	Boolean netongetdata = false;
	TextView ForgotLink;
	Boolean usernameExist;
	Boolean passwordExist;
	Button btnLogin;
	EditText etUsername,etPassword;
	String username,password ;
	
	ProgressDialog dialog;
	
	/**
	 * Puts the response body in the field response. On any failure, including a non-2xx status,
	 * for which BasicResponseHandler throws, it tries to cancel dialog, ignores any exception from
	 * that attempt, and sets netongetdata.
	 */
	public void getValuefromUrl(String url)			  {		

		
		 Log.d("url",url);
		
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();					
				
			 response = httpClient.execute(httpGet, resHandler);
			 Log.d("response", response);
			} catch (Exception ex) {					
				ex.printStackTrace();
try {
	dialog.cancel();

} catch (Exception e) {
}
				netongetdata = true ;					
			}
		
		
		}
	/**
	 * Returns false when there is no active network, and true only while it is connected or
	 * connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo !=null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	String response;

	/**
	 * Returns the body, or the empty string after any exception, so an empty result can mean
	 * either an empty body or a failure.
	 */
	public String getresponse(String url)			  {					
		String resp = "";
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);					
			ResponseHandler<String> resHandler = new BasicResponseHandler();					

			resp = httpClient.execute(httpGet, resHandler);
			Log.d("resp", resp);
			} catch (Exception ex) {					
				ex.printStackTrace();
				
try {
	dialog.cancel();

} catch (Exception e) {
}
			}
		return resp;
	
	}
	/**
	 * Shows Message in the alert_dialog layout without a title bar, and its OK button dismisses
	 * it.
	 */
	private void myMessageDialog(String Message) {
		final Dialog alertDialog = new Dialog(this);

		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);
		
		TextView tvSubTitle = (TextView) alertDialog.findViewById(R.id.tvSubTitle);
		tvSubTitle.setText(Message);
		
		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				
			}
		});

		alertDialog.show();

	}
	
	/**
	 * Builds the picker for the legacy showDialog(DATE_DIALOG_ID1) path and returns null for any
	 * other id. etBirthDate's click listener builds its own picker instead.
	 */
	protected Dialog onCreateDialog(int id) {
		   Dialog dialog = null;
		   switch (id) {
		   case DATE_DIALOG_ID1:
			   
		    dialog = new DatePickerDialog(this,mDateSetListener1,mYear, mMonth, mDay);
		    break;		   	  
		   }
		   return dialog;
		  }
}
