/*
 * Holds the parameters of a simple text search and writes them as a JSON body through
 * toJSONObject; instances come only from the TEST factory, since the constructor is private.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.model.enums.LanguageCode;
import ch.ricardo.core.apiv2.model.sort.SearchSortBy;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleSearchParameters implements V2Request {	

	private boolean isAscendingSort;
	private int categoryId;
	private boolean isCategoryInfo;
	private LanguageCode languageCode; 
	private int pageNumber; 
	private int pageSize;
	private String searchText;
	private SearchSortBy sortBy;
	
	private SimpleSearchParameters() {
	}	

	/**
	 * Fills every field: ascending sort, category 0, no category info, SwitzerlandDe, page 1 with
	 * 25 hits and default sort, taking only the search text from the caller.
	 */
	public static SimpleSearchParameters TEST(String searchText) {
		SimpleSearchParameters p = new SimpleSearchParameters();
		p.isAscendingSort = true; 
		p.categoryId = 0; 
		p.isCategoryInfo = false;
		p.languageCode = LanguageCode.SwitzerlandDe;
		p.pageNumber = 1; 
		p.pageSize = 25; 
		p.searchText = searchText; 
		p.sortBy = SearchSortBy.Default;
		return p;
	}
	
	@Override 
	public JSONObject toJSONObject() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("AscendingSort", isAscendingSort); 
		o.put("CategoryId", categoryId);
		// The isCategoryInfo flag goes out under the key CategoryInfos.
		o.put("CategoryInfos", isCategoryInfo);
		// languageCode and sortBy are dereferenced without a check, so setting either to null
		// makes this method throw NullPointerException.
		o.put("Language", languageCode.getValue());
		o.put("PageNumber", pageNumber);
		o.put("PageSize", pageSize);
		o.put("SearchText", searchText);
		o.put("SortBy", sortBy.getValue());
		return o;
	}

	public boolean isAscendingSort() {
		return isAscendingSort;
	}

	public void setAscendingSort(boolean isAscendingSort) {
		this.isAscendingSort = isAscendingSort;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public boolean isCategoryInfo() {
		return isCategoryInfo;
	}

	public void setCategoryInfo(boolean isCategoryInfo) {
		this.isCategoryInfo = isCategoryInfo;
	}

	public LanguageCode getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(LanguageCode languageCode) {
		this.languageCode = languageCode;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public SearchSortBy getSortBy() {
		return sortBy;
	}

	public void setSortBy(SearchSortBy sortBy) {
		this.sortBy = sortBy;
	}
	
	
}
