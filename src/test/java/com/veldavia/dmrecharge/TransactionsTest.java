/*
 * Drives the transaction, search, complaint, balance, ledger and password screens under
 * Robolectric against the test server, and checks what each screen shows from the replies. Tests
 * first put data on the server with recharge or ask, then log in through main or loggedIn and move
 * between screens with tap, show and next. Each test calls answered before reading anything a
 * reply fills in.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20 to 24: transactions, complaints, balance and password. */
public class TransactionsTest extends AppTest {

	/**
	 * The password is URI-encoded because it travels in a query string, where characters such as &
	 * or # would cut it short.
	 */
	static void recharge(String number, String amount) {
		ask("kjdsfjdkdf/recharge?username=" + RETAILER + "&pwd=" + Uri.encode(RETAILER_PWD) + "&operatorcode=RA&number=" + number
				+ "&amount=" + amount);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static View row(View screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void transactionRowTakesAComplaint() throws Exception {
		recharge("5550111222", "10");
		MainActivity main = main(RETAILER, RETAILER_PWD);
		tap(main.getSupportFragmentManager().findFragmentById(R.id.content_frame), "Transactions");
		RechargeTransactions transactions = next(main, RechargeTransactions.class);
		answered();
		assertEquals("5550111222", text(row(screen(transactions), 0), R.id.tvMobile));
		tap(screen(transactions), R.id.listview, 0);
		Dialog form = dialogShowing();
		// The subtitle joins operator code, number and amount, with the amount in two decimals as
		// the server formats it.
		assertEquals("RA ,5550111222 ,10.00", text(form.getWindow().getDecorView(), R.id.tvSubTitle));
		type(form.getWindow().getDecorView(), R.id.etRemark, "Not received");
		click(form.getWindow().getDecorView(), R.id.btnOK);
		answered();
		// The expected text needs a server with no earlier transactions or complaints. The first
		// recharge gets id 1001, hence TX1001, and a complaint's number is the count of complaints
		// stored.
		assertEquals("Complaint registered for Txn Id TX1001. Complaint No : 1",
				text(dialogShowing().getWindow().getDecorView(), R.id.tvSubTitle));
	}

	@Test
	public void complaintThatCannotBeSentSaysSo() throws Exception {
		recharge("5550111222", "10");
		loggedIn(RETAILER, RETAILER_PWD);
		RechargeTransactions transactions = Robolectric.buildActivity(RechargeTransactions.class).setup().get();
		answered();
		tap(screen(transactions), R.id.listview, 0);
		View form = dialogShowing().getWindow().getDecorView();
		type(form, R.id.etRemark, "Not received");
		okWhileServerDown(form);
	}

	@Test
	public void searchNumberShowsOnlyItsTransactions() throws Exception {
		recharge("5550111222", "10");
		recharge("5550333444", "20");
		MainActivity main = main(RETAILER, RETAILER_PWD);
		SearchTransactions search = show(main, new SearchTransactions());
		type(search.getView(), R.id.etNumber, "5550333444");
		click(search.getView(), R.id.btnSend);
		RechargeTransactions transactions = next(main, RechargeTransactions.class);
		answered();
		ListView list = (ListView) transactions.findViewById(R.id.listview);
		// The server keeps numbers that contain the search text, so a single row with amount 20.00
		// identifies the second recharge.
		assertEquals(1, list.getCount());
		assertEquals("20.00", text(row(screen(transactions), 0), R.id.tvAmount));
	}

	@Test
	public void complainListShowsTheComplaints() throws Exception {
		recharge("5550111222", "10");
		ask("kjdsfjdkdf/complain?username=" + RETAILER + "&password=" + Uri.encode(RETAILER_PWD) + "&recharge_id=1001&message=Not+received");
		// The second complaint on the same transaction has an empty message, which the list must
		// show as empty text.
		ask("kjdsfjdkdf/complain?username=" + RETAILER + "&password=" + Uri.encode(RETAILER_PWD) + "&recharge_id=1001&message=");
		MainActivity main = main(RETAILER, RETAILER_PWD);
		tap(screen(main), R.id.listview_drawer, 2);
		answered();
		View list = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		assertEquals("Not received", text(row(list, 0), R.id.tvMessage));
		assertEquals("TX1001", text(row(list, 0), R.id.tvOperatorId));
		assertEquals("", text(recycledRow(list), R.id.tvMessage));
	}

	@Test
	public void balanceAndLastTopups() throws Exception {
		MainActivity main = main(RETAILER, RETAILER_PWD);
		Balance balance = show(main, new Balance());
		answered();
		// No recharge happens in this test, so the balance is the opening credit alone. Besides
		// child 0, the table holds one top-up row, whose description is that credit's.
		assertEquals("5000.00", text(balance.getView(), R.id.tvCurrentBalance));
		TableLayout table = (TableLayout) balance.getView().findViewById(R.id.tableLayout1);
		assertEquals(2, table.getChildCount());
		assertEquals("Opening balance", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(4)).getText().toString());
	}

	@Test
	public void screensLeftBeforeTheirReply() throws Exception {
		MainActivity main = main(RETAILER, RETAILER_PWD);
		LedgerReport ledger = new LedgerReport();
		Bundle day = new Bundle();
		day.putString("DATE", "01-01-2020");
		day.putString("TODATE", "01-01-2020");
		day.putString("TYPE", "ALL");
		ledger.setArguments(day);
		for (Fragment screen : new Fragment[] { new Balance(), new ComplainList(), ledger }) {
			// Holding the server's monitor delays every reply, because the server computes each
			// answer inside synchronized (this). The request the screen sends therefore waits
			// until this block ends.
			synchronized (server) { // the stand-in answers only once the user has gone to the dashboard
				show(main, screen);
				tap(screen(main), R.id.listview_drawer, 0);
			}
			answered();
			// Once the late reply is handled, content_frame must still hold Homegrid, so a reply
			// for a screen already left may not bring that screen back.
			assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Homegrid);
		}
	}

