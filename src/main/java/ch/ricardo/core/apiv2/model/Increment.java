/*
 * Maps one increment rule from JSON: a price range from minPrice to maxPrice together with a
 * default, a minimum and a maximum increment. All five values are doubles, unlike the int prices
 * in BidInformation, and Increments carries a list of these rules.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Increment {
    private double defaultIncrement;
    private double maxIncrement;
    private double maxPrice;
    private double minIncrement;
    private double minPrice;

    public Increment() {
        super();
    }

    /**
     * Each of the five keys is required and read with getDouble, which throws JSONException if the
     * key is missing, so a partial rule is never returned.
     */
    public Increment(JSONObject wrapper) throws JSONException {
        this.defaultIncrement = wrapper.getDouble("DefaultIncrement");
        this.maxIncrement = wrapper.getDouble("MaxIncrement");
        this.maxPrice = wrapper.getDouble("MaxPrice");
        this.minIncrement = wrapper.getDouble("MinIncrement");
        this.minPrice = wrapper.getDouble("MinPrice");
    }

    public double getDefaultIncrement() {
        return this.defaultIncrement;
    }

    public void setDefaultIncrement(double defaultIncrement) {
        this.defaultIncrement = defaultIncrement;
    }

    public double getMaxIncrement() {
        return this.maxIncrement;
    }

    public void setMaxIncrement(double maxIncrement) {
        this.maxIncrement = maxIncrement;
    }

    public double getMaxPrice() {
        return this.maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinIncrement() {
        return this.minIncrement;
    }

    public void setMinIncrement(double minIncrement) {
        this.minIncrement = minIncrement;
    }

    public double getMinPrice() {
        return this.minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

}
