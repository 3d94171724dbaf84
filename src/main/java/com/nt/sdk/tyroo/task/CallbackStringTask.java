/*
 * Fetches a string off the main thread and hands it to a ResultCallback on the main thread.
 * doInBackground calls loadString, which asks AdvertisingIdProvider for a ValueResult, and
 * onPostExecute passes the value on to deliverResult.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nt.sdk.tyroo.callback.ResultCallback;
import com.nt.sdk.tyroo.util.AdvertisingIdProvider;
import com.nt.sdk.tyroo.util.Utils;
import com.nt.sdk.tyroo.util.ValueResult;

@SuppressWarnings("rawtypes")
public class CallbackStringTask extends AsyncTask {
	private ResultCallback<String> callback;

	private Context context;

	public CallbackStringTask(Context context, ResultCallback<String> callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Returns null rather than throwing: when fetch fails, result stays null and the getValue call
	 * raises the NullPointerException caught below.
	 */
	protected String loadString(Void... values) {
		ValueResult result = null;
		try {
			result = AdvertisingIdProvider.fetch(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String value = null;
		try {
			value = result.getValue();
		} catch (NullPointerException err) {
			err.printStackTrace();
		}		
		return value;
	}
	
	/**
	 * Exceptions from the callback are swallowed and printed only when debug output is on.
	 */
	protected void deliverResult(String string) {
		super.onPostExecute(string);
		try {
			this.callback.onResult(string);
		} catch (Exception e) {
			if (Utils.getDebugEnabled()) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected Object doInBackground(Object... values) {
		return loadString();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}
}
