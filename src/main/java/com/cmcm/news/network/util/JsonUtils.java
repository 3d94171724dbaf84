/*
 * Parses JSON bodies into ApiResponse envelopes whose payload is a T, a List<T> or a
 * Map<String,T>, all through one memoized default Gson. Each method builds the full parameterized
 * type with TypeBuilder, so Gson creates the payload as the requested class rather than a generic
 * map. Only fromJson retries a body that lacks the envelope.
 */
package com.cmcm.news.network.util;

import android.text.TextUtils;

import com.cmcm.news.network.response.ApiResponse;
import com.cmcm.news.network.supplier.Supplier;
import com.cmcm.news.network.supplier.Suppliers;
import com.cmcm.news.network.util.type.TypeBuilder;
import com.cmcm.news.util.Preconditions;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static Supplier<Gson> gson = Suppliers.memoize(new DefaultGsonSupplier());

    public static <T> ApiResponse<T> fromJson(String json, Class<T> tClass) {

        json = Preconditions.requireNonNull(json);
        tClass = Preconditions.requireNonNull(tClass);

        Type type = TypeBuilder.newInstance(ApiResponse.class)
                .addTypeParam(tClass)
                .build();

        // The local variable shadows the static field, which is why the field is read with the
        // class name.
        Gson gson  = JsonUtils.gson.get();
        ApiResponse<T> apiResponse = gson.fromJson(json, type);
        // Fallback for bodies without the envelope: the whole JSON is parsed again as T into data.
        // This runs when data is missing and so is code or msg. A null body ("null") stays null.
        if (apiResponse != null && apiResponse.data == null && (apiResponse.code == Integer.MIN_VALUE || TextUtils.isEmpty(apiResponse.msg))) {
            // Example: {"id":5} parsed for an Item class gives code MIN_VALUE and null data, so
            // data becomes an Item with id 5, while isSuccess stays false.
            apiResponse.data = gson.fromJson(json, tClass);
        }
        return apiResponse;
    }

    public static <T> ApiResponse<List<T>> fromJsonList(String json, Class<T> tClass) {
        json = Preconditions.requireNonNull(json);
        tClass = Preconditions.requireNonNull(tClass);

        Type type = TypeBuilder.newInstance(ApiResponse.class)
                .beginSubType(List.class)
                .addTypeParam(tClass)
                .endSubType() //List<T>
                .build(); //ApiResponse<List<T>>

        // There is no fallback here: a body without the envelope leaves data null.
        return gson.get().fromJson(json, type);
    }

    public static <T> ApiResponse<Map<String, T>> fromJsonMap(String json, Class<T> tClass) {
        json = Preconditions.requireNonNull(json);
        tClass = Preconditions.requireNonNull(tClass);

        // HashMap is named as the class, so Gson builds a HashMap for the payload.
        Type type = TypeBuilder.newInstance(ApiResponse.class)
                .beginSubType(HashMap.class)
                .addTypeParam(String.class)
                .addTypeParam(tClass)
                .endSubType() //Map
                .build(); //ApiResponse<Map<String, T>>

        return gson.get().fromJson(json, type);
    }

}
