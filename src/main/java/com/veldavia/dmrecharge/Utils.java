/*
 * Network check the screens run before starting a request; it reports only whether the system has
 * an active network, not whether the server can be reached.
 */
package com.veldavia.dmrecharge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils
{
	// A network that is still connecting counts as available, as in isOnline of the screens
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
