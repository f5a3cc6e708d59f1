/*
 * Wraps the local "company" table. open() must run before any other method, because it creates the
 * helper and the writable database they all use, and close() releases it. insertData skips a row
 * whose company_id already exists, using the count from getnumrows.
 */
package com.veldavia.dmrecharge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SQLController {

	private MyDbHelper dbhelper;
	private Context ourcontext;
	private SQLiteDatabase database;

	public SQLController(Context c) {
		ourcontext = c;
	}

	public SQLController open() throws SQLException {
		dbhelper = new MyDbHelper(ourcontext);
		database = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbhelper.close();
	}

	public void insertData(String company_id,String company_name,String mcode) {
		// Any query failure in getnumrows yields 0, which lets the insert go ahead.
		int count=getnumrows(company_id);
		if(count<=0)
		{
			ContentValues cv = new ContentValues();
			cv.put("company_id", company_id);
			cv.put("company_name", company_name);
			cv.put("mcode", mcode);
			database.insert("company", null, cv);
		}
		
	}
	
	
	
	public Cursor readEntry() {
		String[] allColumns = new String[] { "ID","company_id","company_name","mcode" };
		Cursor c = database.query("company", allColumns, null,
				null, null, null, null);
		// The cursor is positioned on the first row when there is one. The caller owns it and must
		// close it.
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}
	
	public int getnumrows(String company_id)
	{
		int iCount;
		Cursor mCount;
		try{
		 mCount= database.rawQuery("select count(*) from company where company_id=?", new String[] { company_id });
		mCount.moveToFirst();
		 iCount= mCount.getInt(0);
		mCount.close();
		Log.d("rowcount for insert", String.valueOf(iCount));
		}catch(Exception ex)
		{
			iCount=0;
		}
		return iCount;
		
	}
	
	public int gettotalrows()
	{
		int iCount;
		Cursor mCount;
		try{
		mCount= database.rawQuery("select count(*) from company",null);
		mCount.moveToFirst();
		iCount= mCount.getInt(0);
		mCount.close();
		}catch(Exception ex)
		{
			iCount=0;
		}
		return iCount;
		
	}
	
	public void truncatetable()
	{
		// Removes every row but keeps the table.
		database.execSQL("delete from company"); 
	}
	
}
