/*
 * Exposes one mutable static Context that any code may read or replace.
 */
package com.nt.sdk.tyroo.view;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
}
