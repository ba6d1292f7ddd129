package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * Holds the payment methods. The list is null until setList is called.
 */
public class PaymentMethods extends ResponseStatus {

    private List<PaymentMethod> list;

    public List<PaymentMethod> getList() {
        return list;
    }

    public void setList(List<PaymentMethod> list) {
        this.list = list;
    }
}
