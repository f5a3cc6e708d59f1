/*
 * Shows a list of past recharge transactions fetched from a web service and lets the user file a
 * complaint about one of them. onCreate reads the saved login and builds a getlist query, filtered
 * by a "Number" or "date" extra when one is present. It then starts MyTask, which parses the reply
 * off the main thread into arrayOfList and binds it to the list. Tapping a row opens a complaint
 * form, and its OK button sends a complain request through submitecomplain. That task stores the
 * raw reply in response via getValuefromUrl, and myMessageDialog then shows it. arrayOfList,
 * response, dialog and netongetdata are shared between these tasks and the UI callbacks.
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

public class RechargeTransactions extends SherlockActivity implements
		AdapterView.OnItemClickListener {

	private static final String rssFeed = common.getUrl()+"kjdsfjdkdf/getlist";
	TextView headtext;
	String response;
	/**
	 * Filled by MyTask and read by the adapter and onItemClick. Row positions index straight into
	 * this list, so it has to stay the same list the adapter was built from.
	 */
	List<R2Item> arrayOfList;

	ListView listView; // Listview Object
	String url;
	String username;
	String password;
	/**
	 * Created by submitecomplain before its request starts, and cancelled both by getValuefromUrl
	 * on failure and by that task's onPostExecute.
	 */
	ProgressDialog dialog;
	ActionBar mActionBar;
	/**
	 * Set to true by getValuefromUrl when the complaint request throws. submitecomplain reads it
	 * to choose the error toast over the reply dialog, then resets it.
	 */
	Boolean netongetdata = false;

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		SharedPreferences myPrefs = this.getSharedPreferences("login",
				MODE_PRIVATE);

		// When no login was saved, the literal "nothing" becomes the username or password and is
		// still sent in every request.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		listView = (ListView) findViewById(R.id.listview); // Get listView

		// Listening to item click
		listView.setOnItemClickListener(this);

		// Kept final so the header button can hand the same filter extras to the relaunched
		// screen.
		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// "Number" wins over "date", and with neither, or with no extras at all, only the
			// credentials are sent. Example: a date extra of " x " yields
			// getlist?date=x&username=…&password=…, trimmed and URL encoded.
			if (extras.containsKey("Number")) {
				String strNumber = extras.getString("Number");
				url = common.getUrl()+"kjdsfjdkdf/getlist?number="+URLEncoder.encode(strNumber.toString().trim())+"&username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password);
				// With no network no task starts, so the list stays empty and no progress dialog
				// is shown.
				if (Utils.isNetworkAvailable(this)) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			} else if (extras.containsKey("date")) {
				String strDate = extras.getString("date");
				url = common.getUrl()+"kjdsfjdkdf/getlist?date="+URLEncoder.encode(strDate.toString().trim())+"&username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password);
				if (Utils.isNetworkAvailable(this)) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			} else {
				url = common.getUrl()+"kjdsfjdkdf/getlist?username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password);
				if (Utils.isNetworkAvailable(this)) {
					new MyTask().execute(url);
				} else {
					showToast("No Network Connection!!!");
				}
			}
		}

		else {
			url = common.getUrl()+"kjdsfjdkdf/getlist?username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password);
			if (Utils.isNetworkAvailable(this)) {
				new MyTask().execute(url);
			} else {
				showToast("No Network Connection!!!");
			}
		}

		// =======================================================================

		View customNav = LayoutInflater.from(RechargeTransactions.this)
				.inflate(R.layout.custom_view_lst, null);

		headtext = (TextView) customNav.findViewById(R.id.headtext);
		headtext.setText("Last Transactions");

		final ImageButton buttonok = (ImageButton) customNav
				.findViewById(R.id.buttonok);
		// Relaunches this activity with the same extras, which reloads the same filtered list; the
		// current instance stays beneath it on the back stack.
		buttonok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(RechargeTransactions.this,
						RechargeTransactions.class);
				if (extras != null) {
					i.putExtras(extras);
				}
				startActivity(i);

			}
		});

		// gradient background
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.parseColor("#ef4444"),
						Color.parseColor("#992f2f") });

		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Up is disabled, but the home button is enabled with a back icon, so tapping the icon
		// reaches onMenuItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar
				.setTitle(Html
						.fromHtml("<font color='#FFFFFF'>Last 30 Transactions</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();

		// ==========================================================
	}

	/**
	 * Loads the transaction list for the URL passed to execute, showing a progress dialog for the
	 * duration of the load.
	 */
	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;

		// before executing background code in a separate thread
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(RechargeTransactions.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
		}

		// Executing background code in a separate thread
		@Override
		protected Void doInBackground(String... params) {

			// Runs on a background thread and writes the activity field directly; onPostExecute
			// reads it on the main thread only after this returns.
			arrayOfList = new R2NamesParser().getData(params[0]);

			return null;
		}

		// after finished background process
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Cancel pDialog
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// checking data is found from web service
			if ((arrayOfList != null) && !(arrayOfList.size() == 0)) {
				setAdapterToListview();
			} else {
				showToast("No data found from web!!!");
				finish();
			}

		}
	}

	/**
	 * Returning true marks every item as handled, including ids not matched below. Home brings
	 * back MainActivity, where CLEAR_TOP drops activities above an existing instance, and finishes
	 * this screen.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		int itemId = item.getItemId();

		switch (itemId) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;

		}
		return true;
	}

	// -------------------------------------------------------------------------
	// Item click opening the complaint form
	// -------------------------------------------------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position comes from the adapter built on arrayOfList, so it picks the element shown in
		// the tapped row.
		R2Item itemObject = arrayOfList.get(position);

		opencomplainform(itemObject.getId(), itemObject.getOperator(),
				itemObject.getamount(), itemObject.getmobile());
	}

	// ==============================================================
	// Setting adapter to listView
	// ==============================================================
	public void setAdapterToListview() {
		R2NewsRowAdapter objAdapter = new R2NewsRowAdapter(this, R.layout.row,
				arrayOfList);
		listView.setAdapter(objAdapter);
	}

	public void showToast(String msg) {
	}

	/**
	 * Blocking GET, called from submitecomplain's background thread. On success the body goes into
	 * response. On any exception, including a non-2xx status rejected by BasicResponseHandler, the
	 * progress dialog is cancelled and netongetdata is set. The connection manager is shut down in
	 * finally however the call ends.
	 */
	public void getValuefromUrl(final String url) {
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			final HttpGet httpGet = new HttpGet(url);

			final ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("nirav", response);

		} catch (final Exception ex) {
			// The inner catch swallows any error from printing or cancelling, so netongetdata is
			// still set afterwards.
			try {
				ex.printStackTrace();
				dialog.cancel();
			} catch (final Exception ex2) {
			}
			netongetdata = true;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Builds and shows the complaint form for one transaction. The subtitle joins operator, mobile
	 * number and amount with " ,".
	 */
	private void opencomplainform(final String recharge_id,
			String company, String amount, String mobile_no) {
		final Dialog alertDialog = new Dialog(this);

		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.complain_input_dialog);

		final EditText etRemark = (EditText) alertDialog
				.findViewById(R.id.etRemark);
		TextView tvSubTitle = (TextView) alertDialog
				.findViewById(R.id.tvSubTitle);
		tvSubTitle.setText(company + " ," + mobile_no + " ," + amount);
		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		// Cancel or Close both buttons are same
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The remark is trimmed, and the credentials are read again from preferences
				// rather than taken from the activity fields.
				String msg = etRemark.getText().toString().trim();
				SharedPreferences myPrefs = RechargeTransactions.this
						.getSharedPreferences("login", MODE_PRIVATE);
				String username = myPrefs.getString("username", "nothing");
				String password = myPrefs.getString("password", "nothing");
				String urlstr = common.getUrl()+"kjdsfjdkdf/complain?username="
						+ URLEncoder.encode(username) + "&password=" + URLEncoder.encode(password) + "&recharge_id="
						+ recharge_id + "&message="
						+ URLEncoder.encode(msg);
				// The form closes before the request starts, and submitecomplain's own progress
				// dialog takes its place.
				alertDialog.dismiss();
				new submitecomplain().execute(urlstr);
			}
		});
		alertDialog.show();
	}

	/**
	 * Sends the complaint URL in the background and afterwards shows either a network error or the
	 * server's reply.
	 */
	private class submitecomplain extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(RechargeTransactions.this);
			// Set progress dialog message
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		protected Object doInBackground(Object... params) {
			// Access supplied objects
			final String url = String.valueOf(params[0]);
			getValuefromUrl(url);
			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Cancelled here on the main thread whether or not getValuefromUrl already cancelled
			// it on failure.
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(RechargeTransactions.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				// Cleared so that the next complaint is judged only by its own request.
				netongetdata = false;
			} else {
				myMessageDialog();
			}
		}
	}

	/**
	 * Shows the reply text that getValuefromUrl stored in response. OK dismisses the dialog and
	 * opens MainActivity without flags, so this screen stays on the back stack.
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
			public void onClick(View v) {

				alertDialog.dismiss();

				Intent i = new Intent(RechargeTransactions.this,
						MainActivity.class);
				startActivity(i);
			}
		});
		alertDialog.show();
	}
}
