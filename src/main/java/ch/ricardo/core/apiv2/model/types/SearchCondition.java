/*
 * Bundles search filters: keyword, category, article type, language, price range and sort order.
 * articleCondition and radius stay plain ints.
 */
package ch.ricardo.core.apiv2.model.types;

import ch.ricardo.core.apiv2.model.enums.CategoryArticleType;
import ch.ricardo.core.apiv2.model.enums.LanguageCode;
import ch.ricardo.core.apiv2.model.enums.SortBy;

public class SearchCondition {
    public int articleCondition;
    public CategoryArticleType articleType;
    public int radius;
    public String keyWord;
    public LanguageCode language;
    public Category category;
    public SortBy sortBy;
    public float minPrice;
    public float maxPrice;
}
