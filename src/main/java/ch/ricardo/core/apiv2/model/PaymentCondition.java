/*
 * Holds one payment condition as an id and a text, plus a list of PaymentMethods that only its
 * setter fills.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCondition {

	/**
	 * The JSON constructor never sets this, so it stays null unless setPaymentMethods is called.
	 */
	private List<PaymentMethods> paymentMethods;
	private int paymentConditionId;
	private String PaymentConditionText;

    public PaymentCondition(){}

	/**
	 * Reads the two required keys; a missing or non-convertible one makes org.json throw
	 * JSONException before the object exists.
	 */
	public PaymentCondition(JSONObject obj) throws JSONException {
		paymentConditionId = obj.getInt("PaymentConditionId");
		PaymentConditionText = obj.getString("PaymentConditionText");
	}

	public int getPaymentConditionId() {
		return paymentConditionId;
	}

	public void setPaymentConditionId(int paymentConditionId) {
		this.paymentConditionId = paymentConditionId;
	}

	public String getPaymentConditionText() {
		return PaymentConditionText;
	}

	public void setPaymentConditionText(String paymentConditionText) {
		PaymentConditionText = paymentConditionText;
	}

	public List<PaymentMethods> getPaymentMethods() {
		return paymentMethods;
	}

	public void setPaymentMethods(List<PaymentMethods> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

}
