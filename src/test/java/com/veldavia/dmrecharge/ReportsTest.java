/*
 * Tests the retailer's report screens and fragments. Before each test the retailer makes two
 * recharges directly, 10 and then 300, which take the balance from 5000.00 to 4990.00 and then
 * 4690.00. Report activities fill a TableLayout whose first row is the header, so the row count
 * minus one gives the number of entries. byDate asks for a single day, while fromRange asks for
 * today to today, which starts a separate result activity. The fragment tests run inside the
 * dashboard and check the list fragment that replaces the form in the content frame.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 25 to 30: the reports. */
public class ReportsTest extends AppTest {
	static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

	@Before
	public void twoRecharges() {
		// Sent through the server rather than the screens, so the reports have entries to show;
		// the login is stored afterwards.
		for (String recharge : new String[] { "operatorcode=RA&number=5550111222&amount=10",
				"operatorcode=DT&number=1023456789&amount=300" })
			ask("kjdsfjdkdf/recharge?username=" + RETAILER + "&pwd=" + Uri.encode(RETAILER_PWD) + "&" + recharge);
		loggedIn(RETAILER, RETAILER_PWD);
	}

	static TableLayout table(Activity report) throws Exception {
		// Waits first, so the table holds the reply rather than the empty layout.
		answered();
		return (TableLayout) report.findViewById(R.id.tableLayout1);
	}

	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/** Asks the report for one day; the table then holds the header and that day's rows. */
	static TableLayout byDate(Activity report, String date) throws Exception {
		type(screen(report), R.id.etDate, date);
		click(screen(report), R.id.btnSend);
		return table(report);
	}

	@Test
	public void topupReportListsPaymentsOnly() throws Exception {
		Topup_Report report = Robolectric.buildActivity(Topup_Report.class).setup().get();
		// Header plus one row; the two recharges are not top-ups, so the only row is the opening
		// balance, shown in column 5.
		assertEquals(2, table(report).getChildCount());
		assertEquals("Opening balance", cell(table(report), 1, 5));
		assertEquals(2, byDate(report, TODAY).getChildCount());
		// There are no entries that day, so only the header stays.
		assertEquals(1, byDate(report, "01-01-2020").getChildCount());
	}

	@Test
	public void rechargeReportListsRecharges() throws Exception {
		Recharge_Report report = Robolectric.buildActivity(Recharge_Report.class).setup().get();
		// Header plus both recharges, newest first: row 1 holds the number of the 300 recharge.
		assertEquals(3, table(report).getChildCount());
		assertEquals("1023456789", cell(table(report), 1, 0));
		assertEquals(3, byDate(report, TODAY).getChildCount());
		assertEquals(1, byDate(report, "01-01-2020").getChildCount());
	}

	@Test
	public void rechargeReportThatCannotBeFetchedSaysSo() throws Exception {
		server.stop();
		Recharge_Report report = Robolectric.buildActivity(Recharge_Report.class).setup().get();
		// table waits for the failed request to end before the toast is checked.
		table(report);
		assertEquals("No network found. Please check your network settings.", ShadowToast.getTextOfLatestToast());
		server.start(0);
	}

	@Test
	public void ledgerReportListsEveryEntryWithBalance() throws Exception {
		Account_Report report = Robolectric.buildActivity(Account_Report.class).setup().get();
		TableLayout table = table(report);
		// Header plus three entries.
		assertEquals(4, table.getChildCount());
		assertEquals("300.00", cell(table, 1, 2));
		// Row 1 is the newest entry, the 300 debit, which leaves 5000.00 - 10 - 300 = 4690.00.
		assertEquals("4690.00", cell(table, 1, 3));
		assertEquals("RECHARGE", cell(table, 1, 4));
		assertEquals(1, byDate(report, "01-01-2020").getChildCount());
	}

	static Activity fromRange(Activity form, Class<? extends Activity> type) throws Exception {
		type(screen(form), R.id.etFromDate, TODAY);
		type(screen(form), R.id.etToDate, TODAY);
		click(screen(form), R.id.btnSend);
		// btnSend starts the result activity, and next builds it with the dates carried in the
		// intent.
		Activity report = next(form, type);
		answered();
		return report;
	}

