/*
 * Holds one package size option as a cost, a numeric id and a text, either built empty and filled
 * by setters or read from a JSON object.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageSize {

	private double packageSizeCost;
	private int packageSizeId;
	private String packageSizeText;

    public PackageSize(){}

	/**
	 * All three keys are required: if any is missing or cannot be converted, org.json throws
	 * JSONException and no object is returned.
	 */
	public PackageSize(JSONObject obj) throws JSONException {
		packageSizeCost = obj.getDouble("PackageSizeCost");
		packageSizeId = obj.getInt("PackageSizeId");
		packageSizeText = obj.getString("PackageSizeText");
	}

	public double getPackageSizeCost() {
		return packageSizeCost;
	}

	public void setPackageSizeCost(double packageSizeCost) {
		this.packageSizeCost = packageSizeCost;
	}

	public int getPackageSizeId() {
		return packageSizeId;
	}

	public void setPackageSizeId(int packageSizeId) {
		this.packageSizeId = packageSizeId;
	}

	public String getPackageSizeText() {
		return packageSizeText;
	}

	public void setPackageSizeText(String packageSizeText) {
		this.packageSizeText = packageSizeText;
	}

}
