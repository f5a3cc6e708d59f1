/*
 * Shows the activation plans of one DTH company and lets the user pick one to activate. onCreate
 * reads the company code from the intent extras and starts MyTask, which parses the plan list off
 * the main thread into arrayOfList. onPostExecute either closes the screen when nothing came back
 * or binds the list to the ListView. A tap on a row then forwards that plan's fields to
 * DthActivationRecharge. The ListView has no rows until the adapter is set, so onItemClick only
 * runs after arrayOfList has been filled.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class DthActivationCompanyPlan extends SherlockActivity implements AdapterView.OnItemClickListener {

	ActionBar mActionBar;
	String operatorcode, operator_name;
	String mcode;
	String firstLetter;
	Integer service_id = 2;
	ListView listView;

	SQLController sqlcon;
	/**
	 * Written by MyTask on the background thread, then read on the UI thread in onPostExecute and
	 * onItemClick. The adapter is built over this same list, so a ListView position is a direct
	 * index into it.
	 */
	List<DTHACT_PLANItem> arrayOfList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company);

		sqlcon = new SQLController(this);

		SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");

		firstLetter = username.substring(0, 1);

		operatorcode = getIntent().getExtras().getString("operatorcode");
		operator_name = getIntent().getExtras().getString("Operator_name");
		// mcode is the only extra used to load data; it becomes the company_id query value.
		mcode = getIntent().getExtras().getString("mcode");

		listView = (ListView) findViewById(R.id.listview);

		// The listener can be registered before any data exists, because no row can be tapped
		// until setAdapterToListview runs.
		listView.setOnItemClickListener(this);

		if (Utils.isNetworkAvailable(DthActivationCompanyPlan.this)) {

			// mcode is appended without URL encoding, so a code such as "ATV" gives
			// "...getActivationPlans?company_id=ATV".
			String urlstr = common.getUrl()
					+ "kjdsfjdkdf/getActivationPlans?company_id=" + mcode;
			Log.d("url", urlstr);
			new MyTask().execute(urlstr);
		} else {
			showToast("No Network Connection!!!");

		}

		// The action bar is set up after the task has started; that is fine because the task's UI
		// work happens in onPostExecute, which runs on the main thread only after onCreate
		// returns.
		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setTitle(Html
				.fromHtml("<font color='#FFFFFF'>DTH Activation Operators</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();

	}

	/**
	 * Home restarts MainActivity with CLEAR_TOP, which removes the activities above it from the
	 * back stack, then finishes this one. The case falls through to default's break, and every
	 * item returns true, meaning it was handled.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Take appropriate action for each action item click
		switch (item.getItemId()) {

		case android.R.id.home:

			Intent i = new Intent(DthActivationCompanyPlan.this,
					MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

		default:
			break;
		}

		return true;
	}

	/**
	 * This is an inner, non-static class, so it writes straight into the activity's arrayOfList.
	 * The order is: show the progress dialog, parse in the background, then dismiss and decide on
	 * the UI thread.
	 */
	class MyTask extends AsyncTask<String, Void, Void> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(DthActivationCompanyPlan.this);
			pDialog.setMessage("Loading...");
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			Company_Plan_Parser dataparser = new Company_Plan_Parser();

			// The parser's result replaces the list outright; it may be null or empty, and
			// onPostExecute handles both cases.
			arrayOfList = dataparser.getData(params[0]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// dismiss is called only while the dialog is still showing.
			if ((pDialog != null) && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// Nothing loaded: leave the screen
			if (arrayOfList == null || arrayOfList.size() == 0)
			{
				showToast("No data found from web!!!");
				// An empty or null result closes this screen, returning the user to the previous
				// one.
				finish();
			} else {
				setAdapterToListview();
			}

		}

	}

	public String getresponse(String url) {
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			ResponseHandler<String> resHandler = new BasicResponseHandler();
			String response = httpClient.execute(httpGet, resHandler);
			Log.d("resp", response);
			return response;

		} catch (Exception ex) {
			try {
				ex.printStackTrace();
			} catch (Exception exe) {

			}
		}
		return "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes the same list the adapter shows, so the tapped row and the plan
		// always match.
		DTHACT_PLANItem plan = arrayOfList.get(position);

		Intent i = new Intent(DthActivationCompanyPlan.this,
				DthActivationRecharge.class);
		// DthActivationRecharge reads every key below except "url". The plan's id travels as
		// "operatorcode", and that screen sends it on as company_id.
		i.putExtra("operatorcode", plan.getId());
		i.putExtra("Operator_name", plan.getOperator());
		i.putExtra("mcode", plan.getmcode());
		i.putExtra("plan_id", plan.getplan_id());
		i.putExtra("plan_name", plan.getplan_name());
		i.putExtra("amount", plan.getamount());
		i.putExtra("commission", plan.getcommission());
		i.putExtra("url", plan.getLink());
		startActivity(i);
	}

	/**
	 * The adapter renders each row with the planrow layout from the current arrayOfList reference.
	 */
	public void setAdapterToListview() {
		DTHACT_PLANNewsRowAdapter objAdapter = new DTHACT_PLANNewsRowAdapter(
				DthActivationCompanyPlan.this, R.layout.planrow, arrayOfList);
		listView.setAdapter(objAdapter);

	}

	public void showToast(String message) {
		// Messages are not displayed
	}
}
