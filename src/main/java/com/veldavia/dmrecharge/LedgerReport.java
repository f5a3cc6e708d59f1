/*
 * Fragment showing ledger rows. onCreateView builds the report URL from the stored login and the
 * DATE, TODATE and TYPE arguments. MyTask fetches a plain-text reply off the main thread, splits
 * it into LedgerItem rows, and passes them to LedgerNewsRowAdapter. arrayOfList goes from
 * doInBackground to onPostExecute. The Back key replaces the fragment with Homegrid.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Ledger rows from DATE to TODATE of type TYPE (ALL for every type), the arguments AccountReport
 * sets.
 */
public class LedgerReport extends SherlockFragment {
	List<LedgerItem> arrayOfList;
	ListView listView;
	String username;
	String password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main, container, false);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// Back key returns to the home grid
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
					Homegrid homegrid = new Homegrid();
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, homegrid);
					fragmentTransaction.commit();
					return true;
				}
				return false;
			}
		});
		SharedPreferences myPrefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");
		listView = (ListView) rootView.findViewById(R.id.listview);

		// Arguments must be set before the fragment is shown; without them getArguments returns
		// null and the next line throws.
		Bundle args = getArguments();
		// Uri.encode escapes reserved characters such as / and &, so each date and the type stay
		// one parameter each.
		String url = common.getUrl() + "kjdsfjdkdf/recharge/getledgerreport?username=" + Uri.encode(username) + "&pwd=" + Uri.encode(password)
				+ "&date=" + Uri.encode(args.getString("DATE")) + "&todate=" + Uri.encode(args.getString("TODATE"))
				+ "&type=" + Uri.encode(args.getString("TYPE"));
		if (Utils.isNetworkAvailable(getActivity())) {
			new MyTask().execute(url);
		} else {
			Toast.makeText(getActivity(), "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	class MyTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// "<balance>xxx<rows>", rows split by "@@", fields
			// id#date#type#credit#debit#balance#description#mcode, as Account_Report reads them
			String Resp_txns = common.getValuefromUrl(params[0]);
			// The prefix is cut only when the reply holds exactly one xxx; with none or several,
			// the whole text is parsed as rows.
			String temparray[] = Resp_txns.split("xxx");
			if (temparray.length == 2)
				Resp_txns = temparray[1];
			arrayOfList = new ArrayList<LedgerItem>();
			// A reply with neither separator, such as a plain error text, yields no row and so
			// ends in the empty-list toast.
			if (Resp_txns.contains("@@") || Resp_txns.contains("#")) {
				for (String product : Resp_txns.split("@@")) {
					// The limit -1 keeps trailing empty fields, so 7#01-01#CR#100#0#100#Topup#
					// splits into eight parts with an empty last one instead of seven.
					String reclist[] = product.split("#", -1);
					LedgerItem item = new LedgerItem();
					item.set_payment_id(reclist[0]);
					item.set_add_date(reclist[1]);
					item.set_transaction_type(reclist[2]);
					item.set_credit_amount(reclist[3]);
					item.set_debit_amount(reclist[4]);
					item.setBalance(reclist[5]);
					item.set_description(reclist[6]);
					// Seven-field rows are accepted, and their mcode becomes empty rather than
					// null.
					item.setmcode(reclist.length > 7 ? reclist[7] : "");
					arrayOfList.add(item);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// the user has left the screen while the list was loading
			if (getActivity() == null) {
				return;
			}
			// When doInBackground returns normally it has assigned a new list, so no null check is
			// made here.
			if (arrayOfList.size() != 0) {
				listView.setAdapter(new LedgerNewsRowAdapter(getActivity(), R.layout.ledger_row, arrayOfList));
			} else {
				Toast.makeText(getActivity(), "No data found from web!!!", Toast.LENGTH_LONG).show();
			}
		}
	}
}
