package com.nt.sdk.tyroo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of an ad request: a success flag, the list of ads, a response id, a message and an error
 * code.
 */
public class AdResponse {
	
	private boolean success;
	private List<AdItem> ads;
	private String responseId;
	private String message;
	private String errorCode;
	
	public AdResponse()
	{
		// The defaults read as a failure. A response whose fields are never set is unsuccessful
		// and has no ads.
		success = false;
		ads = new ArrayList<AdItem>();
		responseId = "";
		message = "";
		errorCode = "";
	}
	
    
	
public void setMessage(String message)
{
	this.message = message;
}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * @return the ads
	 */
	public List<AdItem> getAds() {
		// Returns the stored list itself, so changes made by the caller change this response.
		return ads;
	}

	/**
	 * @param ads the ads to set
	 */
	public void setAds(List<AdItem> ads) {
		this.ads = ads;
	}

	/**
	 * @return the responseId
	 */
	public String getResponseId() {
		return responseId;
	}

	/**
	 * @param responseId the responseId to set
	 */
	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}
	
	
	public void setErrorCode(String code)
	{
		this.errorCode=  code;
	}
	
	
	
	
}
