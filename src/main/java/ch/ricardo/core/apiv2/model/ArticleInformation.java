/*
 * Reads detailed data for one article from an API JSON object. Every key except TemplateId is
 * required and read with throwing getters. The three id arrays are converted into Integer lists
 * through JsonUtils.asList, and the dates are kept as the raw strings sent by the server. The rest
 * of the class is plain accessors over the parsed values.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data about an article
 * 
 */
public class ArticleInformation extends ResponseStatus {

	private int articleConditionId;

	private int categoryTypeId;

	private double buyNowPrice;

	private int availabilityId;

	private int categoryId;

	private String endDate;

	private String startDate;

	private int initialQuantity;

	private int articleId;

	private double increment;

	private int viewCount;

	private int observerCount;

	private double startPrice;

	private int warrantyId;

	/**
	 * Keys are read one after another, so the first missing or mistyped key throws a JSONException
	 * and no object is produced. A response lacking only WarrantyId still fails after every
	 * earlier field has been read.
	 */
	public ArticleInformation(JSONObject jsonObject) throws JSONException {
		// getJSONArray throws when the key is absent, so the server must send an empty array
		// rather than omit it. Each element must be numeric, for example [1,3] becomes a list of 1
		// and 3.
		this.paymentConditionIds = JsonUtils.asList(jsonObject.getJSONArray("PaymentConditionIds"));
		this.articleConditionId = jsonObject.getInt("ArticleConditionId");
		this.categoryTypeId = jsonObject.getInt("CategoryTypeId");
		this.buyNowPrice = jsonObject.getDouble("BuyNowPrice");
		this.isBuyNow = jsonObject.getBoolean("IsBuyNow");
		// TemplateId is the only optional key here. When absent, optInt stores 0, so 0 cannot be
		// told apart from a missing template.
		this.templateId = jsonObject.optInt("TemplateId");
		this.availabilityId = jsonObject.getInt("AvailabilityId");
		this.paymentMethodIds = JsonUtils.asList(jsonObject.getJSONArray("PaymentMethodIds"));
		this.isClosed = jsonObject.getBoolean("IsClosed");
		this.isCustomerTemplate = jsonObject.getBoolean("IsCustomerTemplate");
		this.categoryId = jsonObject.getInt("CategoryId");
		// EndDate and StartDate are stored as raw strings without parsing, unlike Article, which
		// converts its dates to DateTime.
		this.endDate = jsonObject.getString("EndDate");
		this.initialQuantity = jsonObject.getInt("InitialQuantity");
		this.promotionIds = JsonUtils.asList(jsonObject.getJSONArray("PromotionIds"));
		this.startDate = jsonObject.getString("StartDate");
		this.articleId = jsonObject.getInt("ArticleId");
		this.isPlanned = jsonObject.getBoolean("IsPlanned");
		// Increment is read as a double, so fractional steps such as 0.5 are kept.
		this.increment = jsonObject.getDouble("Increment");
		this.viewCount = jsonObject.getInt("ViewCount");
		this.observerCount = jsonObject.getInt("ObserverCount");
		this.startPrice = jsonObject.getDouble("StartPrice");
		this.warrantyId = jsonObject.getInt("WarrantyId");
		
	}

	/**
	 * These accessors are final and cannot be overridden by subclasses, unlike the list and flag
	 * accessors further down.
	 */
	public final int getArticleConditionId() {
		return articleConditionId;
	}

	public final void setArticleConditionId(int articleConditionId) {
		this.articleConditionId = articleConditionId;
	}

	public final int getCategoryTypeId() {
		return categoryTypeId;
	}

	public final void setCategoryTypeId(int categoryTypeId) {
		this.categoryTypeId = categoryTypeId;
	}

	public final double getBuyNowPrice() {
		return buyNowPrice;
	}

	public final void setBuyNowPrice(double buyNowPrice) {
		this.buyNowPrice = buyNowPrice;
	}

	public final int getAvailabilityId() {
		return availabilityId;
	}

	public final void setAvailabilityId(int availabilityId) {
		this.availabilityId = availabilityId;
	}

	public final int getCategoryId() {
		return categoryId;
	}

	public final void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public final String getStartDate() {
		return startDate;
	}

	public final void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public final int getInitialQuantity() {
		return initialQuantity;
	}

	public final void setInitialQuantity(int initialQuantity) {
		this.initialQuantity = initialQuantity;
	}

	public final int getArticleId() {
		return articleId;
	}

	public final void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public final double getIncrement() {
		return increment;
	}

	public final void setIncrement(double increment) {
		this.increment = increment;
	}

	public final int getViewCount() {
		return viewCount;
	}

	public final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public final int getObserverCount() {
		return observerCount;
	}

	public final void setObserverCount(int observerCount) {
		this.observerCount = observerCount;
	}

	public final double getStartPrice() {
		return startPrice;
	}

	public final void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}

	public final int getWarrantyId() {
		return warrantyId;
	}

	public final void setWarrantyId(int warrantyId) {
		this.warrantyId = warrantyId;
	}

	/**
	 * Declared after the accessors, but all three lists are assigned in the constructor and are
	 * never null after successful parsing.
	 */
	private List<Integer> paymentConditionIds;

	private boolean isBuyNow;

	/**
	 * Holds 0 when the response had no TemplateId.
	 */
	private int templateId;

	private List<Integer> paymentMethodIds;

	private boolean isClosed;

	private boolean isCustomerTemplate;

	private List<Integer> promotionIds;

	/**
	 * Read from IsPlanned with getBoolean, so the key must be present and be a boolean.
	 */
	private boolean isPlanned;



	public List<Integer> getPaymentConditionIds() {
		return paymentConditionIds;
	}

	public void setPaymentConditionIds(List<Integer> paymentConditionIds) {
		this.paymentConditionIds = paymentConditionIds;
	}

	public boolean isBuyNow() {
		return isBuyNow;
	}

	public void setBuyNow(boolean isBuyNow) {
		this.isBuyNow = isBuyNow;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public List<Integer> getPaymentMethodIds() {
		return paymentMethodIds;
	}

	public void setPaymentMethodIds(List<Integer> paymentMethodIds) {
		this.paymentMethodIds = paymentMethodIds;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	public boolean isCustomerTemplate() {
		return isCustomerTemplate;
	}

	public void setCustomerTemplate(boolean isCustomerTemplate) {
		this.isCustomerTemplate = isCustomerTemplate;
	}

	public List<Integer> getPromotionIds() {
		return promotionIds;
	}

	public void setPromotionIds(List<Integer> promotionIds) {
		this.promotionIds = promotionIds;
	}

	public boolean isPlanned() {
		return isPlanned;
	}

	public void setPlanned(boolean isPlanned) {
		this.isPlanned = isPlanned;
	}


}
