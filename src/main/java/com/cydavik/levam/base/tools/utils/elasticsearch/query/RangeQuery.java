/*
 * Builds a range query on one field from a lower bound and an upper bound. Each bound is set by
 * from or to, or by the gt, gte, lt and lte shorthands. A later call on the same side replaces the
 * earlier bound and its inclusive flag. toJson picks each bound's key from its flag and wraps both
 * bounds under the field name.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class RangeQuery extends QueryBuilder {

    public static final String RANGE = "range";

    private final String fieldName;
    private Object from;
    private Object to;
    private boolean includeLower;
    private boolean includeUpper;

    public RangeQuery(String fieldName) {
        this.fieldName = fieldName;
    }

    public RangeQuery from(Object from, boolean includeLower) {
        this.from = from;
        this.includeLower = includeLower;
        return this;
    }

    public RangeQuery gt(Object from) {
        return from(from, false);
    }

    public RangeQuery gte(Object from) {
        return from(from, true);
    }

    public RangeQuery to(Object to, boolean includeUpper) {
        this.to = to;
        this.includeUpper = includeUpper;
        return this;
    }


    public RangeQuery lt(Object to) {
        return to(to, false);
    }

    public RangeQuery lte(Object to) {
        return to(to, true);
    }

    @Override
    public JsonNode toJson() {
        ObjectNode cond = newObject();
        // The key is "gt" plus "e" when the bound is inclusive. So gte(5).lt(10) puts 5 under
        // "gte" and 10 under "lt", inside {"range":{<field>:{...}}}.
        putObject(cond, "gt" + (includeLower ? "e" : ""), from);
        putObject(cond, "lt" + (includeUpper ? "e" : ""), to);
        return newObject().set(RANGE, newObject().set(fieldName, cond));
    }
}
