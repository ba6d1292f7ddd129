/*
 * Row holder contract; the adapter stores the row index here before populateLine reads it back.
 */
package com.evvator.Client.Views;

public interface EndlessViewHolder {
	public void setPosition(int position);
	public int getPosition();
}
