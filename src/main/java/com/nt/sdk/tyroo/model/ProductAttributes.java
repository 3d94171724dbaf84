package com.nt.sdk.tyroo.model;

/**
 * Product details of an ad. AdItem.toString embeds this object's JSON under the key
 * "adwallproductattributes".
 */
public class ProductAttributes {

	private String name;
	private String actualPrice;
	private String specialPrice;
	private String discountPercent;
	private String currency;
	private String brand;
	private String actionType;
	private String title;
	private String productId;
	private String description;
	private String cod;
	private String productBrand;
	private String gender;
	private String offers;
	private String emi;
	private String deliveryTime;
	private String agegroup;
	private String color;
	private String size;
	private String likes;
	private String ratings;
	private String cashback;
	private String deepLinkApp;

	/**
	 * Fields set here start empty, so toString writes "" for them rather than null.
	 */
	public ProductAttributes() {
		name = "";
		actualPrice = "";
		discountPercent = "";
		specialPrice = "";
		currency = "";
		brand = "";
		actionType = "";
		title = "";
		productId = "";
		description = "";
		cod = "";
		productBrand = "";
		gender = "";
		offers = "";
		emi = "";
		deliveryTime = "";
		agegroup = "";
		color = "";
		size = "";
		likes = "";
		ratings = "";
		cashback = "";
		deepLinkApp = "";
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the actualPrice
	 */
	public String getActualPrice() {
		return actualPrice;
	}

	/**
	 * @param actualPrice
	 *            the actualPrice to set
	 */
	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	/**
	 * @return the discountPercent
	 */
	public String getDiscountPercent() {
		return discountPercent;
	}

	/**
	 * @param discountPercent
	 *            the discountPercent to set
	 */
	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	/**
	 * @return the specialPrice
	 */
	public String getSpecialPrice() {
		return specialPrice;
	}

	/**
	 * @param specialPrice
	 *            the specialPrice to set
	 */
	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @param currency
	 *            the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * @return the brand
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * @param brand
	 *            the brand to set
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The fields from here down have setters but no getters. Their values leave the object only
	 * through toString.
	 */
	public void setCod(String cod) {
		this.cod = cod;
	}

	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setOffers(String offers) {
		this.offers = offers;
	}

	public void setEmi(String emi) {
		this.emi = emi;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	/**
	 * The reward an offer pays, such as the talk time it earns; empty when it pays none.
	 */
	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

	/**
	 * A value as it stands between the quotes of a JSON string: backslashes and quotes are
	 * escaped, and null stays the text null.
	 */
	static String escape(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public String toString() {
		// Key spelling does not follow the field names. actualprice, specialprice,
		// discountpercent, actiontype and productid are lowercase, while productBrand,
		// deliveryTime and deepLinkApp keep camel case. Renaming a key changes the output format.
		// Prices and percentages are strings written as given, so an actualPrice of "499" goes out
		// as "actualprice":"499". Quotes and backslashes in a value are escaped.
		return "{\"name\":\"" + escape(name) + "\",\"actualprice\":\"" + escape(actualPrice)
				+ "\",\"specialprice\":\"" + escape(specialPrice)
				+ "\",\"discountpercent\":\"" + escape(discountPercent)
				+ "\",\"currency\":\"" + escape(currency) + "\",\"brand\":\"" + escape(brand)
				+ "\",\"actiontype\":\"" + escape(actionType) + "\",\"title\":\""
				+ escape(title) + "\",\"description\":\"" + escape(description) + "\",\"cod\":\""
				+ escape(cod) + "\",\"productBrand\":\"" + escape(productBrand)
				+ "\",\"gender\":\"" + escape(gender) + "\",\"offers\":\"" + escape(offers)
				+ "\",\"emi\":\"" + escape(emi) + "\",\"deliveryTime\":\""
				+ escape(deliveryTime) + "\",\"productid\":\"" + escape(productId)
				+ "\",\"agegroup\":\"" + escape(agegroup) + "\",\"color\":\"" + escape(color)
				+ "\",\"size\":\"" + escape(size) + "\",\"likes\":\"" + escape(likes)
				+ "\",\"ratings\":\"" + escape(ratings) + "\",\"cashback\":\""
				+ escape(cashback) + "\",\"deepLinkApp\":\"" + escape(deepLinkApp) + "\"}";
	}

}
