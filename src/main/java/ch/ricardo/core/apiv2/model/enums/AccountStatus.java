/*
 * Lists account states, each with a fixed integer code from 0 to 5 that EnumBuilder.fromIntValue
 * compares when turning a number back into a constant.
 */
package ch.ricardo.core.apiv2.model.enums;

/**
 * Codes come from the per-constant getIntValue overrides, so reordering the constants changes
 * their ordinals but not their codes.
 */
public enum AccountStatus implements EnumBuilder.EnumInt {
    Valid {
        @Override
        public int getIntValue() {
            return 0;
        }
    },
    BuyerOnly {
        @Override
        public int getIntValue() {
            return 1;
        }
    },
    NoActivationCode {
        @Override
        public int getIntValue() {
            return 2;
        }
    },
    CreditLimitExceeded {
        @Override
        public int getIntValue() {
            return 3;
        }
    },
    Banned {
        @Override
        public int getIntValue() {
            return 4;
        }
    },
    Closed {
        @Override
        public int getIntValue() {
            return 5;
        }
    }
}
