package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * Holds the description templates. The list is null until setList is called.
 */
public class Templates extends ResponseStatus {

    private List<Template> list;

    public List<Template> getList() {
        return list;
    }

    public void setList(List<Template> list) {
        this.list = list;
    }
}
