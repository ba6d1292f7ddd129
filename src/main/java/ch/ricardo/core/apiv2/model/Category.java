/*
 * Maps one category node from JSON and derives typed views from its raw ids. The constructor
 * stores the numeric and boolean fields as given, and getArticleType, getCategoryType and
 * getCategoryBranding convert them to enums on every call. A setter on an id or flag therefore
 * changes what those getters return next. level and parentId link the node to its parent.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.model.enums.CategoryArticleType;
import ch.ricardo.core.apiv2.model.enums.CategoryBrandingType;
import ch.ricardo.core.apiv2.model.enums.CategoryType;
import ch.ricardo.core.apiv2.model.enums.EnumBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    private int articleTypeId;
    private int categoryId;
    private String categoryName;
    private String categoryNameRewritten;
    /**
     * Raw id behind getCategoryType; kept so it can be written back unchanged.
     */
    private int categoryTypeId;
    private boolean isBranding;
    private boolean isFinal;

    private int level;
    private int parentId;

    public Category() {
        super();
    }

    /**
     * Every one of the nine keys is required; any missing key throws JSONException and no Category
     * is returned.
     */
    public Category(JSONObject wrapper) throws JSONException {
        this.articleTypeId = wrapper.getInt("ArticleTypeId");
        this.categoryId = wrapper.getInt("CategoryId");
        this.categoryName = wrapper.getString("CategoryName");
        this.categoryNameRewritten = wrapper.getString("CategoryNameRewritten");
        this.categoryTypeId = wrapper.getInt("CategoryTypeId");
        this.isBranding = wrapper.getBoolean("IsBranding");
        this.isFinal = wrapper.getBoolean("IsFinal");
        this.level = wrapper.getInt("Level");
        this.parentId = wrapper.getInt("ParentId");
    }

    /**
     * Looks up the article type through EnumBuilder.fromIntValue using the stored articleTypeId;
     * what it returns for an unknown id depends on EnumBuilder.
     */
    public CategoryArticleType getArticleType() {
        return EnumBuilder.fromIntValue(CategoryArticleType.class, this.articleTypeId);
    }

    /**
     * Converted from categoryTypeId by CategoryType.byValue on each call, not cached.
     */
    public CategoryType getCategoryType() {
        return CategoryType.byValue(this.categoryTypeId);
    }

    /**
     * The branding enum is chosen from the boolean flag alone, so only the two results byValue
     * gives for true and for false can come back.
     */
    public CategoryBrandingType getCategoryBranding() {
        return CategoryBrandingType.byValue(this.isBranding);
    }

    public int getArticleTypeId() {
        return this.articleTypeId;
    }

    public void setArticleTypeId(int articleTypeId) {
        this.articleTypeId = articleTypeId;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryNameRewritten() {
        return this.categoryNameRewritten;
    }

    public void setCategoryNameRewritten(String categoryNameRewritten) {
        this.categoryNameRewritten = categoryNameRewritten;
    }

    public int getCategoryTypeId() {
        return this.categoryTypeId;
    }

    public void setCategoryTypeId(int categoryTypeId) {
        this.categoryTypeId = categoryTypeId;
    }

    public boolean isBranding() {
        return this.isBranding;
    }

    public void setBranding(boolean isBranding) {
        this.isBranding = isBranding;
    }

    public boolean isFinal() {
        return this.isFinal;
    }

    public void setFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
