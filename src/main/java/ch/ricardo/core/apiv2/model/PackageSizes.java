/*
 * Carries a list of package sizes plus the inherited ResponseStatus error state; the list stays
 * null until set.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class PackageSizes extends ResponseStatus {

	private List<PackageSize> list;

	public List<PackageSize> getList() {
		return list;
	}

	public void setList(List<PackageSize> list) {
		this.list = list;
	}

}
