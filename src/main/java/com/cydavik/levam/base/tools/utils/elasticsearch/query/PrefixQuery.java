/*
 * Builds a prefix query, {"prefix":{<fieldName>:<value>}}. The field name becomes the key and the
 * prefix string its value, with no options added.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.fasterxml.jackson.databind.JsonNode;

public class PrefixQuery extends QueryBuilder {

    public static final String PREFIX = "prefix";
    private final String fieldName;
    private final String value;

    public PrefixQuery(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    @Override
    public JsonNode toJson() {
        return newObject().set(
                PREFIX,
                newObject().put(fieldName, value)
        );
    }
}
