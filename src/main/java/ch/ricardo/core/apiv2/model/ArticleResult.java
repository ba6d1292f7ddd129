/*
 * Holds one article's details parsed from a JSON response: populate reads the nested objects and
 * arrays into fields, and the getters and setters expose them. Nested objects are built by their
 * own JSONObject constructors, while the three arrays go through JsonUtils.asList with the element
 * class. populate must run before the getters return parsed data; until then the reference fields
 * are null and mainPictureId is 0.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.JsonUtils;
import ch.ricardo.core.apiv2.model.enums.ArticleType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleResult extends ResponseStatus {
    private ArticleInformation articleInformation;
    /**
     * Not read by populate; it holds whatever setArticleType last stored, or null.
     */
    private ArticleType articleType;

    private BidInformation bidInformation;

    private List<Delivery> deliveries;
    private List<Description> descriptions;
    private List<InternalReference> internalReferences;
    private int mainPictureId;
    private PictureUrl pictureUrl;
    private RelistInformation relistInformation;

    /**
     * Reads each key with getInt, getJSONObject or getJSONArray, which throw JSONException when
     * the key is missing. One absent key therefore aborts the call with the earlier fields already
     * assigned. For example, a response lacking Deliveries leaves mainPictureId and the three info
     * objects set but the lists untouched.
     */
    public void populate(JSONObject obj) throws JSONException {
        this.mainPictureId = obj.getInt("MainPictureId");
        this.articleInformation = new ArticleInformation(obj.getJSONObject("ArticleInformation"));
        this.bidInformation = new BidInformation(obj.getJSONObject("BidInformation"));
        this.relistInformation = new RelistInformation(obj.getJSONObject("RelistInformation"));
        // MainPicture is optional: optJSONObject returns null when the key is absent, and that
        // null goes straight into the PictureUrl constructor.
        this.pictureUrl = new PictureUrl(obj.optJSONObject("MainPicture"));
        this.deliveries = JsonUtils.asList(obj.getJSONArray("Deliveries"), Delivery.class);
        this.descriptions = JsonUtils.asList(obj.getJSONArray("Descriptions"), Description.class);
        this.internalReferences = JsonUtils.asList(obj.getJSONArray("InternalReferences"),
                InternalReference.class);
    }

    public ArticleInformation getArticleInformation() {
        return this.articleInformation;
    }

    public void setArticleInformation(ArticleInformation articleInformation) {
        this.articleInformation = articleInformation;
    }

    public BidInformation getBidInformation() {
        return this.bidInformation;
    }

    public void setBidInformation(BidInformation bidInformation) {
        this.bidInformation = bidInformation;
    }

    public RelistInformation getRelistInformation() {
        return this.relistInformation;
    }

    public void setRelistInformation(RelistInformation relistInformation) {
        this.relistInformation = relistInformation;
    }

    public int getMainPictureId() {
        return this.mainPictureId;
    }

    public void setMainPictureId(int mainPictureId) {
        this.mainPictureId = mainPictureId;
    }

    public List<Delivery> getDeliveries() {
        return this.deliveries;
    }

    public void setDeliveries(List<Delivery> deliveries) {
        this.deliveries = deliveries;
    }

    public List<Description> getDescriptions() {
        return this.descriptions;
    }

    public void setDescriptions(List<Description> descriptions) {
        this.descriptions = descriptions;
    }

    public List<InternalReference> getInternalReferences() {
        return this.internalReferences;
    }

    public void setInternalReferences(List<InternalReference> internalReferences) {
        this.internalReferences = internalReferences;
    }

    public ArticleType getArticleType() {
        return this.articleType;
    }

    public void setArticleType(ArticleType articleType) {
        this.articleType = articleType;
    }

    public PictureUrl getPictureUrl() {
        return this.pictureUrl;
    }

    public void setPictureUrl(PictureUrl pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
