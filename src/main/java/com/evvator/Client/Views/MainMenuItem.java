/*
 * Pairs a main menu entry with its action string.
 */
package com.evvator.Client.Views;

public final class MainMenuItem
{
	public String action;
	
	public MainMenuItem(String Action)
	{
		action = Action;
	}
}
