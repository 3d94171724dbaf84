/*
 * Turns a Retrofit callback into ResponseListener calls, reporting a transport error or a non-2xx
 * HTTP status as failure code 0.
 */
package com.cmcm.news.network;

import com.cmcm.news.net.callback.ResponseListener;
import com.cmcm.news.network.util.HttpUtils;
import com.cmcm.news.network.response.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback {
    ResponseListener callback;

    @Override
    public void onResponse(Call call, Response response) {
        // A null body or a null listener means no listener call is made at all.
        if (response.isSuccessful()) {
            ApiResponse result = (ApiResponse) response.body();
            if (result != null && callback != null) {
                // When isSuccess() holds, only code 1 counts as success and any other code goes
                // through HttpUtils.normalizeErrorCode as a failure, while a result where
                // isSuccess() is false still goes to onResponse.
                if (result.isSuccess()) {
                    if (result.code == 1) {
                        callback.onResponse(result, response);
                    } else {
                        callback.onFailure(HttpUtils.normalizeErrorCode(result.code), response);
                    }
                } else {
                    callback.onResponse(result, response);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(0, response);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (callback != null) {
            // No HTTP response exists on a transport failure, so null is passed.
            callback.onFailure(0, null);
        }
    }
}
