/*
 * Runs an article search on the update service. The request combines the identifier and the
 * partner, country and language numbers of UpdateServiceClient.country with the category, article
 * type, sort type, text, page and zip code filters from SearchParams. The reply is deserialized
 * into a SearchResult through four registered element mappings. Nothing is cached, so each page or
 * filter change makes a new call. Any exception is logged and returned as null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.SearchCategory;
import com.evvator.QxlSoapWrapper.Types.SearchResult;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Search extends AsyncWsCall<SearchParams, Void, SearchResult> {

	public Search(Context C) {
		super(C);
	}

	@Override
	protected final SearchResult doInBackground(SearchParams... params) {
		p = params[0];
		
		List<PropertyInfo> params2 = new ArrayList<PropertyInfo>();

		// Each PropertyInfo pairs a parameter name with its value. They are added to the list in
		// this order, and the list is handed to Call as built.
		PropertyInfo Identifier = new PropertyInfo();
		Identifier.setName("Identifier");
		Identifier.setValue(UpdateServiceClient.IDENTIFIER);
		params2.add(Identifier);
		
		// Partner, country and language come from the shared country setting at call time, not
		// from SearchParams.
		PropertyInfo PartnerNr = new PropertyInfo();
		PartnerNr.setName("PartnerNr");
		PartnerNr.setValue(UpdateServiceClient.country.PartnerID);
		params2.add(PartnerNr);
		
		PropertyInfo CountryNr = new PropertyInfo();
		CountryNr.setName("CountryNr");
		CountryNr.setValue(UpdateServiceClient.country.CountryID);
		params2.add(CountryNr);
		
		PropertyInfo LanguageNr = new PropertyInfo();
		LanguageNr.setName("LanguageNr");
		LanguageNr.setValue(UpdateServiceClient.country.LanguageNr);
		params2.add(LanguageNr);
		
		PropertyInfo CategoryNr = new PropertyInfo();
		CategoryNr.setName("CategoryNr");
		CategoryNr.setValue(this.p.CategoryNr);
		params2.add(CategoryNr);
		
		// ArticleType defaults to 0 and CategoryNr to 1 in SearchParams, but the constructor
		// always overwrites both with the caller's values.
		PropertyInfo ArticleType = new PropertyInfo();
		ArticleType.setName("ArticleType");
		ArticleType.setValue(this.p.ArticleType);
		params2.add(ArticleType);
		
		// SortType is typed Object and may be null; it is passed on without any conversion here.
		PropertyInfo SortType = new PropertyInfo();
		SortType.setName("SortType");
		SortType.setValue(this.p.SortType);
		params2.add(SortType);
		
		// Text and ZipCode are Strings and may be null; no trimming or validation happens before
		// sending.
		PropertyInfo text = new PropertyInfo();
		text.setName("Text");
		text.setValue(this.p.Text);
		params2.add(text);
		
		PropertyInfo PageNr = new PropertyInfo();
		PageNr.setName("PageNr");
		PageNr.setValue(this.p.PageNr);
		params2.add(PageNr);
		
		PropertyInfo ZipCode = new PropertyInfo();
		ZipCode.setName("ZipCode");
		ZipCode.setValue(this.p.ZipCode);
		params2.add(ZipCode);
		
		// ZipCodeRange is an int, so an unset range is sent as 0.
		PropertyInfo ZipCodeRange = new PropertyInfo();
		ZipCodeRange.setName("ZipCodeRange");
		ZipCodeRange.setValue(this.p.ZipCodeRange);
		params2.add(ZipCodeRange);
		
		// Maps the reply's element names to the classes it is built from: the result itself, the
		// auctions, the categories and the texts inside it.
		LinkedHashMap<String, Class> mappings = new LinkedHashMap<String, Class>();
		mappings.put("SearchResult", SearchResult.class);
		mappings.put("Auction", Auction.class);
		mappings.put("SearchCategory", SearchCategory.class);
		mappings.put("Text", Text.class);

		SearchResult result = null;
		try {
			result = (SearchResult) UpdateServiceClient.Call(context, "Search", params2, mappings, false);
		} catch (Exception e) {			
			// Logs the full stack trace under the tag "Search"; the caller gets null either way.
			Log.e("Search", "Search web service call failed", e);
			result = null;
		}
		
		return result;
	}

}
