/*
 * A numbered language whose label is the text toString returns.
 */
package com.evvator.Client.Utils;

public class Language {
	public int languageNr;
	public String label;

	@Override
	public String toString() {
		return label;
	}
}
