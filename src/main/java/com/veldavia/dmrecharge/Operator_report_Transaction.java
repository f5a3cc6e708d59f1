/*
 * Activity showing per-operator recharge totals. onCreate builds the report URL from the stored
 * login and the FromDate and ToDate extras. MyTask reads the XML list through NamesParser as
 * OPItem rows off the main thread, then fills the list with OPNewsRowAdapter. When there is no
 * data it shows a toast and closes itself. The action-bar home button returns to MainActivity.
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
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

/**
 * Recharge totals per operator from FromDate to ToDate, the extras Operator_report sends.
 */
public class Operator_report_Transaction extends SherlockActivity {
	ActionBar mActionBar;
	List<OPItem> arrayOfList;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");
		String password = myPrefs.getString("password", "nothing");
		listView = (ListView) findViewById(R.id.listview);

		// The starting intent must carry extras; otherwise getExtras is null and this line throws.
		String url = common.getUrl() + "kjdsfjdkdf/recharge/getoperatorreport?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password)
				+ "&fromdate=" + Uri.encode(getIntent().getExtras().getString("FromDate"))
				+ "&todate=" + Uri.encode(getIntent().getExtras().getString("ToDate"));
		// A failed fetch makes getData return null, so onPostExecute shows the toast and finishes.
		new MyTask().execute(url);

		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Operator Report</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, MainActivity.class);
			// An existing MainActivity is brought back, and the activities above it are cleared.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		}
		// Every menu item is reported as handled, not only home.
		return true;
	}

	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Operator_report_Transaction.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			arrayOfList = NamesParser.getData(params[0], OPItem.class);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			if (arrayOfList != null && arrayOfList.size() != 0) {
				listView.setAdapter(new OPNewsRowAdapter(Operator_report_Transaction.this, R.layout.op_row, arrayOfList));
			} else {
				Toast.makeText(Operator_report_Transaction.this, "No data found from web!!!", Toast.LENGTH_LONG).show();
				// With nothing to show, finish goes back to the screen that sent the dates.
				finish();
			}
		}
	}
}
