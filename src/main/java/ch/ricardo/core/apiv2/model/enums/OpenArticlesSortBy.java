/*
 * Sort keys for open-article listings, with codes 1 to 13 and no constant for 10. byValue(10) and
 * byValue(0) therefore throw IllegalArgumentException. The same codes appear in ArticlesSortBy,
 * which uses getIntValue overrides so EnumBuilder can resolve them.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum OpenArticlesSortBy {    
    SortByArticleId(1),
    SortByTitle(2),
    SortByInternalReference(3),
    SortByQuantity(4),
    SortByViewCount(5),
    SortByObserverCount(6),
    SortByBidCount(7),
    SortByStartPrice(8),
    SortByBuyNowPrice(9),
    SortByCurrentPrice(11),
    SortByEndDate(12),
    SortByRepostCount(13);

    private final int value;

    private OpenArticlesSortBy(int id) {
        this.value = id;
    }

    public int getValue() {
        return value;
    }

    public static OpenArticlesSortBy byValue(int value) {
        for (OpenArticlesSortBy c : OpenArticlesSortBy.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }

        throw new IllegalArgumentException("Category with value not found " + value);
    }
}
