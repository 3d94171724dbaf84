/*
 * Entry point for app code. init stores the device info and sets up ReportManager, and
 * reportCommon builds a record of common device fields for the blockchainnews_public table and
 * sends it through the reporter. init must run first, because buildCommonRecord reads the static
 * deviceInfo.
 */
package com.cmcm.report;

import android.content.Context;

import com.cmcm.infoc.QueryParams;
import com.cmcm.infoc.ReportLogger;
import com.cmcm.infoc.ReportManager;

public class ReportHelper {

	private static DeviceInfo deviceInfo;

	public static void init(Context ctx, DeviceInfo info, ReportLogger logger,
			boolean debug) {
		deviceInfo = info;
		ReportManager.init(ctx, logger, debug);
	}

	public static QueryParams buildCommonRecord(Context context) {

		QueryParams record = new QueryParams("blockchainnews_public", 16);
		record.put("xaid", deviceInfo.getXaid());
		record.put("ver", deviceInfo.getVersion());
		record.put("nettype", deviceInfo.getNetType());
		record.put("model", deviceInfo.getModel());
		// mnc falls back to 0 when the text is missing or not a number. All other fields go into
		// the record unchanged.
		int mnc = 0;
		try {
			mnc = Integer.parseInt(deviceInfo.getMnc());
		} catch (Throwable e) {

		}
		record.put("mnc", mnc);
		record.put("mcc", deviceInfo.getMcc());
		record.put("cn2", deviceInfo.getCn2());
		record.put("cn", deviceInfo.getCn());
		record.put("cl", deviceInfo.getCl());
		record.put("brand", deviceInfo.getBrand());
		record.put("apilevel", deviceInfo.getApiLevel());
		record.put("pachage", deviceInfo.getPackageName());
		return record;
	}

	public static void reportCommon(Context context) {
		// Any exception while building or sending is swallowed, so reporting never reaches the
		// caller as an error.
		try {
			ReportManager.getReporter().report(
					buildCommonRecord(context.getApplicationContext()));
		} catch (Exception e) {
		}
	}
}
