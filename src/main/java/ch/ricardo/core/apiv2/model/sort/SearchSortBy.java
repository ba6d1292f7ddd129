/*
 * Search orderings with codes 0 to 5, stored in a constructor field. byValue scans values() and
 * throws IllegalArgumentException for any other code, for example 6.
 */
package ch.ricardo.core.apiv2.model.sort;

public enum SearchSortBy {
    Default(0),
    EndDate(1),
    StartDate(2),
    BidCount(3),
    ArticleTitle(4),
    Price(5);

    private final int value;

    private SearchSortBy(int id) {
        value = id;
    }

    public int getValue() {
        return value;
    }

    public static SearchSortBy byValue(int value) {
        for (SearchSortBy c : SearchSortBy.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }

        throw new IllegalArgumentException("Category with value not found " + value);
    }
}
