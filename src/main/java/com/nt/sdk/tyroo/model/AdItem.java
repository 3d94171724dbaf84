package com.nt.sdk.tyroo.model;

/**
 * One ad in an AdResponse. It holds the image, product and app attributes plus banner, card-view
 * and HTML fields.
 */
public class AdItem {
	
	private String placementId;
	private String adwallId;
	
	private ImageAttributes imageAttributes;
	private ProductAttributes productAttributes;
    private AppAttributes appAttributes;
	
	private String bannerId;
	private String offerType;
	private int refreshTime;
	private String targetUrl;
	private String clickTagForCardView;
	private String isCardView;
	private String bannerUrl;
	private String isWebView;
	private String htmlCode;
	
	private String trackingUrl;
	private String clickUrl;
	private String productId;
	
	private int refreshCount;
	private boolean enabled;
	
	public AdItem()
	{
		placementId = "";
		adwallId = "";
		// The three attribute objects are created here because toString calls toString on each.
		// setImageAttributes, setProductAttributes and setAppAttributes must therefore not be
		// given null.
		imageAttributes = new ImageAttributes();
		productAttributes = new ProductAttributes();
		appAttributes = new AppAttributes();
		bannerId = "";
		offerType = "";
		// refreshTime and refreshCount start at 0. enabled starts false, so isEnabled returns
		// false until setEnabled(true) is called.
		refreshTime = 0;
		targetUrl = "";
		clickTagForCardView = "";
		isCardView = "";
		bannerUrl = "";
		isWebView = "";
		htmlCode = "";
		trackingUrl = "";
		clickUrl = "";
		productId = "";
		refreshCount = 0;
		enabled = false;
	}

	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTrackingUrl(String trackingUrl)
	{
		this.trackingUrl = trackingUrl;
	}
	
	public void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}
	/**
	 * @param placementId the placementId to set
	 */
	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}


	/**
	 * @param adwallId the adwallId to set
	 */
	public void setAdwallId(String adwallId) {
		this.adwallId = adwallId;
	}


	/**
	 * @return the imageAttributes
	 */
	public ImageAttributes getImageAttributes() {
		return imageAttributes;
	}


	/**
	 * @param imageAttributes the imageAttributes to set
	 */
	public void setImageAttributes(ImageAttributes imageAttributes) {
		this.imageAttributes = imageAttributes;
	}


	/**
	 * @return the productAttributes
	 */
	public ProductAttributes getProductAttributes() {
		return productAttributes;
	}


	/**
	 * @param productAttributes the productAttributes to set
	 */
	public void setProductAttributes(ProductAttributes productAttributes) {
		this.productAttributes = productAttributes;
	}


	/**
	 * @return the appAttributes
	 */
	public AppAttributes getAppAttributes() {
		return appAttributes;
	}


	/**
	 * @param appAttributes the appAttributes to set
	 */
	public void setAppAttributes(AppAttributes appAttributes) {
		this.appAttributes = appAttributes;
	}


	/**
	 * @param bannerId the bannerId to set
	 */
	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}


	/**
	 * @return the offerType
	 */
	public String getOfferType() {
		return offerType;
	}


	/**
	 * @param offerType the offerType to set
	 */
	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}


	/**
	 * @param refreshTime the refreshTime to set
	 */
	public void setRefreshTime(int refreshTime) {
		this.refreshTime = refreshTime;
	}


	/**
	 * @return the targetUrl
	 */
	public String getTargetUrl() {
		return targetUrl;
	}


	/**
	 * @param targetUrl the targetUrl to set
	 */
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}


	/**
	 * @return the clickTagForCardView
	 */
	public String getClickTagForCardView() {
		return clickTagForCardView;
	}


	/**
	 * @param clickTagForCardView the clickTagForCardView to set
	 */
	public void setClickTagForCardView(String clickTagForCardView) {
		this.clickTagForCardView = clickTagForCardView;
	}


	/**
	 * @return the isCardView
	 */
	public String getIsCardView() {
		return isCardView;
	}


	/**
	 * @param isCardView the isCardView to set
	 */
	public void setIsCardView(String isCardView) {
		this.isCardView = isCardView;
	}


	/**
	 * @return the bannerUrl
	 */
	public String getBannerUrl() {
		return bannerUrl;
	}


	/*
	 * set methods for HTML Fields
	 */
	
	public void setIsWebView(String isWebView)
	{
		this.isWebView = isWebView;
	}
	
	public void setHtmlCode(String code)
	{
		this.htmlCode = code;
	}
	
	@Override
	public String toString() {
		return "{\"imageattributes\":" + imageAttributes.toString()
				+ ",\"adwallappattributes\":" + appAttributes.toString()
				+ ",\"adwallproductattributes\":" + productAttributes.toString()
								
				+ ",\"placementid\":\"" + placementId + "\",\"adwallid\":\""
				+ adwallId + "\",\"isWebView\":\"" + isWebView 
				+ "\",\"htmlCode\":\"" + ProductAttributes.escape(htmlCode) + "\",\"bannerid\":\""
				+ bannerId + "\",\"offertype\":\"" + offerType + "\""
				+ ",\"refreshtime\":\"" + refreshTime + "\",\"targeturl\":\""
				+ ProductAttributes.escape(targetUrl) + "\",\"isCardView\":\"" + isCardView+"\",\"productid\":\"" + productId
				+ "\",\"clickTagForCardView\":\"" + clickTagForCardView + "\"}";
	}
	
	
	
}
