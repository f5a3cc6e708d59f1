/*
 * Tests the retailer's recharge, bill payment and DTH activation screens end to end against the
 * server, checking the reply each screen shows and the retailer's balance afterwards. The @Before
 * gives the app a device id and, through an activity lifecycle callback, sets an IMEI on each
 * screen's TelephonyManager before the screen is created. fromGrid opens a screen the way a user
 * does, by tapping an operator tile on the dashboard, and pay drives the number, amount,
 * confirmation and result steps. The seeded retailer starts at 5000.00 and a fresh server numbers
 * its first transaction TX1001, so each expected balance is 5000.00 minus what the test pays.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 19: recharges, bill payments and DTH activation. */
public class RechargeTest extends AppTest {

	/** The IMEI of the phone; a tablet has none. */
	String imei = "356938035643809";

	/** The phone the screens read their device ids from. */
	@Before
	public void device() {
		Application app = RuntimeEnvironment.getApplication();
		// Set once per test on the application's content resolver.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
		// The IMEI is set for each activity in its pre-create callback, which reads the imei field
		// at that moment, so a test that sets imei to null before building a screen gets a phone
		// with no IMEI.
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityPreCreated(Activity activity, Bundle state) {
				shadowOf((TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE))
						.setDeviceId(imei);
			}
			// The remaining callbacks are required by the interface and do nothing.
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
	}

	/** Taps the tile of the operator grid and returns the screen it opens. */
	static <T extends Activity> T fromGrid(Fragment grid, String tile, Class<T> type) {
		// Each call builds a new dashboard with the retailer logged in, so several calls in one
		// test each start from a fresh MainActivity.
		MainActivity main = main(RETAILER, RETAILER_PWD);
		tap(show(main, grid), tile);
		// next also checks that the tile opened the expected screen class.
		T screen = next(main, type);
		// The screen gets its operator from the Operator_name extra, which must equal the tile's
		// text.
		assertEquals(tile, screen.getIntent().getStringExtra("Operator_name"));
		return screen;
	}

	/** Enters number and amount, taps OK in the action bar, confirms and returns the server's reply. */
	static String pay(Activity screen, String number, String amount) throws Exception {
		type(screen(screen), R.id.etNumber, number);
		type(screen(screen), R.id.etAmount, amount);
		// buttonok opens a confirmation dialog; nothing is sent until its OK is clicked.
		click(screen(screen), R.id.buttonok);
		click(dialogShowing().getWindow().getDecorView(), R.id.btnOK);
		// dialogShowing waits past the progress dialog to the result dialog, whose subtitle holds
		// the server's reply.
		return ((TextView) dialogShowing().findViewById(R.id.tvSubTitle)).getText().toString();
	}

	static String balance() {
		return common.getAgentBalance(RETAILER, RETAILER_PWD);
	}

	@Test
	public void mobileRechargeDebitsTheBalance() throws Exception {
		Recharge recharge = fromGrid(new MobileGrid(), "Airtel", Recharge.class);
		// 5000.00 minus 10 gives 4990.00.
		assertEquals("Payment successful. Txn Id : TX1001, Balance : 4990.00", pay(recharge, "5550111222", "10"));
		assertEquals("4990.00", balance());
		// 9000 is more than 4990.00, so the server refuses and the balance stays the same.
		assertEquals("Insufficient balance. Your balance is 4990.00.", pay(recharge, "5550111222", "9000"));
		assertEquals("4990.00", balance());
	}

	@Test
	public void rechargeFromATabletWithoutImei() throws Exception {
		// Set before fromGrid, so the pre-create callback gives the screen's phone no IMEI; the
		// payment must still go through.
		imei = null;
		Recharge recharge = fromGrid(new MobileGrid(), "Airtel", Recharge.class);
		assertEquals("Payment successful. Txn Id : TX1001, Balance : 4990.00", pay(recharge, "5550111222", "10"));
	}

	@Test
	public void dthRecharge() throws Exception {
		pay(fromGrid(new DthGrid(), "Tata Sky", Recharge.class), "1023456789", "300");
		// 5000.00 minus 300.
		assertEquals("4700.00", balance());
	}

	@Test
	public void postpaidBill() throws Exception {
		pay(fromGrid(new PostpaidGrid(), "Vodafone Post.", Recharge.class), "5550111333", "499");
		// 5000.00 minus 499 gives 4501.00.
		assertEquals("4501.00", balance());
	}

	@Test
	public void electricityBoardBill() throws Exception {
		pay(fromGrid(new ElectricityGrid(), "MP Madhya Kshetra", Recharge.class), "4411223344", "1200");
		// 5000.00 minus 1200.
		assertEquals("3800.00", balance());
	}

