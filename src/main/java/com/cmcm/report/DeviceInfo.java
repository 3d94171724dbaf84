/*
 * Getters for the device and app values that an implementation supplies; the network type and mcc
 * are ints, the rest strings.
 */
package com.cmcm.report;

/**
 * The device and app fields of the shared "blockchainnews_public" record, as ReportHelper reads
 * them.
 */
public interface DeviceInfo {
    String getXaid();
    String getVersion();
    int getNetType();
    String getModel();
    String getMnc();
    int getMcc();
    String getCn2();
    String getCn();
    String getCl();
    String getBrand();
    String getApiLevel();
    String getPackageName();
}
