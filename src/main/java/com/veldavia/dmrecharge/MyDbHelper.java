/*
 * Creates and versions the SQLite file RECHARGE.DB, which holds one table, company, with an
 * autoincrement ID and three required text columns.
 */
package com.veldavia.dmrecharge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDbHelper extends SQLiteOpenHelper {

	static final String DB_NAME="RECHARGE.DB";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. onUpgrade drops
	 * company and recreates it, so all stored rows are lost.
	 */
	static final int DB_VERSION=1;
	public static final String TABLE_COMPANY ="company";
    
	public static final String ID = "ID";
    public static final String COMPANY_ID = "company_id";
    public static final String COMPANY_NAME = "company_name";
    public static final String MCODE = "mcode";
  
    
    /**
     * The table name is written into this statement directly, so it must match TABLE_COMPANY,
     * which onUpgrade uses to drop the table.
     */
    private static final String CREATE_TABLE= "create table company("+
    										        ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
    										        COMPANY_ID+" TEXT NOT NULL ,"+
    										        COMPANY_NAME+" TEXT NOT NULL ,"+
    										        MCODE+" TEXT NOT NULL);";   
	
    public MyDbHelper(Context context){		
    	super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_COMPANY);
        this.onCreate(db);
	}
	
}
