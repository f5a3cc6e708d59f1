/*
 * Checks that each drawer row and each home grid tile, for both a retailer and a distributor,
 * opens the right fragment or activity, and that a data card tile only shows a toast. opens
 * reports either the class of a started activity or the class of the fragment in the content
 * frame. tilesOpen walks name and class pairs and returns to the home grid between taps.
 */
package com.veldavia.dmrecharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7 and 11: the drawer, the home grids and the data card grid. */
public class DashboardTest extends AppTest {

	/** Taps the row or tile and says which fragment then fills the content frame, or which screen opens. */
	static String opens(MainActivity main, Runnable tapping) throws Exception {
		tapping.run();
		answered();
		// peek leaves the queue untouched when nothing started; when something did, the intent is
		// taken off so the next tap starts with an empty queue.
		String started = shadowOf(main).peekNextStartedActivity() == null ? null
				: shadowOf(main).getNextStartedActivity().getComponent().getClassName();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// A started activity takes priority over whatever fragment the frame still holds.
		return started != null ? started : shown.getClass().getName();
	}

	@Test
	public void drawerRowsOpenTheirScreens() throws Exception {
		MainActivity main = main(RETAILER, RETAILER_PWD);
		// Listed in drawer order: the class at index i is the one that row i must open.
		Class<?>[] screens = { Homegrid.class, SearchTransactions.class, ComplainList.class, Balance.class,
				ChangePassword.class, Topup_Report.class, Recharge_Report.class, Account_Report.class,
				Operator_report.class, Turnover_report.class, ActivationReqList.class };
		for (int row = 0; row < screens.length; row++) {
			final int position = row;
			assertEquals(screens[row].getName(), opens(main, () -> tap(screen(main), R.id.listview_drawer, position)));
		}
	}

	void tilesOpen(String username, String password, Object... tiles) throws Exception {
		MainActivity main = main(username, password);
		for (int i = 0; i < tiles.length; i += 2) {
			// Looked up on each pass, because the drawer tap below puts a new home fragment in the
			// frame.
			Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			String name = (String) tiles[i];
			assertEquals(name, ((Class<?>) tiles[i + 1]).getName(), opens(main, () -> tap(home, name)));
			// Drawer row 0 opens Homegrid, so the next tile is tapped on the home grid again.
			tap(screen(main), R.id.listview_drawer, 0);
		}
	}

	@Test
	public void retailerGridTilesOpenTheirScreens() throws Exception {
		tilesOpen(RETAILER, RETAILER_PWD, "Mobile", MobileGrid.class, "Dth", DthGrid.class, "Postpaid", PostpaidGrid.class,
				"Data Card", DatacardGrid.class, "Electricity", ElectricityGrid.class, "Gas", GasGrid.class,
				"Landline", LandlineGrid.class, "DTH Activation", ActDthGrid.class, "Transactions",
				RechargeTransactions.class, "Search Number", SearchTransactions.class, "Search User", SearchUser.class);
	}

	@Test
	public void distributorGridTilesOpenTheirScreens() throws Exception {
		tilesOpen(DISTRIBUTOR, DISTRIBUTOR_PWD, "Add User", Add_User.class, "User List", UserList.class, "Search User",
				SearchUser.class, "Search Number", SearchTransactions.class, "Ledger Report", Account_Report.class,
				"Topup Report", Topup_Report.class, "Complain List", ComplainList.class, "Balance", Balance.class,
				"Password", ChangePassword.class, "Revert Balance", RevertBalance.class);
	}

	@Test
	public void dataCardSaysComingSoon() {
		MainActivity main = main(RETAILER, RETAILER_PWD);
		DatacardGrid grid = show(main, new DatacardGrid());
		tap(grid, "Tata Photon Plus");
		assertEquals("This Service Commming Soon", ShadowToast.getTextOfLatestToast());
		// Null shows that the tile only raised a toast and started no screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
