/*
 * Response wrapper holding a list of CategoryBestMatch entries, set and read only through its list
 * accessors.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class CategoryBestMatchResult extends ResponseStatus {
    private List<CategoryBestMatch> list;

    public List<CategoryBestMatch> getList() {
        return this.list;
    }

    public void setList(List<CategoryBestMatch> list) {
        this.list = list;
    }

}
