/*
 * Builds the home screen. It reads the saved user details from the "login" shared preferences and
 * shows a scrolling welcome banner in a WebView. It then fills a grid of menu tiles whose set
 * depends on the first character of the saved username. prepareList builds two parallel lists,
 * labels and drawable ids, which GridviewAdapter pairs by index. Tapping a tile compares its label
 * with fixed strings and either swaps another fragment into R.id.content_frame or starts an
 * activity. onCreateView must set firstLetter before calling prepareList.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class Homegrid extends SherlockFragment {

    ProgressDialog dialog;
    /**
     * Filled from shared preferences on every onCreateView, so they reflect whatever the login
     * screen last saved.
     */
    String response, username, password, agentname,message_retailer,customer_care_mobile;
    /**
     * Single character that picks which tile set prepareList builds: "1", "2" or "3", with any
     * other value falling through to the default set.
     */
    String firstLetter;
    /**
     * Tile labels; the same index in listImage holds that tile's drawable, so both lists must stay
     * the same length and order.
     */
    private ArrayList<String> listName;
    private ArrayList<Integer> listImage;
    private GridviewAdapter mAdapter;
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every key falls back to "nothing" when absent, so the later string operations never see
        // null from these reads.
        SharedPreferences myPrefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        username = myPrefs.getString("username", "nothing");
        password = myPrefs.getString("password", "nothing");
        agentname=myPrefs.getString("bname", "nothing");
        message_retailer=myPrefs.getString("Retailer_Message","nothing");
        customer_care_mobile=myPrefs.getString("customer_care_mobile","nothing");

            // Needs a non-empty username, since substring(0, 1) throws on an empty string. When no
            // username is saved, the default "nothing" gives "n", which selects the default tile
            // set.
            firstLetter = username.substring(0, 1);
        // Logs the retailer message under the tag "from home grid"; the message is "nothing" when
        // none is stored.
        Log.d("from home grid",message_retailer);
        View rootView = inflater.inflate(R.layout.grid, container, false);

       WebView mWebView;
            mWebView = (WebView) rootView.findViewById(R.id.webview1);
            // The banner is static HTML, so the MARQUEE element does the scrolling without any
            // script.
            mWebView.getSettings().setJavaScriptEnabled(true);

        // Agent name, customer care number and retailer message are concatenated straight into the
        // HTML, so any markup they contain is rendered as markup.
        String summary = "<html><body style='background-color:#000000;color:#FFFFFF'><MARQUEE>Dear "+agentname+"  welcome to DM REcharge. Customer Care : "+customer_care_mobile+" ...   "+message_retailer+"</MARQUEE></body></html>";
            // With a null base URL the page has no origin to resolve relative links against; the
            // markup is self-contained, so none are needed.
            mWebView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);

        // Must run after firstLetter is set above and before the adapter is built below, or
        // listName and listImage would still be null.
        prepareList();
        mAdapter = new GridviewAdapter(getActivity(), listName, listImage);
        gridView = (GridView) rootView.findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        // Dispatches on the tapped tile's label rather than its position, because the order and
        // contents of the tile set differ between roles.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Each label is tested by its own if, not else-if, so every test runs on each tap.
                // Labels are distinct, so at most one branch acts.
                if (mAdapter.getItem(position).equals("Mobile")) {

                    MobileGrid mobilegrid = new MobileGrid();

                    // replace() swaps out whatever is in content_frame, and no back-stack entry is
                    // added. The back key therefore does not return here by itself; LandlineGrid,
                    // for example, rebuilds a new Homegrid on back.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, mobilegrid);
                    fragmentTransaction.commit();

                }
                if (mAdapter.getItem(position).equals("Dth")) {

                    DthGrid dthgrid = new DthGrid();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, dthgrid);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Postpaid")) {

                    PostpaidGrid postpaidgrid = new PostpaidGrid();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, postpaidgrid);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Data Card")) {

                    DatacardGrid datacardgrid = new DatacardGrid();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, datacardgrid);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Electricity")) {

                    ElectricityGrid electricitygrid = new ElectricityGrid();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, electricitygrid);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Gas")) {

                    GasGrid gasgrid = new GasGrid();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, gasgrid);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Landline")) {

                    LandlineGrid landlinegrid = new LandlineGrid();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, landlinegrid);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("DTH Activation")) {

                    ActDthGrid actgrid = new ActDthGrid();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, actgrid);
                    fragmentTransaction.commit();


                }
                // Opens a separate activity instead of a fragment, so the home grid stays
                // underneath and back returns to it.
                if (mAdapter.getItem(position).equals("Transactions")) {
                    Intent intent = new Intent(getActivity(), RechargeTransactions.class);
                    startActivity(intent);
                }
                if (mAdapter.getItem(position).equals("Search Number")) {

                    SearchTransactions searchtransaction = new SearchTransactions();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, searchtransaction);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Complain List")) {

                    ComplainList complainlist = new ComplainList();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, complainlist);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Balance")) {

                    Balance balance = new Balance();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, balance);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Password")) {

                    ChangePassword changepassword = new ChangePassword();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, changepassword);
                    fragmentTransaction.commit();


                }
                // Like the "Password" tile, this branch shows ChangePassword in the content frame.
                if (mAdapter.getItem(position).equals("Fund Transfer")) {

                    ChangePassword changepassword = new ChangePassword();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, changepassword);
                    fragmentTransaction.commit();


                }
                if (mAdapter.getItem(position).equals("Search User")) {

                    SearchUser searchuser = new SearchUser();

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, searchuser);
                    fragmentTransaction.commit();


                }
                // The tiles from here to "Recharge Report" each open their own activity instead of
                // swapping a fragment.
                if (mAdapter.getItem(position).equals("Add User")) {

                    Intent intent = new Intent(getActivity(), Add_User.class);
                    startActivity(intent);


                }
                if (mAdapter.getItem(position).equals("Revert Balance")) {

                    Intent intent = new Intent(getActivity(), RevertBalance.class);
                    startActivity(intent);


                }
                if (mAdapter.getItem(position).equals("User List")) {
                    Intent intent = new Intent(getActivity(), UserList.class);
                    startActivity(intent);
                }
                if (mAdapter.getItem(position).equals("Ledger Report")) {
                    Intent intent = new Intent(getActivity(), Account_Report.class);
                    startActivity(intent);
                }
                if (mAdapter.getItem(position).equals("Topup Report")) {
                    Intent intent = new Intent(getActivity(), Topup_Report.class);
                    startActivity(intent);
                }
                if (mAdapter.getItem(position).equals("Recharge Report")) {
                    Intent intent = new Intent(getActivity(), Recharge_Report.class);
                    startActivity(intent);
                }
                // Logout replaces the stored username and password rather than removing them, so
                // later reads get the new values instead of the "nothing" default.
                if (mAdapter.getItem(position).equals("Logout")) {


                    SharedPreferences myPrefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    prefsEditor.putString("username", "nothing112");
                    prefsEditor.putString("password", "nothing112");
                    // commit() writes synchronously, so the new values are on disk before Login
                    // starts and reads them.
                    prefsEditor.commit();


                    Intent intent = new Intent(getActivity(), Login.class);
                    // CLEAR_TOP closes any activities above an existing Login instance in the
                    // task, so back from Login does not return to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // Runs after every tap, matched or not, echoing the tapped label as a short toast.
                Toast.makeText(getActivity(), mAdapter.getItem(position), Toast.LENGTH_SHORT).show();
            }
        });


        return rootView;
    }

    /**
     * Rebuilds both lists from scratch on each call, so calling it again replaces the old tile
     * sets instead of appending to them.
     */
    public void prepareList() {
        // Example: username "1045" gives firstLetter "1" and the eleven recharge and service
        // tiles; "2045" or "3045" gives the user-management tiles; anything else gets the same
        // tiles as "1".
        if (firstLetter.equals("1")) {
            listName = new ArrayList<String>();
            listName.add("Mobile");
            listName.add("Dth");
            listName.add("Postpaid");
            listName.add("Data Card");
            listName.add("Electricity");
            listName.add("Gas");
            listName.add("Landline");
            listName.add("DTH Activation");
            listName.add("Transactions");
            listName.add("Search Number");
            listName.add("Search User");



            // Eleven drawables, matching the eleven labels above by position. Mobile and Postpaid
            // share gmobile, and Dth and DTH Activation share gdth.
            listImage = new ArrayList<Integer>();
            listImage.add(R.drawable.gmobile);
            listImage.add(R.drawable.gdth);
            listImage.add(R.drawable.gmobile);
            listImage.add(R.drawable.gdatacard);
            listImage.add(R.drawable.gelectricity);
            listImage.add(R.drawable.ggas);
            listImage.add(R.drawable.glaidline);
            listImage.add(R.drawable.gdth);
            listImage.add(R.drawable.list);
            listImage.add(R.drawable.search);
            listImage.add(R.drawable.search);

        } else if (firstLetter.equals("2") | firstLetter.equals("3")) {
            listName = new ArrayList<String>();
            listName.add("Add User");
            listName.add("User List");
            listName.add("Search User");
            listName.add("Search Number");
            listName.add("Ledger Report");
            listName.add("Topup Report");
            listName.add("Complain List");
            listName.add("Balance");
            listName.add("Password");
            listName.add("Revert Balance");
            listName.add("Logout");
            // Eleven icons for the eleven labels above, in the same order; the three report-style
            // tiles share the dashboard drawable.
            listImage = new ArrayList<Integer>();
            listImage.add(R.drawable.useradd);
            listImage.add(R.drawable.forum);
            listImage.add(R.drawable.search);
            listImage.add(R.drawable.search);
            listImage.add(R.drawable.dashboard);
            listImage.add(R.drawable.dashboard);
            listImage.add(R.drawable.dashboard);
            listImage.add(R.drawable.wallet);
            listImage.add(R.drawable.password_change);
            listImage.add(R.drawable.minus_rupee);
            listImage.add(R.drawable.signout);


        } else {
            // Same labels and drawables as the "1" branch, so users of any role other than "2" or
            // "3" see the recharge menu.
            listName = new ArrayList<String>();
            listName.add("Mobile");
            listName.add("Dth");
            listName.add("Postpaid");
            listName.add("Data Card");
            listName.add("Electricity");
            listName.add("Gas");
            listName.add("Landline");
            listName.add("DTH Activation");
            listName.add("Transactions");
            listName.add("Search Number");
            listName.add("Search User");
            listImage = new ArrayList<Integer>();
            listImage.add(R.drawable.gmobile);
            listImage.add(R.drawable.gdth);
            listImage.add(R.drawable.gmobile);
            listImage.add(R.drawable.gdatacard);
            listImage.add(R.drawable.gelectricity);
            listImage.add(R.drawable.ggas);
            listImage.add(R.drawable.glaidline);
            listImage.add(R.drawable.gdth);
            listImage.add(R.drawable.list);
            listImage.add(R.drawable.search);
            listImage.add(R.drawable.search);
    }


    }
}
