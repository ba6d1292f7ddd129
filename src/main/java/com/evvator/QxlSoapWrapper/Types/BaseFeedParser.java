/*
 * Base for feed parsers: it turns the feed address into a URL once at construction and opens a
 * stream on it when asked. Checked URL and I/O errors are rethrown as unchecked RuntimeException.
 * The string constants are keys that subclasses share.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.FeedParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseFeedParser implements FeedParser {
  protected static final String ACTION_MODE = "actionMode";
  protected static final String ARTICLE_TYPE = "articleType";
  protected static final String ACTION_STATE = "active";
  protected static final String ACTION_DATE = "takeActionDate";
  protected static final String EXT_LINK_URL = "extLinkURL";
  protected static final String EXT_POPUP_URL = "extPopupURL";
  protected static final String IN_APP_URL = "inAppLinkURL";
  protected static final String IMAGE_PATH = "imagePath";
  protected static final String CAT_NUMBER = "CatNumber";
  protected static final String SEARCH_CAT_N = "searchCatN";
  protected static final String SEARCH_WORD = "searchWord";



  final URL feedUrl;

  /**
   * A malformed address fails right away, as an unchecked exception, instead of at first read.
   */
  protected BaseFeedParser(String feedUrl) {
    try {
      this.feedUrl = new URL(feedUrl);
    } catch (MalformedURLException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Each call opens a new connection and a new stream, which the caller must close.
   */
  protected InputStream getInputStream() {
    try {
      return feedUrl.openConnection().getInputStream();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
