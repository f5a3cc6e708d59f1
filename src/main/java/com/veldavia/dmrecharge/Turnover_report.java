/*
 * Lets the user pick a from-date and a to-date for a turnover report, then hands both to
 * Turnover_report_Transaction as dd-MM-yyyy text. Tapping either date field opens a
 * DatePickerDialog, and every dialog reports to one shared listener. The etFrom and etTo flags are
 * set just before a dialog opens and decide which field that listener fills. The last picked day,
 * month and year are kept in fields, so each picker reopens on the previous choice. The send
 * button checks isOnline and a non-empty from-date before starting the next screen.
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
import android.view.View.OnClickListener;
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

public class Turnover_report extends SherlockActivity {

	EditText etMobileNo, etMSG, etEnterAmount, etFromDate, etToDate;
	Button btnSend;
	LinearLayout llMain;
	String response, username, password;
	ProgressDialog dialog;
	ActionBar mActionBar;
	Boolean netongetdata = false;
	/**
	 * Target flags for mDateSetListener1. Each field's click handler sets one flag true and the
	 * other false, so exactly one field is written per pick. Both flags start true, so a picker
	 * opened through onCreateDialog before any field was tapped would fill both fields.
	 */
	Boolean etFrom = true;
	Boolean etTo = true;
	final int DATE_DIALOG_ID1 = 0;
	/**
	 * Date last chosen, with the month zero-based as Calendar and DatePicker use it. It is seeded
	 * with today in onCreate and updated on every pick, so the to-date picker opens on the
	 * from-date just chosen.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Pads day and month to two digits, so 5 prints as 05.
	 */
	DecimalFormat df = new DecimalFormat("00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turnover_report);

		llMain = (LinearLayout) findViewById(R.id.llMain);
		etFromDate = (EditText) findViewById(R.id.etFromDate);
		etToDate = (EditText) findViewById(R.id.etToDate);
		btnSend = (Button) findViewById(R.id.btnSend);

		SharedPreferences myPrefs1 = getSharedPreferences("login",
				MODE_PRIVATE);
		username = myPrefs1.getString("username", "nothing");
		password = myPrefs1.getString("password", "nothing");

		// select current date
		final Calendar c1 = Calendar.getInstance();
		mYear = c1.get(Calendar.YEAR);
		mMonth = c1.get(Calendar.MONTH);
		mDay = c1.get(Calendar.DAY_OF_MONTH);

		etFromDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etFrom = true;
				etTo = false;
				DatePickerDialog dialog = new DatePickerDialog(
						Turnover_report.this, mDateSetListener1, mYear, mMonth,
						mDay);
				dialog.show();
			}
		});

		etToDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etFrom = false;
				etTo = true;
				DatePickerDialog dialog = new DatePickerDialog(
						Turnover_report.this, mDateSetListener1, mYear, mMonth,
						mDay);
				dialog.show();
			}
		});

		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOnline()) {
					// Only the from-date is required; the to-date is passed trimmed and may be
					// empty.
					if (etFromDate.getText().toString().trim().equals("")) {
						Toast.makeText(Turnover_report.this,
								"Please provide date.", Toast.LENGTH_LONG)
								.show();
					} else {
						// The dates travel as the displayed dd-MM-yyyy strings under the extras
						// FromDate and ToDate.
						Intent i = new Intent(Turnover_report.this,
								Turnover_report_Transaction.class);
						i.putExtra("FromDate", etFromDate.getText().toString()
								.trim());
						i.putExtra("ToDate", etToDate.getText().toString()
								.trim());
						startActivity(i);
					}
				} else {
					Toast.makeText(
							Turnover_report.this,
							"No network found. Please check your network settings.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// / custom actionBar
		mActionBar = getSupportActionBar();
		mActionBar.setIcon(R.drawable.back);
		mActionBar.setTitle(Html
				.fromHtml("<font color='#FFFFFF'>Turnover Report</font>"));
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setSplitBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// The home icon returns to MainActivity. CLEAR_TOP drops activities above an existing
		// MainActivity, and finish closes this screen. True is returned for every item, so none
		// falls through to default handling.
		case android.R.id.home: {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		}
		return true;
	}

	/**
	 * Shows the generic alert layout; all three buttons only dismiss it.
	 */
	private void myAlertDialog() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_dialog);
		Button btnCancel = (Button) alertDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnClose = (Button) alertDialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		Button btnOK = (Button) alertDialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {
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
			dialog = new DatePickerDialog(Turnover_report.this,
					mDateSetListener1, mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		// Stores the picked date, then writes it as dd-MM-yyyy into whichever field the flags
		// select. monthOfYear is zero-based, so day 5 with monthOfYear 2 is shown as 05-03
		// followed by the year.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Log.d("dfd", mMonth + "");
			if (etFrom) {
				etFromDate.setText(new StringBuilder()
						// Month is 0 based so add 1
						.append(df.format(mDay)).append("-")
						.append(df.format(mMonth + 1)).append("-")
						.append(mYear));
			}
			if (etTo) {
				etToDate.setText(new StringBuilder()
						// Month is 0 based so add 1
						.append(df.format(mDay)).append("-")
						.append(df.format(mMonth + 1)).append("-")
						.append(mYear));
			}
		}
	};

	/**
	 * Returns true when an active network exists and is connected or connecting. With no active
	 * network, getActiveNetworkInfo returns null and the result is false.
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
