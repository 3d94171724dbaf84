package com.cmcm.news.util;

/**
 * Null checks that return the argument, so they can be used inline in assignments.
 */
public final class Preconditions {


    /**
     *
     * @param reference  an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }


    /**
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails; will
     *     be converted to a string using {@link String#valueOf(Object)}
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference, Object errorMessage) {
        if (reference == null) {
            // The message is converted to a string only when the check fails.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
