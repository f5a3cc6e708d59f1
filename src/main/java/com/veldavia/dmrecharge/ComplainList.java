/*
 * Fragment listing the user's complaints. onCreateView reads the stored login and starts MyTask
 * with the complaint-list URL. MyTask fetches the XML list through NamesParser off the main
 * thread, and onPostExecute fills the ListView with ComplainNewsRowAdapter. The list passes from
 * doInBackground to onPostExecute through the arrayOfList field. The Back key replaces this
 * fragment with Homegrid.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.net.URLEncoder;
import java.util.List;

/**
 * The complaints the user sent about recharges.
 */
public class ComplainList extends SherlockFragment {
	List<ComplainItem> arrayOfList;
	ListView listView;
	String username;
	String password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main, container, false);
		// The root view must hold focus for its key listener to receive the Back key.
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
				// Other keys, and the key-up of Back, are left to the default handling.
				return false;
			}
		});
		SharedPreferences myPrefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		// "nothing" is the fallback when no login has been stored, and it is sent to the server as
		// it is.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");
		listView = (ListView) rootView.findViewById(R.id.listview);

		if (Utils.isNetworkAvailable(getActivity())) {
			// Encoding keeps a password containing & or = inside its own parameter; the
			// one-argument URLEncoder.encode uses the platform default charset.
			new MyTask().execute(common.getUrl() + "kjdsfjdkdf/getcomplainlist?username=" + URLEncoder.encode(username) + "&password=" + URLEncoder.encode(password));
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
			arrayOfList = NamesParser.getData(params[0], ComplainItem.class);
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
			// Null means the fetch or XML parse failed, and empty means the server listed no
			// complaint; both cases show the same toast.
			if (arrayOfList != null && arrayOfList.size() != 0) {
				listView.setAdapter(new ComplainNewsRowAdapter(getActivity(), R.layout.complain_row, arrayOfList));
			} else {
				Toast.makeText(getActivity(), "No data found from web!!!", Toast.LENGTH_LONG).show();
			}
		}
	}
}
