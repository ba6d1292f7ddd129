/*
 * Lists category kinds with codes 0 to 17 in declaration order.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum CategoryType {
    Normal(0),
    Poubelle(1),
    Erotique(2),
    Militaria(3),
    Cars(4),
    Bikes(5),
    Boats(6),
    RealEstate(7),
    Jobs(8),
    SearchAds(9),
    Classified(10),
    Technology(11),
    Electronics(12),
    Lifestyle(13),
    Media(14),
    Collector(15),
    RealEstateAuctionAndFixedPrice(16),
    Accessories(17);

    private final int value;

    private CategoryType(int id) {
        this.value = id;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() and returns the constant whose code equals value. Anything outside 0 to 17,
     * such as 18 or -1, falls through to IllegalArgumentException.
     */
    public static CategoryType byValue(int value) {
        for (CategoryType c : CategoryType.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }

        throw new IllegalArgumentException("Category with value not found " + value);
    }
}