	/** Types the service number and leaves the field, which looks the bill up. */
	static void lookUp(TorrentpowerRecharge torrent) throws Exception {
		EditText number = (EditText) torrent.findViewById(R.id.etNumber);
		// Focused first, so moving focus to the customer name field below counts as leaving the
		// number field and starts the lookup.
		number.requestFocus();
		number.setText("600123456");
		torrent.findViewById(R.id.etCustName).requestFocus();
		answered();
	}

	@Test
	public void torrentPowerLooksUpTheBillAndPaysIt() throws Exception {
		TorrentpowerRecharge torrent = fromGrid(new ElectricityGrid(), "Torrent Power", TorrentpowerRecharge.class);
		// With the server down, the lookup ends in the no-network toast.
		server.stop();
		lookUp(torrent);
		assertEquals("No network found. Please check your network settings.", ShadowToast.getTextOfLatestToast());
		server.start(0);
		// start(0) may pick a new port, so the url property is set again before the second lookup.
		System.setProperty("dmrecharge.url", server.url());
		lookUp(torrent);
		// The lookup fills the due date and the bill amount from the server's reply.
		assertEquals("28-12-2026", ((EditText) torrent.findViewById(R.id.etDueDate)).getText().toString());
		assertEquals("745.50", ((EditText) torrent.findViewById(R.id.etAmount)).getText().toString());
		type(screen(torrent), R.id.etCustName, "Asha Rao");
		type(screen(torrent), R.id.etCustNumber, "5550100077");
		((CheckBox) torrent.findViewById(R.id.chkbis_credit)).setChecked(true);
		click(screen(torrent), R.id.buttonok);
		click(dialogShowing().getWindow().getDecorView(), R.id.btnOK);
		// 745.50 taken from 5000.00 leaves 4254.50.
		assertEquals("Payment successful. Txn Id : TX1001, Balance : 4254.50",
				((TextView) dialogShowing().findViewById(R.id.tvSubTitle)).getText().toString());
		// After the payment, asking the server about the same service number returns a reply
		// containing error.
		assertTrue(ask("kjdsfjdkdf/recharge_torrentpower/getCustomerInfo?username=" + RETAILER + "&password="
				+ Uri.encode(RETAILER_PWD) + "&mobile=600123456").contains("error"));
	}

	/** Fills the bill form of AdaniGas, Gas and BsnlLandline and pays it. */
	static void payBill(Activity bill, String number, String amount) throws Exception {
		// These bill forms also take a due date and a credit checkbox; pay then fills the number
		// and amount and submits.
		type(screen(bill), R.id.etDueDate, "28-12-2026");
		((CheckBox) bill.findViewById(R.id.chkbis_credit)).setChecked(true);
		pay(bill, number, amount);
	}

	@Test
	public void gasBills() throws Exception {
		// Each fromGrid builds its own dashboard, but both payments come out of the same retailer
		// balance.
		payBill(fromGrid(new GasGrid(), "Adani Gas", AdaniGas.class), "300123", "400");
		payBill(fromGrid(new GasGrid(), "Gujarat Gas", Gas.class), "700456", "600");
		// Taking 400 and then 600 from 5000.00 leaves 4000.00.
		assertEquals("4000.00", balance());
		String report = ask("kjdsfjdkdf/recharge/getrechargereport?username=" + RETAILER + "&pwd=" + Uri.encode(RETAILER_PWD));
		// Each bill appears in the recharge report with its number and its amount to two decimals,
		// set between # separators.
		assertTrue(report, report.contains("#GGAS#700456#600.00#") && report.contains("#AG#300123#400.00#"));
	}

	@Test
	public void landlineBills() throws Exception {
		BsnlLandline bsnl = fromGrid(new LandlineGrid(), "BANL Landline", BsnlLandline.class);
		// This landline form needs the telephone number in addition to the bill fields.
		type(screen(bsnl), R.id.etTeleNumber, "02024567890");
		payBill(bsnl, "9001234", "700");
		pay(fromGrid(new LandlineGrid(), "Airtel Landline", Recharge.class), "02224567890", "300");
		// 700 and 300 taken from 5000.00 leave 4000.00.
		assertEquals("4000.00", balance());
	}

	@Test
	public void lastFiveTransactionsTable() throws Exception {
		Recharge recharge = fromGrid(new MobileGrid(), "Jio", Recharge.class);
		pay(recharge, "5550111444", "20");
		// imgloop loads the last transactions into the table.
		click(screen(recharge), R.id.imgloop);
		answered();
		TableLayout table = (TableLayout) recharge.findViewById(R.id.tableLayout1);
		// A header row plus the one payment just made.
		assertEquals(2, table.getChildCount());
		TableRow head = (TableRow) table.getChildAt(0), row = (TableRow) table.getChildAt(1);
		String[] heads = { "Number", "Amount", "Status", "Operator", "TxnId", "Date:", "RechargeId", "Rec.By" };
		// The date cell is null here and is skipped, since it depends on when the test runs.
		String[] cells = { "5550111444", "20.00", "Success", "JO", "TX1001", null, "1001", RETAILER };
		for (int i = 0; i < heads.length; i++) {
			assertEquals(heads[i], ((TextView) head.getChildAt(i)).getText().toString());
			if (cells[i] != null)
				assertEquals(cells[i], ((TextView) row.getChildAt(i)).getText().toString());
		}
	}

