/*
 * Codes the kinds of articles a category holds. The codes are 0, 1, 2 and 4, so fromIntValue with
 * 3 finds no constant and throws IllegalArgumentException.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum CategoryArticleType implements EnumBuilder.EnumInt {
    All {
        @Override
        public int getIntValue() {
            return 0;
        }
    },
    Auction {
        @Override
        public int getIntValue() {
            return 1;
        }
    },
    BuyNow {
        @Override
        public int getIntValue() {
            return 2;
        }
    },
    Classified {
        @Override
        public int getIntValue() {
            return 4;
        }
    }
}
