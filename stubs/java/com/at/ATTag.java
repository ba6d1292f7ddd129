/*
 * Stand-in for the AT Internet tagger (ATTag): init keeps the site and server that tags are for;
 * ATParams.xt_sendTag hands its tags to the instance.
 */
package com.at;

import android.content.Context;
import android.util.Log;

public class ATTag {

    private static final String TAG = "ATTag";
    private static ATTag instance;

    private final String site;
    private final String server;

    private ATTag(String site, String server) {
        this.site = site;
        this.server = server;
    }

    public static synchronized ATTag init(Context context, String site, String server) {
        instance = new ATTag(site, server);
        return instance;
    }

    static synchronized ATTag getInstance() {
        return instance;
    }

    /** The stand-in writes the tag to the log instead of sending it to the server. */
    void send(String tag) {
        Log.i(TAG, server + " site " + site + ": " + tag);
    }
}
