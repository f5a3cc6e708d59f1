/*
 * Activity showing the turnover text. onCreate builds the report URL once from the stored login
 * and the FromDate and ToDate extras. GetTurnover fetches it off the main thread and puts the raw
 * reply into tvCurrentBalance. Tapping the loop image runs the same request again, and the home
 * button returns to MainActivity. url and response are fields shared by onCreate, each task run
 * and its onPostExecute.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * The turnover from FromDate to ToDate, the extras Turnover_report sends, as the server states it.
 */
public class Turnover_report_Transaction extends SherlockActivity {
	ActionBar mActionBar;
	TextView tvCurrentBalance;
	ProgressDialog dialog;
	/**
	 * Kept as fields so each GetTurnover run reuses the one URL and passes its reply on to
	 * onPostExecute.
	 */
	String url, response;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_balance);
		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");
		String password = myPrefs.getString("password", "nothing");
		tvCurrentBalance = (TextView) findViewById(R.id.tvCurrentBalance);

		url = common.getUrl() + "kjdsfjdkdf/recharge/getturnoverreport?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password)
				+ "&fromdate=" + Uri.encode(getIntent().getExtras().getString("FromDate"))
				+ "&todate=" + Uri.encode(getIntent().getExtras().getString("ToDate"));
		ImageView imgloop = (ImageView) findViewById(R.id.imgloop);
		imgloop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap starts a new task with its own dialog, and the dialog field then points
				// to the newest one.
				new GetTurnover().execute();
			}
		});
		new GetTurnover().execute();

		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Turnover Report</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Home returns to MainActivity with the activities above it cleared; other items are also
		// reported as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		}
		return true;
	}

	private class GetTurnover extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Turnover_report_Transaction.this);
			dialog.setMessage("Please wait....");
			dialog.show();
			// This placeholder stays until the reply arrives and replaces it.
			tvCurrentBalance.setText("Getting....");
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The URL comes from the field, so a refresh asks for the same date range.
			response = common.getValuefromUrl(url);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Any reply other than 0 is shown word for word, whatever its format.
			if (response.equals("0")) {
				// common.getValuefromUrl gives "0" when the request fails
				Toast.makeText(Turnover_report_Transaction.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
			} else {
				tvCurrentBalance.setText(response);
			}
		}
	}
}
