/*
 * Collects aggregation builders in the order they are added and renders them as one JSON object
 * keyed by each builder's name. The date histogram and terms builders use it for their
 * sub-aggregations.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.aggregation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.cydavik.levam.base.tools.utils.elasticsearch.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class AggregationFactory extends JsonBuilder {

    private List<AggregationBuilder> aggregations = new ArrayList<>();
    public AggregationFactory addAggregation(AggregationBuilder agg){
        this.aggregations.add(agg);
        return this;
    }

    @Override
    public JsonNode toJson() {
        ObjectNode aggs = newObject();
        for (AggregationBuilder agg :  aggregations){
            // ObjectNode.set replaces an existing key, so if two builders share a name the last
            // one added wins; an empty list renders as {}.
            aggs.set(agg.getName(),agg.toJson());
        }
        return  aggs;
    }
}
