package ch.ricardo.core.apiv2.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category suggested for a search sentence.
 */
public class CategoryBestMatch {
    private int categoryId;
    private String categoryName;

    /**
     * Both keys are required; a missing CategoryId or CategoryName throws JSONException.
     */
    public CategoryBestMatch(JSONObject wrapper) throws JSONException {
        this.categoryId = wrapper.getInt("CategoryId");
        this.categoryName = wrapper.getString("CategoryName");
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }
}
