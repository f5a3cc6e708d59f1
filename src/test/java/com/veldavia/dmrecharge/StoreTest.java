/*
 * Checks SQLController's company table: a repeated company id adds no row and keeps the first
 * name, the per-id and total counts agree, and truncatetable empties it.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 35: the local company table. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void companyTableKeepsOneRowPerCompany() {
		SQLController sql = new SQLController(RuntimeEnvironment.getApplication()).open();
		sql.insertData("29", "Airtel DTH", "DA");
		sql.insertData("29", "Airtel DTH again", "DA");
		sql.insertData("30", "Tata Sky", "DT");
		assertEquals(1, sql.getnumrows("29"));
		assertEquals(2, sql.gettotalrows());
		// The cursor is read without moveToFirst, so readEntry has to return it already positioned
		// on the first row.
		Cursor rows = sql.readEntry();
		assertEquals("Airtel DTH", rows.getString(rows.getColumnIndex("company_name")));
		rows.close();
		sql.truncatetable();
		assertEquals(0, sql.gettotalrows());
		sql.close();
	}
}
