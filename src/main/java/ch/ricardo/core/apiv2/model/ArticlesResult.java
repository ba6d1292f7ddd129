package ch.ricardo.core.apiv2.model;

import java.util.List;

/**
 * One page of a seller's articles and the number of articles on all pages. The list is null
 * until setList is called.
 */
public class ArticlesResult extends ResponseStatus {

    private int totalLines;
    private List<Article> list;

    public int getTotalLines() {
        return totalLines;
    }

    public void setTotalLines(int totalLines) {
        this.totalLines = totalLines;
    }

    public List<Article> getList() {
        return list;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }
}
