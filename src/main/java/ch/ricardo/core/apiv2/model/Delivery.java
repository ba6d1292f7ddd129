/*
 * Reads one delivery option of an article, with its id, package size id, cost and free flag, from
 * an element of ArticleResult's Deliveries array.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Delivery {
    private boolean isDeliveryFree;
    private int deliveryId;
    private int deliveryPackageSizeId;
    /**
     * Held as an int here, while DeliveryCondition keeps its cost as a string; isDeliveryFree is
     * stored separately and not derived from this value.
     */
    private int deliveryCost;

    /**
     * This is the only constructor, so each instance comes from JSON; all four keys are required
     * and a missing one throws JSONException.
     */
    public Delivery(JSONObject wrapper) throws JSONException {
        this.isDeliveryFree = wrapper.getBoolean("IsDeliveryFree");
        this.deliveryId = wrapper.getInt("DeliveryId");
        this.deliveryPackageSizeId = wrapper.getInt("DeliveryPackageSizeId");
        this.deliveryCost = wrapper.getInt("DeliveryCost");
    }

    public boolean isDeliveryFree() {
        return this.isDeliveryFree;
    }

    public void setDeliveryFree(boolean isDeliveryFree) {
        this.isDeliveryFree = isDeliveryFree;
    }

    public int getDeliveryId() {
        return this.deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getDeliveryPackageSizeId() {
        return this.deliveryPackageSizeId;
    }

    public void setDeliveryPackageSizeId(int deliveryPackageSizeId) {
        this.deliveryPackageSizeId = deliveryPackageSizeId;
    }

    public int getDeliveryCost() {
        return this.deliveryCost;
    }

    public void setDeliveryCost(int deliveryCost) {
        this.deliveryCost = deliveryCost;
    }
}
