/*
 * Static helpers for connectivity, the user agent and timestamps. setUserAgent stores the agent in
 * a static field, and Utils reads it back through getUserAgent when it builds tracking URLs.
 */
package com.nt.sdk.tyroo.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.nt.sdk.tyroo.view.AppContextHolder;

public class NetworkUtils {
	
	private static String userAgent;
	public static int connectionState;
	
	public static boolean isNetworkAvailable(Context context) {
		boolean isInternetAvailable = false;

		try {
			// A null context falls back to AppContextHolder.context; any exception, such as both
			// being null, leaves the answer false.
			if(context == null){
				context = AppContextHolder.context;
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// True only when a manager exists and the active network is present, available and
			// connected; getActiveNetworkInfo is queried afresh for each check.
			if (connectivityManager != null
					&& connectivityManager.getActiveNetworkInfo() != null
					&& connectivityManager.getActiveNetworkInfo()
							.isAvailable()
					&& connectivityManager.getActiveNetworkInfo()
							.isConnected()) {
				isInternetAvailable = true;
			} else {
				isInternetAvailable = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInternetAvailable;
	}
	
	/**
	 * Reads the JVM http.agent property; the context argument is not used.
	 */
	public static String getSystemUserAgent(Context context) {
		return System.getProperty("http.agent");
	}	
	
	public static void setUserAgent(String userAgent) {
		NetworkUtils.userAgent = userAgent;
	}
	
	public static String getUserAgent(){	
		return NetworkUtils.userAgent;		
	}
	
	public static String getCurrentTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}	
}
