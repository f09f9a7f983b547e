/*
 * Static factory methods that create each aggregation builder with its required arguments, so that
 * callers can chain the optional setters straight away.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.aggregation;

public class AggregationBuilders {

    public static SumAggregation sum(String name, String field){
        return new SumAggregation(name,field);
    }
    public static TermsAggregation terms(String name){
        return  new TermsAggregation(name);
    }
    public static TopHitsAggregation topHits(String name){
        return  new TopHitsAggregation(name);
    }
    public static DateHistogramAggregation dateHistogram(String name,String field,String interval){
        return new DateHistogramAggregation(name,field,interval);
    }
}
