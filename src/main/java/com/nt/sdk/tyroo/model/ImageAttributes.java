/*
 * Holds the image part of an ad and writes it as the JSON object that AdItem places under its
 * imageattributes key. Only type, impressionTracking and directImageUrl have setters in this
 * class, so nothing here changes the other fields from their empty-string start values.
 */
package com.nt.sdk.tyroo.model;

public class ImageAttributes {

	private String type;
	private String imageUrl;
	private String imageUrl2;
	private String imageUrl3;
	private String imageUrl4;
	private String imageUrl5;
	private String impressionTracking;
	private String height;
	private String width;
	private String directImageUrl;

	public ImageAttributes() {
		type = "";
		imageUrl = "";
		imageUrl2 = "";
		imageUrl3 = "";
		imageUrl4 = "";
		imageUrl5 = "";
		impressionTracking = "";
		height = "";
		width = "";
		directImageUrl = "";
		
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the impressionTracking
	 */
	public String getImpressionTracking() {
		return impressionTracking;
	}

	/**
	 * @param impressionTracking
	 *            the impressionTracking to set
	 */
	public void setImpressionTracking(String impressionTracking) {
		this.impressionTracking = impressionTracking;
	}

	/**
	 * @return the directImageUrl
	 */
	public String getDirectImageUrl() {
		return directImageUrl;
	}

	/**
	 * @param directImageUrl
	 *            the directImageUrl to set
	 */
	public void setDirectImageUrl(String directImageUrl) {
		this.directImageUrl = directImageUrl;
	}
	
	
	
	/**
	 * Keys are lowercase and number the extra images with an underscore, so imageUrl3 goes out as
	 * "imageurl_3". Every value is quoted as a string, height and width included.
	 */
	@Override
	public String toString() {
		return "{\"type\":\"" + type + "\",\"imageurl\":\"" + imageUrl
				+ "\",\"imageurl_2\":\"" + imageUrl2 + "\",\"imageurl_3\":\""
				+ imageUrl3 + "\",\"imageurl_4\":\"" + imageUrl4
				+ "\",\"imageurl_5\":\"" + imageUrl5 + "\",\"height\":\""
				+ height + "\",\"width\":\"" + width
				+ "\",\"impressiontracking\":\"" + impressionTracking
				+ "\",\"directimageurl\":\"" + directImageUrl + "\"}";
	}

}
