/*
 * Tests a distributor's screens against the server: adding a retailer, listing and searching
 * users, and transferring balance to a retailer and taking it back. The @Before stores the
 * distributor as logged in. Balances are checked both in the screens' dialogs and toasts and by
 * asking the server for the retailer's balance. The expected sums show the distributor starting at
 * 10000.00 and the seeded retailer at 5000.00.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31 to 34: a distributor's users and their balances. */
public class DistributorTest extends AppTest {

	@Before
	public void distributor() {
		loggedIn(DISTRIBUTOR, DISTRIBUTOR_PWD);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static ListView users(Intent start) throws Exception {
		// A null intent builds the distributor's full list; the search test passes the intent that
		// SearchUser started.
		UserList list = Robolectric.buildActivity(UserList.class, start).setup().get();
		answered();
		return (ListView) list.findViewById(R.id.listview);
	}

	static String user(ListView users, int position) {
		// A fresh row view for each position, so no earlier binding carries over.
		return text(users.getAdapter().getView(position, null, users), R.id.tvUserId);
	}

	@Test
	public void addedUserIsInTheUserList() throws Exception {
		Add_User add = Robolectric.buildActivity(Add_User.class).setup().get();
		type(screen(add), R.id.etName, "New Shop");
		type(screen(add), R.id.etMobile, "5550100088");
		// Email is left empty on purpose, so the new user's row has no email to show.
		type(screen(add), R.id.etEmail, "");
		click(screen(add), R.id.buttonok);
		// buttonok only asks for confirmation; the request is sent from the dialog's OK button.
		click(dialogShowing().getWindow().getDecorView(), R.id.btnOK);
		answered();
		// Only the start is compared, so the password that follows it is not fixed by the test.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("User added. User ID : 1000002 , Password : "));
		ListView users = users(null);
		// The seeded retailer plus the new user 1000002, which is at position 1.
		assertEquals(2, users.getCount());
		assertEquals("1000002", user(users, 1));
		// Row 1 bound into row 0's view must show an empty email, not the seeded retailer's.
		assertEquals("", text(recycledRow(users), R.id.tvEmail));
	}

	static String transfer(UserList list, String amount) throws Exception {
		// Row 0 is the seeded retailer, whose name heads the transfer form.
		tap(screen(list), R.id.listview, 0);
		View form = dialogShowing().getWindow().getDecorView();
		assertEquals("Sample Retailer", text(form, R.id.tvSubTitle));
		type(form, R.id.etAmount, amount);
		type(form, R.id.etRemark, "Weekly topup");
		click(form, R.id.btnOK);
		answered();
		// The result dialog's subtitle carries the server's reply.
		return text(dialogShowing().getWindow().getDecorView(), R.id.tvSubTitle);
	}

	@Test
	public void fundTransferMovesBalance() throws Exception {
		UserList list = Robolectric.buildActivity(UserList.class).setup().get();
		answered();
		// Taking 500 from 10000.00 leaves 9500.00 with the distributor, and the retailer goes from
		// 5000.00 to 5500.00.
		assertEquals("Balance transferred. Your balance : 9500.00", transfer(list, "500"));
		assertEquals("5500.00", common.getAgentBalance(RETAILER, RETAILER_PWD));
		// 20000 is more than the 9500.00 left, so nothing moves and the reply names the available
		// balance.
		assertEquals("Insufficient balance. Available balance is 9500.00.", transfer(list, "20000"));
	}

	@Test
	public void fundTransferThatCannotBeSentSaysSo() throws Exception {
		UserList list = Robolectric.buildActivity(UserList.class).setup().get();
		answered();
		tap(screen(list), R.id.listview, 0);
		View form = dialogShowing().getWindow().getDecorView();
		type(form, R.id.etAmount, "500");
		okWhileServerDown(form);
	}

	@Test
	public void searchUserByMobile() throws Exception {
		// The user is added directly through the server so that the search has exactly one match.
		ask("kjdsfjdkdf/add_retailer?username=" + DISTRIBUTOR + "&pwd=" + Uri.encode(DISTRIBUTOR_PWD) + "&name=New+Shop&mobile=5550100088&email=");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchUser search = show(main, new SearchUser());
		type(search.getView(), R.id.etNumber, "5550100088");
		click(search.getView(), R.id.btnSend);
		// SearchUser starts UserList, and its intent limits the list to the number searched for.
		Intent start = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		ListView users = users(start);
		assertEquals(1, users.getCount());
		assertEquals("1000002", user(users, 0));
	}

	@Test
	public void revertBalanceShowsTheUserThenTakesBack() throws Exception {
		RevertBalance revert = Robolectric.buildActivity(RevertBalance.class).setup().get();
		View userId = revert.findViewById(R.id.etUserID);
		// The lookup runs when the user id field loses focus, so the field is focused before
		// typing and the amount field is focused afterwards.
		userId.requestFocus();
		type(screen(revert), R.id.etUserID, "1999999");
		revert.findViewById(R.id.etAddBAmount).requestFocus();
		answered();
		View shown = dialogShowing().getWindow().getDecorView();
		// 1999999 is not under this distributor, so the dialog says so; OK closes it before the
		// next try.
		assertEquals("No such user under your account.", text(shown, R.id.tvSubTitle));
		click(shown, R.id.btnOK);
		userId.requestFocus();
		type(screen(revert), R.id.etUserID, RETAILER);
		revert.findViewById(R.id.etAddBAmount).requestFocus();
		answered();
		shown = dialogShowing().getWindow().getDecorView();
		// The seeded retailer's name and starting balance.
		assertEquals("Agent Name : Sample Retailer , Balance : 5000.00", text(shown, R.id.tvSubTitle));
		click(shown, R.id.btnOK);
		type(screen(revert), R.id.etAddBAmount, "100");
		type(screen(revert), R.id.etRemark, "Wrong transfer");
		click(screen(revert), R.id.btnAdd);
		click(dialogShowing().getWindow().getDecorView(), R.id.btnOK);
		answered();
		// Taking back 100 raises the distributor from 10000.00 to 10100.00 and lowers the retailer
		// from 5000.00 to 4900.00.
		assertEquals("Balance reverted. Your balance : 10100.00", ShadowToast.getTextOfLatestToast());
		assertEquals("4900.00", common.getAgentBalance(RETAILER, RETAILER_PWD));
	}
}
