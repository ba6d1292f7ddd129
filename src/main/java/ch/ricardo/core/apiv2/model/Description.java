/*
 * Holds the texts of an article in one language, parsed from an element of ArticleResult's
 * Descriptions array. These are the title, the subtitle, and the descriptions of the article,
 * delivery, warranty and payment.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Description {
    private String articleDescription;
    private String deliveryDescription;
    private String articleSubtitle;
    private String warrantyDescription;
    private String articleTitle;
    private String paymentDescription;
    /**
     * Numeric language id read from LanguageId; Language entries carry an id of the same name.
     */
    private int languageId;

    /**
     * All seven keys are required; getString and getInt throw JSONException on a missing key, so
     * one absent field such as WarrantyDescription means no Description is built. There is no
     * no-argument constructor, so instances only come from JSON.
     */
    public Description(JSONObject wrapper) throws JSONException {
        this.articleDescription = wrapper.getString("ArticleDescription");
        this.deliveryDescription = wrapper.getString("DeliveryDescription");
        this.articleSubtitle = wrapper.getString("ArticleSubtitle");
        this.warrantyDescription = wrapper.getString("WarrantyDescription");
        this.articleTitle = wrapper.getString("ArticleTitle");
        this.paymentDescription = wrapper.getString("PaymentDescription");
        this.languageId = wrapper.getInt("LanguageId");
    }

    public String getArticleDescription() {
        return this.articleDescription;
    }

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }

    public String getDeliveryDescription() {
        return this.deliveryDescription;
    }

    public void setDeliveryDescription(String deliveryDescription) {
        this.deliveryDescription = deliveryDescription;
    }

    public String getArticleSubtitle() {
        return this.articleSubtitle;
    }

    public void setArticleSubtitle(String articleSubtitle) {
        this.articleSubtitle = articleSubtitle;
    }

    public String getWarrantyDescription() {
        return this.warrantyDescription;
    }

    public void setWarrantyDescription(String warrantyDescription) {
        this.warrantyDescription = warrantyDescription;
    }

    public String getArticleTitle() {
        return this.articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getPaymentDescription() {
        return this.paymentDescription;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
    }

    public int getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
