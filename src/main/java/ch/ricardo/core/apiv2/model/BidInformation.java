/*
 * Captures the bidding state of one article from the BidInformation object read in
 * ArticleResult.populate. With no no-argument constructor, every instance starts from JSON, and
 * the final accessors keep subclasses from overriding how the values are read or changed.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BidInformation {
    private int currentBuyerId;
    private int articleCurrentPrice;
    /**
     * Kept as the raw JSON string; nothing here turns it into a DateTime.
     */
    private String articleEndDate;
    private int minimumBidPrice;
    private int bidCount;
    private int availableQuantity;

    /**
     * All six keys are required, and each getInt or getString throws JSONException if its key is
     * absent. Prices are held as int here, not as double as in Increment.
     */
    public BidInformation(JSONObject wrapper) throws JSONException {
        this.currentBuyerId = wrapper.getInt("CurrentBuyerId");
        this.articleCurrentPrice = wrapper.getInt("ArticleCurrentPrice");
        this.articleEndDate = wrapper.getString("ArticleEndDate");
        this.minimumBidPrice = wrapper.getInt("MinimumBidPrice");
        this.bidCount = wrapper.getInt("BidCount");
        this.availableQuantity = wrapper.getInt("AvailableQuantity");
    }

    public final int getCurrentBuyerId() {
        return this.currentBuyerId;
    }

    public final void setCurrentBuyerId(int currentBuyerId) {
        this.currentBuyerId = currentBuyerId;
    }

    public final int getArticleCurrentPrice() {
        return this.articleCurrentPrice;
    }

    public final void setArticleCurrentPrice(int articleCurrentPrice) {
        this.articleCurrentPrice = articleCurrentPrice;
    }

    public final String getArticleEndDate() {
        return this.articleEndDate;
    }

    public final void setArticleEndDate(String articleEndDate) {
        this.articleEndDate = articleEndDate;
    }

    public final int getMinimumBidPrice() {
        return this.minimumBidPrice;
    }

    public final void setMinimumBidPrice(int minimumBidPrice) {
        this.minimumBidPrice = minimumBidPrice;
    }

    public final int getBidCount() {
        return this.bidCount;
    }

    public final void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public final int getAvailableQuantity() {
        return this.availableQuantity;
    }

    public final void setAvailableQuantity(int availableQuantity) {
        this.availableQuantity = availableQuantity;
    }
}
