/*
 * Maps one delivery condition from JSON, keeping its id, text and cost; package sizes are attached
 * afterwards through setPackageSizes.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryCondition {
    private int deliveryConditionId;
    private String deliveryConditionText;
    /**
     * Stored as the JSON string as sent, not parsed to a number.
     */
    private String deliveryCost;
    private PackageSizes packageSizes;

    /**
     * Leaves every field at its default for setter-based filling.
     */
    public DeliveryCondition() {
        super();
    }

    /**
     * Reads only three keys, each required; packageSizes stays null until setPackageSizes is
     * called.
     */
    public DeliveryCondition(JSONObject wrapper) throws JSONException {
        this.deliveryConditionId = wrapper.getInt("DeliveryConditionId");
        this.deliveryConditionText = wrapper.getString("DeliveryConditionText");
        this.deliveryCost = wrapper.getString("DeliveryCost");
    }

    public int getDeliveryConditionId() {
        return this.deliveryConditionId;
    }

    public void setDeliveryConditionId(int deliveryConditionId) {
        this.deliveryConditionId = deliveryConditionId;
    }

    public String getDeliveryConditionText() {
        return this.deliveryConditionText;
    }

    public void setDeliveryConditionText(String deliveryConditionText) {
        this.deliveryConditionText = deliveryConditionText;
    }

    public String getDeliveryCost() {
        return this.deliveryCost;
    }

    public void setDeliveryCost(String deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public PackageSizes getPackageSizes() {
        return this.packageSizes;
    }

    public void setPackageSizes(PackageSizes packageSizes) {
        this.packageSizes = packageSizes;
    }
}
