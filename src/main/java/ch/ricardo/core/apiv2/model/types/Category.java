/*
 * Category tree node. An instance can reference its parent Category and a list of children,
 * alongside its category type and article type codes.
 */
package ch.ricardo.core.apiv2.model.types;

import ch.ricardo.core.apiv2.model.enums.CategoryArticleType;
import ch.ricardo.core.apiv2.model.enums.CategoryType;

import java.util.List;

public class Category {
    public int categoryId;
    public String categoryName;
    private int categoryParentId;
    public CategoryType categoryType;
    public CategoryArticleType categoryArticleType;
    public Category categoryPrent;
    public List<Category> categoryChildren;
}
