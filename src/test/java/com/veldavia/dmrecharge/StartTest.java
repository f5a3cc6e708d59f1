package com.veldavia.dmrecharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void splashOpensLogin() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		click(screen(splash), R.id.imageButton);
		Login login = next(splash, Login.class);
		type(screen(login), R.id.etUsername, RETAILER);
		type(screen(login), R.id.etPassword, RETAILER_PWD);
		click(screen(login), R.id.btnLogin);
		waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
		assertEquals("Sample Retailer", prefs().getString("bname", ""));
	}
}
