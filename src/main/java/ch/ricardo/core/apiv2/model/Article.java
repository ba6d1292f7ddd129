/*
 * Turns one article object from an API response into a Java model. Title, buy-now price, category
 * and the two dates are required and are read with throwing getters. Counters, prices and ids are
 * optional and fall back to defaults. Nested picture entries and internal references are converted
 * into lists, and the remaining accessors just read or replace single fields.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.JsonUtils;
import ch.ricardo.core.apiv2.model.enums.ArticleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This model represent an article 
 * 
 */
public class Article {

	private long articleId;

	/**
	 * Not filled by the JSON constructor; it changes only through its setter.
	 */
	private String articleInternalReferences;

	private String articleTitle;

	private int availableQuantity;

	private int bidCount;

	private double buyNowPrice;

	private int buyerId;

	private String buyerNick;

	private int categoryId;

	private DateTime endDate;

	private int observerCount;

	private int relistCount;

	private DateTime startDate;

	private double startPrice;

	private int viewCount;

	private double winningBidPrice;
	
	private List<ArticleInternalReference> internalReference;
	
	/**
	 * Never set by the JSON constructor, so it stays null unless setArticleType is called.
	 */
	private ArticleType articleType;

	/**
	 * A missing ArticleTitle, BuyNowPrice, CategoryId, EndDate or StartDate throws a JSONException
	 * and aborts construction. When the article is built through JsonUtils.asList, that becomes a
	 * RuntimeException.
	 */
	public Article(JSONObject json) throws JSONException {
		this.articleTitle = json.getString("ArticleTitle");
		this.buyNowPrice = json.getDouble("BuyNowPrice");
		// optString returns an empty string, not null, when BuyerNick is absent.
		this.buyerNick = json.optString("BuyerNick");
		this.categoryId = json.getInt("CategoryId");
		this.endDate = DateTime.valueOf(json.getString("EndDate"));
		this.startDate = DateTime.valueOf(json.getString("StartDate"));

		// Absent ids and counters become 0, so for example an article without BidCount reports 0
		// bids.
		this.articleId = json.optInt("ArticleId");
		this.viewCount = json.optInt("ViewCount");
		this.bidCount = json.optInt("BidCount");
		this.buyerId = json.optInt("BuyerId");
		this.observerCount = json.optInt("ObserverCount");
		this.startPrice = json.optDouble("StartPrice", 0);
		this.relistCount = json.optInt("RelistCount");
		this.availableQuantity = json.optInt("AvailableQuantity");
		// Without a default, optDouble yields NaN when the key is absent, unlike StartPrice above,
		// which falls back to 0. Test it with Double.isNaN, because NaN never equals itself.
		this.winningBidPrice = json.optDouble("WinningBidPrice");
		
		//Get the picture url s
		JSONObject mainObj = json.optJSONObject("MainPicture");
		// pictureUrls stays null when MainPicture is absent. When MainPicture exists but has no
		// Pictures array, asList returns an empty list instead.
		if (mainObj!=null) {
			this.pictureUrls = JsonUtils.asList(mainObj.optJSONArray("Pictures"), PictureUrl.class);
		}
		
		// Get the article referece
		JSONArray mainObjArray = json.optJSONArray("ArticleInternalReferences");
		// internalReference stays null when the key is absent and holds one entry per array
		// element otherwise. Each element must carry both InternalReferenceTypeId and
		// InternalReferenceValue, or a JSONException stops the whole constructor.
		if (mainObjArray!=null) {
			this.internalReference = new ArrayList<ArticleInternalReference>();
			for (int i = 0; i < mainObjArray.length(); i++) {
				ArticleInternalReference r = new ArticleInternalReference();
				JSONObject jsonObject = mainObjArray.getJSONObject(i);
				r.setInternalReferenceTypeId(jsonObject.getInt("InternalReferenceTypeId"));
				r.setInternalReferenceValue(jsonObject.getString("InternalReferenceValue"));
				this.internalReference.add(r);
			}
			
		}
	}
	
	
	
	/**
	 * Filled only from MainPicture.Pictures in the constructor above, even though it is declared
	 * after it.
	 */
	private List<PictureUrl>	pictureUrls;


	public long getArticleId() {
		return articleId;
	}

	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}

	public String getArticleInternalReferences() {
		return articleInternalReferences;
	}

	public void setArticleInternalReferences(
			String articleInternalReferences) {
		this.articleInternalReferences = articleInternalReferences;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public int getAvailableQuantity() {
		return availableQuantity;
	}

	public void setAvailableQuantity(int availableQuantity) {
		this.availableQuantity = availableQuantity;
	}

	public int getBidCount() {
		return bidCount;
	}

	public void setBidCount(int bidCount) {
		this.bidCount = bidCount;
	}

	public double getBuyNowPrice() {
		return buyNowPrice;
	}

	public void setBuyNowPrice(double buyNowPrice) {
		this.buyNowPrice = buyNowPrice;
	}

	public int getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(int buyerId) {
		this.buyerId = buyerId;
	}

	public String getBuyerNick() {
		return buyerNick;
	}

	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	public int getObserverCount() {
		return observerCount;
	}

	public void setObserverCount(int observerCount) {
		this.observerCount = observerCount;
	}

	public int getRelistCount() {
		return relistCount;
	}

	public void setRelistCount(int relistCount) {
		this.relistCount = relistCount;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public double getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public double getWinningBidPrice() {
		return winningBidPrice;
	}

	public void setWinningBidPrice(double winningBidPrice) {
		this.winningBidPrice = winningBidPrice;
	}

	public List<ArticleInternalReference> getInternalReference() {
		return internalReference;
	}

	public void setInternalReference(
			List<ArticleInternalReference> internalReference) {
		this.internalReference = internalReference;
	}

	public ArticleType getArticleType() {
		return articleType;
	}

	public void setArticleType(ArticleType articleType) {
		this.articleType = articleType;
	}



}
