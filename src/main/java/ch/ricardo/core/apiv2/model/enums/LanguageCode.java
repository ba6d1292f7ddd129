/*
 * Maps language settings to integer codes that are not contiguous: 0 to 3, then 12, 14 and 20.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum LanguageCode {
    NotDefined(0),
    SwitzerlandFrAndDe(1),
    SwitzerlandDe(2),
    SwitzerlandFr(3),
    Denmark(12),
    Greece(14),
    Norway(20);

    private final int value;

    private LanguageCode(int id) {
        this.value = id;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan of values(). A code in a gap, such as 4 or 13, throws IllegalArgumentException.
     */
    public static LanguageCode byValue(int value) {
        for (LanguageCode c : LanguageCode.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }

        throw new IllegalArgumentException("Category with value not found " + value);
    }
}
