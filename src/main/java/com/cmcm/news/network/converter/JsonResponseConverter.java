/*
 * Reads the whole body as text and parses it into an ApiResponse, picking list, map or plain
 * parsing in JsonUtils from the type arguments of the declared type. It then copies the cache flag
 * from a DelegatingResponseBody found in the reflected "delegate" field. An empty body, or a
 * caught JSON syntax or I/O error, yields a new empty ApiResponse rather than null.
 */
package com.cmcm.news.network.converter;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.cmcm.news.network.body.DelegatingResponseBody;
import com.cmcm.news.network.util.JsonUtils;
import com.cmcm.news.network.response.ApiResponse;
import com.cmcm.news.util.Preconditions;
import com.cmcm.news.util.ReflectUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonResponseConverter<T> implements Converter<ResponseBody, ApiResponse<T>> {

    private Type type;

    public JsonResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public ApiResponse<T> convert(ResponseBody value) throws IOException {
        ResponseBody responseBody = Preconditions.requireNonNull(value);
        type = Preconditions.requireNonNull(type);
        ApiResponse<T> result = null;
        // string() consumes the body, so it can be read only once.
        String json = responseBody.string();
        if (!TextUtils.isEmpty(json)) {
            try {
                // 检测type的类型层次，以针对不同类型调用JsonUtils中不同的方法
                Type currentType = type;
                boolean isList = false;
                boolean isMap = true;
                Class<?> elementType;
                // For example, ApiResponse<List<Foo>> first reaches List, sets isList and repeats,
                // then reaches Foo and stops, so a list of Foo is parsed and nested lists collapse
                // to the innermost element. ApiResponse<Map<String, Bar>> stops at Map and keeps
                // its value type Bar.
                while (true) {
                    if (!(currentType instanceof ParameterizedType)) {
                        isMap = false;
                        elementType = null;
                        break;
                    }
                    currentType = ReflectUtils.getTypeArgument(0, (ParameterizedType) currentType);
                    elementType = ReflectUtils.getRawType(currentType);
                    if (List.class.isAssignableFrom(elementType)) {
                        isList = true;
                        continue;
                    }
                    if (Map.class.isAssignableFrom(elementType)) {
                        elementType = ReflectUtils.getRawType(ReflectUtils.getTypeArgument(1, (ParameterizedType) currentType));
                    } else {
                        isMap = false;
                    }
                    break;
                }
                // The walk ends with no element type when it reaches a non-parameterized type,
                // such as raw List in ApiResponse<List>, so the declared type's first argument,
                // List, is used instead.
                if (elementType == null) {
                    ParameterizedType type = (ParameterizedType) this.type;
                    elementType = ReflectUtils.getRawType(ReflectUtils.getTypeArgument(0, type));
                }

                if (isList) {
                    result = (ApiResponse<T>) JsonUtils.fromJsonList(json, elementType);
                } else if(isMap) {
                    result = (ApiResponse<T>) JsonUtils.fromJsonMap(json, elementType);
                } else {
                    result = (ApiResponse<T>) JsonUtils.fromJson(json, elementType);
                }
                // Failing to read the cache flag is only logged and leaves the parsed result in
                // place.
                try {
                    Object delegate = ReflectUtils.getField(responseBody, "delegate");
                    if (delegate instanceof DelegatingResponseBody) {
                        result.fromCache = ((DelegatingResponseBody) delegate).isCached();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } finally {
                // A caught JSON error leaves result null, so it is replaced here with an empty
                // ApiResponse.
                if (result == null) {
                    result = new ApiResponse<T>();
                }
            }
        } else {
            result = new ApiResponse<T>();
        }

        return result;
    }
}
