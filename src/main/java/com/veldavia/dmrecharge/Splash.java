/*
 * Entry screen that starts the background Myservice if it is not already running. It forwards to
 * MainActivity when remembered credentials are stored; otherwise it shows a scrolling marquee and
 * an image button that opens Login. The options menu leads to the forgot-password screen or shows
 * an exit toast. getresponse performs a blocking HTTP GET that returns an empty string on any
 * failure, and isOnline reports connectivity.
 */
package com.veldavia.dmrecharge;

import android.app.ActivityManager;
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
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Splash extends SherlockActivity {
	
	Button btnLogin;
	EditText etUsername,etPassword;
	ProgressDialog dialog;
	ImageButton imageButton;
	TextView ForgotLink,linkUpgrade;
	String  username,password,response,remember;
	Boolean netongetdata=false;
	Boolean usernameExist,passwordExist;
	private RadioGroup radioGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		usernameExist=false;
		passwordExist=false;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

				// Must be assigned before getCtx() is used below, since getCtx simply returns this
				// field.
				ctx = this;
				
				
		
		             mService = new Myservice(getCtx());
		             mServiceIntent = new Intent(getCtx(), mService.getClass());
		             
		             // Avoids starting a second copy when the service is already running from an
		             // earlier launch. The check compares class names against every running
		             // service.
		             if (!isMyServiceRunning(mService.getClass()))
		             {
		            	
		                 startService(mServiceIntent);
		             }
		
		SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);
		// "nothing112" marks a missing preference, so a stored value is recognised only when it
		// differs from it.
		username=myPrefs.getString("username", "nothing112");
		password=myPrefs.getString("password", "nothing112");
		remember=myPrefs.getString("remember", "nothing112");
		
		// Skip straight to the main screen when remembered credentials are stored
		if (remember.equals("yes")) 
		{
			if(!username.equals("nothing112"))
				usernameExist=true;
			if(!password.equals("nothing112"))
				passwordExist=true;
			
			if (usernameExist && passwordExist) {
				// Both values need at least three characters. Example: username "ab" (length 2)
				// fails this check, and the splash stays visible. This activity is not finished
				// here, so the rest of onCreate still runs even when MainActivity is started.
				if(username.length()>=3 && password.length()>=3)
				{
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP	| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				}
			}
		}
		
   WebView mWebView=(WebView) findViewById(R.id.webview1);
   
   // Scrolling marquee text
   mWebView.getSettings().setJavaScriptEnabled(true);
   String summary = "<html><body><MARQUEE>welcome to Sample Topup. Customer Care : 5550100100</MARQUEE></body></html>";
   
   mWebView.loadData(summary, "text/html", "utf-8");
        
		imageButton = (ImageButton) findViewById(R.id.imageButton);
		imageButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Splash.this, Login.class);
						startActivity(intent);
					}
				});

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		// The colour is set first, but the bar is then hidden, so the splash shows its content
		// without an action bar.
		getSupportActionBar().hide();

	}

	public boolean onCreateOptionsMenu(Menu menu) {

		com.actionbarsherlock.view.MenuItem forget = menu.add("Forgot Password");
		forget.setOnMenuItemClickListener(forgotButtonClickListener);
		forget.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		com.actionbarsherlock.view.MenuItem exit = menu.add("Exit");
		exit.setOnMenuItemClickListener(ExitButtonClickListener);
		exit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);
	}

	MenuItem.OnMenuItemClickListener forgotButtonClickListener = new MenuItem.OnMenuItemClickListener() {

		public boolean onMenuItemClick(
				com.actionbarsherlock.view.MenuItem item) {
			startActivity(new Intent(Splash.this, Forgot_password.class));
			// Returning false lets the menu continue its normal item handling after starting the
			// activity.
			return false;
		}
	};

	MenuItem.OnMenuItemClickListener ExitButtonClickListener = new MenuItem.OnMenuItemClickListener() {

		public boolean onMenuItemClick(
				com.actionbarsherlock.view.MenuItem item) {
			Toast.makeText(Splash.this, "Exit Button", Toast.LENGTH_SHORT)
					.show();

			// Only shows a toast; false leaves the click to the activity's normal menu handling.
			return false;
		}
	};


	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Reads the text of the first child of the first sTag element. A missing tag, or an element
	 * with no children, throws NullPointerException.
	 */
	private static String getTagValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();

		Node nValue = nlList.item(0);

		return nValue.getNodeValue();
	}
	
	public String getresponse(String url)
	{
		String resp="";
		try
		{

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = null;

		httpGet = new HttpGet(url);
        ResponseHandler <String> resHandler = new BasicResponseHandler();
        // Non-2xx statuses throw from BasicResponseHandler and end in the catch, so callers see ""
        // for both network and server errors.
        resp = httpClient.execute(httpGet, resHandler);
        Log.d("resp", resp);
        
		}catch(Exception ex)
		{
			// The inner catch absorbs a failure from cancelling, for example when no progress
			// dialog has been created.
			try
			{
			ex.printStackTrace();
			dialog.cancel();
			}catch(Exception e1)
			{}
			resp="";
			}
        return resp;
	}

	@SuppressWarnings("rawtypes")
	private boolean isMyServiceRunning(Class<?> serviceClass) {

	 ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

	 // Integer.MAX_VALUE asks for every running service rather than a capped list.
	 for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
	 {

	 if (serviceClass.getName().equals(service.service.getClassName()))
	 {
	 Log.i("isMyServiceRunning?", true+"");
	 return true;
	 }
	 }
	 Log.i("isMyServiceRunning?", false+"");
	 return false;
	 }
	
	Intent mServiceIntent;
   	  private Myservice mService;
   	  Context ctx;

public Context getCtx() 
{
	return ctx;
}

}
