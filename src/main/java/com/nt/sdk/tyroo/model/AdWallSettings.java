/*
 * Describes one ad slot of a request as a JSON object, and AdRequest writes a list of these under
 * its ads key. Unset slots send startIndex and size as "0" and isAdWall as "false".
 */
package com.nt.sdk.tyroo.model;

public class AdWallSettings {
	private String adViewId;
	private String startIndex;
	private Boolean sendRepeat;
	private String size;
	private String isAdWall;

	public AdWallSettings() {
		adViewId = "";
		startIndex = "0";
		sendRepeat = false;
		size = "0";
		isAdWall = "false";
	}


	public void setAdViewId(String adWallId) {
		this.adViewId = adWallId;
	}

	public void setStartIndex(String count) {
		this.startIndex = count;
	}

	public void setSendRepeat(Boolean flag) {
		this.sendRepeat = flag;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setIsAdWall(String isAdWall) {
		this.isAdWall = isAdWall;
	}

	/**
	 * sendRepeat is a Boolean but still goes out quoted, as "true" or "false".
	 */
	@Override
	public String toString() {
		return "{\"adViewId\":\"" + adViewId + "\",\"isAdWall\":\"" + isAdWall
				+ "\",\"sendRepeat\":\"" + sendRepeat + "\",\"size\":\"" + size
				+ "\",\"startIndex\":\"" + startIndex + "\"}";
	}
}
