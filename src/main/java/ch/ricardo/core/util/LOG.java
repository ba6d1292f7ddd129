/*
 * Wraps Android logging with a shared, changeable tag and an on/off switch checked on every call.
 */
package ch.ricardo.core.util;

import android.util.Log;

public class LOG {

    public static String TAG = "TEST";
    public static boolean isEnable = true;

    public static void d(Object... msgs) {
        if (isEnable) {
            Log.d(TAG, buildString(msgs));
        }
    }

    public static void e(Throwable e, Object... msgs) {
        if (isEnable) {
            Log.e(TAG, buildString(msgs), e);
            e.printStackTrace();
        }
    }

    /**
     * Each part is followed by " | ", so the result ends with a separator and is empty when no
     * parts are given.
     */
    private static String buildString(Object... msgs) {
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            builder.append(msg);
            builder.append(" | ");
        }
        return builder.toString();
    }
}
