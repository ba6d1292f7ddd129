/*
 * Pulls a single entry out of the XML stream that the superclass provides. It walks the
 * pull-parser events, starts a ParsedExampleDataSet when a tag matching MainStatics.COUNTRY_TAG
 * opens, and fills its fields from the text of known child tags, compared case-insensitively.
 * Parsing stops once that tag closes, so the list holds at most one entry. On any exception it
 * returns the list as it stood, possibly null, and the stream is closed either way.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients;

import android.util.Xml;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.Types.BaseFeedParser;
import com.evvator.QxlSoapWrapper.Types.ParsedExampleDataSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullFeedParser extends BaseFeedParser {
	
	/**
	 * Default constructor that simply forwards to the superclass.
	 * @param feedUrl The webservice URL to parse.
	 */
	public XmlPullFeedParser(final String feedUrl) {
		super(feedUrl);
	}
	
	@Override
	public List<ParsedExampleDataSet> parse() {
		// Stays null until the START_DOCUMENT event, so a failure before that point makes the
		// method return null.
		List<ParsedExampleDataSet> messages = null;
		XmlPullParser parser = Xml.newPullParser();
		InputStream stream = null;
		try {
			stream = this.getInputStream();
			// A null encoding lets the parser detect the encoding from the stream itself.
			parser.setInput(stream, null);
			int eventType = parser.getEventType();
			ParsedExampleDataSet currentMessage = null;
			boolean done = false;
			// The done flag is only checked at the top of the next iteration, so the parser
			// advances one more event before returning.
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				// Stop after the first complete entry
				if(done) {
					return messages;
				}
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					messages = new ArrayList<ParsedExampleDataSet>();
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// Child tags seen before the entry tag are skipped because currentMessage is
					// still null.
					if (name.equalsIgnoreCase(MainStatics.COUNTRY_TAG)) {
						currentMessage = new ParsedExampleDataSet();
					} else if (currentMessage != null) {
						if (name.equalsIgnoreCase("active")) {
							// nextText leaves the parser on the child's end tag, so that END_TAG
							// never reaches the switch.
							currentMessage.setActionStatus(parser.nextText());
						} else if (name.equalsIgnoreCase("imagePath")) {
							currentMessage.setImagePath(parser.nextText());
						} else if (name.equalsIgnoreCase("extPopupURL")) {
							currentMessage.setExtPopupURL(parser.nextText());
						} else if (name.equalsIgnoreCase("takeActionDate")) {
							currentMessage.setActionDate(parser.nextText());
						} else if (name.equalsIgnoreCase("actionMode")) {
							currentMessage.setActionMode(parser.nextText());
						} else if (name.equalsIgnoreCase("searchWord")) {
							currentMessage.setSearchWord(parser.nextText());
						} else if (name.equalsIgnoreCase("CatNumber")) {
							currentMessage.setCatNumber(parser.nextText());
						} else if (name.equalsIgnoreCase("articleType")) {
							currentMessage.setArticleType(parser.nextText());
						} else if (name.equalsIgnoreCase("searchCatN")) {
							currentMessage.setSearchCatN(parser.nextText());
						} else if (name.equalsIgnoreCase("extLinkURL")) {
							currentMessage.setExtLinkURL(parser.nextText());
						} else if (name.equalsIgnoreCase("inAppLinkURL")) {
							currentMessage.setInAppLinkURL(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// A closing entry tag with no opening one before it is ignored and does not
					// stop parsing.
					if (name.equalsIgnoreCase(MainStatics.COUNTRY_TAG)
							&& currentMessage != null) {
						done = true;
						messages.add(currentMessage);
					}
					break;
				}
			}
			return messages;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return messages;
	}
}
