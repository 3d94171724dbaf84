/*
 * Holds one value for a CandyAdapter, with its position and an enabled flag that starts false.
 */
package com.cmcm.news.candy;

class CandyValue<T> {

    final CandyAdapter adapter;
    T value;
    boolean enabled = false;

    int position;

    CandyValue(CandyAdapter adapter, int index, Object value) {
        this.adapter = adapter;
        this.position = index;
        // Unchecked cast, so a mismatched value is only caught where it is read as T.
        this.value = (T) value;
    }

    private CandyValue(CandyAdapter adapter, int index, Object value, boolean enabled) {
        this.adapter = adapter;
        this.position = index;
        this.value = (T) value;
        this.enabled = enabled;
    }
}
