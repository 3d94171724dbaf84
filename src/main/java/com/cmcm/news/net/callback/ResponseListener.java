package com.cmcm.news.net.callback;

import com.cmcm.news.network.response.ApiResponse;

import retrofit2.Response;

/**
 * onFailure takes a raw Response, so failed responses carry no T type.
 */
public interface ResponseListener<T extends ApiResponse> {

    void onResponse(T response, Response<T> httpResponse);

    void onFailure(int code, Response httpResponse);

}
