/*
 * Robolectric tests that walk through the account screens using AppTest helpers: the splash screen
 * with and without a stored login, login and what it stores, refused logins, the
 * forgotten-password reply, registration followed by login as the new user, and logout from the
 * drawer and from the distributor grid. After each step they check the "login" preferences through
 * prefs() and the next started activity, toast or dialog.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 5: start, log in, forgotten password, registration, log out. */
public class AccountTest extends AppTest {

	@Test
	public void splashGoesStraightToDashboardWhenRemembered() {
		loggedIn(RETAILER, RETAILER_PWD);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// With a remembered login, Splash also starts Myservice, and getNextStartedService
		// consumes that recorded start.
		assertEquals(Myservice.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void splashOpensLoginAndForgotPassword() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Without a stored login, Splash starts nothing by itself; peek leaves the queue as it is
		// for the next check.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		click(screen(splash), R.id.imageButton);
		assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		RoboMenu menu = new RoboMenu(splash);
		// The options menu is built by hand through onCreatePanelMenu so its Forgot Password item
		// can be clicked.
		splash.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		menu.findMenuItem("Forgot Password").click();
		assertEquals(Forgot_password.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginStoresWhatTheScreensRead() throws Exception {
		Login login = login(RETAILER, RETAILER_PWD);
		next(login, MainActivity.class);
		// These are the six keys Login writes on an OK reply; bname, the message and the mobile
		// come from the second to fourth fields of the reply.
		assertEquals(RETAILER, prefs().getString("username", ""));
		assertEquals(RETAILER_PWD, prefs().getString("password", ""));
		assertEquals("Sample Retailer", prefs().getString("bname", ""));
		assertEquals("no", prefs().getString("remember", ""));
		assertEquals("Recharge and pay bills 24x7.", prefs().getString("Retailer_Message", ""));
		assertEquals("5550100100", prefs().getString("customer_care_mobile", ""));
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyFields() throws Exception {
		Login login = login(RETAILER, "wrong");
		// A refused login shows the server's text and stores nothing, so no username key exists
		// afterwards.
		assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(prefs().contains("username"));
		// The username is still filled, so the password check is the one that fires.
		type(screen(login), R.id.etPassword, "");
		click(screen(login), R.id.btnLogin);
		assertEquals("Please provide password.", ShadowToast.getTextOfLatestToast());
		click(screen(login), R.id.ForgotLink);
		assertEquals(Forgot_password.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		click(screen(login), R.id.linkUpgrade);
		assertEquals(NewUserRegistration.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotPasswordShowsTheReply() throws Exception {
		Forgot_password forgot = Robolectric.buildActivity(Forgot_password.class).setup().get();
		type(screen(forgot), R.id.etUsername, RETAILER);
		type(screen(forgot), R.id.etMobile, "5550100002");
		click(screen(forgot), R.id.btnLogin);
		// The reply appears in a dialog and is read from its tvSubTitle view.
		Dialog reply = dialogShowing();
		assertEquals("Your password has been sent to your registered mobile number 5550100002.",
				((TextView) reply.findViewById(R.id.tvSubTitle)).getText().toString());
	}

	@Test
	public void registeredUserCanLogIn() throws Exception {
		NewUserRegistration step1 = Robolectric.buildActivity(NewUserRegistration.class).setup().get();
		type(screen(step1), R.id.etFirstName, "Asha");
		type(screen(step1), R.id.etLastName, "Rao");
		type(screen(step1), R.id.etBirthDate, "05-03-1990");
		click(screen(step1), R.id.buttonok);
		NewUserRegistration_step2 step2 = next(step1, NewUserRegistration_step2.class);
		type(screen(step2), R.id.etMobileNo, "5550100077");
		type(screen(step2), R.id.etCityTown, "Pune");
		type(screen(step2), R.id.etPinCode, "411001");
		click(screen(step2), R.id.buttonok);
		NewUserRegistration_step3 step3 = next(step2, NewUserRegistration_step3.class);
		type(screen(step3), R.id.etPin, "246810");
		type(screen(step3), R.id.etConfirmPin, "246810");
		click(screen(step3), R.id.buttonok);
		String reply = ((TextView) dialogShowing().findViewById(R.id.tvSubTitle)).getText().toString();
		assertEquals("Registration successful. User ID : 1000002 , Password : your 6 digit PIN", reply);
		// The user ID from the reply and the PIN from step three are used to log in, and the
		// stored business name is the first and last names from step one.
		next(login("1000002", "246810"), MainActivity.class);
		assertEquals("Asha Rao", prefs().getString("bname", ""));
	}

	@Test
	public void logoutFromDrawerAndFromDistributorGrid() throws Exception {
		MainActivity main = main(RETAILER, RETAILER_PWD);
		// Tapping drawer row 11 must open Login, and afterwards a new Splash starts nothing, so
		// the login is no longer remembered.
		tap(screen(main), R.id.listview_drawer, 11);
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNull(shadowOf(splash).peekNextStartedActivity());

		main = main(DISTRIBUTOR, DISTRIBUTOR_PWD);
		// The distributor's home fragment has a Logout cell, which is tapped by its name.
		tap(main.getSupportFragmentManager().findFragmentById(R.id.content_frame), "Logout");
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// After logout the stored username is expected to read nothing112.
		assertEquals("nothing112", prefs().getString("username", ""));
	}
}
