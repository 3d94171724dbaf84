/*
 * Sends a request to one fixed URL off the main thread and passes the response text to
 * handleResult on the main thread. sendRequest checks connectivity first; with no network, or when
 * HttpRequester throws, it returns null.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.nt.sdk.tyroo.http.HttpRequester;
import com.nt.sdk.tyroo.util.NetworkUtils;
import com.nt.sdk.tyroo.util.Utils;

public class RequestTask extends AsyncTask {
	private String requestUrl;

	private Context context;

	public RequestTask(Context context, String requestUrl) {
		this.context = context;
		this.requestUrl = requestUrl;
	}

	/*
	 * AsyncTask zone
	 */

	protected String sendRequest(Void... values) {

		if (NetworkUtils.isNetworkAvailable(this.context)) {
			try {
				return new HttpRequester().request(this.context, this.requestUrl);
			} catch (Exception e) {
				if (Utils.getDebugEnabled()) {
					e.printStackTrace();
				}
			}
		} else {
			if (Utils.getDebugEnabled()) {
				Log.d("Nt:-1.1.2",
						"Internet is not working");
			}
		}
		
		return null;
	}
	
	/**
	 * Does nothing in this class; a subclass overrides it to use the response, and it must accept
	 * null.
	 */
	protected void handleResult(String result) {		
	}

	@Override
	protected Object doInBackground(Object... values) {			
		return sendRequest();
	}

	@Override
	protected void onPostExecute(Object result) {		
		handleResult((String) result);
	}
}
