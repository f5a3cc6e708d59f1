/*
 * Shows a navigation drawer whose rows either put a fragment into the content frame, open a
 * separate report activity, or log the user out. onCreate builds the row titles and icons and
 * hands them to MenuListAdapter. It also colours the action bar and links the drawer to an
 * ActionBarDrawerToggle, and on a fresh start it shows row 0. Every drawer click goes through
 * selectItem, which handles the chosen row and then closes the drawer. The action bar title
 * switches between mTitle and mDrawerTitle as the drawer closes and opens.
 */
package com.veldavia.dmrecharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

public class MainActivity extends SherlockFragmentActivity {
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	String[] title;
	String[] subtitle;
	int[] icon;
	Bundle mainBundle;
	Bundle dataBundle;
	Bundle prefsBundle;
	MenuListAdapter mMenuAdapter;
	ActionBar mActionBar;
	//Drawer Fragment
	Fragment homegrid = new Homegrid();
	/**
	 * Each fragment, starting with homegrid above, is built once with the activity and passed to
	 * replace() again on every later selection, so choosing a row twice brings back the same
	 * instance rather than a new one.
	 */
	Fragment mobilegrid = new MobileGrid();
	Fragment dthgrid = new DthGrid();
	Fragment postpaidgrid = new PostpaidGrid();
	Fragment datacardgrid = new DatacardGrid();
	Fragment lastTransactions = new LastTransactions();
	Fragment complainlist = new ComplainList();
	Fragment searchTransactions = new SearchTransactions();
	Fragment rechargereport = new RechargeReport();
	Fragment balance = new Balance();
	Fragment changepassword = new ChangePassword();
	Fragment topupreport = new TopupReport(); 
	Fragment accountreport = new AccountReport(); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_main);
		// Both titles start as the activity's label. Only mTitle changes afterwards, through
		// setTitle, so an open drawer always shows the label and a closed one shows the last
		// selected row.
		mTitle = mDrawerTitle = getTitle();
		// The array index is the drawer position that selectItem switches on, so reordering these
		// strings changes which screen a row opens. icon below gives one drawable per title in the
		// same order, twelve in each.
		title = new String[] {
				"Main Home",
				"Search Transactions",
				"Complain List",
				"Current Balance",
				"Change Password",
				"Topup Report",
				"Recharge Report",
				"Ledger Report",
				"Operator Report",
				"Turnover Report",
				"Dth Activation Report",
				"Logout" };

		subtitle = new String[] {
				"",				
				"",
				""};
		icon = new int[] { R.drawable.dashboard,
				R.drawable.search,
				R.drawable.complain,
				R.drawable.wallet,
				R.drawable.password_change,
				R.drawable.dashboard,
				R.drawable.dashboard,
				R.drawable.dashboard,
				R.drawable.dashboard,
				R.drawable.dashboard,
				R.drawable.gdth,
				R.drawable.signout
		};
		// Initialize the Drawer
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		mMenuAdapter = new MenuListAdapter(this, title, subtitle, icon);
		mDrawerList.setAdapter(mMenuAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// ActionBar, enable and set custom icon and title
		mActionBar = getSupportActionBar();
		
				mActionBar = getSupportActionBar();
				mActionBar.setIcon(R.drawable.ic_view_headline_white_24dp);
				mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>Dashboard</font>"));
				getSupportActionBar().setHomeButtonEnabled(false); 
				
				mActionBar.setHomeButtonEnabled(false);
				mActionBar.setDisplayHomeAsUpEnabled(false);			
				mActionBar.setDisplayUseLogoEnabled(false);

		
		
		// This runs after the false calls above, so the home button ends up enabled.
		// onOptionsItemSelected needs the android.R.id.home clicks it produces to open and close
		// the drawer.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();
		
				// ActionBarDrawerToggle, tie together the the proper
				// interactions
				// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this,
				mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				super.onDrawerClosed(view);
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				super.onDrawerOpened(drawerView);
			}
		};

		// Registering the toggle as the drawer listener makes its onDrawerOpened and
		// onDrawerClosed overrides run and swap the action bar title.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// On recreation the fragment manager restores the fragment that was showing. Calling
		// selectItem(0) here only on a fresh start keeps it from being replaced by the home grid.
		if (savedInstanceState == null) {

			selectItem(0);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A tap on the app icon opens or closes the drawer. The item is still passed to super, and
		// its result is returned whatever the id.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}

		}
		return super.onOptionsItemSelected(item);
	}
	
	
	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);

		}

	}

	private void selectItem(int position) {
		// A visible fragment tagged OPERATOR is removed in its own transaction before the main
		// one. It is therefore gone whichever row is chosen, including rows that only start an
		// activity.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("OPERATOR");
		
		if (fragment != null && fragment.isVisible()) {  
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		}			

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Intent topupIntent, rechargeIntent, accountIntent, operatorIntent, turnoverIntent, activationIntent, ilogin ;	
		 // Positions 0 to 4 replace the content frame, 5 to 10 start a report activity, and 11
		 // logs out; any other value does nothing. For example, row 7, "Ledger Report", starts
		 // Account_Report.
		 switch (position) {
	            case 0:
	            	 ft.replace(R.id.content_frame , homegrid);
	                break;

	            case 1:
	            	 ft.replace(R.id.content_frame , searchTransactions);
	                break;

	            case 2:	          	
	            	ft.replace(R.id.content_frame , complainlist);
	                break;

	            case 3:
	            	ft.replace(R.id.content_frame , balance);
	                break;

	            case 4:
	            	ft.replace(R.id.content_frame , changepassword);
	                break;
	                
	            case 5:
	            	topupIntent = new Intent(
		                    getApplicationContext(), Topup_Report.class);
	            	startActivity(topupIntent);
	                break;
	                
	            case 6:	            	
	            	rechargeIntent = new Intent(
		                    getApplicationContext(), Recharge_Report.class);
	            	startActivity(rechargeIntent);
	                
	                break;
	                
	            case 7:	            	
	            	 accountIntent = new Intent(
		                    getApplicationContext(), Account_Report.class);
	            	startActivity(accountIntent);
	                
	                break;
	            
	            case 8:	            	
					operatorIntent = new Intent(
							getApplicationContext(), Operator_report.class);
	            	startActivity(operatorIntent);
	                
	                break;
	            
	            case 9:	            	
	            	turnoverIntent = new Intent(
		                    getApplicationContext(), Turnover_report.class);
	            	startActivity(turnoverIntent);
	                
	                break;
	            
	            case 10:	            	
	            	activationIntent = new Intent(
		                    getApplicationContext(), ActivationReqList.class);
	            	startActivity(activationIntent);
	                
	                break;
	            
				case 11:  
				// Logout overwrites username, password and bname in the "login" preferences with
				// empty strings. It then opens Login with CLEAR_TOP and NEW_TASK, so if Login is
				// already in the task, the activities above it are cleared.
				SharedPreferences myPrefs = this.getSharedPreferences("login", MODE_PRIVATE);

				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("username", "");
				prefsEditor.putString("password", "");
				prefsEditor.putString("bname","");
				prefsEditor.commit();

				
				ilogin = new Intent (getApplicationContext(), Login.class);
				ilogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ilogin);
				break;     

	            default:
	                break;
	        }

	        // The transaction is committed on every path, even where the case added nothing to it.
	        ft.commit();
		


		// Only the entries that show a fragment (0 to 4) check their row and set the title, so the
		// title goes on naming the fragment shown; the drawer is closed for every entry.
		if (position <= 4) {
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(title[position]);
		}
		mDrawerLayout.closeDrawer(mDrawerList);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate and any state restore, so the toggle's indicator matches whether the
		// drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Storing the title in mTitle lets onDrawerClosed put back the last fragment's title
		// instead of the activity label. The "Dashboard" set in onCreate is replaced by "Main
		// Home" once selectItem(0) runs.
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}
}
