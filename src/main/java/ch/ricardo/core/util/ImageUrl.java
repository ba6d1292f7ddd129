/*
 * Builds a relative JPEG path for one auction image from the auction number, image index, version,
 * country number and size code. The number is split into nested directory levels by integer
 * division, followed by optional suffixes and an extension chosen by the size code.
 */
package ch.ricardo.core.util;

public class ImageUrl {
    public static String getImagePath(Integer AuctionNr, Integer imageIndex, Integer CurrentImagesVersion, Integer CountryNr, Integer size) {
        StringBuilder imageName = new StringBuilder();
        // Bilder der bestehenden Aukionen haben kein Praefix
        // Bilder der neuen Aukionen haben das Praefix mit der Landnummer
        if (AuctionNr > 580000000) {
            imageName.append(Integer.toString(CountryNr));
            imageName.append('/');
        }
        // Each level is the number divided by a shrinking power of ten, e.g. 123456789 gives
        // 1/123/12345/1234567/123456789; the arguments are unboxed, so a null one throws.
        imageName.append(Integer.toString(AuctionNr / 100000000));
        imageName.append('/');
        imageName.append(Integer.toString(AuctionNr / 1000000));
        imageName.append('/');
        imageName.append(Integer.toString(AuctionNr / 10000));
        imageName.append('/');
        imageName.append(Integer.toString(AuctionNr / 100));
        imageName.append('/');
        imageName.append(Integer.toString(AuctionNr));
        if (CurrentImagesVersion != 0) {
            imageName.append("_v");
            imageName.append(CurrentImagesVersion);
        }
        if (imageIndex != 1) {
            imageName.append("_");
            imageName.append(imageIndex);
        }
        switch (size) {
            case 2:
                imageName.append(".jpg");
                break;
            case 1:
                imageName.append("_Big.jpg");
                break;
            default:
                imageName.append("_prem.jpg");
                break;
        }
        return imageName.toString();
    }
}