	/** The phone's contacts: one contact with one number. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}
		/**
		 * Answers the two queries a contact pick needs: phone rows for Phone.CONTENT_URI and its
		 * sub-paths, and, for any other uri, a contact row with id 7 that has a phone number.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor;
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				// Stored with a country code, a space and a dash, so the screen has to reduce it
				// to ten digits.
				cursor.addRow(new Object[] { "+91 55501-23456" });
			} else {
				cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME });
				cursor.addRow(new Object[] { "7", "1", "Asha" });
			}
			return cursor;
		}
		/**
		 * The pick needs no type lookups or writes, so these return null or zero.
		 */
		public String getType(Uri uri) {
			return null;
		}
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactPickerFillsTheNumber() {
		// Registered under the contacts authority, so the screen's queries for the picked contact
		// reach this provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Recharge recharge = fromGrid(new MobileGrid(), "Idea", Recharge.class);
		click(screen(recharge), R.id.contactimagev);
		// The contact icon starts a pick activity; its result is fed back below instead of running
		// a picker.
		Intent pick = shadowOf(recharge).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		// +91 55501-23456 loses the +91 prefix, the space and the dash, which gives 5550123456.
		assertEquals("5550123456", ((EditText) recharge.findViewById(R.id.etNumber)).getText().toString());
	}

	@Test
	public void fundTransferRechargeStartedWithAmount() throws Exception {
		// FundTransfer is built directly, not through a grid, so the login is stored by hand.
		loggedIn(RETAILER, RETAILER_PWD);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), FundTransfer.class)
				.putExtra("Operator_name", "Vodafone").putExtra("Amount", "50");
		FundTransfer transfer = Robolectric.buildActivity(FundTransfer.class, start).setup().get();
		assertEquals("50", ((EditText) transfer.findViewById(R.id.etAmount)).getText().toString());
		click(screen(transfer), R.id.imgloop);
		answered();
		// Only the header row, because the retailer has made no payment yet on this server.
		assertEquals(1, ((TableLayout) transfer.findViewById(R.id.tableLayout1)).getChildCount());
		pay(transfer, "5550111555", "50");
		// 5000.00 minus 50.
		assertEquals("4950.00", balance());
	}

	@Test
	public void dthActivationRequest() throws Exception {
		DthActivationCompanyPlan plans = fromGrid(new ActDthGrid(), "Airtel DTH", DthActivationCompanyPlan.class);
		// The plan list is fetched after the screen opens.
		answered();
		// Row 0 is the plan whose name is checked below.
		tap(screen(plans), R.id.listview, 0);
		DthActivationRecharge request = next(plans, DthActivationRecharge.class);
		assertEquals("Airtel Digital TV Starter", ((TextView) request.findViewById(R.id.tvPlanName)).getText().toString());
		type(screen(request), R.id.etName, "Ravi Kumar");
		type(screen(request), R.id.etAddress, "12 MG Road");
		type(screen(request), R.id.etPincode, "411001");
		type(screen(request), R.id.etNumber, "5550123456");
		// btnRecharge asks for confirmation; OK in that dialog sends the request.
		click(screen(request), R.id.btnRecharge);
		click(dialogShowing().getWindow().getDecorView(), R.id.btnOK);
		answered();
		// A balance of 3460.00 means 1540.00 was taken from 5000.00.
		assertEquals("Activation request sent. Request No : 1, Balance : 3460.00", ShadowToast.getTextOfLatestToast());
		// After success the screen starts the dashboard.
		assertEquals(MainActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void activationRequestList() throws Exception {
		// The request is made directly through the server so that the list has exactly one row.
		ask("kjdsfjdkdf/dthactivationreq?username=" + RETAILER + "&pwd=" + Uri.encode(RETAILER_PWD)
				+ "&plan_id=201&company_id=DT&Name=Ravi&number=5550123456&pincode=411001&address=MG+Road");
		loggedIn(RETAILER, RETAILER_PWD);
		ActivationReqList list = Robolectric.buildActivity(ActivationReqList.class).setup().get();
		answered();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(1, rows.getCount());
		TextView name = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvName);
		assertEquals("Customer Name :  Ravi", name.getText().toString());
		tap(screen(list), R.id.listview, 0);
		DthActivationRecharge request = next(list, DthActivationRecharge.class);
		// Tapping the row opens the request screen for the plan that the request was made with.
		assertEquals("Tata Sky Starter", ((TextView) request.findViewById(R.id.tvPlanName)).getText().toString());
	}
}
