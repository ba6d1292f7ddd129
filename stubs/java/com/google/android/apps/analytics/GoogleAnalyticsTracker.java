/*
 * Stand-in for Google Analytics v1 (GoogleAnalyticsTracker): a tracker in manual dispatch mode that
 * queues page views and events, tagged with the custom variables set, and on dispatch writes them to
 * the log instead of sending them.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoogleAnalyticsTracker {

    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private String accountId;
    private final Map<Integer, String> customVars = new TreeMap<Integer, String>();
    private final List<String> hits = new ArrayList<String>();

    private GoogleAnalyticsTracker() {
    }

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String accountId, Context context) {
        this.accountId = accountId;
    }

    /** Slot index holds name=value; scope is kept with it. */
    public synchronized void setCustomVar(int index, String name, String value, int scope) {
        customVars.put(index, name + "=" + value + " (scope " + scope + ")");
    }

    public void trackPageView(String page) {
        queue("page " + page);
    }

    public void trackEvent(String category, String action, String label, int value) {
        queue("event " + category + "/" + action + "/" + label + "=" + value);
    }

    /** Hits tracked before start or after stop are dropped. */
    private synchronized void queue(String hit) {
        if (accountId != null) {
            hits.add(hit + " " + customVars.values());
        }
    }

    public synchronized void dispatch() {
        for (String hit : hits) {
            Log.i(TAG, accountId + ": " + hit);
        }
        hits.clear();
    }

    public synchronized void stop() {
        accountId = null;
        hits.clear();
    }
}
