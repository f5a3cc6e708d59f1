/*
 * Lets the user pick a date and opens LastTransactions for it. A DatePickerDialog writes the
 * chosen date into etDate as dd-MM-yyyy. The year, month and day fields are shared between the
 * picker's listener and the click handler, so the picker reopens on the last chosen date. Send
 * requires a non-blank date and replaces this fragment in content_frame, passing the date as an
 * argument. The Back key returns to Homegrid.
 */
package com.veldavia.dmrecharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.text.DecimalFormat;
import java.util.Calendar;

public class RechargeReport extends SherlockFragment {

	Button btnSend;
	ProgressDialog dialog;
	String response;
	LinearLayout llMain;
	EditText etDate, etEnterAmount, etMobileNo, etMSG;
	Boolean netongetdata = false;
	private int mYear;
	private int mMonth;
	private int mDay;
	String url;
	String username;
	String password;
	/**
	 * Dialog id that onCreateDialog answers with a date picker.
	 */
	final int DATE_DIALOG_ID1 = 0;

	/**
	 * Static, so the URL is built once, when the class is initialised, from whatever
	 * common.getUrl() returns at that moment.
	 */
	private static final String rssFeed = common.getUrl() + "kjdsfjdkdf/getlist";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.recharge_report, container, false);

		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener( new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						Toast.makeText(getActivity(), "Back Pressed",
								Toast.LENGTH_SHORT).show();

						Homegrid homegrid = new Homegrid();
						FragmentManager fragmentManager = getFragmentManager();

						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame,
								homegrid);
						fragmentTransaction.commit();

						return true;
					}
				}
				return false;
			}
		});

		SharedPreferences myPrefs = getActivity().getSharedPreferences("login",
				Context.MODE_PRIVATE);
		// Both values fall back to the literal "nothing" when the "login" preferences hold no such
		// key.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		llMain = (LinearLayout) rootView.findViewById(R.id.llMain);

		etDate = (EditText) rootView.findViewById(R.id.etDate);

		// Starts the picker on today's date. Calendar.MONTH is zero-based, the same form
		// DatePickerDialog expects.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		etDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(
						RechargeReport.this.getActivity(), mDateSetListener1,
						mYear, mMonth, mDay);
				dialog.show();

			}
		});

		btnSend = (Button) rootView.findViewById(R.id.btnSend);

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A date made only of spaces counts as empty after trim, so it shows the toast
				// instead of navigating.
				if (etDate.getText().toString().trim().equals("")) {
					Toast.makeText(getActivity(), "Please provide date.",
							Toast.LENGTH_LONG).show();
				} else {

					LastTransactions lasttransactions = new LastTransactions();

					Bundle b = new Bundle();
					// The trimmed date text reaches LastTransactions through its arguments Bundle
					// under the key "date".
					b.putString("date", etDate.getText().toString().trim());

					lasttransactions.setArguments(b);
					FragmentManager fragmentManager = getFragmentManager();

					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame,
							lasttransactions);
					fragmentTransaction.commit();
				}

			}
		});

		return rootView;
	}



	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Storing the picked values means the next dialog opens on this date rather than
			// today.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Log.d("dfd", ""+ mMonth);

			// Shown as dd-MM-yyyy
			etDate.setText(new StringBuilder().append(df.format(mDay))
					.append("-").append(df.format(mMonth + 1))
					.append("-").append(mYear).toString());
		}
	};

	/**
	 * The "00" pattern pads to at least two digits: 5 becomes "05" and 12 stays "12".
	 */
	DecimalFormat df = new DecimalFormat("00");

	/**
	 * Returns a picker seeded with the current field values for DATE_DIALOG_ID1, and null for any
	 * other id.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(getActivity(), mDateSetListener1,
					mYear, mMonth, mDay);

		}
		return null;
	}



}
