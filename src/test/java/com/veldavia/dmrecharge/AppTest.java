/*
 * Shared base for the screen tests. Before each test it starts a RechargeServer from the seed file
 * on a free port, points the app at it and changes both seeded users' passwords; after each test
 * it stops the server. The static helpers drive Robolectric screens the way a user would, by
 * typing, clicking, and tapping list rows and grid tiles, then run the main looper so that posted
 * work and fragment commits happen before the caller looks. A reply can arrive after a click
 * returns, so tests call answered or dialogShowing, which poll the looper until the progress
 * dialog is gone or a result dialog shows, before checking toasts, dialogs or tables.
 */
package com.veldavia.dmrecharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RechargeServer;

/**
 * Each test runs against a fresh stand-in server (stubs/seed.txt) that the app reaches through the
 * dmrecharge.url setting. The seeded users first change their passwords to ones with characters
 * that a query must encode, as a user may choose.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Each password holds an ampersand, a space and a hash, which would split or cut a query
	 * string unless they are encoded, so logging in with them checks that the app encodes them.
	 */
	static final String RETAILER = "1000001", RETAILER_PWD = "ret&12 3#";
	static final String DISTRIBUTOR = "2000001", DISTRIBUTOR_PWD = "dist&12 3#";
	RechargeServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port, so the url is read back from the server
		// rather than fixed.
		server = new RechargeServer("stubs/seed.txt").start(0);
		// Set before the calls below, because ask builds its url from common.getUrl().
		System.setProperty("dmrecharge.url", server.url());
		// The seeded password goes in both pwd and oldpwd, and the new one is encoded so that its
		// ampersand and hash stay part of the value.
		ask("kjdsfjdkdf/change_password?username=" + RETAILER + "&pwd=ret123&oldpwd=ret123&newpwd=" + Uri.encode(RETAILER_PWD));
		ask("kjdsfjdkdf/change_password?username=" + DISTRIBUTOR + "&pwd=dist123&oldpwd=dist123&newpwd="
				+ Uri.encode(DISTRIBUTOR_PWD));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static SharedPreferences prefs() {
		// The same private preferences file, named login, that loggedIn fills.
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/** What Login stores after a good login. */
	static void loggedIn(String username, String password) {
		// commit writes before it returns, unlike apply, so an activity built on the next line
		// already sees these values.
		prefs().edit().putString("username", username).putString("password", password).putString("bname", "Shop")
				.putString("remember", "yes").putString("Retailer_Message", "Hello")
				.putString("customer_care_mobile", "5550100100").commit();
	}

	/** Logs in on the Login screen. */
	static Login login(String username, String password) throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(screen(login), R.id.etUsername, username);
		type(screen(login), R.id.etPassword, password);
		click(screen(login), R.id.btnLogin);
		// Waits for the reply so the returned Login has finished handling it.
		answered();
		return login;
	}

	/** The dashboard of a logged in user. */
	static MainActivity main(String username, String password) {
		loggedIn(username, password);
		// The preferences must be written before setup, since the dashboard is created during it.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Puts the fragment in the dashboard's content frame, as the drawer and the grids do. */
	static <T extends Fragment> T show(MainActivity main, T fragment) {
		main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		// commit only posts the transaction; idling the looper runs it, so the fragment's view
		// exists when the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	/** Taps the row or tile of a list or grid. */
	static void tap(View root, int id, int position) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
		// A fresh row view from the adapter is passed as the tapped child, and the position is
		// passed as the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the grid tile with that name. */
	static void tap(Fragment grid, String name) {
		AdapterView<?> tiles = (AdapterView<?>) grid.getView().findViewById(R.id.gridView1);
		for (int i = 0; i < tiles.getCount(); i++) {
			// Tiles are matched by their adapter item, so the item must be the tile's name string;
			// a name that is not found fails the test below.
			if (tiles.getItemAtPosition(i).equals(name)) {
				tap(grid.getView(), R.id.gridView1, i);
				return;
			}
		}
		throw new AssertionError("no tile " + name);
	}

	/** The list's second row, bound into the row view that showed the first, as a scrolling list does. */
	static View recycledRow(View screen) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.listview);
		// Binding position 1 into the view made for position 0 shows whether getView clears fields
		// that the second row leaves empty.
		return list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
	}

	/** Asks the stand-in server directly, to set up what a test needs. */
	static String ask(String request) {
		// The request is relative to the app's base url and goes through the app's own fetch,
		// which returns the reply as a string.
		return common.getValuefromUrl(common.getUrl() + request);
	}

	/** Runs the main looper until done holds, for 10 seconds at most. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		// The condition is checked before each pause. If the deadline passes, the loop just ends
		// without failing, and the caller's assertions then show what state was reached.
		while (!done.call() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last idle runs whatever the final reply posted, including when the condition held at
		// once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Waits until the screen's request is answered: no progress dialog shows any more. */
	static void answered() throws Exception {
		// Also true when no dialog has been shown at all, so a screen that sends nothing does not
		// wait.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
	}

	/** The dialog the screen shows last, once it is there. */
	static Dialog dialogShowing() throws Exception {
		// Progress dialogs are skipped, so this returns the confirmation or result dialog rather
		// than the one shown while waiting.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		return ShadowDialog.getLatestDialog();
	}

	/** Taps OK on the form while the stand-in is down: the screen says so and shows no reply. */
	void okWhileServerDown(View form) throws Exception {
		// The server is stopped before the click so that the request cannot connect.
		server.stop();
		click(form, R.id.btnOK);
		answered();
		org.junit.Assert.assertEquals("No network found. Please check your network settings.", ShadowToast.getTextOfLatestToast());
		org.junit.Assert.assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Restarted so the rest of the test and the @After stop still have a server to work with.
		server.start(0);
	}

	/** Starts the activity that activity started last, with its intent. */
	static <T extends Activity> T next(Activity activity, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started screen can be taken only
		// once.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building with the same intent hands its extras to the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
