/*
 * One article condition option, built either empty for manual filling or from a JSON object whose
 * ArticleConditionId, ArticleConditionText and IsGroup keys are all required.
 */
package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCondition {
	public ArticleCondition() {
		
	}
	/**
	 * The JSONObject signature lets JsonUtils.asList create these by reflection. A missing key
	 * throws a JSONException, which asList then rethrows as a RuntimeException.
	 */
	public ArticleCondition(JSONObject jsonObject) throws JSONException {
		this.articleConditionId = jsonObject.getInt("ArticleConditionId");
		this.articleConditionText = jsonObject.getString("ArticleConditionText");
		this.isGroup = jsonObject.getBoolean("IsGroup");

	}
	private int articleConditionId;
	private String articleConditionText;
	private boolean isGroup;

	public int getArticleConditionId() {
		return articleConditionId;
	}

	public void setArticleConditionId(int articleConditionId) {
		this.articleConditionId = articleConditionId;
	}

	public String getArticleConditionText() {
		return articleConditionText;
	}

	public void setArticleConditionText(String articleConditionText) {
		this.articleConditionText = articleConditionText;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
}
