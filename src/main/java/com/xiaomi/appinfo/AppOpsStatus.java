/*
 * Three-way result of a permission check, each value carrying a fixed code 0 to 2.
 */
package com.xiaomi.appinfo;

public enum AppOpsStatus
{
  UNKNOWN(0),
  ALLOWED(1),
  NOT_ALLOWED(2);

  private final int code;

  private AppOpsStatus(int code)
  {
    this.code = code;
  }

  public int getCode()
  {
    return this.code;
  }
}
