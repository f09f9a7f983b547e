/*
 * Builds a terms query, {"terms":{<fieldName>:[...]}}. Each value is appended to the array through
 * putObject in the given order, so calling it with no values gives an empty array.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

public class TermsQuery extends QueryBuilder {

    public static final String TERMS = "terms";

    private final String fieldName;
    private final Object[] values;

    public TermsQuery(String fieldName, Object... values) {
        this.fieldName = fieldName;
        this.values = values;
    }

    @Override
    public JsonNode toJson() {
        ArrayNode terms = newArray();
        for (Object value: values) {
            putObject(terms, value);
        }
        return newObject().set(
                TERMS,
                newObject().set(fieldName, terms));
    }
}
