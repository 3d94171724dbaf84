package com.cmcm.news.network.converter;

import b.bf;
import b.bk;

import d.ax;
import d.k;
import d.l;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class FileConverterFactory extends l {

    private static final FileConverterFactory INSTANCE = new FileConverterFactory();

    public static FileConverterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Handles File only when the method carries at least one annotation; otherwise null lets other
     * converters try.
     */
    @Override
    public k<bk, ?> a(Type type, Annotation[] annotations, ax retrofit) {
        final Class<?> rawType = a(type);
        if (rawType == File.class && annotations != null && annotations.length > 0) {
            return new FileBodyConverter();

        }
        return null;
    }

    @Override
    public k<?, bf> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ax retrofit) {


        // Request bodies are left to the superclass.
        return super.a(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