	@Test
	public void listScreensCloseWhenNothingComes() throws Exception {
		loggedIn(RETAILER, RETAILER_PWD);
		Intent noPlans = new Intent(RuntimeEnvironment.getApplication(), DthActivationCompanyPlan.class)
				.putExtra("operatorcode", "XX").putExtra("Operator_name", "None").putExtra("mcode", "XX");
		DthActivationCompanyPlan plans = Robolectric.buildActivity(DthActivationCompanyPlan.class, noPlans).setup().get();
		answered();
		assertTrue(plans.isFinishing());
		// With the server stopped, the transaction list gets nothing as well. Login must then show
		// the network toast and start no activity.
		server.stop();
		RechargeTransactions transactions = Robolectric.buildActivity(RechargeTransactions.class).setup().get();
		answered();
		assertTrue(transactions.isFinishing());
		Login login = login(RETAILER, RETAILER_PWD);
		assertEquals("No network found. Please check your network settings.", ShadowToast.getTextOfLatestToast());
		assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
		server.start(0);
	}

	/**
	 * The new password is typed twice so the form's own match check passes. OK on the confirmation
	 * dialog goes on, and answered waits so that the toast read next reflects the reply.
	 */
	void changePassword(View form, String oldPassword, String newPassword) throws Exception {
		type(form, R.id.etOldPwd, oldPassword);
		type(form, R.id.etNewPwd, newPassword);
		type(form, R.id.etConfPwd, newPassword);
		click(form, R.id.btnSubmit);
		click(dialogShowing().getWindow().getDecorView(), R.id.btnOK);
		answered();
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		MainActivity main = main(RETAILER, RETAILER_PWD);
		ChangePassword change = show(main, new ChangePassword());
		changePassword(change.getView(), "guess", "new456");
		assertEquals("Old password does not match.", ShadowToast.getTextOfLatestToast());
		type(change.getView(), R.id.etOldPwd, RETAILER_PWD);
		type(change.getView(), R.id.etNewPwd, "new456");
		// The confirmation differs from the new password, and no answered follows the submit, so
		// the mismatch toast must come from the form itself before any request.
		type(change.getView(), R.id.etConfPwd, "new465");
		click(change.getView(), R.id.btnSubmit);
		assertEquals("New Password and Confirm Password does not match.", ShadowToast.getTextOfLatestToast());
		// A new password containing # and & checks that it reaches the server whole. The login
		// that follows reaches MainActivity only if the password was stored exactly.
		changePassword(change.getView(), RETAILER_PWD, "new#4&56");
		assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
		next(login(RETAILER, "new#4&56"), MainActivity.class);
	}
}
