/*
 * Gson model of the common response envelope: a status code, a message, the server time and a
 * generic payload.
 */
package com.cmcm.news.network.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName(value = "ret", alternate = "ret1")
    public int code = Integer.MIN_VALUE;

    @SerializedName("msg")
    public String msg;

    @SerializedName("stime")
    public long serverTime;

    @SerializedName(value = "data", alternate = "language")
    public T data;

    // Gson maps this field by its name
    public boolean fromCache = false;

    /**
     * Any parsed ret value counts, even an error code; only a missing ret field or a stime that is
     * not positive makes this false.
     */
    public boolean isSuccess() {
        return code != Integer.MIN_VALUE && serverTime > 0;
    }
}
