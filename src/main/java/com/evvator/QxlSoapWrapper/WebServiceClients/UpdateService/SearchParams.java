/*
 * Holds the search filters that Search sends, plus the result callback. The field initializers for
 * CategoryNr, ArticleType and SortType are overwritten by the constructor, so every field ends up
 * with the value the caller passes, including null for SortType, Text or ZipCode.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class SearchParams extends AsyncWsCallParam {

	public String Text;
	public int PageNr;
	public  int CategoryNr = 1;
	public int ArticleType = 0;
	public Object SortType = null;
	public String ZipCode;
	public int ZipCodeRange;
	
	public SearchParams(String Text, int PageNr, int CategoryNr, int ArticleType, Object SortType, String ZipCode, int ZipCodeRange,AsyncTaskResult result) {
		super(result);
		
		this.Text = Text;
		this.PageNr = PageNr;
		this.ArticleType = ArticleType;
		this.SortType = SortType;
		this.CategoryNr = CategoryNr;
		this.ZipCode = ZipCode;
		this.ZipCodeRange = ZipCodeRange;
	}

}
