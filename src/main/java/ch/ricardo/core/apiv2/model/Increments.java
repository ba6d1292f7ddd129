/*
 * Response wrapper for the list of Increment rules, set and read only through setList and getList.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class Increments extends ResponseStatus {
    private List<Increment> list;

    public List<Increment> getList() {
        return this.list;
    }

    public void setList(List<Increment> list) {
        this.list = list;
    }
}
