/*
 * Holds one country read from a JSON object of the v2 services: its numeric id and display text,
 * which no method changes once the constructor has read them.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Country {
    private int countryId;
    private String countryText;

    /**
     * Both keys are required; a missing CountryId or CountryText throws JSONException.
     */
    public Country(JSONObject wrapper) throws JSONException {
        this.countryId = wrapper.getInt("CountryId");
        this.countryText = wrapper.getString("CountryText");
    }

    public int getCountryId() {
        return this.countryId;
    }

    public String getCountryText() {
        return this.countryText;
    }
}
