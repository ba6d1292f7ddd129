/*
 * Combines the inherited response status with the list of article conditions returned.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class ArticleConditions extends ResponseStatus {
	
	private List<ArticleCondition> list;

	public List<ArticleCondition> getList() {
		return list;
	}

	public void setList(List<ArticleCondition> list) {
		this.list = list;
	}
	
}
