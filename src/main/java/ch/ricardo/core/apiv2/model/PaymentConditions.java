/*
 * Carries a list of payment conditions plus the inherited ResponseStatus error state; the list
 * stays null until set.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class PaymentConditions extends ResponseStatus {

	private List<PaymentCondition> list;

	public List<PaymentCondition> getList() {
		return list;
	}

	public void setList(List<PaymentCondition> list) {
		this.list = list;
	}

}
