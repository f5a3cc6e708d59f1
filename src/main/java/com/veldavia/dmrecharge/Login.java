/*
 * Login screen. The button checks that both fields are filled and that a network is present, then
 * Signin sends the trimmed username and password to the server off the main thread. On an OK
 * reply, the login and the reply's fields go into the "login" preferences that the other screens
 * read, and MainActivity opens as a fresh task. Any other reply is shown as a toast. The two links
 * open the forgotten-password and registration screens.
 */
package com.veldavia.dmrecharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

public class Login extends SherlockActivity {

	EditText etUsername, etPassword;
	CheckBox chkRemember;
	Button btnLogin;
	TextView ForgotLink, linkUpgrade;
	ProgressDialog dialog;
	/**
	 * Signin.doInBackground writes this and onPostExecute reads it; AsyncTask runs onPostExecute
	 * after doInBackground.
	 */
	String response;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		chkRemember = (CheckBox) findViewById(R.id.chkRemember);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		ForgotLink = (TextView) findViewById(R.id.ForgotLink);
		linkUpgrade = (TextView) findViewById(R.id.linkUpgrade);

		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input made only of spaces counts as empty, matching the trimmed values Signin
				// sends.
				if (etUsername.getText().toString().trim().equals("")) {
					Toast.makeText(Login.this, "Please provide username.", Toast.LENGTH_LONG).show();
				} else if (etPassword.getText().toString().trim().equals("")) {
					Toast.makeText(Login.this, "Please provide password.", Toast.LENGTH_LONG).show();
				} else if (Utils.isNetworkAvailable(Login.this)) {
					new Signin().execute();
				} else {
					Toast.makeText(Login.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
				}
			}
		});
		ForgotLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Login.this, Forgot_password.class));
			}
		});
		linkUpgrade.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Login.this, NewUserRegistration.class));
			}
		});

		getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Login</font>"));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008787")));
		getSupportActionBar().show();
	}

	/**
	 * The server answers "OK#business name#retailer message#customer care mobile" for a valid login,
	 * otherwise the reason it refuses, which is shown.
	 */
	private class Signin extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Login.this);
			dialog.setMessage("Please wait....");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The fields are trimmed here and again when saved, so the stored login is exactly
			// what the server accepted.
			response = common.getValuefromUrl(common.getUrl() + "kjdsfjdkdf/login?username="
					+ Uri.encode(etUsername.getText().toString().trim()) + "&pwd="
					+ Uri.encode(etPassword.getText().toString().trim()));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.cancel();
			// The -1 limit keeps empty trailing fields, so OK#Name## still gives four parts, with
			// an empty message and mobile, and passes the length test.
			String[] reply = response.split("#", -1);
			// Exactly four parts are needed; a refusal text with no # splits into one part and
			// falls through to the toasts.
			if (reply.length == 4 && reply[0].equals("OK")) {
				SharedPreferences myPrefs = getSharedPreferences("login", MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("username", etUsername.getText().toString().trim());
				prefsEditor.putString("password", etPassword.getText().toString().trim());
				prefsEditor.putString("bname", reply[1]);
				// remember is stored as the string yes or no, not as a boolean, so readers must
				// compare strings.
				prefsEditor.putString("remember", chkRemember.isChecked() ? "yes" : "no");
				prefsEditor.putString("Retailer_Message", reply[2]);
				prefsEditor.putString("customer_care_mobile", reply[3]);
				// commit writes synchronously, so the preferences are in place before MainActivity
				// starts and reads them.
				prefsEditor.commit();

				Intent intent = new Intent(Login.this, MainActivity.class);
				// CLEAR_TOP with NEW_TASK clears the activities above an existing MainActivity,
				// and finish removes Login so Back cannot return to it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			} else if (response.equals("0")) {
				// common.getValuefromUrl gives "0" when the request fails
				Toast.makeText(Login.this, "No network found. Please check your network settings.", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Login.this, response, Toast.LENGTH_LONG).show();
			}
		}
	}
}
