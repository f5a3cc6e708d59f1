/*
 * An activity screen where the user picks a from date and a to date through one shared date
 * picker, then opens Operator_report_Transaction with both dates as the "FromDate" and "ToDate"
 * extras. The etFrom and etTo flags, set by whichever field was tapped, decide which field the
 * picker's result fills. mYear, mMonth and mDay seed each picker and are updated by each pick.
 * Sending needs an active network and a non-empty from date. The action bar home item returns to
 * MainActivity and closes this screen.
 */
package com.veldavia.dmrecharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.text.DecimalFormat;
import java.util.Calendar;

public class Operator_report extends SherlockActivity {

	ActionBar mActionBar;
	/**
	 * Read from the private "login" preferences, with "nothing" when a key is absent.
	 */
	String username, password;
	ProgressDialog dialog;
	EditText etMobileNo, etEnterAmount, etMSG, etFromDate, etToDate;
	Button btnSend;
	LinearLayout llMain;
	Boolean netongetdata = false;
	String response;

	/**
	 * Seed values for every picker: today's date at start, then the last date picked in either
	 * field. mMonth is zero-based, as Calendar and DatePicker use.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Both flags start true, so a picker result that arrives before any field is tapped writes the
	 * date into both fields.
	 */
	Boolean etFrom = true, etTo = true;
	final int DATE_DIALOG_ID1 = 0;
	/**
	 * Pads to at least two digits: 7 formats as "07" and 12 as "12".
	 */
	DecimalFormat df = new DecimalFormat("00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operator_report);

		llMain = (LinearLayout) findViewById(R.id.llMain);

		etFromDate = (EditText) findViewById(R.id.etFromDate);
		etToDate = (EditText) findViewById(R.id.etToDate);

		btnSend = (Button) findViewById(R.id.btnSend);

		SharedPreferences myPrefs = this.getSharedPreferences("login",
				MODE_PRIVATE);
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		etFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the coming picker result to the from field only.
				etFrom = true;
				etTo = false;
				DatePickerDialog dialog = new DatePickerDialog(
						Operator_report.this, mDateSetListener1, mYear, mMonth,
						mDay);
				dialog.show();
			}
		});

		etToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the coming picker result to the to field only.
				etFrom = false;
				etTo = true;
				DatePickerDialog dialog = new DatePickerDialog(
						Operator_report.this, mDateSetListener1, mYear, mMonth,
						mDay);
				dialog.show();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The network is checked first, then only the from date; the to date is passed as
				// typed, which may be an empty string.
				if (isOnline() == true) {
					if (etFromDate.getText().toString().trim().equals("")) {
						Toast.makeText(Operator_report.this,
								"Please provide date.", Toast.LENGTH_LONG)
								.show();

					} else {
						// The two dates travel as dd-MM-yyyy strings under the keys "FromDate" and
						// "ToDate".
						Intent i=new Intent(Operator_report.this,Operator_report_Transaction.class);
						i.putExtra("FromDate", etFromDate.getText().toString().trim());
						i.putExtra("ToDate", etToDate.getText().toString().trim());
						startActivity(i);
						}
				} else {
					Toast.makeText(
							Operator_report.this,
							"No network found. Please check your network settings.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		// The title is built as HTML so that the font tag renders it in white.
		mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>"
				+ "Operator Report" + "</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go home
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP closes any activities above an existing MainActivity in the task. finish()
			// then closes this screen even if no such instance existed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		}
		// Returns true for every item, handled or not, and never calls the superclass.
		return true;
	}

	/**
	 * Shows a title-less dialog from R.layout.alert_dialog, in which each of its three buttons
	 * only dismisses it. The layout must contain btnCancel, btnClose and btnOK, or the
	 * setOnClickListener calls throw.
	 */
	private void myAlertDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		alertDialog.setContentView(R.layout.alert_dialog);

		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, mDateSetListener1, mYear,
					mMonth, mDay);
			break;
		}
		return dialog;
	}

	// Writes the picked date as dd-MM-yyyy into whichever field opened the picker
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Storing the pick makes the next picker, for either field, open on this date.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Log.d("dfd", mMonth + "");
			// Example: day 5, monthOfYear 0 gives "05-01-" followed by the year. The month is
			// shifted by one because the picker is zero-based.
			if (etFrom == true)
				etFromDate.setText(df.format(mDay) + "-"
						+ df.format(mMonth + 1) + "-" + mYear);
			if (etTo == true)
				etToDate.setText(df.format(mDay) + "-" + df.format(mMonth + 1)
						+ "-" + mYear);

		}
	};

	/**
	 * A null active network means no connection. A network that is still connecting counts as
	 * online, so sending can begin before the link is fully up.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
