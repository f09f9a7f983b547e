/*
 * Collects sub-queries in four ordered lists through chainable adders and writes them under a
 * single "bool" key when toJson is called. Each list goes through putArray, so a clause with no
 * queries leaves its key out. Each sub-query's toJson runs only at that moment, so the output
 * shows the sub-queries as they are then.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds {"bool":{"must":[...],"must_not":[...],"should":[...],"filter":[...]}}. Only the clauses
 * that were given are written, each in the order added.
 */
public class BoolQuery extends QueryBuilder {

    public static final String BOOL = "bool";

    private final List<QueryBuilder> must = new ArrayList<>();
    private final List<QueryBuilder> mustNot = new ArrayList<>();
    private final List<QueryBuilder> should = new ArrayList<>();
    private final List<QueryBuilder> filter = new ArrayList<>();

    /**
     * Each adder returns this so calls chain, and none checks for duplicates, so a query added
     * twice is written twice.
     */
    public BoolQuery must(QueryBuilder query) {
        must.add(query);
        return this;
    }

    public BoolQuery mustNot(QueryBuilder query) {
        mustNot.add(query);
        return this;
    }

    public BoolQuery should(QueryBuilder query) {
        should.add(query);
        return this;
    }

    public BoolQuery filter(QueryBuilder query) {
        filter.add(query);
        return this;
    }

    @Override
    public JsonNode toJson() {
        ObjectNode bool = newObject();
        putArray(bool, "must", must);
        putArray(bool, "must_not", mustNot);
        putArray(bool, "should", should);
        putArray(bool, "filter", filter);
        // The clause object is wrapped whether or not it is empty, so a BoolQuery with no clauses
        // gives {"bool":{}}.
        return newObject().set(BOOL, bool);
    }
}
