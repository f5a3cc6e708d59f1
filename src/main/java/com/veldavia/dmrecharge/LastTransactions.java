/*
 * Shows the user's transaction list fetched from the server and lets them file a complaint about
 * one entry. onCreateView builds a getlist query from the fragment arguments and the stored login,
 * and MyTask parses it off the main thread into arrayOfList, which fills the list view and is
 * later indexed by onItemClick. A tap opens a complaint dialog whose OK button runs
 * submitecomplain; getValuefromUrl leaves the reply in response or raises netongetdata, and
 * onPostExecute reads both to choose a toast or the reply dialog.
 */
package com.veldavia.dmrecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class LastTransactions extends SherlockFragment implements AdapterView.OnItemClickListener {
    private GridviewAdapter mAdapter;
    private GridView gridView;
    Integer service_id = 1;
	/**
	 * Filled by MyTask on a background thread and read by onItemClick; a tapped position indexes
	 * it directly because the same list is handed to the adapter.
	 */
	List<Item> arrayOfList;
	ListView listView ;
	ProgressDialog dialog;
	ActionBar mActionBar;
	private ArrayList<String> listName;
	private ArrayList<Integer> listImage;
	/**
	 * Body of the last complaint reply, written by getValuefromUrl and shown by myMessageDialog; a
	 * failed request leaves the earlier value in place.
	 */
	String response ;
	String url;
	String username;
	String password;
	/**
	 * Set true when getValuefromUrl catches any exception; onPostExecute reads it and resets it to
	 * false so the next submission starts clear.
	 */
	Boolean netongetdata = false;
	private static final String rssFeed= common.getUrl() + "kjdsfjdkdf/getlist";
	  @Override
	    public View onCreateView(LayoutInflater inflater,
	            ViewGroup container, Bundle savedInstanceState) {
		   View rootView = inflater.inflate(R.layout.main, container, false);
		    // The root view must be focusable and hold focus, or the back key would not reach the
		    // listener set below.
		    rootView.setFocusableInTouchMode(true);
		    rootView.requestFocus();
		    rootView.setOnKeyListener(new View.OnKeyListener() {
		        @Override
		        public boolean onKey(View v, int keyCode, KeyEvent event) {

		            // Only the key-down event acts, so one press of back replaces the fragment
		            // once rather than again on key-up.
		            if (event.getAction() == KeyEvent.ACTION_DOWN) {
			                if (keyCode == KeyEvent.KEYCODE_BACK) {

			                	 Toast.makeText(getActivity(), "Back Pressed", Toast.LENGTH_SHORT).show();
			                	  // Back replaces the content frame with Homegrid instead of
			                	  // popping a back stack; returning true consumes the event so the
			                	  // activity does not handle it too.
			                	  Homegrid homegrid = new Homegrid();
			                        FragmentManager fragmentManager = getFragmentManager();
			                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			                        fragmentTransaction.replace(R.id.content_frame, homegrid);
			                        fragmentTransaction.commit();
			                        
			                	return true;

			                }

		            }

		            return false;
		        }
		    });
		    // With no stored login both values read as "nothing", and that text is then sent as
		    // the credentials.
		    SharedPreferences myPrefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		    username = myPrefs.getString("username", "nothing");
			password = myPrefs.getString("password", "nothing");
			listView = (ListView)rootView.findViewById(R.id.listview);
			listView.setOnItemClickListener(this);
		    
		    Bundle extras = this.getArguments();
		    // The "number" argument wins over "date"; arguments holding neither key send no
		    // request and leave the list empty.
		    if(extras!=null){
		  	  
		  	  if(extras.containsKey("number")){
		  		  String strNumber = extras.getString("number");
		  		  Toast.makeText(getActivity(), strNumber, Toast.LENGTH_LONG).show();
		  		 // Example: a number argument " 98765 " is trimmed and encoded into
		  		 // getlist?number=98765&username=...&password=...; URLEncoder turns spaces into +
		  		 // and escapes & and =.
		  		 url = common.getUrl()+"kjdsfjdkdf/getlist?number="+ URLEncoder.encode(strNumber.toString().trim()) + "&username=" + URLEncoder.encode(username)+ "&password=" + URLEncoder.encode(password);
		  		 if(Utils.isNetworkAvailable(getActivity())){
		  			 
		  			 try{
		  		 new MyTask().execute(url);
		  			 }
		  			 catch (Exception e) {
		  		      }
		  	  }
		    }else if(extras.containsKey("date")){
		  		  String strDate = extras.getString("date");
		  		  Toast.makeText(getActivity(), strDate, Toast.LENGTH_LONG).show();
		  		url = common.getUrl()+"kjdsfjdkdf/getlist?date="+ URLEncoder.encode(strDate.toString().trim()) + "&username=" + URLEncoder.encode(username)+ "&password=" + URLEncoder.encode(password);
		  		if(Utils.isNetworkAvailable(getActivity())){
		  		 try{
		  		new MyTask().execute(url);
		  		 }
		  		 catch (Exception e) {
		     		}
		  	  }}
		    }
		    else{
		    	 // With no arguments the query begins with an empty parameter,
		    	 // getlist?&username=..., so the server receives only the credentials.
		    	 url = common.getUrl()+"kjdsfjdkdf/getlist?"+ "&username=" + URLEncoder.encode(username)+ "&password=" + URLEncoder.encode(password);
		   		if(Utils.isNetworkAvailable(getActivity())){
		   			new MyTask().execute(url);
		   			
		   		}
		    }
	         
	        return rootView;
	    }
	  @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    // The adapter was built on arrayOfList, so position maps straight into it; the item's
		    // id becomes the recharge_id of the complaint.
		    Item item = arrayOfList.get(position);
			opencomplainform(item.getId(),item.getOperator(),item.getamount(),item.getmobile());
	    }
	  /**
	   * Builds a title-less complaint dialog whose subtitle reads company, mobile and amount, e.g.
	   * "X ,98765 ,100"; Cancel and Close only dismiss it, OK sends the remark.
	   */
	  private void opencomplainform(final String recharge_id,String company,String amount,String mobile_no) {
		  final Dialog alertDialog = new Dialog(getActivity());
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.complain_input_dialog);
			final EditText etRemark = (EditText)alertDialog.findViewById(R.id.etRemark);
			TextView tvSubTitle = (TextView)alertDialog.findViewById(R.id.tvSubTitle);
			tvSubTitle.setText(company + " ,"+ mobile_no+ " ," + amount);
			
			Button btnCancel = (Button)alertDialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			Button btnClose = (Button)alertDialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			Button btnOK = (Button)alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					String msg = etRemark.getText().toString().trim();
					  SharedPreferences myPrefs = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
					    String username = myPrefs.getString("username", "nothing");
						String password = myPrefs.getString("password", "nothing");
					// The remark and credentials are URL-encoded, while recharge_id is appended as
					// it came from the item.
					String urlstr = common.getUrl()+"kjdsfjdkdf/complain?username=" + URLEncoder.encode(username)+ 
					"&password=" + URLEncoder.encode(password) + "&recharge_id=" + recharge_id +  "&message=" + URLEncoder.encode(msg);
					
					alertDialog.dismiss();
					submitecomplain task = new submitecomplain();
					task.execute(urlstr);

				}
			});
			alertDialog.show();
		}
	  private class submitecomplain extends AsyncTask<Object, Integer, Object>
	    {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	           dialog = new ProgressDialog(getActivity());
	          dialog.setMessage("Please wait....");
	          dialog.show();
	        }

	        @Override
	        protected Object doInBackground(Object... params) {
	            String url = String.valueOf(params[0]);

	            // The outcome travels through the fields response and netongetdata rather than the
	            // task result, which is always null.
	            getValuefromUrl(url);
	            return null;
	        }

	        @Override
	        protected void onPostExecute(Object result) {
	            super.onPostExecute(result);
	            dialog.cancel();
	            // the user has left the screen while the complaint was sent
	            if (getActivity() == null) {
	                netongetdata = false;
	                return;
	            }
	            // The flag is raised by any request failure, including an error status, and each
	            // such failure produces the no-network toast.
	            if (netongetdata) {
	                Toast.makeText(getActivity(), "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
	                netongetdata = false;
	            } else {
	                myMessageDialog();
	            }
	        }
	    }
	  
	  /**
	   * Performs a blocking GET and keeps the body in response; it is called from doInBackground,
	   * so it runs off the main thread. BasicResponseHandler returns the body for a success status
	   * and throws for 300 or above, so such replies also land in the catch block.
	   */
	  public void getValuefromUrl(String url) {
	        try {
	            DefaultHttpClient httpClient = new DefaultHttpClient();
	            HttpGet httpGet = new HttpGet(url);
	            ResponseHandler<String> resHandler = new BasicResponseHandler();
	            response = httpClient.execute(httpGet, resHandler);
	            Log.d("jdoe", response);
	        } catch (final Exception ex) {
	            // Cancelling sits in its own try so that a failure there cannot stop the flag
	            // below from being set.
	            try {
	                ex.printStackTrace();
	                dialog.cancel();
	            } catch (Exception e) {
	            }
	            netongetdata = true;
	        }
	    }
	  /**
	   * Shows the complaint reply text; every button dismisses the dialog and starts MainActivity,
	   * so the user leaves this screen whichever is pressed.
	   */
	  private void myMessageDialog() {
			final Dialog alertDialog = new Dialog(getActivity());
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setContentView(R.layout.alert_dialog);
			TextView tvSubTitle = (TextView)alertDialog.findViewById(R.id.tvSubTitle);
			tvSubTitle.setText(response);
			
			Button btnCancel = (Button)alertDialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					Intent i = new Intent(getActivity(), MainActivity.class);
			   		startActivity(i);
				}
			});
			Button btnClose = (Button)alertDialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					Intent i = new Intent(getActivity(), MainActivity.class);
			   		startActivity(i);
				}
			});
			Button btnOK = (Button)alertDialog.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					alertDialog.dismiss();
					Intent i = new Intent(getActivity(), MainActivity.class);
			   		startActivity(i);
				}
			});
			alertDialog.show();
		}
	  class MyTask extends AsyncTask<String, Void, Void> {

			ProgressDialog pDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(getActivity());
				pDialog.setMessage("Loading...");
				pDialog.show();
			}

			@Override
			protected Void doInBackground(String... params) {
				try {

					NamesParser parser = new NamesParser();
					// If parsing throws, arrayOfList keeps its earlier value, which is null on the
					// first load.
					arrayOfList = parser.getData(params[0]);

				} catch (Exception e) {

				}

				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}

				// A null or empty result leaves the list view as it was and shows no message.
				if (arrayOfList != null
						&& arrayOfList.size() != 0) {
					setAdapterToListview();
				}
			}
		}
		/**
		 * A new NewsRowAdapter over arrayOfList with the row layout is set each time a load
		 * returns items.
		 */
		public void setAdapterToListview() {
			try {
				NewsRowAdapter objAdapter = new NewsRowAdapter(getActivity(),
						R.layout.row, arrayOfList);
				listView.setAdapter(objAdapter);
			} catch (Exception e) {

			}
	}

};
