/*
 * Fluent builder for nested generic Types, such as those Gson needs to parse a generic response.
 * Each nesting level is its own builder linked to its parent. endSubType turns the child into a
 * Type, appends it to the parent's arguments and returns the parent. build is allowed only on the
 * root.
 */
package com.cmcm.news.network.util.type;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a parameterized type such as ApiResponse&lt;List&lt;T&gt;&gt;: addTypeParam adds an argument,
 * beginSubType opens a nested parameterized argument and endSubType closes it.
 */
public class TypeBuilder {

    /**
     * Null only for the root made by newInstance.
     */
    private final TypeBuilder parent;
    private final Class<?> rawType;
    private final List<Type> typeParams = new ArrayList<>();

    private TypeBuilder(Class<?> rawType, TypeBuilder parent) {
        this.rawType = rawType;
        this.parent = parent;
    }

    public static TypeBuilder newInstance(Class<?> rawType) {
        return new TypeBuilder(rawType, null);
    }

    public TypeBuilder addTypeParam(Type type) {
        typeParams.add(type);
        return this;
    }

    public TypeBuilder beginSubType(Class<?> rawType) {
        // The new level is not added to this one until endSubType is called on it.
        return new TypeBuilder(rawType, this);
    }

    public TypeBuilder endSubType() {
        if (parent == null) {
            throw new IllegalStateException("no sub type to end");
        }
        parent.typeParams.add(toType());
        return parent;
    }

    public Type build() {
        if (parent != null) {
            throw new IllegalStateException("sub type not ended: " + rawType);
        }
        return toType();
    }

    private Type toType() {
        // A level without arguments yields the bare class, so
        // beginSubType(String.class).endSubType() adds a plain String argument.
        if (typeParams.isEmpty()) {
            return rawType;
        }
        return TypeToken.getParameterized(rawType, typeParams.toArray(new Type[0])).getType();
    }
}
