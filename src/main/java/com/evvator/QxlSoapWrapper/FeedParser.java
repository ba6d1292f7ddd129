/*
 * Contract for parsers returning a list of ParsedExampleDataSet items.
 */
package com.evvator.QxlSoapWrapper;

import com.evvator.QxlSoapWrapper.Types.ParsedExampleDataSet;

import java.util.List;

public interface FeedParser {
	public List<ParsedExampleDataSet> parse();
}
