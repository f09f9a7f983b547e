/*
 * Static factory methods, one per query type, each returning a new builder. range and bool return
 * the builder itself, so callers can chain conditions onto it before toJson.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

public class QueryBuilders {

    public static TermQuery term(String name, Object value) {
        return new TermQuery(name, value);
    }

    /**
     * By Java varargs rules, an Object[] argument is taken as the values array, while a primitive
     * array such as int[] arrives as one single value.
     */
    public static TermsQuery terms(String name, Object... value) {
        return new TermsQuery(name, value);
    }

    public static PrefixQuery prefix(String name, String value) {
        return new PrefixQuery(name, value);
    }

    public static WildcardQuery wildcard(String name, String value) {
        return new WildcardQuery(name, value);
    }

    public static RangeQuery range(String name) {
        return new RangeQuery(name);
    }

    public static ExistsQuery exists(String field) {
        return new ExistsQuery(field);
    }

    public static BoolQuery bool() {
        return new BoolQuery();
    }
}
