/*
 * Response carrying whether selling is allowed plus the seller account status code, read from the
 * IsAllowedToSell and SellerAccountStatus keys.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class IsAllowedToSell extends ResponseStatus {
    private boolean isAllowedToSell;
    /**
     * Kept as the raw int code; nothing here maps it to a named status.
     */
    private int sellerAccountStatus;

    public IsAllowedToSell() {
        super();
    }

    /**
     * Both keys are required, and a missing one throws JSONException.
     */
    public IsAllowedToSell(JSONObject wrapper) throws JSONException {
        this.isAllowedToSell = wrapper.getBoolean("IsAllowedToSell");
        this.sellerAccountStatus = wrapper.getInt("SellerAccountStatus");
    }

    public boolean isAllowedToSell() {
        return this.isAllowedToSell;
    }

    public void setAllowedToSell(boolean isAllowedToSell) {
        this.isAllowedToSell = isAllowedToSell;
    }

    public int getSellerAccountStatus() {
        return this.sellerAccountStatus;
    }

    public void setSellerAccountStatus(int sellerAccountStatus) {
        this.sellerAccountStatus = sellerAccountStatus;
    }

}
