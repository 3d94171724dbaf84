package com.cmcm.news.net.callback;

import com.cmcm.news.network.response.ApiResponse;

import d.aw;

/**
 * onFailure takes a raw aw, so failed responses carry no T type.
 */
public interface ResponseListener<T extends ApiResponse> {

    void onResponse(T response, aw<T> httpResponse);

    void onFailure(int code, aw httpResponse);

}
