/*
 * Builds a customer from JSON. The Addresses array goes through JsonUtils.asList with the
 * Addresses class, Infos comes from its own nested object, and the id and IP address are read
 * directly. CustomerResult uses it to unwrap the Customer key of a response.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer extends ResponseStatus {
    private List<Addresses> addresses;

    private int customerId;
    private Infos infos;
    private String ipAddress;

    public Customer() {
        super();
    }

    /**
     * Steps run in field order; a missing key throws JSONException, so a response without
     * IpAddress fails after the address list and infos are built.
     */
    public Customer(JSONObject wrapper) throws JSONException {
        this.addresses = JsonUtils.asList(wrapper.getJSONArray("Addresses"), Addresses.class);
        this.customerId = wrapper.getInt("CustomerId");
        this.infos = new Infos(wrapper.getJSONObject("Infos"));
        this.ipAddress = wrapper.getString("IpAddress");
    }

    public List<Addresses> getAddresses() {
        return this.addresses;
    }

    public void setAddresses(List<Addresses> addresses) {
        this.addresses = addresses;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public Infos getInfos() {
        return this.infos;
    }

    public void setInfos(Infos infos) {
        this.infos = infos;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

}
