/*
 * Renders a sum metric as {"sum":{"field":field}}, with the name serving only as the outer key
 * given by AggregationFactory.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.aggregation;

import com.fasterxml.jackson.databind.JsonNode;

public class SumAggregation extends AggregationBuilder {
    private static final  String SUM = "sum";
    private final String field;
    public SumAggregation(String name,String field) {
        super(name);
        this.field = field;
    }

    @Override
    public JsonNode toJson() {
        return  newObject().set(SUM,newObject().put(FIELD,field));
    }
}
