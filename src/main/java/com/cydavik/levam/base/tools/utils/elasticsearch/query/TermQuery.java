/*
 * Builds {"term":{<fieldName>:<value>}}. The value may be any object and is written by the
 * inherited putObject, so its JSON type follows that helper.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.fasterxml.jackson.databind.JsonNode;

public class TermQuery extends QueryBuilder {

    public static final String TERM = "term";

    private final String fieldName;
    private final Object value;

    public TermQuery(String fieldName, Object value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    @Override
    public JsonNode toJson() {
        return newObject().set(TERM, putObject(newObject(), fieldName, value));
    }
}
