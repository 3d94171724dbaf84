/*
 * Reads facts about an installed package: its version name, and whether the app-ops service lets
 * it post notifications. The notification check gets the op constant and checkOpNoThrow by
 * reflection and maps the outcome onto AppOpsStatus. It returns UNKNOWN on missing input, on
 * platforms before KitKat, or when any step throws.
 */
package com.xiaomi.appinfo;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.sdk.common.log.Logger;
import com.xiaomi.sdk.common.reflect.ReflectionUtils;

public class AppInfoUtils
{
  public static String getVersionName(Context context, String packageName)
  {
    PackageInfo packageInfo = null;
    try
    {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
    }
    catch (Exception exception)
    {
      Logger.logError(exception);
    }
    // "1.0" is returned only when the lookup fails; a package found with a null versionName
    // returns null.
    String versionName = "1.0";
    if (packageInfo != null)
      versionName = packageInfo.versionName;
    return versionName;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static AppOpsStatus getNotificationOpStatus(Context context, String packageName)
  {
    if (context == null)
      return AppOpsStatus.UNKNOWN;
    if (TextUtils.isEmpty(packageName))
      return AppOpsStatus.UNKNOWN;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
      return AppOpsStatus.UNKNOWN;
    try
    {
      Integer op = (Integer)ReflectionUtils.getStaticField(AppOpsManager.class, "OP_POST_NOTIFICATION");
      if (op == null)
        return AppOpsStatus.UNKNOWN;
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
      // The uid comes from getApplicationInfo, which throws for a package that is not installed,
      // ending in the catch below.
      Integer mode = (Integer)ReflectionUtils.invokeMethod(context.getSystemService(Context.APP_OPS_SERVICE), "checkOpNoThrow", new Object[] { op, Integer.valueOf(applicationInfo.uid), packageName });
      // mode 0 means the operation is allowed
      if ((mode != null) && (mode.intValue() == AppOpsManager.MODE_ALLOWED))
        return AppOpsStatus.ALLOWED;
      // Any other mode, including a null result from the reflective call, counts as NOT_ALLOWED.
      return AppOpsStatus.NOT_ALLOWED;
    }
    catch (Throwable throwable)
    {
    }
    // Reached only after something in the try threw.
    return AppOpsStatus.UNKNOWN;
  }

}
