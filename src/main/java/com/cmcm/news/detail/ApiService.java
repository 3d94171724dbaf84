/*
 * Retrofit interface whose two GET calls take the full URL at call time and emit the raw Response
 * wrapping a Gson JsonObject.
 */
package com.cmcm.news.detail;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;

interface ApiService {

    @GET
    Observable<Response<JsonObject>> registerDevice(@Url String url);

    @GET
    Observable<Response<JsonObject>> fetchStream(@Url String url);
}
