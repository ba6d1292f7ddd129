/*
 * Stand-in for Google Analytics v2 (Tracker): an exception report goes to the log under the
 * tracker's id instead of to the analytics servers.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    private static final String TAG = "Tracker";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendException(String description, Throwable throwable, boolean fatal) {
        Log.w(TAG, trackingId + (fatal ? ": fatal exception " : ": exception ") + description);
    }
}
