package com.cydavik.levam.base.tools.utils.elasticsearch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * Base of every query, aggregation and request body. Values are written through Jackson, so
 * numbers stay numbers and a Date is written as epoch milliseconds.
 */
public abstract class JsonBuilder {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public abstract JsonNode toJson();

    protected ObjectNode newObject() {
        return MAPPER.createObjectNode();
    }

    protected ArrayNode newArray() {
        return MAPPER.createArrayNode();
    }

    /**
     * A null value is left out, so only the keys that were given are sent.
     */
    protected ObjectNode putObject(ObjectNode node, String key, Object value) {
        if (value != null) {
            node.set(key, MAPPER.valueToTree(value));
        }
        return node;
    }

    protected ArrayNode putObject(ArrayNode array, Object value) {
        return array.add(MAPPER.valueToTree(value));
    }

    /**
     * Writes each item's JSON in order. A null or empty list leaves the key out.
     */
    protected ObjectNode putArray(ObjectNode node, String key, List<? extends JsonBuilder> items) {
        if (items != null && !items.isEmpty()) {
            ArrayNode array = node.putArray(key);
            for (JsonBuilder item : items) {
                array.add(item.toJson());
            }
        }
        return node;
    }
}
