/*
 * Holds one promotion as a group id, a mandatory flag, a fee and a promotion id, built empty or
 * read from JSON.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Promotion {

	private int groupId;
	private boolean isMandatory;
	private double promotionFee;
	private int promotionId;

    public Promotion(){}

	/**
	 * All four keys are required; getBoolean accepts a boolean or the strings "true"/"false" and
	 * throws JSONException on anything else or on a missing key.
	 */
	public Promotion(JSONObject obj) throws JSONException {
		groupId = obj.getInt("GroupId");
		isMandatory = obj.getBoolean("IsMandatory");
		promotionFee = obj.getDouble("PromotionFee");
		promotionId = obj.getInt("PromotionId");
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public void setMandatory(boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	public double getPromotionFee() {
		return promotionFee;
	}

	public void setPromotionFee(double promotionFee) {
		this.promotionFee = promotionFee;
	}

	public int getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}

}
