package ch.ricardo.core.util;

public class ArrayUtils {

    /**
     * True if one of the array's strings equals value.
     */
    public static boolean contains(String[] array, String value) {
        for (String item : array) {
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
