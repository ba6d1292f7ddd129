/*
 * Holds one payment method as an id and a text, built empty or read from a JSON object.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod {

	private int paymentMethodId;
	private String paymentMethodText;

    public PaymentMethod(){}

	/**
	 * Both PaymentMethodId and PaymentMethodText are required; a missing or non-convertible one
	 * throws JSONException.
	 */
	public PaymentMethod(JSONObject obj) throws JSONException {
		paymentMethodId = obj.getInt("PaymentMethodId");
		paymentMethodText = obj.getString("PaymentMethodText");
	}

	public int getPaymentMethodId() {
		return paymentMethodId;
	}

	public void setPaymentMethodId(int paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public String getPaymentMethodText() {
		return paymentMethodText;
	}

	public void setPaymentMethodText(String paymentMethodText) {
		this.paymentMethodText = paymentMethodText;
	}

}
