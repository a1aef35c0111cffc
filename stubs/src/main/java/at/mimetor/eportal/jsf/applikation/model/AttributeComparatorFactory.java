/*
 * Stand-in for the comparator factory of the eportal JSF library: sorts by the named attributes in
 * the order they were added, each in its own order, missing values last.
 */
package at.mimetor.eportal.jsf.applikation.model;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class AttributeComparatorFactory<T> implements ListUIDataModel.ComparatorFactory<T> {

    private static final long serialVersionUID = 1L;

    private final Map<String, Comparator<T>> attributes = new LinkedHashMap<>();

    private AttributeComparatorFactory() {
    }

    public static <T, U extends Comparable<? super U>> AttributeComparatorFactory<T> of(String attribute,
            Function<T, U> value) {
        return of(attribute, value, Comparator.naturalOrder());
    }

    public static <T, U> AttributeComparatorFactory<T> of(String attribute, Function<T, U> value,
            Comparator<? super U> order) {
        return new AttributeComparatorFactory<T>().and(attribute, value, order);
    }

    public <U> AttributeComparatorFactory<T> and(String attribute, Function<T, U> value, Comparator<? super U> order) {
        attributes.put(attribute, Comparator.comparing(value, Comparator.nullsLast(order)));
        return this;
    }

    @Override
    public Comparator<T> createComparator() {
        return attributes.values().stream().reduce(Comparator::thenComparing).orElse((a, b) -> 0);
    }
}
