/*
 * Lets a signed-in user confirm and submit a recharge for one operator, pick the number from
 * contacts, and view recent transactions in a table. onCreate reads the operator name and amount
 * from the launching intent and the stored login from the "login" preferences. It then maps the
 * operator code to a logo and a service_id, and wires the header button, contact picker and reload
 * icon. The header button checks the input and shows a confirmation dialog whose OK starts
 * RechargeNo; that task and getBname fetch through getValuefromUrl, which writes the shared
 * response and netongetdata fields that each onPostExecute then reads. getlastfive fetches on its
 * own and appends rows to tableLayout1 from the delimited reply.
 */
package com.veldavia.dmrecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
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

public class Recharge extends SherlockActivity {

TextView tvOperator,headtext;
Button btnRecharge;
/**
 * Amount holds the extra passed in by the launching intent; response is written by getValuefromUrl
 * on a worker thread and read afterwards in onPostExecute and myMessageDialog, so it holds the
 * last reply fetched.
 */
String Amount,response,operator_name,operatorcode,mcode,circlecode,latlong;
ListView lv;
ActionBar mActionBar;

EditText etNumber,etcNumber,etCustName,etAmount;
/**
 * Failure flag shared between getValuefromUrl, which sets it when a request throws, and
 * RechargeNo.onPostExecute, which reads and resets it.
 */
Boolean netongetdata=false;
CheckBox chkbis_credit;
ImageView contactimagev,imgloop,image;
/**
 * Progress dialog shared by all three tasks: each onPreExecute replaces it with a new one, each
 * onPostExecute cancels it, and getValuefromUrl also cancels it on failure.
 */
ProgressDialog dialog;
Spinner ddlrectype;
private String provider;
private LocationManager locationManager;
private Criteria criteria;
/**
 * Request code for the contact picker; onActivityResult acts only on this code.
 */
static final int PICK_CONTACT = 1;
/**
 * Service type chosen in onCreate from the operator code: 1 unless a matching branch sets 2 or 3;
 * onActivityResult trims picked numbers only when it is 1.
 */
int service_id=1;
ArrayList<Integer> iconArray=new ArrayList<Integer>();
ArrayList<String> nameArray=new ArrayList<String>();
ArrayList<String> nameDescArray=new ArrayList<String>();
ArrayList<Object> objectArray=new ArrayList<Object>();
String firstLetter;
/**
 * Recent-transactions URL built once in onCreate from the stored credentials, then passed to every
 * getlastfive run started from imgloop.
 */
String hidurl;
String imageurl;
/**
 * Both start as the same placeholder text and are sent URL-encoded as the latitude and longitude
 * parameters of the recharge request; nothing in this class changes them afterwards.
 */
String latutudestring;
String longitudestring;
/**
 * Device identifiers sent URL-encoded with each recharge request; deviceId is the secure
 * ANDROID_ID setting.
 */
String deviceIMEI;
String deviceId;
  /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
       
    	super.onCreate(savedInstanceState);
    	
    	 setContentView(R.layout.recharge);
        
            latutudestring="INITIALEMPTYSTRING";
            longitudestring="INITIALEMPTYSTRING";
            // Missing preference keys fall back to "nothing", so the URLs below are still built
            // when no login was saved.
            SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
	        String username=myPrefs.getString("username", "nothing");
	        String password=myPrefs.getString("password", "nothing");
             // Needs a stored username of at least one character; substring(0, 1) throws on an
             // empty value.
             firstLetter=username.substring(0, 1);
             // The same URL is reused for every reload, so a later change to the stored login
             // reaches it only when the activity is created again.
             hidurl=common.getUrl()+"kjdsfjdkdf/recharge/getlastfivetxn"+"?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password);
        
