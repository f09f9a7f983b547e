/*
 * Base for named aggregation builders. AggregationFactory uses the name as the key under which
 * each builder's toJson output is placed, and subclasses share the AGGS and FIELD key constants.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.aggregation;

import com.cydavik.levam.base.tools.utils.elasticsearch.JsonBuilder;

public abstract class AggregationBuilder extends JsonBuilder {
    public static final String AGGS ="aggs";
    public static final String FIELD ="field";
    private final String name;
    public AggregationBuilder(String name){
        this.name = name;
    }

    public String getName(){
        return  name;
    }
}
