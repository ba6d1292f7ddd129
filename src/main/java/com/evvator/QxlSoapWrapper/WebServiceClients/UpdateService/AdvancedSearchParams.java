/*
 * Holds the CBSearchParams that AdvancedSearch sends, together with the callback passed to
 * AsyncWsCallParam. The constructor sets only cbSearch, so every other field keeps its initial
 * value: PageNr 0, CategoryNr 1, ArticleType 0, and the rest 0 or null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Types.CBSearchParams;

public class AdvancedSearchParams extends AsyncWsCallParam {
  public CBSearchParams cbSearch = null;
  public int LanguageNr;
  public String Text;
  public int PageNr = 0;
  public int CategoryNr = 1;
  public int ArticleType = 0;
  public Object SortType = null;
  public String ZipCode;
  public int ZipCodeRange;
  public float MinPrice;
  public float MaxPrice;
  public int StateID;
  public int SellerCustomerNr;

  public AdvancedSearchParams(CBSearchParams cbSearch, AsyncTaskResult callback) {
    super(callback);
    this.cbSearch = cbSearch;
  }

}
