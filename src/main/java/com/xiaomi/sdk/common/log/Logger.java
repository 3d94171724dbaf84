/*
 * Logs a throwable at error level with one fixed tag; a null message is logged as the text "null".
 */
package com.xiaomi.sdk.common.log;

import android.util.Log;

public class Logger
{
  private static final String TAG = "XiaomiSdk";

  public static void logError(Throwable throwable)
  {
    Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
  }
}
