/*
 * Selects the server Utils targets; the constants carry no data of their own.
 */
package com.nt.sdk.tyroo.util;

/**
 * Utils.getBaseUrl maps DEVELOPMENT to stagingHost, not a host of its own.
 */
public enum Environment {
	PRODUCTION,
	DEVELOPMENT,
	PREPRODUCTION
}
