/*
 * A fragment with no content of its own: creating its view immediately starts the Topup_Report
 * activity through an explicit intent. It also keeps a date-picker setup that stores the chosen
 * year, month and day in mYear, mMonth and mDay and writes them into etDate as a two-digit day, a
 * two-digit month and the year.
 */
package com.veldavia.dmrecharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;

import java.text.DecimalFormat;

public class TopupReport extends SherlockFragment {
	String url;
	EditText etMobileNo;
	EditText etEnterAmount;
	Button btnSend;
	EditText etMSG;
	EditText etDate;
	String password;
	String username;
	String response;
	LinearLayout llMain;
	ProgressDialog dialog ;
Boolean netongetdata =false;
   final int DATE_DIALOG_ID1 = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    DecimalFormat df = new DecimalFormat("00");
    private static final String rssFeed = common.getUrl()+"kjdsfjdkdf/getlist";
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	Intent i = new Intent(getActivity(), Topup_Report.class);
	startActivity(i);
    return getView();}

	
	/**
	 * Only DATE_DIALOG_ID1 (0) yields a DatePickerDialog, opened at the stored mYear, mMonth and
	 * mDay. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog mDatePickerDialog = null;
		
		switch (id) {
	    case DATE_DIALOG_ID1:
	    	mDatePickerDialog = new DatePickerDialog(getActivity(),mDateSetListener1, mYear, mMonth, mDay);
	        break;
	     default:
	    	 break;
		}
		return mDatePickerDialog;
		
		
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener1 =       new DatePickerDialog.OnDateSetListener() 
	{
	     
		public void onDateSet(DatePicker view, int year,        int monthOfYear, int dayOfMonth) 
	{
	        mYear = year;
	        mMonth = monthOfYear;
	        mDay = dayOfMonth;
	        Log.d("dfd", mMonth+"");
	        // monthOfYear is zero-based, hence the +1. Day 5 with monthOfYear 8 is written as
	        // "05-09-" followed by the year.
	        etDate.setText(df.format(mDay)+"-"+ df.format(mMonth+1)+"-"+mYear);
	     
	                    
	                                              
	    }
	};
	
}
