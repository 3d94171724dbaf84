package com.cmcm.news.stats;

import android.os.Build;

import com.cmcm.news.MainEntry;
import com.cmcm.news.util.DeviceUtil;
import com.cmcm.news.util.SimUtil;
import com.cmcm.report.DeviceInfo;

/**
 * Device fields for reports, each read on every call. Country and market are fixed strings, not
 * read from the device.
 */
public class AppDeviceInfo implements DeviceInfo {

    public AppDeviceInfo() {

    }

    @Override
    public String getDeviceId() {
        return DeviceUtil.getAndroidId();
    }

    @Override
    public String getAppVersion() {
        return DeviceUtil.getVersionName();
    }

    @Override
    public String getCountry() {
        return "cn";
    }

    @Override
    public String getAndroidId() {
        return DeviceUtil.getPackageName();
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
    public int getOsType() {
        return 1;
    }

    /**
     * Passes the SDK level as a decimal string, e.g. SDK_INT 28 gives "28".
     */
    @Override
    public String getOsVersion() {
        return Build.VERSION.SDK_INT + "";
    }

    @Override
    public String getMarket() {
        return "cn2";
    }

    @Override
    public int getPlatform() {
        return 0;
    }

    /**
     * Needs MainEntry's app context to be set before it is called.
     */
    @Override
    public String getAdvertisingId() {
        return SimUtil.getSimMnc(MainEntry.getAppContext());
    }

    @Override
    public String getChannel() {
        return DeviceUtil.getLanguage2();
    }
}
