/*
 * Handles the second step of AdLoader. It takes the string from the first task and starts the ad
 * request with the loader's shared request, context and callback.
 */
package com.nt.sdk.tyroo.request;

import android.os.AsyncTask;
import android.util.Log;

import com.nt.sdk.tyroo.callback.ResultCallback;
import com.nt.sdk.tyroo.task.AdRequestTask;
import com.nt.sdk.tyroo.util.NetworkUtils;
import com.nt.sdk.tyroo.util.Utils;

class ResponseHandler implements ResultCallback<String> {

	
	final AdLoader loader;
	
	ResponseHandler(AdLoader loader)
	{
		this.loader = loader;
	} 
	
	@Override
	public void onResult(String result) {
	
		// The same result becomes the request's gaid, which is part of the request's JSON, and is
		// also passed to NetworkUtils.setUserAgent.
		loader.request.setGaid(result);
		NetworkUtils.setUserAgent(result);
		
		// Without network the caller's callback is never invoked, so the caller receives no
		// result.
		if (NetworkUtils.isNetworkAvailable(loader.context)) {
			try {

				
				AdRequestTask task = new AdRequestTask(loader.context,loader.callback);
				
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					 task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					 loader.request);
					} else
						task.execute(loader.request);
				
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
