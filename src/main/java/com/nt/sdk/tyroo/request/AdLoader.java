/*
 * Starts an ad fetch in two asynchronous steps: a CallbackStringTask produces a string, and
 * ResponseHandler then sends the request.
 */
package com.nt.sdk.tyroo.request;

import android.content.Context;
import android.os.AsyncTask;

import com.nt.sdk.tyroo.callback.ResultCallback;
import com.nt.sdk.tyroo.model.AdRequest;
import com.nt.sdk.tyroo.task.CallbackStringTask;

public class AdLoader {

	Context context;
	AdRequest request;
	ResultCallback<String> callback;

	public AdLoader(Context context) {
		this.context = context;
	}

	/**
	 * The fields are set before the task starts because ResponseHandler reads them from this
	 * loader later. A second call before the result arrives replaces them.
	 */
	public void requestAds(AdRequest request,ResultCallback<String> callback) {
		this.request = request;
		this.callback = callback;

		CallbackStringTask task = new CallbackStringTask(context, createCallback());
		// Since Honeycomb, execute() runs tasks one at a time, so the thread pool lets this one
		// run in parallel.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			task.execute();

	}

	private ResultCallback<String> createCallback() {

		return new ResponseHandler(this);
	}
}
