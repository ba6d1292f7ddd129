/*
 * Branding filter with fixed codes 0 to 2, exposed through getValue. It has no reverse lookup.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum CategoryBrandingFilter {
    AllCategories(0), WithoutBranding(1), OnlyBranding(2);

    private final int value;

    private CategoryBrandingFilter(int id) {
        this.value = id;
    }

    public int getValue() {
        return value;
    }
}
