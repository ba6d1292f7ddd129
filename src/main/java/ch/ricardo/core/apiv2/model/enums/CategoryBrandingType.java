/*
 * Maps a boolean branding flag to Simple (false) or Branding (true).
 */
package ch.ricardo.core.apiv2.model.enums;

public enum CategoryBrandingType {
    Simple(false), Branding(true);

    private final boolean value;

    private CategoryBrandingType(boolean id) {
        this.value = id;
    }

    public boolean getValue() {
        return value;
    }

    /**
     * Scans the constants for the matching flag; both boolean values have a constant, so the throw
     * below is not reached.
     */
    public static CategoryBrandingType byValue(boolean value) {
        for (CategoryBrandingType c : CategoryBrandingType.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }

        throw new IllegalArgumentException("Value not found " + value);
    }
}
