package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * Holds the languages. The list is null until setList is called.
 */
public class Languages extends ResponseStatus {

    private List<Language> list;

    public List<Language> getList() {
        return list;
    }

    public void setList(List<Language> list) {
        this.list = list;
    }
}
