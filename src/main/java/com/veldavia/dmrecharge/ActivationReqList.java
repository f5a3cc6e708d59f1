/*
 * Lists pending activation requests for the logged-in user and opens a recharge screen for the one
 * chosen. onCreate reads the stored login, builds a request URL with URL-encoded credentials and,
 * only when a network is available, runs MyTask. MyTask shows a progress dialog and fills the
 * shared arrayOfList off the main thread through DTH_ACTLIST_Item_Parser. Back on the main thread
 * it either binds the list to the ListView or finishes the activity when nothing came back. Item
 * clicks index into that same arrayOfList, so the list and the adapter built in
 * setAdapterToListview must stay the same object.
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

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class ActivationReqList extends SherlockActivity implements AdapterView.OnItemClickListener{

	ListView listView;
	List<DTH_ACTLIST_Item> arrayOfList;
	String firstLetter;
	SQLController sqlcon;
	
	String operatorcode,operator_name,mcode;
	
	 ActionBar mActionBar;
	Integer service_id=2;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company);
		
		sqlcon = new SQLController(this);
		final SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
		String username = myPrefs.getString("username", "nothing");
		String password = myPrefs.getString("password", "nothing112");
		// With no saved login the default "nothing" yields "n".
		firstLetter=username.substring(0, 1);
		
		listView=(ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);

		if (Utils.isNetworkAvailable(ActivationReqList.this)) {
				// URLEncoder.encode escapes characters such as & and = inside the credentials so
				// they cannot split the query string.
				new MyTask().execute(common.getUrl()+"kjdsfjdkdf/getActivationReqList?username="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password));
		}else{
			showToast("No Network Connection!!!");
		}
		
		mActionBar = getSupportActionBar();
    	mActionBar.setIcon(R.drawable.back);
    	mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>DTH Activation Requests</font>"));
    	
    	getSupportActionBar().setHomeButtonEnabled(true);
    	getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
    	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
    	
    	getSupportActionBar().show();
		
	}

	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
            	 Intent inback = new Intent(ActivationReqList.this,MainActivity.class);
            	 // CLEAR_TOP brings an existing MainActivity forward and finishes the activities
            	 // above it, and finish() also closes this screen.
            	 inback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	 startActivity(inback);
            	 finish();
                break;

            }
        // Every menu item is reported as handled, not only home.
        return true;
    }
	/**
	 * Returns the body of a GET to url. If the request throws, it returns the empty string msearch
	 * starts with; BasicResponseHandler also throws for status codes of 300 and above.
	 */
	public String getresponse(String url) {
		String result = "";
		String msearch = "";
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			msearch = httpClient.execute(httpGet, resHandler);
			Log.d("resp", msearch);

		} catch (Exception e) {

			try {
				
				e.printStackTrace();
			} catch (Exception e1) {
			}

		}
		result = msearch;
		return result;
	}

	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(ActivationReqList.this);
			pDialog.setMessage("Loading...");
			pDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {
			
			// The list is written here on the worker thread and read in onPostExecute on the main
			// thread; AsyncTask runs onPostExecute only after this returns, so the read sees the
			// finished list.
			arrayOfList = new DTH_ACTLIST_Item_Parser().getData(params[0]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// The dialog is checked before dismissing so a dialog that is already gone is not
			// touched.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// A null result and an empty list are treated alike: no rows are shown and the
			// activity closes.
			if (arrayOfList != null && arrayOfList.size() != 0) {
				setAdapterToListview();
			} else{
				showToast("No data found from web!!!");
				finish();
			}
		}
	}

	public void showToast(String message) {

	}

	public void setAdapterToListview() {
		// Each row is inflated from the activationreqlist layout and filled from the item at the
		// same index of arrayOfList.
		DTH_ACTLIST_ItemNewsRowAdapter objAdapter = new DTH_ACTLIST_ItemNewsRowAdapter(
				ActivationReqList.this, R.layout.activationreqlist, arrayOfList);
		listView.setAdapter(objAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes arrayOfList directly because the adapter was built from this same list.
		DTH_ACTLIST_Item objSingleAdvDetail = arrayOfList.get(position);
		
		// Every field the recharge screen needs is copied from the chosen item, so that screen
		// makes no lookup of its own.
		Intent intent =new Intent(ActivationReqList.this, DthActivationRecharge.class);
		intent.putExtra("operatorcode", objSingleAdvDetail.getId());
		intent.putExtra("Operator_name", objSingleAdvDetail.getcompany_name());
		intent.putExtra("mcode", objSingleAdvDetail.getmcode());
		intent.putExtra("plan_id",objSingleAdvDetail.getplan_id());
		intent.putExtra("plan_name",objSingleAdvDetail.getplan_name());
		intent.putExtra("amount",objSingleAdvDetail.getamount());
		intent.putExtra("commission",objSingleAdvDetail.getcommission());
		intent.putExtra("url",objSingleAdvDetail.getLink());
		startActivity(intent);
		
		
		
	}
}
