/*
 * Compares dotted numeric version strings part by part, returning -1, 0 or 1; isValid offers the
 * same format check that compare enforces by throwing IllegalArgumentException.
 */
package ch.ricardo.core.util;

public class VersionsComparator {
    public static int compare(String firstVersion, String secondVervsion) {
        int result = 0;
        validate(firstVersion);
        validate(secondVervsion);
        String[] fDigits = firstVersion.split("\\.");
        String[] sDigits = secondVervsion.split("\\.");
        // A missing part counts as 0, so "1.2" equals "1.2.0", and "1.10" is above "1.9" because
        // 10 > 9 numerically; a part too large for int makes parseInt throw.
        int length = Math.max(fDigits.length, sDigits.length);
        for (int index = 0; index < length; index++) {
            int first = index < fDigits.length ? Integer.parseInt(fDigits[index]) : 0;
            int second = index < sDigits.length ? Integer.parseInt(sDigits[index]) : 0;
            if (first < second) {
                result = -1;
                break;
            }
            if (first > second) {
                result = 1;
                break;
            }
        }
        return result;
    }

    public static boolean isNotValid(String version) {
        return !isValid(version);
    }

    public static boolean isValid(String version) {
        return version != null && version.matches("[0-9]+(\\.[0-9]+)*");
    }

    private static void validate(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
    }
}
