package com.nt.sdk.tyroo.model;

public class AppAttributes {
	private String title;
	private String subtitle;
	private String actionType;
	private float rating;
	private long downloads;
	private boolean isBanner;
	
	
	public AppAttributes()
	{
		title = "";
		subtitle = "";
		actionType = "";
		// rating defaults to 0.5, not 0.
		rating = 0.5f;
		downloads = 0;
		isBanner = false;
	}
	
	public void setBanner(boolean isBanner)
	{
		this.isBanner = isBanner;
	}
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return subtitle;
	}
	/**
	 * @param subtitle the subtitle to set
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	
	public void setActionType(String actionType)
	{
		this.actionType = actionType;
	}
	
	/**
	 * @return the rating
	 */
	public float getRating() {
		return rating;
	}
	/**
	 * @param rating the rating to set
	 */
	public void setRating(float rating) {
		this.rating = rating;
	}
	
	@Override
	public String toString() {
		// The key for actionType is lowercase "actiontype". Numbers and booleans are quoted, so a
		// rating of 4.5 is written as "rating":"4.5" and isBanner as "false".
		return "{\"title\":\"" + title + "\",\"subtitle\":\"" + subtitle
				+ "\",\"actiontype\":\"" + actionType + "\",\"rating\":\""
				+ rating + "\",\"isBanner\":\"" + isBanner + "\",\"downloads\":\""
				+ downloads + "\"}";
	}
}
