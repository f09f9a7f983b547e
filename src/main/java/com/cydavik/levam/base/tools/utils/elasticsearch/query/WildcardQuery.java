/*
 * Builds {"wildcard":{<fieldName>:<value>}}. The pattern string is passed through unchanged, so
 * any wildcard characters in it must already be in the form the search engine expects.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.fasterxml.jackson.databind.JsonNode;

public class WildcardQuery extends QueryBuilder {

    public static final String WILDCARD = "wildcard";

    private final String fieldName;
    private final String value;

    public WildcardQuery(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    @Override
    public JsonNode toJson() {
        return newObject().set(
                WILDCARD,
                newObject().put(fieldName, value)
        );
    }
}
