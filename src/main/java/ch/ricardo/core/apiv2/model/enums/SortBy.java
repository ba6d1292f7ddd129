/*
 * Result orderings with codes 0 to 5, where Default is 0. The codes match SearchSortBy one for
 * one, but this enum implements EnumInt, so EnumBuilder.fromIntValue can turn a code back into a
 * constant.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum SortBy implements EnumBuilder.EnumInt {
    Default {
        @Override
        public int getIntValue() {
            return 0;
        }
    },
    EndDate {
        @Override
        public int getIntValue() {
            return 1;
        }
    },
    StartDate {
        @Override
        public int getIntValue() {
            return 2;
        }
    },
    BidCount {
        @Override
        public int getIntValue() {
            return 3;
        }
    },
    ArticleTitle {
        @Override
        public int getIntValue() {
            return 4;
        }
    },
    Price {
        @Override
        public int getIntValue() {
            return 5;
        }
    }
}
