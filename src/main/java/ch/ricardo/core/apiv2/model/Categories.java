package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * Holds the categories of a category call. The list is null until setList is called.
 */
public class Categories extends ResponseStatus {

    private List<Category> list;

    public List<Category> getList() {
        return list;
    }

    public void setList(List<Category> list) {
        this.list = list;
    }
}
