/*
 * Serializable search criteria. The constructor starts at page 1, category 1 and sort type 1, with
 * an empty zip code. It uses -1 to mark unset price bounds, state and seller.
 */
package com.evvator.Client.Utils;

import com.evvator.QxlSoapWrapper.Types.SearchCategory;

import java.io.Serializable;
import java.util.List;

public class SearchParams implements Serializable {

	private static final long serialVersionUID = 785827270370578792L;
	/**
	 * This initial 0 is replaced by 1 in the constructor.
	 */
	public int currentPage = 0;
	public int categoryID, articleType, sortType, zipCodeRange, stateID, SellerCustomerNr;
	public List<SearchCategory> categories;
	public int LanguageNr = 0;
	public String keyWords;
	public String zipCode;
	public float minPrice, maxPrice;
	
	
	public SearchParams(){
		currentPage = 1;
		categoryID = 1;
		articleType = 0;
		sortType = 1;
		zipCode = "";
		zipCodeRange = 0;
		minPrice = -1;
		maxPrice = -1;
		stateID = -1;
		SellerCustomerNr = -1;
	}
	
}
