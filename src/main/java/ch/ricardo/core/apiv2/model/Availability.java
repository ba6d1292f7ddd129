/*
 * Maps one availability entry, an id plus its text, from JSON; the no-argument constructor leaves
 * the id 0 and the text null for setter-based filling.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Availability {
    private int availabilityId;
    private String availabilityText;

    public Availability() {
        super();
    }

    /**
     * Both keys are required; getInt and getString throw JSONException when either is missing.
     */
    public Availability(JSONObject wrapper) throws JSONException {
        this.availabilityId = wrapper.getInt("AvailabilityId");
        this.availabilityText = wrapper.getString("AvailabilityText");
    }

    public int getAvailabilityId() {
        return this.availabilityId;
    }

    public void setAvailabilityId(int availabilityId) {
        this.availabilityId = availabilityId;
    }

    public String getAvailabilityText() {
        return this.availabilityText;
    }

    public void setAvailabilityText(String availabilityText) {
        this.availabilityText = availabilityText;
    }
}
