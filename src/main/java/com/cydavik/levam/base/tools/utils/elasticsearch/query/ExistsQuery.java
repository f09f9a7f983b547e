/*
 * Builds an exists query, {"exists":{"field":<field>}}, which matches documents that have the
 * given field.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.fasterxml.jackson.databind.JsonNode;

public class ExistsQuery extends QueryBuilder {

    public static final String EXISTS = "exists";

    private final String field;

    public ExistsQuery(String field) {
        this.field = field;
    }

    @Override
    public JsonNode toJson() {
        return newObject().set(EXISTS, newObject().put("field", field));
    }
}
