/*
 * Runnable that starts the frame animation in an ImageView's background, doing nothing when the
 * view or its background is null.
 */
package com.evvator.Client.Views;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewStarter implements Runnable {
	final ImageView v;
	public ImageViewStarter(ImageView v) {
		this.v = v;
	}

	public void run() {
		if (v != null) {
			Drawable d = v.getBackground();
			// Any background that is not an AnimationDrawable makes this cast throw a
			// ClassCastException.
			if (d != null) {
				((AnimationDrawable) d).start();
			}
		}
	}
}
