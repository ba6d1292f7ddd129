package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * Holds the countries. The list is null until setList is called.
 */
public class Countries extends ResponseStatus {

    private List<Country> list;

    public List<Country> getList() {
        return list;
    }

    public void setList(List<Country> list) {
        this.list = list;
    }
}