	@Test
	public void operatorReportTotalsPerOperator() throws Exception {
		// A third recharge on the same operator, so that operator's total sums two amounts.
		ask("kjdsfjdkdf/recharge?username=" + RETAILER + "&pwd=" + Uri.encode(RETAILER_PWD) + "&operatorcode=RA&number=5550999888&amount=15");
		Activity report = fromRange(Robolectric.buildActivity(Operator_report.class).setup().get(),
				Operator_report_Transaction.class);
		ListView list = (ListView) report.findViewById(R.id.listview);
		// One row per operator: RA and DT.
		assertEquals(2, list.getCount());
		View airtel = list.getAdapter().getView(0, null, list);
		assertEquals("RA", ((TextView) airtel.findViewById(R.id.tvOperator)).getText().toString());
		// 10 plus 15 for RA.
		assertEquals("25.00", ((TextView) airtel.findViewById(R.id.tvAmount)).getText().toString());
		assertEquals(TODAY, ((TextView) airtel.findViewById(R.id.tvFromDate)).getText().toString());
	}

	@Test
	public void turnoverReport() throws Exception {
		Activity report = fromRange(Robolectric.buildActivity(Turnover_report.class).setup().get(),
				Turnover_report_Transaction.class);
		// 10 plus 300 gives 310.00, over 2 recharges today.
		assertEquals("Turnover from " + TODAY + " to " + TODAY + " : 310.00 in 2 recharges",
				((TextView) report.findViewById(R.id.tvCurrentBalance)).getText().toString());
	}

	static Fragment shown(MainActivity main) throws Exception {
		answered();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void rechargeReportFragmentListsTheDayAndTakesComplaints() throws Exception {
		// The login comes from @Before.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RechargeReport report = show(main, new RechargeReport());
		type(report.getView(), R.id.etDate, TODAY);
		click(report.getView(), R.id.btnSend);
		Fragment day = shown(main);
		// Sending the date replaces the form with LastTransactions.
		assertTrue(day instanceof LastTransactions);
		assertEquals(2, ((ListView) day.getView().findViewById(R.id.listview)).getCount());
		// Row 1 is the TX1002 recharge; tapping it opens the complaint form.
		tap(day.getView(), R.id.listview, 1);
		View form = dialogShowing().getWindow().getDecorView();
		type(form, R.id.etRemark, "Pending too long");
		click(form, R.id.btnOK);
		answered();
		assertEquals("Complaint registered for Txn Id TX1002. Complaint No : 1",
				((TextView) dialogShowing().findViewById(R.id.tvSubTitle)).getText().toString());

		// Row 0's complaint is sent with the server down, so no complaint number comes back.
		tap(day.getView(), R.id.listview, 0);
		form = dialogShowing().getWindow().getDecorView();
		type(form, R.id.etRemark, "Not received");
		okWhileServerDown(form);
	}

	@Test
	public void accountReportFragmentShowsTheLedger() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AccountReport report = show(main, new AccountReport());
		type(report.getView(), R.id.etDate, TODAY);
		click(report.getView(), R.id.btnSend);
		Fragment ledger = shown(main);
		assertTrue(ledger instanceof LedgerReport);
		ListView list = (ListView) ledger.getView().findViewById(R.id.listview);
		// Three ledger entries for today.
		assertEquals(3, list.getCount());
		View newest = list.getAdapter().getView(0, null, list);
		// Row 0 is the newest entry: the 300 debit, which leaves 4690.00.
		assertEquals("Balance : 4690.00", ((TextView) newest.findViewById(R.id.tvBalance)).getText().toString());
		assertEquals("Debit : 300.00", ((TextView) newest.findViewById(R.id.tv_debit_amount)).getText().toString());

		// The TopupReport fragment opens the Topup_Report activity instead of showing a form, and
		// next checks that.
		show(main, new TopupReport());
		next(main, Topup_Report.class);
	}
}
