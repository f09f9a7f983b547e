package com.cydavik.levam.base.tools.utils;

/**
 * One exported column, read from the annotation.Export on a field. Sorting puts the columns in
 * annotation order.
 */
public class Export implements Comparable<Export> {

    private final String field;
    private final String value;
    private final int order;

    public Export(String field, String value, int order) {
        this.field = field;
        this.value = value;
        this.order = order;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(Export other) {
        return Integer.compare(order, other.order);
    }
}
