/*
 * Supplies the report library's device fields. The Android ID, version, package and language come
 * from DeviceInfo, and brand, model and API level come from Build. The MNC is read from the SIM
 * through the app context. Several fields are constants rather than readings: net type is always
 * 1, MCC is always 0, and cn and cn2 return their own names.
 */
package com.cmcm.news.stats;

import android.os.Build;

import com.cmcm.news.MainEntry;
import com.cmcm.news.util.DeviceInfo;
import com.cmcm.news.util.SimUtil;

public class AppDeviceInfo implements com.cmcm.report.DeviceInfo {

    public AppDeviceInfo() {

    }

    @Override
    public String getXaid() {
        return DeviceInfo.getAndroidId();
    }

    @Override
    public String getVersion() {
        return DeviceInfo.getVersionName();
    }

    @Override
    public String getCn() {
        return "cn";
    }

    @Override
    public String getPackageName() {
        return DeviceInfo.getPackageName();
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public int getNetType() {
        return 1;
    }

    @Override
    public String getApiLevel() {
        return Build.VERSION.SDK_INT + "";
    }

    @Override
    public String getCn2() {
        return "cn2";
    }

    @Override
    public int getMcc() {
        return 0;
    }

    @Override
    public String getMnc() {
        return SimUtil.getSimMnc(MainEntry.getAppContext());
    }

    @Override
    public String getCl() {
        return DeviceInfo.getLanguage();
    }
}
