/*
 * Carries the inputs for one AdvSearch request, plus the callback handed to AsyncWsCallParam.
 * AdvSearch reads every field and overwrites LanguageNr when it is 0.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class AdvSearchParams extends AsyncWsCallParam {
	/**
	 * 0 lets AdvSearch pick the language from the current country.
	 */
	public int LanguageNr;
	public String Text;
	public int PageNr = 0;
	public int CategoryNr = 1;
	public int ArticleType = 0;
	/**
	 * Sent unchanged as the SortType property.
	 */
	public Object SortType = null;
	public String ZipCode;
	public int ZipCodeRange;
	public float MinPrice;
	public float MaxPrice;
	public int StateID;
	public int SellerCustomerNr;

	/**
	 * Every field is assigned from an argument, so the initial values given above never survive
	 * construction.
	 */
	public AdvSearchParams(int LanguageNr, String Text, int PageNr, int CategoryNr, int ArticleType, Object SortType, String ZipCode, int ZipCodeRange, float MinPrice, float MaxPrice,
                        int StateID, int SellerCustomerNr, AsyncTaskResult callback) {
		super(callback);
			this.LanguageNr = LanguageNr;
			this.Text = Text;
			this.PageNr = PageNr;
			this.ArticleType = ArticleType;
			this.SortType = SortType;
			this.CategoryNr = CategoryNr;
			this.ZipCode = ZipCode;
			this.ZipCodeRange = ZipCodeRange;
			this.MinPrice = MinPrice;
			this.MaxPrice = MaxPrice;
			this.StateID = StateID;
			this.SellerCustomerNr = SellerCustomerNr;
	}
}
