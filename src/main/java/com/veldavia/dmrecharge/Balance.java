/*
 * Shows the current balance and a table of recent transactions. When the view is created, and each
 * time the refresh image is tapped, the table is cleared and a getlasttopups task runs. That task
 * sends one GET with the stored credentials. Its result is split into a balance, shown in
 * tvCurrentBalance, and records, which become a header row plus one TableRow per record. The back
 * key replaces this fragment with Homegrid. The fields dialog, netongetdata and response are
 * shared with the tasks, and each task's onPostExecute resets the failure flag after reporting it.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Balance extends SherlockFragment {
	static final int PICK_CONTACT = 1;
	ImageView contactimagev;
	TextView tvCurrentBalance;
	ProgressDialog dialog;
	String response, username, password;
	Boolean netongetdata = false;
	ImageView imgloop ;
	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.current_balance, container, false);
		// Making the root focusable in touch mode and requesting focus lets it receive key events;
		// without this, onKey would never see the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only ACTION_DOWN is handled, so one press swaps fragments once rather than on
				// both down and up. Returning true consumes the press so the activity's own back
				// handling does not also run; other keys return false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						Toast.makeText(getActivity(), "Back Pressed",
								Toast.LENGTH_SHORT).show();
						Homegrid homegrid = new Homegrid();
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						// Swaps the host activity's content_frame to Homegrid. No back-stack entry
						// is added.
						fragmentTransaction.replace(R.id.content_frame,
								homegrid);
						fragmentTransaction.commit();

						return true;
					}

				}

				return false;
			}
		});

		 table = (TableLayout) rootView.findViewById(R.id.tableLayout1);
		SharedPreferences myPrefs = getActivity().getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		tvCurrentBalance = (TextView) rootView.findViewById(R.id.tvCurrentBalance);
		
		imgloop = (ImageView) rootView.findViewById(R.id.imgloop);
		imgloop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The table must be emptied first because onPostExecute only appends. Without
				// this, each tap would stack another header and another copy of the rows.
				table.removeAllViews();
				getlasttopups lasttopups = new getlasttopups();
				lasttopups.execute();
				
			}
		});
		
		
		  table.removeAllViews();
		getlasttopups lasttopups = new getlasttopups();
		lasttopups.execute();
		

		
		return rootView;
	}

	/**
	 * Writes the body into response, or sets netongetdata if the request throws, including on a
	 * non-2xx status.
	 */
	public void getValuefromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(url);
			ResponseHandler<String> resHandler = new BasicResponseHandler();
			response = httpClient.execute(httpGet, resHandler);
			Log.d("trace", response);
		} catch (Exception e) {
			try {
				e.printStackTrace();
				dialog.cancel();
			} catch (Exception ex) {

			}
			netongetdata = true;

		}
	}

	/**
	 * Fetches a balance on its own and shows the raw response text in tvCurrentBalance.
	 */
	private class CurrentBalance extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Please wait....");
			dialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			String strurl = common.getUrl()+"kjdsfjdkdf/balance?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password);
			getValuefromUrl(strurl);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (netongetdata) {
				Toast.makeText(getActivity(),
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			} else {
				// The reply is shown exactly as received, with no parsing.
				tvCurrentBalance.setText(response);

			}
		}
	}
	TableLayout table;
	private class getlasttopups extends AsyncTask<Object, Integer, Object> {
		TableRow tr_head;
		/**
		 * Resp_txns belongs to each task instance, so every refresh starts from null.
		 */
		String Resp_txns;TableLayout t1;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Please wait....");
			dialog.show();
			// This placeholder stays visible unless the response splits on "xxx" into exactly two
			// parts.
			tvCurrentBalance.setText("Getting....");

		}

		@Override
		protected Object doInBackground(Object... params) {

			// Credentials are read again here into local variables that shadow the fragment's
			// username and password fields.
			SharedPreferences myPrefs = rootView.getContext().getSharedPreferences(
					"login", Context.MODE_PRIVATE);
			String username = myPrefs.getString("username", "nothing");
			String password = myPrefs.getString("password", "nothing");

			String txnurl = common.getUrl()
					+ "kjdsfjdkdf/recharge/getlastTopups?username=" + URLEncoder.encode(username)
					+ "&pwd=" + URLEncoder.encode(password);
			// Mask the password before logging the request
			Log.d("url", txnurl.replace("&pwd=" + URLEncoder.encode(password), "&pwd=***"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				HttpGet httpGet = new HttpGet(txnurl);
				ResponseHandler<String> resHandler = new BasicResponseHandler();
				Resp_txns = httpClient.execute(httpGet, resHandler);
			} catch (Exception e) {
				// Leaves Resp_txns null; onPostExecute turns that into an empty string and shows
				// the network toast.
				netongetdata = true;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			// the user has left the screen while the list was loading
			if (getActivity() == null) {
				netongetdata = false;
				return;
			}
			// An empty string lets contains and split run without a null check. An empty reply
			// then produces the header row only.
			if (Resp_txns == null) {
				Resp_txns = "";
			}
			Log.d("Resp_txns", Resp_txns);
			t1 = (TableLayout) rootView.findViewById(R.id.tableLayout1);
			
			// The header is rebuilt on every load. Column order is Date, Credit, Debit, Type,
			// Description, Payment Id, and the record loop below adds cells in the same order.
			tr_head = new TableRow(getActivity());
			tr_head.setId(10);
			tr_head.setBackgroundColor(Color.WHITE);
			tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));

			TextView THDate = new TextView(getActivity());
			THDate.setId(20);
			THDate.setMinWidth(60);
			THDate.setPadding(5, 2, 5, 2);
			THDate.setBackgroundResource(R.drawable.tablestyle);
			THDate.setText("Date");
			THDate.setTextColor(Color.BLACK);
			// This second setPadding replaces the first one, so the cell ends up with 5 on every
			// side.
			THDate.setPadding(5, 5, 5, 5);
			tr_head.addView(THDate);

			TextView THcredit = new TextView(getActivity());
			THcredit.setId(20);
			THcredit.setMinWidth(60);
			THcredit.setPadding(5, 2, 5, 2);
			THcredit.setBackgroundResource(R.drawable.tablestyle);
			THcredit.setText("Credit");
			THcredit.setTextColor(Color.BLACK);
			THcredit.setPadding(5, 5, 5, 5);
			tr_head.addView(THcredit);

			TextView THdebit = new TextView(getActivity());
			THdebit.setId(20);
			THdebit.setMinWidth(60);
			THdebit.setPadding(5, 2, 5, 2);
			THdebit.setBackgroundResource(R.drawable.tablestyle);
			THdebit.setText("Debit");
			THdebit.setTextColor(Color.BLACK);
			THdebit.setPadding(5, 5, 5, 5);
			tr_head.addView(THdebit);

			TextView THtransaction_type = new TextView(getActivity());
			THtransaction_type.setId(20);
			THtransaction_type.setMinWidth(60);
			THtransaction_type.setPadding(5, 2, 5, 2);
			THtransaction_type.setBackgroundResource(R.drawable.tablestyle);
			THtransaction_type.setText("Type");
			THtransaction_type.setTextColor(Color.BLACK);
			THtransaction_type.setPadding(5, 5, 5, 5);
			tr_head.addView(THtransaction_type);

			TextView THdescription = new TextView(getActivity());
			THdescription.setId(20);
			THdescription.setMinWidth(60);
			THdescription.setPadding(5, 2, 5, 2);
			THdescription.setBackgroundResource(R.drawable.tablestyle);
			THdescription.setText("Description");
			THdescription.setTextColor(Color.BLACK);
			THdescription.setPadding(5, 5, 5, 5);
			tr_head.addView(THdescription);

			TextView THId = new TextView(getActivity());
			THId.setId(20);
			THId.setPadding(5, 2, 5, 2);
			THId.setMinWidth(60);
			THId.setBackgroundResource(R.drawable.tablestyle);
			THId.setText("Payment Id");
			THId.setTextColor(Color.BLACK);
			THId.setPadding(5, 5, 5, 5);
			tr_head.addView(THId);

			t1.addView(tr_head, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

			// Response is "<balance>xxx<rows>", rows split by "@@", fields by "#"
			String temparray[] = null;
			// For "250xxx7#d1#CR#100#0#topup@@8#d2#DR#0#40#fee", the balance becomes "250" and the
			// rest is parsed as records. If "xxx" occurs twice, the length is 3, the balance is
			// left unchanged and the whole string is parsed as records.
			if (Resp_txns.contains("xxx")) {
				temparray = Resp_txns.split("xxx");
			}

			if (temparray != null && temparray.length == 2) {
				tvCurrentBalance.setText(temparray[0].toString());
				Resp_txns = temparray[1].toString();
			}
			// The "#" check lets a reply with a single record and no "@@" still produce a row.
			if (Resp_txns.contains("@@") || Resp_txns.contains("#")) {
				String[] productarray = Resp_txns.split("@@");
				for (int i = 0; i < productarray.length; i++) {

					tr_head = new TableRow(getActivity());
					tr_head.setId(10);
					tr_head.setBackgroundColor(Color.WHITE);

					tr_head.setLayoutParams(new TableRow.LayoutParams(
							TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT));
					// A limit of -1 keeps trailing empty fields, so "8#d2#DR#0#40#" yields six
					// fields with an empty description. Each record needs at least six fields: 0
					// id, 1 date, 2 type, 3 credit, 4 debit, 5 description. The cells are then
					// placed in header order, not field order.
					String reclist[] = productarray[i].split("#", -1);

					TextView date = new TextView(getActivity());
					date.setId(20);
					date.setTextSize(18);
					date.getEllipsize();
					date.setBackgroundResource(R.drawable.tablestyle);
					date.setText(reclist[1].toString());
					date.setTextColor(Color.BLACK);
					date.setPadding(10, 5, 10, 5);
					tr_head.addView(date);

					TextView credit = new TextView(getActivity());
					credit.setId(20);
					credit.setTextSize(18);
					credit.setBackgroundResource(R.drawable.tablestyle);
					credit.setText(reclist[3].toString());
					credit.setTextColor(Color.BLACK);
					credit.setPadding(10, 5, 10, 5);
					tr_head.addView(credit);

					TextView debit = new TextView(getActivity());
					debit.setId(20);
					debit.setTextSize(18);
					debit.setBackgroundResource(R.drawable.tablestyle);
					debit.setText(reclist[4].toString());
					debit.setTextColor(Color.BLACK);
					debit.setPadding(10, 5, 10, 5);
					tr_head.addView(debit);

					TextView transaction_type = new TextView(getActivity());
					transaction_type.setId(20);
					transaction_type.setTextSize(18);
					transaction_type.setBackgroundResource(R.drawable.tablestyle);
					transaction_type.setText(reclist[2].toString());
					transaction_type.setTextColor(Color.BLACK);
					transaction_type.setPadding(10, 5, 10, 5);
					tr_head.addView(transaction_type);

					TextView description = new TextView(getActivity());
					description.setId(20);
					description.setTextSize(18);
					description.setBackgroundResource(R.drawable.tablestyle);
					description.setText(reclist[5].toString());
					description.setTextColor(Color.BLACK);
					description.setPadding(10, 5, 10, 5);
					tr_head.addView(description);

					TextView Id = new TextView(getActivity());
					Id.setId(20);
					Id.setTextSize(18);
					Id.getEllipsize();
					Id.setBackgroundResource(R.drawable.tablestyle);
					Id.setText(reclist[0].toString());
					Id.setTextColor(Color.BLACK);
					Id.setPadding(10, 5, 10, 5);

					tr_head.addView(Id);

					t1.addView(tr_head, new TableLayout.LayoutParams(
							TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			
			// The failure toast appears after the table is built, so the header row is still
			// visible when it shows.
			if (netongetdata) {
				Toast.makeText(getActivity(),
						"No network found. Please check your network settings.",
						Toast.LENGTH_LONG).show();
				netongetdata = false;
			}

		}
	}
}
