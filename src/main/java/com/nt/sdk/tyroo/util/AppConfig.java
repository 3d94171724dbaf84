/*
 * Holds global settings: a host per environment, header colours, a default title and the current
 * environment, which Utils.getBaseUrl reads to pick a host.
 */
package com.nt.sdk.tyroo.util;

public class AppConfig {
	
	/**
	 * Setting the system property tyroo.ad.server before this class loads replaces the production
	 * host.
	 */
	protected final static String productionHost = System.getProperty("tyroo.ad.server", "http://api.offers.example");
	protected final static String stagingHost = "http://staging.offers.example";
	protected final static String preprodHost = "http://preprod.offers.example";

	public static String brandColor = "#101e36";
	public static String textColor = "#FFFFFF";

	public static String defaultTitle = "Top Deals";
		
	public static Environment environment = Environment.PRODUCTION;
}
