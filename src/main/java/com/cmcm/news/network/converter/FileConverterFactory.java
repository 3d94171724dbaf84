/*
 * Retrofit converter factory, shared as one instance, that supplies FileBodyConverter for
 * responses declared as File.
 */
package com.cmcm.news.network.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class FileConverterFactory extends Converter.Factory {

    private static final FileConverterFactory INSTANCE = new FileConverterFactory();

    public static FileConverterFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(type);
        // A File return type with no annotations returns null, so Retrofit moves on to its next
        // converter factory.
        if (rawType == File.class && annotations != null && annotations.length > 0) {
            return new FileBodyConverter();

        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {


        // Request bodies are left to the base class, which returns null so that other factories
        // handle them.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
