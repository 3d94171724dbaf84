/*
 * Sends a request to a tracking URL in the background and reports no result to the caller.
 */
package com.nt.sdk.tyroo.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.nt.sdk.tyroo.task.RequestTask;
import com.nt.sdk.tyroo.util.NetworkUtils;
import com.nt.sdk.tyroo.util.Utils;

public class EventTracker {

	
	public void trackEvent(Context context,String url)
	{

		// With no network nothing is sent and the event is lost, leaving at most a debug log line.
		// Exceptions thrown while starting the task are caught and dropped.
		if (NetworkUtils.isNetworkAvailable(context)) {
			try {

				
				RequestTask task = new RequestTask(context,url);
				
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					 task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else
						task.execute();
				
			} catch (Exception e) {

				if (Utils.getDebugEnabled()) {
					
				}
			}
		}

		else {

			if (Utils.getDebugEnabled()) {

				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}
	}
	
	
}
