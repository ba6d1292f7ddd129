/*
 * Holds one warranty option; the JSON constructor reads both fields by key and lets JSONException
 * through when a key is missing or has the wrong type.
 */
package ch.ricardo.core.apiv2.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

@NoArgsConstructor
@Getter
@Setter
public class Warranty {

    private int warrantyId;
    private String warrantyConditionText;

    public Warranty(JSONObject obj) throws JSONException {
        this.warrantyId = obj.getInt("WarrantyId");
        this.warrantyConditionText = obj.getString("WarrantyConditionText");
    }
}
