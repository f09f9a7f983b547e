/*
 * One sort entry, serialized as {<name>:<order>}; the direction defaults to "desc" when only a
 * name is given. SearchRequest collects these entries into its sort array.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.cydavik.levam.base.tools.utils.elasticsearch.JsonBuilder;

public class Order extends JsonBuilder {

    public static final String DESC = "desc";
    public static final String ASC = "asc";

    private String name;
    /**
     * The order string is not checked, so any value other than ASC or DESC is sent as given.
     */
    private String order = DESC;

    public Order(String name) {
        this.name = name;
    }
    public Order(String name, String order) {
        this.name = name;
        this.order = order;
    }

    @Override
    public JsonNode toJson() {
        return newObject().put(name, order);
    }
}
