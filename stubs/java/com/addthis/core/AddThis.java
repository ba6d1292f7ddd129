/*
 * Stand-in for the AddThis sharing library (AddThis.shareItem): hands the item to Android's share
 * chooser as plain text, the chooser titled with the service asked for.
 */
package com.addthis.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.addthis.error.ATDatabaseException;
import com.addthis.error.ATSharerException;

public final class AddThis {

    private AddThis() {
    }

    /**
     * The text is the title, the description and the url, each left out when empty; a non-empty
     * title is also the subject.
     */
    public static void shareItem(Context context, String service, String url, String title, String description)
            throws ATDatabaseException, ATSharerException {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] { title, description, url }) {
            if (part != null && part.length() != 0) {
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        if (title != null && title.length() != 0) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        Intent chooser = Intent.createChooser(send, service);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            throw new ATSharerException("No activity can share to " + service);
        }
    }
}
