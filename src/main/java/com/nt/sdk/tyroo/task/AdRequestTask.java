/*
 * Runs one ad request on an AsyncTask worker thread. The AdRequest's toString is URL-encoded as
 * UTF-8 into the query of the URL built from Utils. HttpRequester fetches it, and onPostExecute
 * hands the body, or null, to the callback.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nt.sdk.tyroo.callback.ResultCallback;
import com.nt.sdk.tyroo.http.HttpRequester;
import com.nt.sdk.tyroo.model.AdRequest;
import com.nt.sdk.tyroo.util.Utils;

import java.net.URLEncoder;

/**
 * Sends the AdRequest given to execute to the ad API (its JSON under the request params key) and
 * hands the answer, or null on failure, to the callback on the main thread.
 */
@SuppressWarnings("rawtypes")
public class AdRequestTask extends AsyncTask {
	private final Context context;
	private final ResultCallback<String> callback;

	public AdRequestTask(Context context, ResultCallback<String> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... requests) {
		try {
			// Only the first execute argument is read; a missing or non-AdRequest argument throws
			// inside the try and ends as null.
			AdRequest request = (AdRequest) requests[0];
			String url = Utils.getBaseUrl() + Utils.getApiPath() + "?" + Utils.getRequestParamsKey() + "="
					+ URLEncoder.encode(request.toString(), "UTF-8");
			return new HttpRequester().request(context, url);
		} catch (Exception e) {
			if (Utils.getDebugEnabled()) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		callback.onResult((String) result);
	}
}
