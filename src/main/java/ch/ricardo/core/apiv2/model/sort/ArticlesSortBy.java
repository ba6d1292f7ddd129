/*
 * Sort keys for article listings. Each constant returns its code from its own getIntValue
 * override, which lets EnumBuilder.fromIntValue resolve a number to a constant. The codes mirror
 * OpenArticlesSortBy one for one.
 */
package ch.ricardo.core.apiv2.model.sort;

import ch.ricardo.core.apiv2.model.enums.EnumBuilder;

public enum ArticlesSortBy implements EnumBuilder.EnumInt {
    /**
     * Codes start at 1, so 0 has no constant, and fromIntValue with 0 throws
     * IllegalArgumentException.
     */
    SortByArticleId {
        @Override
        public int getIntValue() {
            return 1;
        }
    },
    SortByTitle {
        @Override
        public int getIntValue() {
            return 2;
        }
    },
    SortByInternalReference {
        @Override
        public int getIntValue() {
            return 3;
        }
    },
    SortByQuantity {
        @Override
        public int getIntValue() {
            return 4;
        }
    },
    SortByViewCount {
        @Override
        public int getIntValue() {
            return 5;
        }
    },
    SortByObserverCount {
        @Override
        public int getIntValue() {
            return 6;
        }
    },
    SortByBidCount {
        @Override
        public int getIntValue() {
            return 7;
        }
    },
    SortByStartPrice {
        @Override
        public int getIntValue() {
            return 8;
        }
    },
    SortByBuyNowPrice {
        @Override
        public int getIntValue() {
            return 9;
        }
    },
    /**
     * The sequence skips 10: SortByBuyNowPrice is 9 and this is 11, so a lookup of 10 finds
     * nothing and throws IllegalArgumentException.
     */
    SortByCurrentPrice {
        @Override
        public int getIntValue() {
            return 11;
        }
    },
    SortByEndDate {
        @Override
        public int getIntValue() {
            return 12;
        }
    },
    SortByRepostCount {
        @Override
        public int getIntValue() {
            return 13;
        }
    }
}
