/*
 * Collects optional filters, paging and sorting for an article request and turns them into a JSON
 * body through toJSONObject; every field is a nullable reference, so any of them can be left
 * unset.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.model.enums.ArticleTypeFilter;
import ch.ricardo.core.apiv2.model.sort.ArticlesSortBy;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestArticlesParameter implements V2Request {
	/**
	 * Each field starts null, and because org.json's put drops the key when the value is null, an
	 * unset field never appears in the output.
	 */
	private Integer articleIdFilter;
	private String articleTitleFilter;
	private ArticleTypeFilter articleTypeFilter;
	private Boolean ascendingSort;
	private String internalReferenceFilter;
	private String lastnameFilter;
	private DateTime minimumEndDate;
	private String nicknameFilter;
	private Integer pageNumber;
	private Integer pageSize;
	private ArticlesSortBy sortBy;

	/**
	 * Sample parameters: only minimumEndDate is set, to DateTime.lastYear(), so toJSONObject
	 * yields a single MinimumEndDate key; the other assignments restate the null defaults.
	 */
	public static RequestArticlesParameter TEST() {
		RequestArticlesParameter p = new RequestArticlesParameter();
		p.articleIdFilter = null;
		p.articleTitleFilter = null;
		p.articleTypeFilter = null;
		p.ascendingSort = null;
		p.internalReferenceFilter = null;
		p.lastnameFilter = null;
		p.minimumEndDate = DateTime.lastYear();
		p.nicknameFilter = null;
		p.pageNumber = null;
		p.pageSize = null;
		p.sortBy = null;
		return p;
	}	
	
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("ArticleIdFilter", articleIdFilter);
		o.put("ArticleTitleFilter", articleTitleFilter);
		// The enums go out as their int codes; minimumEndDate is put as an object, so its
		// toString gives the "/Date(...)/" form.
		o.put("ArticleTypeFilter", articleTypeFilter == null ? null : articleTypeFilter.getIntValue());
		o.put("InternalReferenceFilter", internalReferenceFilter);
		o.put("LastnameFilter", lastnameFilter);
		o.put("MinimumEndDate", minimumEndDate);
		o.put("NicknameFilter", nicknameFilter);
		o.put("PageNumber", pageNumber);
		o.put("PageSize", pageSize);
		// The null check keeps an unset sort from being dereferenced, and the resulting null then
		// drops the SortBy key like the other unset fields.
		o.put("SortBy", sortBy == null ? null : sortBy.getIntValue());
		// AscendingSort is written last, but a JSONObject keeps no key order, so its place here
		// has no effect on the body.
		o.put("AscendingSort", ascendingSort);
		return o;
	}

	public Integer getArticleIdFilter() {
		return articleIdFilter;
	}

	public void setArticleIdFilter(Integer articleIdFilter) {
		this.articleIdFilter = articleIdFilter;
	}

	public String getArticleTitleFilter() {
		return articleTitleFilter;
	}

	public void setArticleTitleFilter(String articleTitleFilter) {
		this.articleTitleFilter = articleTitleFilter;
	}

	public ArticleTypeFilter getArticleTypeFilter() {
		return articleTypeFilter;
	}

	public void setArticleTypeFilter(ArticleTypeFilter articleTypeFilter) {
		this.articleTypeFilter = articleTypeFilter;
	}

	public Boolean getAscendingSort() {
		return ascendingSort;
	}

	public void setAscendingSort(Boolean ascendingSort) {
		this.ascendingSort = ascendingSort;
	}

	public String getInternalReferenceFilter() {
		return internalReferenceFilter;
	}

	public void setInternalReferenceFilter(String internalReferenceFilter) {
		this.internalReferenceFilter = internalReferenceFilter;
	}

	public String getLastnameFilter() {
		return lastnameFilter;
	}

	public void setLastnameFilter(String lastnameFilter) {
		this.lastnameFilter = lastnameFilter;
	}

	public DateTime getMinimumEndDate() {
		return minimumEndDate;
	}

	public void setMinimumEndDate(DateTime minimumEndDate) {
		this.minimumEndDate = minimumEndDate;
	}

	public String getNicknameFilter() {
		return nicknameFilter;
	}

	public void setNicknameFilter(String nicknameFilter) {
		this.nicknameFilter = nicknameFilter;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public ArticlesSortBy getSortBy() {
		return sortBy;
	}

	public void setSortBy(ArticlesSortBy sortBy) {
		this.sortBy = sortBy;
	}
	
}
