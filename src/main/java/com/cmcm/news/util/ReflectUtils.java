/*
 * Reflection helpers that read and write fields by name and take generic types apart. getField and
 * setField share one lookup that climbs the class hierarchy.
 */
package com.cmcm.news.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {

    /**
     * Reads a field declared by the object's class or a superclass, whatever its visibility.
     */
    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return findField(target.getClass(), name).get(target);
    }

    /**
     * Finds the field the same way as getField, then writes value into it.
     */
    public static void setField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), name).set(target, value);
    }

    /**
     * For Map<K, V>, index 1 gives V. An index at or past the argument count throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Type getTypeArgument(int index, ParameterizedType type) {
        return type.getActualTypeArguments()[index];
    }

    /**
     * The class behind a type: List for List&lt;String&gt;, the bound's class for a wildcard.
     */
    public static Class<?> getRawType(Type type) {
        return TypeToken.get(type).getRawType();
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        // The nearest declaration wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class up to Object declares the name.
        throw new NoSuchFieldException(name);
    }
}
