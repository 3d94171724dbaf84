/*
 * Turns the JSON text into an AdResponse with a list of AdItem, copying each known key through the
 * model setters. An ad's image, app and product objects become attribute models only when present;
 * otherwise those parts of the AdItem are not set. Only text that is not a JSON object, or an ads
 * element that is not an object, raises JSONException.
 */
package com.nt.sdk.tyroo.parser;

import com.nt.sdk.tyroo.model.AdItem;
import com.nt.sdk.tyroo.model.AdResponse;
import com.nt.sdk.tyroo.model.AppAttributes;
import com.nt.sdk.tyroo.model.ImageAttributes;
import com.nt.sdk.tyroo.model.ProductAttributes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ad server's answer: success, responseId, message, errorCode and an "ads" array whose
 * items have the keys AdItem.toString writes. A missing key leaves the model's default.
 */
public class ResponseParser {

	public AdResponse parse(String json) throws JSONException {
		// The JSONObject constructor throws JSONException for text that is not a single JSON
		// object, such as an array.
		JSONObject root = new JSONObject(json);
		AdResponse response = new AdResponse();
		// The opt getters never throw; a missing key gives false from optBoolean and an empty
		// string from optString, not the model's own defaults.
		response.setSuccess(root.optBoolean("success"));
		response.setResponseId(root.optString("responseId"));
		response.setMessage(root.optString("message"));
		response.setErrorCode(root.optString("errorCode"));
		List<AdItem> ads = new ArrayList<AdItem>();
		// A missing or non-array ads value gives null, which the loop guard treats as no items, so
		// setAds always receives a list.
		JSONArray items = root.optJSONArray("ads");
		for (int i = 0; items != null && i < items.length(); i++) {
			// getJSONObject throws when an element is not an object, which aborts the whole parse;
			// array order is kept.
			ads.add(parseAd(items.getJSONObject(i)));
		}
		response.setAds(ads);
		return response;
	}

	private AdItem parseAd(JSONObject json) {
		AdItem ad = new AdItem();
		ad.setPlacementId(json.optString("placementid"));
		ad.setAdwallId(json.optString("adwallid"));
		ad.setBannerId(json.optString("bannerid"));
		ad.setOfferType(json.optString("offertype"));
		// optInt gives 0 for a missing key, converts numeric strings such as "30" and truncates
		// 30.7 to 30.
		ad.setRefreshTime(json.optInt("refreshtime"));
		ad.setTargetUrl(json.optString("targeturl"));
		// These flags stay strings; a JSON true arrives as "true".
		ad.setIsCardView(json.optString("isCardView"));
		ad.setClickTagForCardView(json.optString("clickTagForCardView"));
		ad.setIsWebView(json.optString("isWebView"));
		ad.setHtmlCode(json.optString("htmlCode"));

		// optJSONObject returns null when the key is missing or not an object, and the image
		// attributes are then left unset.
		JSONObject image = json.optJSONObject("imageattributes");
		if (image != null) {
			ImageAttributes attributes = new ImageAttributes();
			attributes.setType(image.optString("type"));
			attributes.setDirectImageUrl(image.optString("directImageUrl"));
			attributes.setImpressionTracking(image.optString("impressionTracking"));
			ad.setImageAttributes(attributes);
		}
		JSONObject app = json.optJSONObject("adwallappattributes");
		if (app != null) {
			AppAttributes attributes = new AppAttributes();
			attributes.setTitle(app.optString("title"));
			attributes.setSubtitle(app.optString("subtitle"));
			attributes.setActionType(app.optString("actiontype"));
			// Only rating falls back to the model: the new object's own getRating is the default,
			// so a missing or non-numeric rating keeps it, and the double is narrowed to float.
			attributes.setRating((float) app.optDouble("rating", attributes.getRating()));
			attributes.setBanner(app.optBoolean("isBanner"));
			ad.setAppAttributes(attributes);
		}
		JSONObject product = json.optJSONObject("adwallproductattributes");
		if (product != null) {
			ProductAttributes attributes = new ProductAttributes();
			attributes.setName(product.optString("name"));
			attributes.setTitle(product.optString("title"));
			// Prices, discount and cashback stay strings; a number such as 499 becomes "499".
			attributes.setActualPrice(product.optString("actualprice"));
			attributes.setSpecialPrice(product.optString("specialprice"));
			attributes.setDiscountPercent(product.optString("discountpercent"));
			attributes.setCurrency(product.optString("currency"));
			attributes.setBrand(product.optString("brand"));
			attributes.setDescription(product.optString("description"));
			attributes.setOffers(product.optString("offers"));
			attributes.setCashback(product.optString("cashback"));
			ad.setProductAttributes(attributes);
		}
		return ad;
	}
}
