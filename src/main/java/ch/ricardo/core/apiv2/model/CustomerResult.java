/*
 * Unwraps the Customer object of a response; the JSON constructor throws JSONException when that
 * key is absent, while the no-argument form leaves customer null.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerResult extends ResponseStatus {
    private Customer customer;

    public CustomerResult() {
        super();
    }

    public CustomerResult(JSONObject wrapper) throws JSONException {
        this.customer = new Customer(wrapper.getJSONObject("Customer"));
    }

    public Customer getCustomer() {
        return this.customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
