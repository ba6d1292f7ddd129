/*
 * Null and blank checks over varargs, where each negated form is the inverse of its base check.
 */
package ch.ricardo.core.util;

public class StringUtils {

    public static boolean isNotEmpty(String... strings) {
        return !isEmpty(strings);
    }

    public static boolean isNoNulls(Object... objs) {
        boolean result = false;
        for (Object obj : objs) {
            if (obj == null) {
                return result;
            }
        }
        result = true;
        return result;
    }

    public static boolean isNull(Object... objs) {
        return !isNoNulls(objs);
    }

    /**
     * True as soon as any argument is null or only whitespace, so isNotEmpty is true only when
     * every string has text; with no arguments isEmpty is false and isNotEmpty is true.
     */
    public static boolean isEmpty(String... strings) {
        boolean result = false;
        for (String str : strings) {
            if (str == null || str.trim().length() == 0) {
                result = true;
                break;
            }
        }
        return result;
    }


    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