         	 deviceId=Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID); 
         	  TelephonyManager tManager = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
         	  deviceIMEI = tManager.getDeviceId();
         	  // a device without telephony, such as a tablet, has no IMEI
         	  if (deviceIMEI == null)
         		  deviceIMEI = "";
        
        tvOperator = (TextView)findViewById(R.id.tvOperator);
        image = (ImageView) findViewById(R.id.image);
        
            contactimagev = (ImageView) findViewById(R.id.contactimagev);
            etNumber = (EditText) findViewById(R.id.etNumber);
            etAmount = (EditText) findViewById(R.id.etAmount); 
        imgloop=(ImageView)findViewById(R.id.imgloop);
        // The table is emptied first because getlastfive only appends rows; without removeAllViews
        // each reload would stack another header and another copy of the records.
        imgloop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
				table.removeAllViews();
				getlastfive lastfive = new getlastfive();
				lastfive.execute(hidurl);
			}
		});
        // The launching intent must carry extras, since getExtras() is dereferenced directly. The
        // amount extra only prefills the field, which the user may still edit.
        operator_name = getIntent().getExtras().getString("Operator_name");
        Amount= getIntent().getExtras().getString("Amount");
        etAmount.setText(Amount);
            operatorcode=common.getoperatorcode(operator_name);
            // mcode drives only the logo and service_id choice below; the request itself sends
            // operatorcode, which holds the same value.
            mcode=operatorcode;
            tvOperator.setText(operator_name);
            // Circle is always the wildcard "*", appended to the recharge URL without encoding.
            circlecode="*";
            // Operator logo; DTH codes switch service_id to 2, bill payment codes to 3
            if (mcode.equals("RA")) {
                image.setImageResource(R.drawable.op_logo_airtel);
              } else if (mcode.equals("RV")) {
                image.setImageResource(R.drawable.op_logo_vodafonepostpaid);
              } else if (mcode.equals("RI")) {
                image.setImageResource(R.drawable.op_logo_ideanetsetter);
              } else if (mcode.equals("RD")) {
                image.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
              } else if (mcode.equals("TD")) {
                  image.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
              } else if (mcode.equals("RB")) {
                image.setImageResource(R.drawable.op_logo_bsnl);
              } else if (mcode.equals("TB")) {
                    image.setImageResource(R.drawable.op_logo_bsnl);
                }
              else if (mcode.equals("RU")) {
                image.setImageResource(R.drawable.op_logo_telenor);
              }  else if (mcode.equals("TU")) {
                  image.setImageResource(R.drawable.op_logo_telenor);
                } else if (mcode.equals("RG")) {
                image.setImageResource(R.drawable.op_logo_reliancecommunications);
              }else if (mcode.equals("RR")) {
                  image.setImageResource(R.drawable.op_logo_reliancecommunications);
                } else if (mcode.equals("RC")) {
                image.setImageResource(R.drawable.op_logo_aircel);
              } else if (mcode.equals("RM")) {
                image.setImageResource(R.drawable.op_logo_mtsmblaze);
              } else if (mcode.equals("VC")) {
                image.setImageResource(R.drawable.gvirgin);
              }else if (mcode.equals("VG")) {
                  image.setImageResource(R.drawable.gvirgin);
                } else if (mcode.equals("TI")) {
                image.setImageResource(R.drawable.op_logo_tataindicom);
              }
              else if (mcode.equals("TI")) {
                    image.setImageResource(R.drawable.op_logo_tataindicom);
                  } 
              
              else if (mcode.equals("MTNL")) {
                image.setImageResource(R.drawable.op_logo_mtnl);
              } else if (mcode.equals("TL")) {
                image.setImageResource(R.drawable.op_logo_loop);
              } else if (mcode.equals("RN")) {
                image.setImageResource(R.drawable.videocon2);
              }else if (mcode.equals("TN")) {
                  image.setImageResource(R.drawable.videocon2);
                }
              
                else if (mcode.equals("AM")) {
                    image.setImageResource(R.drawable.op_logo_airtel);
                  }
                  else if (mcode.equals("JO")) {
                      image.setImageResource(R.drawable.jio);
                    }
                
                else if (mcode.equals("DA")) {
                    // From here each matched branch also changes service_id, which later decides
                    // whether picked contact numbers are trimmed; a code matching no branch keeps
                    // 1 and shows the generic profile image.
                    service_id=2;
                image.setImageResource(R.drawable.op_logo_airtel);
              } else if (mcode.equals("DT")) {
                  service_id=2;
                image.setImageResource(R.drawable.op_logo_tataskydth);
              } else if (mcode.equals("DV")) {
                  service_id=2;
                image.setImageResource(R.drawable.videocontv);
              } else if (mcode.equals("DD")) {
                  service_id=2;
                image.setImageResource(R.drawable.dishvt2);
              } else if (mcode.equals("DS")) {
                  service_id=2;
                image.setImageResource(R.drawable.suntv);
              }else if (mcode.equals("DB")) {
                  service_id=2;
                  image.setImageResource(R.drawable.bigtv2);
                }
              
              
                else if (mcode.equals("PA")) {
                    service_id=3;
              		image.setImageResource(R.drawable.op_logo_airtel);
                  } else if (mcode.equals("PC")) {
                      service_id=3;
                  image.setImageResource(R.drawable.op_logo_aircel);
                  } else if (mcode.equals("PV")) {
                      service_id=3;
                  image.setImageResource(R.drawable.op_logo_vodafonepostpaid);
                  } else if (mcode.equals("PB")) {
                      service_id=3;
                  image.setImageResource(R.drawable.op_logo_bsnl);
                  } else if (mcode.equals("PD")) {
                      service_id=3;
                  image.setImageResource(R.drawable.op_logo_docomopostpaid_gsm);
                  }else if (mcode.equals("PR")) {
                      service_id=3;
                  image.setImageResource(R.drawable.op_logo_reliancecommunications);
                  } 
                
                   else if (mcode.equals("PI")) {
                       service_id=3;
                 image.setImageResource(R.drawable.idea);
               }   
                   else if (mcode.equals("PM")) {
                       service_id=3;
                image.setImageResource(R.drawable.mts);
              } 
               
                   else if (mcode.equals("PC")) {
                       service_id=3;
              image.setImageResource(R.drawable.op_logo_aircel);
           }   
                   else if (mcode.equals("UPPCL")) {
                       service_id=3;
				image.setImageResource(R.drawable.op_logo_uppcl);
			} else if (mcode.equals("EWKV")) {
				service_id = 3;
				image.setImageResource(R.drawable.mppkvvjabalpur);
			} else if (mcode.equals("EMKV")) {
				service_id = 3;
				image.setImageResource(R.drawable.mpmkvvbhopal);
			} else if (mcode.equals("EPKV")) {
				service_id = 3;
				image.setImageResource(R.drawable.mppkvvcl);

			} else if (mcode.equals("BL")) {
				service_id = 3;
				image.setImageResource(R.drawable.op_logo_bsnl);

			} else if (mcode.equals("AL")) {
				service_id = 3;
				image.setImageResource(R.drawable.op_logo_airtel);

			} else
				image.setImageResource(R.drawable.profile);
        
              // Opens the system contact picker; the chosen contact comes back through
              // onActivityResult with request code PICK_CONTACT.
              contactimagev.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					 Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
				                ContactsContract.Contacts.CONTENT_URI);
				 startActivityForResult(contactPickerIntent, PICK_CONTACT);
				}
			});
      
        	// The custom action bar view carries the title text and the button that starts a
        	// recharge.
        	View customNav = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
        	headtext=(TextView)customNav.findViewById(R.id.headtext);
      	  headtext.setText("Recharge");
        	Button buttonok = (Button)customNav.findViewById(R.id.buttonok);
        	buttonok.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				
        	// Checks run in order and stop at the first failure: empty number, then empty amount,
        	// then no network; only when all pass is the confirmation dialog shown. Values are
        	// trimmed, so whitespace-only input counts as empty.
        	if(etNumber.getText().toString().trim().equals(""))
			{
        		Toast.makeText(Recharge. this, "Please provide number.", Toast.LENGTH_LONG).show();
    		}
			else if(etAmount.getText().toString().trim().equals(""))
			{
				Toast.makeText(Recharge. this, "Please provide amount.", Toast.LENGTH_LONG).show();
    		}
			
			
			else
			{
				if(Utils.isNetworkAvailable(Recharge.this)==false)
    			{
    			
    				Toast.makeText(Recharge.this,"No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
    				
                  
                }
    			else
    			{
    				myAlertDialog();
    			}
			}
			
			}
		});
			
         int[] colors = {Color.parseColor("#ef4444"),Color.parseColor("#992f2f")};
         new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
       
           // The custom view appears only because display of custom views is enabled just below;
           // the home icon is shown and made clickable so taps reach onMenuItemSelected as
           // android.R.id.home.
           getSupportActionBar().setCustomView(customNav);
           
           
           getSupportActionBar().setDisplayShowHomeEnabled(true);
           getSupportActionBar().setDisplayHomeAsUpEnabled(false);  
           getSupportActionBar().setDisplayShowCustomEnabled(true);  
           
           
           mActionBar = getSupportActionBar();
           mActionBar.setIcon(R.drawable.back);
           // The title is passed through HTML so it renders in white.
           mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>DTH Activation Operators</font>"));  
           
           
           
           
           getSupportActionBar().setHomeButtonEnabled(true);
           // The same teal colour fills both the main and the split action bar backgrounds.
           getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
           getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
           getSupportActionBar().show();
    }
    
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	
	    // Only the home item is handled: it returns to MainActivity, clearing activities above it,
	    // and finishes this one. Every item, handled or not, is reported as consumed by returning
	    // true.
	    switch (item.getItemId()) {
	    case android.R.id.home:

	    	Intent intent=new Intent(Recharge.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	    startActivity(intent);
	        finish();
	        break;
	    }

		return true;
	}
    
    /**
     * Fills etNumber with the first phone number of the chosen contact, reduced to digits, and for
     * mobile service also cut to its last 10 digits.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
        case (PICK_CONTACT):
            // Only a successful pick is processed; a cancelled picker leaves the number field
            // unchanged.
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                Cursor c = managedQuery(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    String id = c.getString(c
                            .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = c
                            .getString(c
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER is read as text; only "1" leads to the phone lookup, and
                    // other contacts leave the field unchanged.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        // Phone rows are matched by contact id and only the first is read, so a
                        // contact with several numbers yields whichever row the provider returns
                        // first.
                        Cursor phones = getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = " + id, null, null);
                        phones.moveToFirst();
                        String cNumber = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phones.close();
                        // Everything but digits is stripped, e.g. "+12 34567-89012" becomes
                        // "123456789012".
                        cNumber=cNumber.replaceAll("[^0-9]", "");
                        // Mobile recharges keep only the last 10 digits
                        if(service_id==1)
				        {
				            // With the 12 digits above, substring(2) keeps "3456789012"; numbers
				            // of 10 digits or fewer pass unchanged.
				            if(cNumber.length()>10)
				         	{
				            cNumber=cNumber.substring(cNumber.length() - 10);   
				         	}
				            etNumber.setText(cNumber);
				        }
				        else
				        {
				            // DTH and bill-payment identifiers keep every digit.
				            etNumber.setText(cNumber);  
				        }
                        System.out
                                .println("number is:" + cNumber);
                    }
                    c.getString(c
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    
                }
            }
            break;
        }
    }
    /**
     * Builds the confirmation dialog from the confirm_dialog layout, repeating the operator,
     * trimmed number and trimmed amount. Cancel and close only dismiss it; OK dismisses it and
     * then starts a new RechargeNo, which reads number and amount from the fields again rather
     * than from this dialog.
     */
    private void myAlertDialog()
    {
    	final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.confirm_dialog);
    	
    	TextView alert_tvOperator = (TextView) alertDialog.findViewById(R.id.tvOperator);
    	TextView alert_tvMobile = (TextView) alertDialog.findViewById(R.id.tvMobile);
    	TextView alert_tvAmount = (TextView) alertDialog.findViewById(R.id.tvAmount);
    	
    	alert_tvOperator.setText("Operator : "+operator_name); 
    	alert_tvMobile.setText("Number : "+etNumber.getText().toString().trim()); 
    	alert_tvAmount.setText("Amount : "+etAmount.getText().toString().trim()); 
    	
		Button btnCancel= (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	alertDialog.dismiss();
            	
            }
        });
		Button btnClose= (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	alertDialog.dismiss();
            	
            }
        });
		Button btnOK= (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	alertDialog.dismiss();
            	
            		RechargeNo si = new RechargeNo();
	              si.execute();
            	
            }
        });
		
        alertDialog.show();

    }
        /**
         * Performs a blocking GET and stores the body in the shared response field; both callers
         * run it from doInBackground, off the main thread. BasicResponseHandler turns a status of
         * 300 or above into an exception, so that path is handled like a network failure.
         */
        public void getValuefromUrl(String url)
        {
	            try
	            {
	                DefaultHttpClient httpClient = new DefaultHttpClient();
	                HttpGet httpGet = new HttpGet(url);
	                ResponseHandler<String> resHandler = new BasicResponseHandler();
	                response = httpClient.execute(httpGet, resHandler);
	                Log.d("response", response);

	            }
	            catch (Exception ex)
	            {
	            	
	            // On failure the progress dialog is cancelled here and netongetdata is set;
	            // response keeps whatever the previous request left in it. The inner catch keeps a
	            // failure while cancelling the dialog from skipping the flag.
	            try
	            {
	            	ex.printStackTrace();
	            	dialog.cancel();
	            }catch (Exception e) {
				}

	            	netongetdata=true;
	            }
	        } 
    
    /**
     * Shows the server's reply text in the alert_dialog layout; OK dismisses it and starts
     * MainActivity without finishing this activity.
     */
    private void myMessageDialog()
    {
    	final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);
		
		TextView tvSubTitle = (TextView) alertDialog.findViewById(R.id.tvSubTitle);
		
		tvSubTitle.setText(response);
		
		
		Button btnOK= (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	alertDialog.dismiss();
            	Intent i = new Intent(Recharge.this,MainActivity.class);
    			startActivity(i);
            	
            }
        });
    				
		alertDialog.show();


    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Build.VERSION.SDK is the API level as text; above 5, a first back press (repeat count 0)
    	// goes to onBackPressed and is consumed. Held-key repeats and every other key fall through
    	// to the default handling.
    	boolean b=false;
		if ((Integer.parseInt(Build.VERSION.SDK) > 5)
		     && (keyCode == KeyEvent.KEYCODE_BACK)
		     && (event.getRepeatCount() == 0)) {
		          Log.d("CDA", "onKeyDown Called");
		          onBackPressed();
		          b= true;
		 }

		else
		
			 b=super.onKeyDown(keyCode, event);
		return b;
	}

    
	/**
	 * Submits the recharge: a progress dialog on the main thread, the request on a worker thread,
	 * then the outcome back on the main thread. Only the confirmation dialog's OK button starts
	 * it.
	 */
	private class RechargeNo extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected void onPreExecute()
    	{
			super.onPreExecute();
			
    		dialog=new ProgressDialog(Recharge.this);
			dialog.setMessage("Please wait....");
			dialog.show();					
        }
		protected Object doInBackground(Object... params) 
        {
			
			// Credentials are read from preferences again at send time; number and amount are read
			// from the fields again, trimmed as in the checks before confirmation.
			SharedPreferences myPrefs = Recharge.this.getSharedPreferences("login", MODE_PRIVATE);
	        String username=myPrefs.getString("username", "nothing");
	        String password=myPrefs.getString("password", "nothing");
	        String Mobile=etNumber.getText().toString().trim();
	        String Amount=etAmount.getText().toString().trim();
	        // idstr takes a fresh common.random() value on each run, and latitude and longitude
	        // carry the placeholder text set in onCreate. circlecode and operatorcode are appended
	        // as they are, without URL-encoding.
	        String rechargeNoUrl=common.getUrl()+"kjdsfjdkdf/recharge?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password)+"&circlecode="+circlecode+"&operatorcode="+operatorcode+"&number="+URLEncoder.encode(Mobile)+"&amount="+URLEncoder.encode(Amount)+"&idstr="+common.random()+"&locparam="+URLEncoder.encode("")+"&deviceId="+URLEncoder.encode(deviceId)+"&deviceIMEI="+URLEncoder.encode(deviceIMEI)+"&latitude="+URLEncoder.encode(latutudestring)+"&longitude="+URLEncoder.encode(longitudestring);
	        // Blocks this worker thread until the reply arrives or the request fails; the outcome
	        // is left in response and netongetdata rather than returned.
	        getValuefromUrl(rechargeNoUrl);
			 return null;
        }

		 @Override
         protected void onPostExecute(Object result) 
         {
             super.onPostExecute(result);
  		   dialog.cancel();
  		   
  		   // The flag is reset after the toast so the next submission starts without a leftover
  		   // failure.
  		   if(netongetdata)
  		   {
  			    Toast.makeText(Recharge.this,"No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
           		netongetdata=false;
  			
  		   }
  		   else
  		   {
  			   
  			   // On success the reply is shown both as a toast and in myMessageDialog. Both inputs
  			   // are cleared, so a second tap on the header button fails the empty-number check
  			   // until new values are entered.
  			   Toast.makeText(Recharge.this, response,Toast.LENGTH_LONG).show();
  				etAmount.setText("");
  				etNumber.setText("");
  				myMessageDialog();
  				
  		   }
         }
		
		
	}
	 /**
	  * Looks up a name for the entered number through getValuefromUrl and puts the reply text into
	  * etCustName.
	  */
	 private class getBname extends AsyncTask<Object, Integer, Object>
		{
			@Override
			protected void onPreExecute()
	    	{
				super.onPreExecute();
				
	    		dialog=new ProgressDialog(Recharge.this);
				dialog.setMessage("Please wait....");
				dialog.show();					
	        }
			protected Object doInBackground(Object... params) 
	        {
				SharedPreferences myPrefs = Recharge.this.getSharedPreferences("login", MODE_PRIVATE);
		        String username=myPrefs.getString("username", "nothing");
		        String password=myPrefs.getString("password", "nothing");
		        // This URL names the password parameter "password", where the other URLs use
		        // "pwd".
		        String urlgetbname=common.getUrl()+"kjdsfjdkdf/recharge/getBNameNew?username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password)+"&mobile="+URLEncoder.encode( etNumber.getText().toString().trim());
		        getValuefromUrl(urlgetbname);
				 return null;
	        }

			 @Override
	         protected void onPostExecute(Object result) 
	         {
	             super.onPostExecute(result);
	  		   dialog.cancel();
	  		
	  				etCustName.setText(response);
	  				
	  		  		   
	         }
			
			
		}
	 
	 /**
	  * Fetches recent transactions from the URL given as the first execute argument and appends a
	  * header row and one row per record to tableLayout1. Unlike the other tasks it keeps its
	  * reply in its own Resp_txns field and never touches response or netongetdata.
	  */
	 private class getlastfive extends AsyncTask<Object, Integer, Object>
		{
			/**
			 * Stays null when the request throws, which onPostExecute treats as no network.
			 */
			String Resp_txns;
			TableLayout t1;
			TableRow tr_head;
			@Override
			protected void onPreExecute()
	    	{
				super.onPreExecute();
	    		dialog=new ProgressDialog(Recharge.this);
				dialog.setMessage("Please wait....");
				dialog.show();					
	        }
			protected Object doInBackground(Object... params) 
	        {
		        // params[0] must be present; imgloop passes hidurl.
		        String txnurl=params[0].toString();
		        
	            try
	            {
	                DefaultHttpClient httpClient = new DefaultHttpClient();
	                HttpGet httpGet = new HttpGet(txnurl);
	                ResponseHandler<String> resHandler = new BasicResponseHandler();
	                // Any failure, including a status of 300 or above rejected by
	                // BasicResponseHandler, leaves Resp_txns null.
	                Resp_txns = httpClient.execute(httpGet, resHandler);
	
	            }
	            catch (Exception e)
	            {
	            }   
				 return null;
	        }

			 @Override
	         protected void onPostExecute(Object result) 
	         {
	             super.onPostExecute(result);
	  		   dialog.cancel();
	  		   
	  		   // A failed fetch still draws the header row: the reply becomes an empty string,
	  		   // which holds neither separator, so no record rows follow.
	  		   if(Resp_txns==null)
	  		   {
	  			   Toast.makeText(Recharge.this,"No network found. Please check your network settings.",Toast.LENGTH_LONG).show();
	  			   Resp_txns="";
	  		   }
	  		   Log.d("Resp_txns", Resp_txns);

	  		// Header order must match the cell order added per record below: Number, Amount,
	  		// Status, Operator, TxnId, Date, RechargeId, Rec.By.
	  		TableLayout tl=(TableLayout)findViewById(R.id.tableLayout1);
  	        tr_head = new TableRow(Recharge.this);
  	        tr_head.setId(10);
  	        tr_head.setBackgroundColor(Color.WHITE);
  	        tr_head.setLayoutParams(new TableRow.LayoutParams(
  	               TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));


  	        TextView THNumber = new TextView(Recharge.this);
  	        THNumber.setId(20); 
  	        THNumber.setMinWidth(60);
  	      THNumber.setBackgroundResource(R.drawable.tablestyle);
  	      THNumber.setText("Number");
  	      THNumber.setTextColor(Color.BLACK);
  	      THNumber.setPadding(5, 5, 5, 5);
  	        tr_head.addView(THNumber);    

  	        TextView THAmount = new TextView(Recharge.this);
  	        THAmount.setId(20); 
  	    THAmount.setMinWidth(60);
  	    THAmount.setPadding(5, 2, 5, 2);
  	    THAmount.setBackgroundResource(R.drawable.tablestyle);
  	     THAmount.setText("Amount");
  	    THAmount.setTextColor(Color.BLACK);
  	  THAmount.setPadding(5, 5, 5, 5);
  	        tr_head.addView(THAmount);
  	        
  	        TextView THStatus = new TextView(Recharge.this);
  	        THStatus.setId(20); 
  	    THStatus.setMinWidth(60);
  	    THStatus.setPadding(5, 2, 5, 2);
  	    THStatus.setBackgroundResource(R.drawable.tablestyle);
  	     THStatus.setText("Status");
  	    THStatus.setTextColor(Color.BLACK);
  	  THStatus.setPadding(5, 5, 5, 5);
  	        tr_head.addView(THStatus);
  	        
  	        
  	        TextView THoPTR = new TextView(Recharge.this);
  	        THoPTR.setId(20);
  	    THoPTR.setBackgroundResource(R.drawable.tablestyle);
  	 THoPTR.setText("Operator");
  	THoPTR.setTextColor(Color.BLACK);
  	THoPTR.setPadding(5, 5, 5, 5);
  	        tr_head.addView(THoPTR);  
  	        
  	      
		    TextView THDate = new TextView(Recharge.this);
  	        THDate.setId(20); 
  	    THDate.setPadding(5, 2, 5, 2);
  	     THDate.setBackgroundResource(R.drawable.tablestyle);
  	    THDate.setText("Date:");
  	    THDate.setTextColor(Color.BLACK);
  	    THDate.setPadding(5, 5, 5, 5);

  	        
  	      TextView THRTxnId = new TextView(Recharge.this);
	        THRTxnId.setId(20); 
	      THRTxnId.setMinWidth(60);
	      THRTxnId.setPadding(5, 2, 5, 2);
	      THRTxnId.setBackgroundResource(R.drawable.tablestyle);
	      THRTxnId.setText("TxnId");
	      THRTxnId.setTextColor(Color.BLACK);
	      THRTxnId.setPadding(5, 5, 5, 5);
	        tr_head.addView(THRTxnId);  
	        // THDate is created before THRTxnId but added after it, so Date lands in the sixth
	        // column in line with the record cells.
	        tr_head.addView(THDate);
	        
	      TextView THRecharge_id = new TextView(Recharge.this);
	        THRecharge_id.setId(20); 
	      THRecharge_id.setMinWidth(60);
	      THRecharge_id.setPadding(5, 2, 5, 2);
	      THRecharge_id.setBackgroundResource(R.drawable.tablestyle);
	      THRecharge_id.setText("RechargeId");
	      THRecharge_id.setTextColor(Color.BLACK);
	      THRecharge_id.setPadding(5, 5, 5, 5);
	        tr_head.addView(THRecharge_id);

	      TextView THRecharge_by = new TextView(Recharge.this);
	        THRecharge_by.setId(20); 
	      THRecharge_by.setMinWidth(60);
	      THRecharge_by.setPadding(5, 2, 5, 2);
	      THRecharge_by.setBackgroundResource(R.drawable.tablestyle);
	      THRecharge_by.setText("Rec.By");
	      THRecharge_by.setTextColor(Color.BLACK);
	      THRecharge_by.setPadding(5, 5, 5, 5);
	        tr_head.addView(THRecharge_by);   
  	      
  	      
  	      tl.addView(tr_head, new TableLayout.LayoutParams(
  	                   TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
  	      
  	    	
  	      // Response may carry a prefix separated by "xxx"; records are split by "@@", fields by "#"
  	      String [] temparray = null ;
			if(Resp_txns.contains("xxx")){
				temparray = Resp_txns.split("xxx");
			}
			
		// Only an exact two-way split is used: "headxxxbody" keeps "body". A reply ending in "xxx"
		// splits to one part, since String.split drops trailing empties, and one holding "xxx"
		// twice splits to three; both keep the whole reply.
		if(temparray!=null && temparray.length==2){
			  
			  Resp_txns=temparray[1].toString();
		  }
			// A reply with neither separator draws no rows; a single record with "#" but no "@@"
			// still counts, since split then returns the whole string as one record.
			if(Resp_txns.contains("@@") || Resp_txns.contains("#")){
			
			String[] productarray = Resp_txns.split("@@");

			for (int i = 0; i < productarray.length; i++) {
				// tr_head is reused as the current-row variable; each pass creates a fresh
				// TableRow, so rows already added to the table stay as they are.
				tr_head = new TableRow(Recharge.this);
				tr_head.setId(10);
				tr_head.setBackgroundColor(Color.WHITE);
				tr_head.setLayoutParams(new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				tr_head.setWeightSum(1);
				// The -1 limit keeps trailing empty fields, so a record ending in "#" still has
				// its last position. Each record needs at least eight fields, read by position: 0
				// date, 1 operator, 2 number, 3 amount, 4 status, 5 txn id, 6 recharge id, 7
				// recharged by; a shorter record throws ArrayIndexOutOfBoundsException.
				String[] reclist = productarray[i].split("#", -1);

				TextView number = new TextView(Recharge.this);
				number.setId(20);
				number.setTextSize(18);
				number.setBackgroundResource(R.drawable.tablestyle);
				// For "D#OP#5551234567#100#Success#T1#R1#U1" the row reads 5551234567, 100,
				// Success, OP, T1, D, R1, U1.
				number.setText(reclist[2].toString());
				number.setTextColor(Color.BLACK);
				number.setPadding(10, 5, 10, 5);
				tr_head.addView(number);
				
				TextView amount = new TextView(Recharge.this);
		         amount.setId(20); 
		         amount.setTextSize(18);
		         amount.setBackgroundResource(R.drawable.tablestyle);
		         amount.setText(reclist[3].toString());
		         amount.setTextColor(Color.BLACK);
		         amount.setPadding(10, 5, 10, 5);
		         tr_head.addView(amount);
		
		
		         
		         TextView status = new TextView(Recharge.this);
		         status.setId(20); 
		         status.setTextSize(18);
		         status.setBackgroundResource(R.drawable.tablestyle);
		         status.setText(reclist[4].toString());
		         // Status colour is chosen by exact, case-sensitive match: Success green, Failure
		         // red, Pending blue; any other value keeps the TextView's default text colour.
		         if(reclist[4].toString().equals("Success"))
		         {
		        	 status.setTextColor(Color.GREEN);
		        	
		         }
		         if(reclist[4].toString().equals("Failure"))
		         {
		        	 status.setTextColor(Color.RED); 
		         }
if(reclist[4].toString().equals("Pending"))
{
       
	 status.setTextColor(Color.BLUE);
        }
		         status.setPadding(10, 5, 10, 5);
		         tr_head.addView(status);

		TextView oPTR = new TextView(Recharge.this);
		oPTR.setId(20);
		oPTR.setTextSize(18);
		oPTR.setBackgroundResource(R.drawable.tablestyle);
		oPTR.setText(reclist[1].toString());
		oPTR.setTextColor(Color.BLACK);
		oPTR.setPadding(10, 5, 10, 5);
		tr_head.addView(oPTR);
		
		TextView txnid = new TextView(Recharge.this);
		txnid.setId(20);
		txnid.setTextSize(18);
		txnid.setBackgroundResource(R.drawable.tablestyle);
		txnid.setText(reclist[5].toString());
		txnid.setTextColor(Color.BLACK);
		txnid.setPadding(10, 5, 10, 5);
		tr_head.addView(txnid);
		
		
		TextView date = new TextView(Recharge.this);
		date.setId(20);
		date.setTextSize(18);
		date.setBackgroundResource(R.drawable.tablestyle);
		date.setText(reclist[0].toString());
		date.setTextColor(Color.BLACK);
		date.setPadding(10, 5, 10, 5);
		tr_head.addView(date);
		
		TextView recharge_id = new TextView(Recharge.this);
		recharge_id.setId(20);
		recharge_id.setTextSize(18);
		recharge_id.setBackgroundResource(R.drawable.tablestyle);
		recharge_id.setText(reclist[6].toString());
		recharge_id.setTextColor(Color.BLACK);
		recharge_id.setPadding(10, 5, 10, 5);
		tr_head.addView(recharge_id);

		TextView recharge_by = new TextView(Recharge.this);
		recharge_by.setId(20);
		recharge_by.setTextSize(18);
		recharge_by.setBackgroundResource(R.drawable.tablestyle);
		recharge_by.setText(reclist[7].toString());
		recharge_by.setTextColor(Color.BLACK);
		recharge_by.setPadding(10, 5, 10, 5);
		tr_head.addView(recharge_by);
		
      
		// Each record row is appended after the header, in the order the records appear in the
		// reply.
		tl.addView(tr_head, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

			}
			}
	         }
			
			
		}
}
