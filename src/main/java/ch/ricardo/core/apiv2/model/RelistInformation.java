/*
 * Holds relist settings read from one JSON object: duration amount changes, a sold-out flag, the
 * article duration, and the current and maximum relist counts.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RelistInformation {

	private int durationAmountChanges;
	private boolean isRelistSoldOut;
	private int articleDuration;
	private int relistCount;
	private int maxRelistCount;

	/**
	 * This is the only constructor, so every instance starts from JSON; all five keys are required
	 * and the first missing or non-convertible one throws JSONException, leaving no object.
	 */
	public RelistInformation(JSONObject obj) throws JSONException {
		durationAmountChanges = obj.getInt("DurationAmountChanges");
		isRelistSoldOut = obj.getBoolean("IsRelistSoldOut");
		articleDuration = obj.getInt("ArticleDuration");
		relistCount = obj.getInt("RelistCount");
		maxRelistCount = obj.getInt("MaxRelistCount");
	}

	/**
	 * The accessors for the int fields are final, so subclasses cannot override them; the sold-out
	 * flag's pair is not final.
	 */
	public final int getDurationAmountChanges() {
		return durationAmountChanges;
	}

	public final void setDurationAmountChanges(int durationAmountChanges) {
		this.durationAmountChanges = durationAmountChanges;
	}

	public final int getArticleDuration() {
		return articleDuration;
	}

	public final void setArticleDuration(int articleDuration) {
		this.articleDuration = articleDuration;
	}

	public final int getRelistCount() {
		return relistCount;
	}

	public final void setRelistCount(int relistCount) {
		this.relistCount = relistCount;
	}

	public final int getMaxRelistCount() {
		return maxRelistCount;
	}

	public final void setMaxRelistCount(int maxRelistCount) {
		this.maxRelistCount = maxRelistCount;
	}

	public boolean isRelistSoldOut() {
		return isRelistSoldOut;
	}

	public void setRelistSoldOut(boolean isRelistSoldOut) {
		this.isRelistSoldOut = isRelistSoldOut;
	}

}
