/*
 * Describes the request kinds. Each constant holds a code, an endpoint path, whether request
 * parameters are sent, the key they go under and a response class.
 */
package com.nt.sdk.tyroo.util;

import com.nt.sdk.tyroo.model.AdResponse;

public enum RequestType {
	/**
	 * AD_REQUEST and CAHCE_UPDATE_REQUEST take their path from Utils.getApiPath(), and AD_REQUEST
	 * its key from Utils.getRequestParamsKey(), so Utils is loaded when this enum initialises.
	 */
	AD_REQUEST				(1, Utils.getApiPath(), 	Boolean.TRUE,   Utils.getRequestParamsKey(),		 AdResponse.class),
	PLA_AD_REQUEST			(2, "/product/retrieveall/",Boolean.FALSE,  AdResponse.class),
	DEVICE_DATA_REQUEST		(2, "/log_device_details_mobile.php",		Boolean.TRUE,   "mobileDeviceData",      AdResponse.class),
	CAHCE_UPDATE_REQUEST	(4, Utils.getApiPath(),     Boolean.TRUE,   "cacheUpdateAds",        AdResponse.class),
	DATA_SENDER_REQUEST		(5, "/mobile/",             Boolean.TRUE,   "requestData",           AdResponse.class);
	
    private int code;
    private String path;
    private boolean paramsEnabled;
    private String paramsKey;
    private Class responseClass;
    
    private RequestType(int code, String path, boolean paramsEnabled, String paramsKey, Class responseClass) {
        this.code = code;
        this.path = path;
        this.paramsEnabled = paramsEnabled;
        this.paramsKey = paramsKey;
        this.responseClass = responseClass;
    }
    
    /**
     * Leaves paramsKey null; PLA_AD_REQUEST, with paramsEnabled false, uses this form.
     */
    private RequestType(int code, String path, boolean paramsEnabled, Class responseClass) {
        this.code = code;
        this.path = path;
        this.paramsEnabled = paramsEnabled;
        this.responseClass = responseClass;
    }
}
