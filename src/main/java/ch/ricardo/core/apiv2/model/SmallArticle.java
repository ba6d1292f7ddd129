/*
 * Reads one search hit from JSON: prices, ids, bid count, titles, start and end dates, and the
 * main picture, which is read both as a string and as a nested picture object.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallArticle {
	
	/**
	 * The prices are read with getDouble, which also converts numeric strings and throws
	 * JSONException on anything else.
	 */
	private double nextMinimumBidPrice;
	private int categoryId;
	private String endDate;
	private String articleSubtitle;
	private String mainPicture;
	private String startDate;
	private int articleId;
	private int bidCount;
	private String articleTitle;
	private double buyNowPrice;	
	private PictureUrl pictureUrl;
	
	/**
	 * Every key except the nested picture is required; the first missing or non-convertible one
	 * throws JSONException, so a partial article is never built.
	 */
	public SmallArticle(JSONObject obj) throws JSONException {
		nextMinimumBidPrice = obj.getDouble("NextMinimumBidPrice");
		categoryId = obj.getInt("CategoryId");
		// The dates stay the strings the JSON gave, with no parsing, so any format check falls to
		// the caller.
		endDate = obj.getString("EndDate");	
		articleSubtitle = obj.getString("ArticleSubtitle");	
		mainPicture = obj.getString("MainPicture");	
		startDate = obj.getString("StartDate");	
		articleId = obj.getInt("ArticleId");	
		bidCount = obj.getInt("BidCount");	
		articleTitle = obj.getString("ArticleTitle");	
		buyNowPrice = obj.getDouble("BuyNowPrice");
		// optJSONObject gives null when MainPicture is absent or not an object, and PictureUrl
		// then leaves every URL null and its index 0; when it is an object, its PictureIndex and
		// PictureUrls keys become required.
		pictureUrl = new PictureUrl(obj.optJSONObject("MainPicture"));
	}	

	public double getNextMinimumBidPrice() {
		return nextMinimumBidPrice;
	}

	public void setNextMinimumBidPrice(double nextMinimumBidPrice) {
		this.nextMinimumBidPrice = nextMinimumBidPrice;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getArticleSubtitle() {
		return articleSubtitle;
	}

	public void setArticleSubtitle(String articleSubtitle) {
		this.articleSubtitle = articleSubtitle;
	}

	public String getMainPicture() {
		return mainPicture;
	}

	public void setMainPicture(String mainPicture) {
		this.mainPicture = mainPicture;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public int getBidCount() {
		return bidCount;
	}

	public void setBidCount(int bidCount) {
		this.bidCount = bidCount;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public double getBuyNowPrice() {
		return buyNowPrice;
	}

	public void setBuyNowPrice(double buyNowPrice) {
		this.buyNowPrice = buyNowPrice;
	}	
	
}
