/*
 * Binds a full item and then a blank one into the same row view for each list adapter, and asserts
 * that the blank item's views come out empty. item, request and entry build the item pairs,
 * recycled makes the two getView calls, and blank reads each listed TextView back. The blank item
 * from item holds one space in every field, so the assertions also require a whitespace-only value
 * to end up as empty text.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The list rows whose blank values the stand-in never sends: a blank value shows blank in a recycled row. */
public class RowsTest extends AppTest {

	/** Binds the second item into the row view that showed the first, as a scrolling list does. */
	static View recycled(ArrayAdapter<?> adapter) {
		// The ListView only serves as the parent argument to getView and is never given the
		// adapter, so no layout pass binds rows.
		ListView list = new ListView(adapter.getContext());
		// Position 0 is bound into a new view, and that same view is then passed back as
		// convertView for position 1. An adapter that skipped setText for blank values would leave
		// position 0's "x" showing.
		return adapter.getView(1, adapter.getView(0, null, list), list);
	}

	/**
	 * A failing assert names the view by its resource entry name. An id the row lacks makes
	 * findViewById return null, and the getText call then throws.
	 */
	static void blank(View row, int... ids) {
		for (int id : ids)
			assertEquals(row.getResources().getResourceEntryName(id), "", ((TextView) row.findViewById(id)).getText().toString());
	}

	/**
	 * The nine keys match the element names of the server's transaction and operator-report lists,
	 * so one map serves Item, R2Item and OPItem.
	 */
	static <T extends Item> T item(T item, boolean full) {
		Map<String, String> row = new HashMap<String, String>();
		for (String field : new String[] { "operator", "mobile", "amount", "status", "operator_id", "recDate", "balance",
				"fromDate", "toDate" })
			row.put(field, full ? "x" : " ");
		item.read(row);
		return item;
	}

	static DTH_ACTLIST_Item request(String value) {
		DTH_ACTLIST_Item item = new DTH_ACTLIST_Item();
		item.setmcode("DA");
		item.setOperator(value);
		item.setplan_id(value);
		item.setplan_name(value);
		item.setamount(value);
		item.setcommission(value);
		item.setcompany_name(value);
		item.setname(value);
		item.setaddress(value);
		item.setnumber(value);
		item.setstatus(value);
		item.setadd_date(value);
		item.setremark(value);
		return item;
	}

	static LedgerItem entry(String value) {
		LedgerItem item = new LedgerItem();
		item.setmcode("PAY");
		item.set_add_date(value);
		item.setBalance(value);
		item.set_credit_amount(value);
		item.set_debit_amount(value);
		item.set_remark(value);
		item.set_description(value);
		return item;
	}

	@Test
	public void blankValuesShowBlankInRecycledRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] recharge = { R.id.tvOperator, R.id.tvMobile, R.id.tvAmount, R.id.tvStatus, R.id.tvOperatorId, R.id.tvdate,
				R.id.tvBalance };
		blank(recycled(new NewsRowAdapter(activity, R.layout.row, Arrays.asList(item(new Item(), true), item(new Item(), false)))),
				recharge);
		blank(recycled(new R2NewsRowAdapter(activity, R.layout.row,
				Arrays.asList(item(new R2Item(), true), item(new R2Item(), false)))), recharge);
		blank(recycled(new OPNewsRowAdapter(activity, R.layout.op_row,
				Arrays.asList(item(new OPItem(), true), item(new OPItem(), false)))), R.id.tvOperator, R.id.tvAmount,
				R.id.tvFromDate, R.id.tvToDate);
		// Here the blank item carries empty strings. The activation-request list below uses null
		// instead, so both empty and missing values are checked.
		blank(recycled(new DTHACT_PLANNewsRowAdapter(activity, R.layout.planrow,
				Arrays.<DTHACT_PLANItem>asList(request("x"), request("")))), R.id.tvOperator, R.id.tvPlanId,
				R.id.tvAmount, R.id.tvPlanName, R.id.tvCommission);
		blank(recycled(new DTH_ACTLIST_ItemNewsRowAdapter(activity, R.layout.activationreqlist,
				Arrays.asList(request("x"), request(null)))), R.id.tvOperator, R.id.tvAmount, R.id.tvPlanName,
				R.id.tvCommission, R.id.tvName, R.id.tvAddress, R.id.tvCustomerMobile, R.id.tvStatus, R.id.tvReqDate,
				R.id.tvRemark);
		blank(recycled(new LedgerNewsRowAdapter(activity, R.layout.ledger_row, Arrays.asList(entry("x"), entry("")))),
				R.id.tvdate, R.id.tvBalance, R.id.tv_credit_amount, R.id.tv_debit_amount, R.id.tvRemark, R.id.tvDescription);
	}
}
