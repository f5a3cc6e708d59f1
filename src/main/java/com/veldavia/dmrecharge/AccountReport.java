/*
 * Shows a date field and, once a date is chosen, opens the ledger report for that single day.
 * Tapping the field opens a date picker that starts from mYear/mMonth/mDay, which begin as today.
 * The picker's listener writes the chosen date back into those fields and into the text field as
 * dd-MM-yyyy. The send button hands that text to a LedgerReport fragment, which replaces this one
 * in the content frame.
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

public class AccountReport extends SherlockFragment {
	ProgressDialog dialog;
	EditText etMobileNo, etEnterAmount, etDate, etMSG;
	Button btnSend;
	String url, response;
	String username, password;
	Boolean netongetdata = false;
	private static final String rssFeed = common.getUrl()
			+ "kjdsfjdkdf/getlist";
	LinearLayout llMain;
	final int DATE_DIALOG_ID1 = 0;
	/**
	 * Pads to two digits, so day 5 and month index 2 are written as "05" and "03".
	 */
	DecimalFormat df = new DecimalFormat("00");

	private int mYear, mMonth, mDay;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.recharge_report, container,
				false);
	// The root view must be focusable in touch mode and hold focus, or its key listener never
	// receives the back key.
	rootView.setFocusableInTouchMode(true);
	      rootView.requestFocus();
	      // Back key returns to the home grid
	      rootView.setOnKeyListener( new View.OnKeyListener()
	        {
	            @Override
	            public boolean onKey( View v, int keyCode, KeyEvent event )
	            {
	                if( keyCode == KeyEvent.KEYCODE_BACK )
	                {
	                	 boolean isConsumed = false;

				            // Navigation only happens on ACTION_DOWN; the matching ACTION_UP falls
				            // through and returns false, so one press causes one replacement.
				            if (event.getAction() == KeyEvent.ACTION_DOWN)
				            {
				                switch (keyCode)
				                {
				                    case KeyEvent.KEYCODE_BACK:
				                    	
				                    	Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
				    					
				    					Homegrid homegrid = new Homegrid();
										FragmentManager fragmentManager = getFragmentManager();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.replace(R.id.content_frame, homegrid);
										fragmentTransaction.commit();

				                        isConsumed = true;
				                        break;   
				                }
				            }
	                    return isConsumed;
	                }
	                return false;
	            }
	            
	        } );

		SharedPreferences myPrefs = getActivity().getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		// Both values fall back to "nothing" when no login has been stored under these keys.
		username = myPrefs.getString("username", "nothing");
		password = myPrefs.getString("password", "nothing");
		llMain = (LinearLayout) rootView.findViewById(R.id.llMain);
		
		etDate = (EditText) rootView.findViewById(R.id.etDate);
		// Seeds the picker fields with today's date, so the first dialog opens on today.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		etDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					// The dialog starts from the last picked date, because the listener overwrites
					// mYear, mMonth and mDay.
					DatePickerDialog dialog = new DatePickerDialog(
							getActivity(), mDateSetListener1, mYear,
							mMonth , mDay);

					dialog.show();
				}

			}
		});

		btnSend = (Button) rootView.findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the trimmed text is checked, so a field holding just spaces counts as empty
				// and shows the toast instead of navigating.
				if (etDate.getText().toString().trim().equals("")) {

					Toast.makeText(getActivity(),
							"Please provide date.", Toast.LENGTH_LONG).show();
				} else {
					
					LedgerReport ledgerreport = new LedgerReport();
					Bundle b = new Bundle();
					// The same date is passed as both DATE and TODATE, so the requested range
					// covers exactly one day.
					b.putString("DATE", etDate.getText().toString().trim());
					b.putString("TODATE", etDate.getText().toString().trim());
					b.putString("TYPE", "ALL");
					ledgerreport.setArguments(b);
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame,
							ledgerreport);
					fragmentTransaction.commit();
				
				}

			}
		});

		return rootView;

	}
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			// monthOfYear is zero-based, so one is added when formatting; picking day 7 with
			// monthOfYear 2 gives text beginning "07-03-".
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Log.d("dfd", mMonth + "");
			etDate.setText(df.format(mDay) + "-" + df.format(mMonth + 1) + "-"
					+ mYear);
		}
	};
	/**
	 * For DATE_DIALOG_ID1 this builds a picker seeded with the current fields and wired to the
	 * same listener; any other id yields null.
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
