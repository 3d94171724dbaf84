/*
 * Retrofit converter factory, shared as one instance, that parses ApiResponse bodies through
 * JsonResponseConverter and declines every other type.
 */
package com.cmcm.news.network.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.cmcm.news.network.response.ApiResponse;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JsonConverterFactory extends Converter.Factory {

    static final JsonConverterFactory INSTANCE = new JsonConverterFactory();

    public static final JsonConverterFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only types whose raw type is ApiResponse are handled here.
        final Class<?> rawType = getRawType(type);
        if (rawType == ApiResponse.class) {
            // The full type, not just its raw class, is handed over, since the converter reads its
            // type arguments to pick the parse method.
            return new JsonResponseConverter<>(type);
        }

        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        // Request body conversion is left to the base class default, which returns null.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
