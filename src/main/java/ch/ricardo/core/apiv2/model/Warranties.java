/*
 * Carries a list of warranties plus the inherited ResponseStatus error state; the list stays null
 * until set.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class Warranties extends ResponseStatus {

	private List<Warranty> list;

	public List<Warranty> getList() {
		return list;
	}

	public void setList(List<Warranty> list) {
		this.list = list;
	}

}
