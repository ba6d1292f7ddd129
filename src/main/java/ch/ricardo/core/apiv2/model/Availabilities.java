/*
 * Response wrapper carrying a list of Availability entries, filled only through setList.
 */
package ch.ricardo.core.apiv2.model;

import java.util.List;

public class Availabilities extends ResponseStatus {
    private List<Availability> list;

    public List<Availability> getList() {
        return this.list;
    }

    public void setList(List<Availability> list) {
        this.list = list;
    }
}
