/*
 * Stand-in for the list data model of the eportal JSF library: a JSF DataModel over a list, sorted
 * by the comparator of its ComparatorFactory and shown page by page (first row and page size for
 * h:dataTable, actions to turn the page).
 */
package at.mimetor.eportal.jsf.applikation.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.faces.model.ListDataModel;

public class ListUIDataModel<T> extends ListDataModel<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_PAGE_SIZE = 15;

    /**
     * Gives the order in which the rows are shown.
     */
    public interface ComparatorFactory<T> extends Serializable {
        Comparator<T> createComparator();
    }

    private final int pageSize;
    private final ComparatorFactory<T> comparatorFactory;
    private int first;

    public ListUIDataModel(List<T> list, ComparatorFactory<T> comparatorFactory) {
        this(list, DEFAULT_PAGE_SIZE, comparatorFactory);
    }

    public ListUIDataModel(List<T> list, int pageSize, ComparatorFactory<T> comparatorFactory) {
        this.pageSize = pageSize;
        this.comparatorFactory = comparatorFactory;
        setWrappedData(list);
    }

    /**
     * Takes a sorted copy of the list and shows its first page.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setWrappedData(Object data) {
        List<T> rows = data == null ? new ArrayList<>() : new ArrayList<>((List<T>) data);
        if (comparatorFactory != null) {
            rows.sort(comparatorFactory.createComparator());
        }
        super.setWrappedData(rows);
        first = 0;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getFirst() {
        return first;
    }

    public boolean isPreviousPage() {
        return first > 0;
    }

    public boolean isNextPage() {
        return first + pageSize < getRowCount();
    }

    public void previousPage() {
        first = Math.max(0, first - pageSize);
    }

    public void nextPage() {
        if (isNextPage()) {
            first += pageSize;
        }
    }
}
