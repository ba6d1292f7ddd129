/*
 * Names article states, each tied to a text value that EnumBuilder.fromStringValue matches with
 * case-sensitive equals, so "open" finds no constant and throws.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum ArticleType implements EnumBuilder.EnumString {
    OPEN {
        @Override
        public String getStringValue() {
            return "Open";
        }
    },
    SOLD {
        @Override
        public String getStringValue() {
            return "Sold";
        }
    },
    UNSOLD {
        @Override
        public String getStringValue() {
            return "Unsold";
        }
    },
    PLANNED {
        @Override
        public String getStringValue() {
            return "Planned";
        }
    }
}
