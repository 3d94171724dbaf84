package com.nt.sdk.tyroo.util;

/**
 * Holds a fetched string value together with a boolean flag.
 */
public final class ValueResult {

    private final String value;
    private final boolean success;

    /**
     * Package-private constructor, so only classes in this package create instances.
     */
    ValueResult(String value, boolean success) {
        this.value = value;
        this.success = success;
    }

	public String getValue() {
		return value;
	}

}
