/*
 * Loads a user list from the server, shows it in a ListView and lets the logged-in user move
 * balance to a chosen user. onCreate builds a getUserlist query from the stored login plus an
 * optional Number or date extra and runs MyTask. MyTask parses the response off the UI thread into
 * arrayOfList and then binds the adapter. Tapping a row opens a transfer dialog, whose OK button
 * builds an addBalance request and runs submittransfer. submittransfer calls getValuefromUrl in
 * the background, which leaves the server reply in response or sets netongetdata. Its
 * onPostExecute reads these to show either the reply dialog or a network message.
 */
package com.veldavia.dmrecharge;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class UserList extends SherlockActivity implements AdapterView.OnItemClickListener {
	ActionBar mActionBar;
	private static final String rssFeed = common.getUrl()
			+ "kjdsfjdkdf/GetUserlist";
	String url, username, password, response;
	/**
	 * Rows parsed by MyTask. onItemClick reads them by position, so this must be the same list
	 * given to the adapter. It stays null until the first load finishes.
	 */
	List<UserList_Item> arrayOfList;
	ListView listView;
	TextView headtext;
	ProgressDialog dialog;
	/**
	 * Error flag set by getValuefromUrl when the request throws, and cleared by submittransfer
	 * after the error is reported.
	 */
	Boolean netongetdata = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SharedPreferences myPrefs1 = getSharedPreferences("login",
				MODE_PRIVATE);
		// Stored credentials; the literal default is used when no login was saved. Both values go
		// into every request query.
		username = myPrefs1.getString("username", "nothing");
		password = myPrefs1.getString("password", "nothing");

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Number takes precedence over date when both extras are present; without either, only
			// the credentials are sent.
			if (extras.containsKey("Number")) {
				String strNumber = extras.getString("Number");
				// Each parameter is URL-encoded, so spaces, ampersands and similar characters in
				// the number or credentials cannot break the query string.
				url = common.getUrl()
						+ "kjdsfjdkdf/getUserlist?number="
						+ URLEncoder.encode(strNumber.toString().trim())
						+ "&username=" + URLEncoder.encode(username)
						+ "&password=" + URLEncoder.encode(password);
				// The password value is masked before logging. Everything after password= or pwd=
				// up to the next ampersand becomes ***, so ...&password=abc logs as
				// ...&password=***.
				Log.d("url", url.replaceAll("(password|pwd)=[^&]*", "$1=***"));
				// Without a network the load is not started, arrayOfList stays null and the list
				// remains empty.
				if (Utils.isNetworkAvailable(this)) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			} else if (extras.containsKey("date")) {
				String strDate = extras.getString("date");
				url = common.getUrl()
						+ "kjdsfjdkdf/getUserlist?date="
						+ URLEncoder.encode(strDate.toString().trim())
						+ "&username=" + URLEncoder.encode(username)
						+ "&password=" + URLEncoder.encode(password);
				Log.d("url", url.replaceAll("(password|pwd)=[^&]*", "$1=***"));
				if (Utils.isNetworkAvailable(this)) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			} else {
				url = common.getUrl()
						+ "kjdsfjdkdf/getUserlist?"
						+ "username=" + URLEncoder.encode(username)
						+ "&password=" + URLEncoder.encode(password);
				Log.d("url", url.replaceAll("(password|pwd)=[^&]*", "$1=***"));
				if (Utils.isNetworkAvailable(this)) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			}
		} else {
			url = common.getUrl()
					+ "kjdsfjdkdf/getUserlist?"
					+ "username=" + URLEncoder.encode(username)
					+ "&password=" + URLEncoder.encode(password);
			Log.d("url", url.replaceAll("(password|pwd)=[^&]*", "$1=***"));
			if (Utils.isNetworkAvailable(this)) {
				new MyTask().execute(url);
			} else {
				showToast("No Network Connection!!!");
			}
		}
		View customNav = LayoutInflater.from(UserList.this).inflate(
				R.layout.custom_view_lst, null);
		headtext = (TextView) customNav.findViewById(R.id.headtext);
		headtext.setText("User List");
		ImageButton btnok = (ImageButton) customNav
				.findViewById(R.id.buttonok);
		// Reloads by starting a fresh UserList with the same extras, so the same filter is queried
		// again.
		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserList.this, UserList.class);
				if (extras != null) {
					intent.putExtras(extras);
				}
				UserList.this.startActivity(intent);
			}
		});
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.parseColor("#ef4444"),
						Color.parseColor("#992f2f") });
		// The custom view carries the title and the reload button; setDisplayShowCustomEnabled
		// must be true for it to appear.
		getSupportActionBar().setCustomView(customNav);
		// / custom actionBar
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setTitle(Html
				.fromHtml("<font color='#FFFFFF'>User List</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Home goes back to MainActivity, clearing activities above it, and closes this list.
		// Every item reports as handled.
		case android.R.id.home: {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes arrayOfList directly, which holds because the adapter is built from
		// this same list.
		UserList_Item item = arrayOfList.get(position);
		opentransferform(item.getuser_businessname(), item.getuser_username(),
				item.getuser_mobile_no(), item.getuser_emailid(),
				item.getuser_balance());
	}

	public void setAdapterToListview() {
		UserList_NewsRowAdapter objAdapter = new UserList_NewsRowAdapter(this,
				R.layout.userlist_row, arrayOfList);
		listView.setAdapter(objAdapter);
	}

	public void showToast(String msg) {
	}

	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(UserList.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs off the UI thread. The field is read only after this returns, in onPostExecute,
			// which runs on the UI thread.
			arrayOfList = (new UserList_NamesParser().getData(params[0]));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
			// A null or empty result closes the activity instead of showing an empty list.
			if (arrayOfList == null || arrayOfList.size() == 0) {
				showToast("No data found from web!!!");
				finish();
			} else {
				setAdapterToListview();
			}
		}
	}

	/**
	 * Performs a blocking GET, so it must run off the UI thread, as submittransfer does.
	 * BasicResponseHandler returns the body for a 2xx status and throws otherwise, so an HTTP
	 * error lands in the catch like a connection failure. On failure, response keeps its previous
	 * value and netongetdata is set. The connection manager is shut down in every case.
	 */
	public void getValuefromUrl(String url) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			Log.d("url", url.replaceAll("(password|pwd)=[^&]*", "$1=***"));
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("alex", response);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				// Any failure while cancelling the shared progress dialog is ignored, so the flag
				// below is still set.
				dialog.cancel();
			} catch (Exception ex2) {
			}
			netongetdata = true;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void opentransferform(String user_businessname,
			final String user_username, String user_mobile_no,
			String user_emailid, String user_balance) {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.fund_transfer_dialog);
		final EditText etRemark = (EditText) alertDialog
				.findViewById(R.id.etRemark);
		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);
		TextView tvSubTitle2 = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle2);
		TextView tvSubTitle3 = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle3);
		tvSubTitle.setText(user_businessname);
		tvSubTitle2.setText(user_username);
		tvSubTitle3.setText(user_balance);

		final EditText etAmount = (EditText) alertDialog
				.findViewById(R.id.etAmount);
		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences myPrefs1 = getSharedPreferences("login",
						MODE_PRIVATE);
				String username = myPrefs1.getString("username", "nothing");
				String password = myPrefs1.getString("password", "nothing");
				// The username text carries a display prefix; removing it leaves the bare id, so
				// "User ID : 42" becomes "42".
				String othreuserid=user_username.replace("User ID : ", "").trim();
				// Amount and remark are sent as typed, only trimmed and URL-encoded. This request
				// names the password parameter pwd rather than password.
				String urlstr = common.getUrl()
						+ "kjdsfjdkdf/fund_transfer/addBalance?username="
						+ URLEncoder.encode(username) + "&pwd=" + URLEncoder.encode(password) + "&OthersId="
						+ URLEncoder.encode(othreuserid) + "&amount="
						+ URLEncoder.encode(etAmount.getText().toString().trim()) + "&remark="
						+ URLEncoder.encode(etRemark.getText().toString().trim());
				// The form is dismissed before the request starts, and the progress dialog from
				// submittransfer takes its place.
				alertDialog.dismiss();
				new submittransfer().execute(urlstr);
			}
		});
		alertDialog.show();
	}

	/**
	 * Shows the raw server reply that getValuefromUrl left in response. OK dismisses it and opens
	 * MainActivity.
	 */
	private void myMessageDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);
		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);
		tvSubTitle.setText(response);
		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent i = new Intent(UserList.this, MainActivity.class);
				startActivity(i);
			}
		});
		alertDialog.show();
	}

	/**
	 * Runs one fund transfer: it shows the shared dialog field, fetches in the background, then
	 * reports the outcome on the UI thread.
	 */
	private class submittransfer extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(UserList.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			String url = String.valueOf(params[0]);
			getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Any exception during the request, including a non-2xx status, is reported with the
			// network message. The flag is then reset so the next transfer starts clear.
			if (netongetdata) {
				Toast.makeText(UserList.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				myMessageDialog();
			}
		}
	}
}
