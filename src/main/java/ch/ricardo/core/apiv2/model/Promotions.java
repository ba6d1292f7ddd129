package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * Holds the promotions offered for an article. The list is null until setList is called.
 */
public class Promotions extends ResponseStatus {

    private List<Promotion> list;

    public List<Promotion> getList() {
        return list;
    }

    public void setList(List<Promotion> list) {
        this.list = list;
    }
}
