package com.cmcm.news.network.converter;

import b.bf;
import b.bk;

import com.cmcm.news.network.response.ApiResponse;

import d.ax;
import d.k;
import d.l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Shared instance; returns null for types it does not handle so the next factory is asked.
 */
public class JsonConverterFactory extends l {

    static final JsonConverterFactory INSTANCE = new JsonConverterFactory();

    public static final JsonConverterFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public k<bk, ?> a(Type type, Annotation[] annotations, ax retrofit) {
        // Only types whose raw type is ApiResponse are handled here.
        final Class<?> rawType = a(type);
        if (rawType == ApiResponse.class) {
            // A new converter per call keeps the full generic type, which decides list, map or
            // single parsing.
            return new JsonResponseConverter<>(type);
        }

        return null;
    }

    @Override
    public k<?, bf> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ax retrofit) {

        // Request bodies are left to the superclass.
        return super.a(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
