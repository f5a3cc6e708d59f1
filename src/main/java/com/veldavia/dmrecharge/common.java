/*
 * Static helpers for a remote service: they build the base URL, fetch an agent's balance over HTTP
 * GET, map an operator display name to a short code, and make a random six-character string.
 * getAgentBalance builds its query URL on top of getUrl and hands it to getValuefromUrl, which
 * performs the request. Any failure on that path comes back as the string "0", so callers cannot
 * tell a failed call from a reply of zero. No state is shared, so the methods can be called in any
 * order.
 */
package com.veldavia.dmrecharge;

import android.util.Log;

import java.net.URLEncoder;
import java.util.Random;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class common
{
	/**
	 * Reads the base URL from the dmrecharge.url system property, or uses the default when it is
	 * unset. Callers append a path directly, so the value must end with a slash.
	 */
	public static String getUrl()
	{
		String url=System.getProperty("dmrecharge.url", "http://www.service-host.example/");
		return url;
	}
	
	public static String getAgentBalance(String username,String password)
	{
		// Starts as "0" so that an exception while building the URL, such as a null username or
		// password, also returns "0".
		String strRet="0";
		
		try
		{
			// Both credentials are URL-encoded and sent as query parameters of a GET request.
			String url=common.getUrl()+"kjdsfjdkdf/balance?username="+URLEncoder.encode(username)+"&pwd="+URLEncoder.encode(password);
			strRet=getValuefromUrl(url);
				
		}
		catch(Exception ee)
		{
			
		}
		return strRet;
	}
	
	/**
	 * Compares the name exactly, including case and spacing, against a fixed list and returns the
	 * first matching code. A name not in the list returns an empty string.
	 */
	public static String getoperatorcode(String operator)
	{
		
		String str=null;
		try
		{
			// Set to empty before any comparison, so a null operator, which throws on equals and
			// is caught below, returns "" rather than null.
			str="";
			if(operator.equals("Airtel"))
			{
				str="RA";
			}
			else if(operator.equals("Idea"))
			{
				str="RI";
			}
			else if(operator.equals("Vodafone"))
			{
				str="RV";
			}
			else if(operator.equals("Aircel"))
			{
				str="RC";
			}
			else if(operator.equals("Telenor"))
			{
				str="RU";
			}
			else if(operator.equals("Telenor Spl"))
			{
				str="TU";
			}
			else if(operator.equals("Docomo"))
			{
				str="RD";
			}
			else if(operator.equals("Docomo Spl"))
			{
				str="TD";
			}
			else if(operator.equals("BSNL-Topup"))
			{
				str="RB";
			}
			else if(operator.equals("BSNL-Stv"))
			{
				str="TB";
			}
			else if(operator.equals("Reliance GSM"))
			{
				str="RG";
			}
			else if(operator.equals("Reliance CDMA"))
			{
				str="RR";
			}
			else if(operator.equals("Videocon"))
			{
				str="RN";
			}
			else if(operator.equals("Videocon Spl"))
			{
				str="TN";
			}
			else if(operator.equals("Tata Indicom"))
			{
				str="TI";
			}
			else if(operator.equals("MTNL"))
			{
				str="MTNL";
			}
			else if(operator.equals("Loop"))
			{
				str="TL";
			}
			else if(operator.equals("Airtel Money"))
			{
				str="AM";
			}
			else if(operator.equals("Torrent Power"))
			{
				str="TP";
			}
			else if(operator.equals("Adani Gas"))
			{
				str="AG";
			}
			else if(operator.equals("Jio"))
			{
				str="JO";
			}
			// Dth
			else if(operator.equals("Airtel DTH"))
			{
				str="DA";
			}
			else if(operator.equals("Tata Sky"))
			{
				str="DT";
			}
			else if(operator.equals("Videocon Dth"))
			{
				str="DV";
			}
			else if(operator.equals("Dish TV"))
			{
				str="DD";
			}
			else if(operator.equals("Big TV"))
			{
				str="DB";
			}
			else if(operator.equals("Sun TV"))
			{
				str="DS";
			}
			// Post
			
			else if(operator.equals("Airtel Post."))
			{
				str="PA";
			}
			else if(operator.equals("Idea Post."))
			{
				str="PI";
			}
			else if(operator.equals("Vodafone Post."))
			{
				str="PV";
			}
			else if(operator.equals("Aircel Post."))
			{
				str="PC";
			}
			else if(operator.equals("Docomo Post."))
			{
				str="PD";
			}
			else if(operator.equals("BSNL Post."))
			{
				str="PB";
			}
			else if(operator.equals("Reliance Post."))
			{
				str="PR";
			}
			else if(operator.equals("Aircel Post."))
			{
				str="PC";
			}
			
			else if(operator.equals("UPPCL"))
			{
				str="UPPCL";
			}
			// GAS
			else if(operator.equals("Mahanagar Gas"))
			{
				str="MGAS";
			}
			else if(operator.equals("Gujarat Gas"))
			{
				str="GGAS";
			}
			// NCR ELECTRICITY
			else if(operator.equals("BSES Rajdhani- Delhi"))
			{
				str="BSESR";
			}
			else if(operator.equals("BSES Yamuna- Delhi"))
			{
				str="BSESY";
			}
			// MP ELECTRICITY			
			else if(operator.equals("MP Paschim Kshetra"))
			{
				str="EWKV";
			}
			else if(operator.equals("MP Madhya Kshetra"))
			{
				str="EMKV";
			}
			else if(operator.equals("MP Poorv Kshetra"))
			{
				str="EPKV";
			}
			//Landline
			else if(operator.equals("BANL Landline"))
			{
				str="Bl";
			}
			else if(operator.equals("Airtel Landline"))
			{
				str="AL";
			}
			else if(operator.equals("MTS"))
			{
				str="RM";
			}
		}
		catch(Exception ee)
		{
			
		}
		return str;
	}
	
	/**
	 * Returns "29" for every input; the operator argument is never read.
	 */
	public static String getcompanyid(String operator)
	{
		String str=null;
		try
		{
			str="29";
		}
		catch(Exception ee)
		{
			
		}
		return str;
		
	}
	/**
	 * Draws six characters independently and uniformly from a 36-symbol alphabet of capital
	 * letters and digits, giving 36^6 = 2,176,782,336 possible strings. A new Random is created on
	 * each call.
	 */
	public static String random() {
        // Random string of capital letters and numbers.
        char[] chars = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
		
    }
	
	// Get Response as String from Url
		public static String getValuefromUrl(String strServiceUrl)
		{
			String strValue = null;
			// A new client is created for each call, and the finally block shuts down its
			// connection manager, so no connection outlives the call.
			DefaultHttpClient httpClient = new DefaultHttpClient();

			try
			{
				
				// Query parameters may carry credentials, so only the path is logged
				Log.d("url",strServiceUrl.split("\\?")[0]);
				
	            HttpGet get = new HttpGet(strServiceUrl);
	            // BasicResponseHandler returns the body as a string for status codes below 300 and
	            // throws for 300 and above, so a redirect or an error status reaches the catch
	            // block.
	            ResponseHandler reshandler = new BasicResponseHandler();
				strValue =(String) httpClient.execute(get, reshandler);    
				
				Log.d("response",strValue);
			}
			catch(Exception ex)
			{
				// A malformed URL, a network error or an error status all yield "0", which is the
				// same text a successful zero reply would give.
				strValue="0";
				
			}
			finally
			{
				httpClient.getConnectionManager().shutdown();
			}

			return strValue;
		}
}
