/*
 * Holds the parameters of one ad request and renders them as a JSON object through toString. Any
 * field left unset goes out with its constructor default: an empty string, "0" for deviceX and
 * deviceY, "True" for isMobile, or an empty ads list.
 */
package com.nt.sdk.tyroo.model;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	private String apiVersion;
	private String requestSource;
	private String deviceX;
	private String deviceY;
	private String packageName;
	private String secondaryHash;
	private String deviceLanguage;
	private String hashCode;
	/**
	 * One entry per ad slot. Each element's toString writes a JSON object, and the list's own
	 * toString wraps them in brackets, so two slots give [{...}, {...}] and no slots give [].
	 */
	private List<AdWallSettings> ads;
	private String isMobile;
	private String gaid;
	private String directImageUrl;
	private String contextualTags;
	
	
	public AdRequest(){
		apiVersion = "";
		requestSource = "";
		deviceX = "0";
		deviceY = "0";
		packageName = "";
		secondaryHash = "";
		deviceLanguage = "";
		hashCode = "";
		ads = new ArrayList<AdWallSettings>();
		isMobile = "True";
		gaid = "";
		directImageUrl = "";
		contextualTags = "";
	}
    
	
	public void setDirectImageUrl(String url)
	{
		this.directImageUrl = url;
	}
	
	public void setGaid(String gaid)
	{
		this.gaid = gaid;
	}
	
	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public void setRequestSource(String requestSource) {
		this.requestSource = requestSource;
	}

	public void setDeviceX(String deviceX) {
		this.deviceX = deviceX;
	}

	public void setDeviceY(String deviceY) {
		this.deviceY = deviceY;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSecondaryHash(String secondaryHash) {
		this.secondaryHash = secondaryHash;
	}

	public void setDeviceLanguage(String deviceLang) {
		this.deviceLanguage = deviceLang;
	}

	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}

	/**
	 * The given list reference is stored as is. It must not be null by the time toString runs,
	 * because ads.toString() would then throw.
	 */
	public void setAds(List<AdWallSettings> ads) {
		this.ads = ads;
	}

	public void setIsMobile(String mobile) {
		this.isMobile = mobile;
	}
	
	public void setContextualTags(String tags)
	{
		this.contextualTags = tags;
	}

	/**
	 * Every value except ads is written between quotes, so the default deviceX of "0" becomes
	 * "deviceX":"0". A null string field is written as the text null.
	 */
	@Override
	public String toString() {
		return "{\"ads\":" + ads.toString() + ",\"apiVersion\":\"" + apiVersion
				+ "\",\"deviceLanguage\":\"" + deviceLanguage + "\",\"deviceX\":\""
				+ deviceX + "\",\"deviceY\":\"" + deviceY
				+"\",\"directImageUrl\":\"" + directImageUrl
				+"\",\"gaid\":\"" + gaid
				+ "\",\"hashCode\":\"" + hashCode + "\",\"isMobile\":" + "\""
				+ isMobile+"\",\"packageName\":\"" + packageName +"\",\"contextualTags\":\""+contextualTags
				 + "\",\"requestSource\":\"" + requestSource+"\"}";
	}
}
