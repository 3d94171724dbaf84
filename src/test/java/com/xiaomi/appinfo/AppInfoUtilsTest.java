package com.xiaomi.appinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = 10123;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void versionNameOfAPackageOrTheFallback() {
        install("com.example.other", "2.3.4");
        assertEquals("2.3.4", AppInfoUtils.getVersionName(context, "com.example.other"));
        assertEquals("1.0", AppInfoUtils.getVersionName(context, "com.example.missing"));
    }

    @Test
    public void notificationOpStatus() {
        install("com.example.other", "1");
        assertEquals(AppOpsStatus.ALLOWED, AppInfoUtils.getNotificationOpStatus(context, "com.example.other"));
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(11, 10123, "com.example.other", AppOpsManager.MODE_IGNORED);
        assertEquals(AppOpsStatus.NOT_ALLOWED, AppInfoUtils.getNotificationOpStatus(context, "com.example.other"));
        assertEquals(AppOpsStatus.UNKNOWN, AppInfoUtils.getNotificationOpStatus(context, "com.example.missing"));
        assertEquals(AppOpsStatus.UNKNOWN, AppInfoUtils.getNotificationOpStatus(null, "com.example.other"));
        assertEquals(AppOpsStatus.UNKNOWN, AppInfoUtils.getNotificationOpStatus(context, ""));
    }
}
