package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One postal address of a customer.
 */
public class Addresses {
    private String zipCode;
    private String city;
    private int countryId;

    /**
     * All three keys are required, and a missing one throws JSONException.
     */
    public Addresses(JSONObject wrapper) throws JSONException {
        this.zipCode = wrapper.getString("ZipCode");
        this.city = wrapper.getString("City");
        this.countryId = wrapper.getInt("CountryId");
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public String getCity() {
        return this.city;
    }

    public int getCountryId() {
        return this.countryId;
    }
}
