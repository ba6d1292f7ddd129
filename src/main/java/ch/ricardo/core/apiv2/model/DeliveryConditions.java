/*
 * Response wrapper for a list of DeliveryCondition entries, filled and read only through setList
 * and getList.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class DeliveryConditions extends ResponseStatus {
    private List<DeliveryCondition> list;

    public List<DeliveryCondition> getList() {
        return this.list;
    }

    public void setList(List<DeliveryCondition> list) {
        this.list = list;
    }
}
