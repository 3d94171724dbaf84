/*
 * A one-method listener typed by its result; AdRequestTask passes a String that can be null.
 */
package com.nt.sdk.tyroo.callback;

/**
 * Receives the result of an asynchronous step, on the main thread.
 */
public interface ResultCallback<T> {
	void onResult(T result);
}
