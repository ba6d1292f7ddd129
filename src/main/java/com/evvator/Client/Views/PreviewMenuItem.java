/*
 * Pairs a preview menu action string with the Runnable kept for it.
 */
package com.evvator.Client.Views;

public final class PreviewMenuItem
{
	public String action;
	public Runnable runnable;

	public PreviewMenuItem(String Action, Runnable runnable)
	{
		this.action = Action;
		this.runnable = runnable;
	}
	
	public String getAction()
	{
		return action;
	}
}
