package com.evvator.Client.Views;

/**
 * Called from EndlessAdapter.getView near the list end. The adapter stays loading until
 * stopLoading is called.
 */
public interface EndlessBackgroundLoader {
	public void loadItems();
}
