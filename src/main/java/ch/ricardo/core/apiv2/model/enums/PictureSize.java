/*
 * Picture size variants with codes 1 to 5 in declaration order. No constant has 0, so fromIntValue
 * with 0 throws IllegalArgumentException.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum PictureSize implements EnumBuilder.EnumInt {
    Normal {
        @Override
        public int getIntValue() {
            return 1;
        }
    },
    Big {
        @Override
        public int getIntValue() {
            return 2;
        }
    },
    Premium {
        @Override
        public int getIntValue() {
            return 3;
        }
    },
    Thumbnail {
        @Override
        public int getIntValue() {
            return 4;
        }
    },
    Medium {
        @Override
        public int getIntValue() {
            return 5;
        }
    }
}
