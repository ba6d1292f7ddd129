/*
 * Holds permission name strings as constants for other code to reference.
 */
package all.com.qxl.Client;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evvator.Client.permission.C2D_MESSAGE";
        public static final String WAKE_LOCK = "android.permission.WAKE_LOCK";
    }
}
