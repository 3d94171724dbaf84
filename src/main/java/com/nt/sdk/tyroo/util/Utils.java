/*
 * Shared static state and helpers for ad tracking. buildRequiredIds joins the ad id, a mobile
 * flag, the current time, the stored user agent and the ad group id into a query string. The track
 * methods append that string and an ad id tag to a URL from the response and send it through
 * EventTracker. getBaseUrl picks the server host from AppConfig.environment.
 */
package com.nt.sdk.tyroo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.nt.sdk.tyroo.model.AdItem;
import com.nt.sdk.tyroo.model.AdResponse;
import com.nt.sdk.tyroo.request.EventTracker;
import com.nt.sdk.tyroo.view.AppContextHolder;

public class Utils {
	private static String sessionKey = null;

	private static String requiredIds; 
	
	private static String adGroupId;
    
	private static Integer adId;
	private static String adTitle;
	
	private static int cachedDensity = -1;

	private static boolean debugEnabled = true;
	
	/**
	 * One array shared by every caller of readScreenSize, which overwrites it in place.
	 */
	private static int screenSize[] = new int[2];
		
	
    public static String getAdGroupId() {
		return adGroupId;
	}

	public static void setAdGroupId(String adGroupId) {
		Utils.adGroupId = adGroupId;
	}

	/**
	 * On failure the previous contents come back unchanged, zeros if the size was never read.
	 */
	public static int[]  readScreenSize(Context context) {
		try {		
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int w = metrics.widthPixels;
			int h = metrics.heightPixels;
			
			Utils.screenSize[0] = w;
			Utils.screenSize[1] = h;
			if (Utils.getDebugEnabled()) {
				Log.i(Utils.getLogTag(), "Utility:getDeviceStats():");				
			}
		} catch (Exception e) {
			if (Utils.getDebugEnabled()) {
				Log.i(Utils.getLogTag(), "Utility:getDeviceStats(): "
						+ e.getMessage());				
			}
		}
		return Utils.screenSize;
		
		
	}
    
    
	public static String getSessionKey() {
		return Utils.sessionKey;
	}
	

    /**
     * A null adId gives the text "null", because String.valueOf takes its Object overload here.
     */
    public static String getAdIdString() {
		return String.valueOf(Utils.adId);
	}

	public static boolean getDebugEnabled() {
		return Utils.debugEnabled;
	}	
		
    public static String getApiPath() {
    	return "/www/api/v3/API.php";
    }

    /**
     * DEVELOPMENT maps to the staging host, PREPRODUCTION to preprod, and every other value,
     * PRODUCTION included, to the production host.
     */
    public static String getBaseUrl() {
		String baseUrl;		
		if (AppConfig.environment == Environment.DEVELOPMENT) {
			baseUrl = AppConfig.stagingHost;
		} else if (AppConfig.environment == Environment.PREPRODUCTION) {
			baseUrl = AppConfig.preprodHost;
		} else {
			baseUrl = AppConfig.productionHost;
		}
		return baseUrl;
    }
    
	public static String getLogTag() {
		return "NT:-".concat("3");
	}		
	
	public static String getMobileParam() {
		return "&ismobileapp=";
	}
	
	public static String getAppIdParam() {
		return "&app_id=";
	}
	
	public static String getTrackBackIdParam() {
		return "&track_back_id=";
	}
	
	public static String getGaIdParam() {
		return "&gaId=";
	}		
	
	public static String getAdTitle(){
		return Utils.adTitle;
	}
    
    public static String getRequestParamsKey() {
    	return "requestParams";
    }

	public static String getAdGroupIdParam() {
		return "&ad_group_id=";
	}
	
	/**
	 * With ad id 7, time 1000, user agent ua and group g this gives
	 * "&app_id=7&ismobileapp=1&track_back_id=1000&gaId=ua&ad_group_id=g". If any part is null,
	 * concat throws before the assignment, so "" is returned.
	 */
	public static String buildRequiredIds() {
		requiredIds = "";
		try {			
			requiredIds = requiredIds
					.concat(Utils.getAppIdParam().concat(Utils.getAdIdString()))
					.concat(Utils.getMobileParam().concat("1"))
					.concat(Utils.getTrackBackIdParam().concat(
							NetworkUtils.getCurrentTimestamp()))
					.concat(Utils.getGaIdParam().concat(NetworkUtils.getUserAgent()))
					.concat(Utils.getAdGroupIdParam().concat(Utils.getAdGroupId()));
		} catch (Exception e) {
			if (Utils.getDebugEnabled()) {
				Log.i(Utils.getLogTag(),
						"Utility:getrequiredIds(): " + e.getMessage());
			}
		}	
		return requiredIds;
	}

	/**
	 * The URL is the response id, then the required ids, then the adId tag.
	 */
	public static void trackGroupEvent(AdResponse adResponse,String adId) {
		String bufferedUrl = adResponse.getResponseId().concat(
				Utils.buildRequiredIds()).concat(adId);
		Utils.sendTrackingUrl(bufferedUrl);
	}
	
	/**
	 * Uses the card-view click tag of the ad at position, which must be a valid index.
	 */
	public static void trackGroupItemEvent(AdResponse adResponse,int position, String adId) {
		String bufferedUrl = adResponse.getAds().get(position)
				.getClickTagForCardView()
						.concat(Utils.buildRequiredIds()).concat(adId);
		Utils.sendTrackingUrl(bufferedUrl);
	}

	public static void trackItemEvent(AdItem adItem, String adId) {
		String bufferedUrl = adItem.getImageAttributes().getImpressionTracking().concat(
				Utils.buildRequiredIds()).concat(adId);
		Utils.sendTrackingUrl(bufferedUrl);
	}
	
	/**
	 * Each call creates a new EventTracker and uses AppContextHolder.context, which must be set
	 * before tracking.
	 */
	private static void sendTrackingUrl(String trackingUrl) {
		EventTracker eventTracker = new EventTracker();
		eventTracker.trackEvent(AppContextHolder.context,trackingUrl);
	}

}
