package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * One page of search hits. The list is null until setList is called.
 */
public class SimpleSearchResult extends ResponseStatus {

	private List<SmallArticle> list;

	public List<SmallArticle> getList() {
		return list;
	}

	public void setList(List<SmallArticle> list) {
		this.list = list;
	}
}
