/*
 * Selects which articles a listing covers, with codes 0 to 4. All is 0, and the auction options
 * split auctions by whether bids exist.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum ArticleTypeFilter implements EnumBuilder.EnumInt {
    All {
        @Override
        public int getIntValue() {
            return 0;
        }
    },
    AllAuctions {
        @Override
        public int getIntValue() {
            return 1;
        }
    },
    AuctionsWithBids {
        @Override
        public int getIntValue() {
            return 2;
        }
    },
    AuctionsWithoutBids {
        @Override
        public int getIntValue() {
            return 3;
        }
    },
    FixedPrice {
        @Override
        public int getIntValue() {
            return 4;
        }
    }
}
