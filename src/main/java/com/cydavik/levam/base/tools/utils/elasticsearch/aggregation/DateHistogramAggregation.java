/*
 * Builds a date_histogram aggregation from a required field and interval, plus optional time zone,
 * minimum document count, extended bounds and nested sub-aggregations. The fluent setters only
 * store values, and toJson reads them all at render time, so the setters may be called in any
 * order before rendering.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.aggregation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Date;

public class DateHistogramAggregation extends AggregationBuilder {

    private static final String DATE_HISTOGRAM = "date_histogram";
    private static final String INTERVAL = "interval";

    private static final String TIME_ZONE = "time_zone";

    private static final String MIN_DOC_COUNT = "min_doc_count";

    private static final String EXTENDED_BOUNDS = "extended_bounds";


    private String field;
    private String interval;
    private String timeZone;
    private Integer minDocCount;
    /**
     * The bounds are kept as Date values and sent as epoch milliseconds.
     */
    private Date minBound;
    private Date maxBound;
    private AggregationFactory subAggregation;

    public DateHistogramAggregation(String name,String field,String interval) {
        super(name);
        this.field = field;
        this.interval = interval;
    }
    public DateHistogramAggregation field(String field){
        this.field = field;
        return this;
    }
    public DateHistogramAggregation interval(String interval){
        this.interval = interval;
        return  this;
    }
    public DateHistogramAggregation timeZone(String timeZone){
        this.timeZone = timeZone;
        return this;
    }
    public DateHistogramAggregation minDocCount(Integer value){
        this.minDocCount = value;
        return  this;
    }
    public DateHistogramAggregation extendedBounds(Date min, Date max){
        this.minBound = min;
        this.maxBound = max;
        return  this;
    }
    /**
     * The factory is created on first use, so sub-aggregations appear in the order they were
     * added.
     */
    public DateHistogramAggregation subAggregation(AggregationBuilder agg){
        if(this.subAggregation == null){
            this.subAggregation = new AggregationFactory();
        }
        this.subAggregation.addAggregation(agg);
        return  this;
    }
    @Override
    public JsonNode toJson() {
        /**
         * {"date_histogram":{"field":"","interval":""},"aggs":{}}
         */
        ObjectNode root = newObject();
        ObjectNode date_histogram = newObject();
        // Field and interval are always written; Jackson writes a null string as JSON null rather
        // than leaving the key out.
        date_histogram.put(FIELD,field);
        date_histogram.put(INTERVAL,interval);
        // The optional settings are left out entirely when they are null, so the server applies
        // its own defaults.
        if(this.timeZone != null){
            date_histogram.put(TIME_ZONE, this.timeZone);
        }
        if(this.minDocCount != null){
           date_histogram.put(MIN_DOC_COUNT,this.minDocCount);
        }
        // extended_bounds is added when at least one bound is set, and it holds only the bounds
        // that were given, for example {"min":0} when only a min of epoch 0 is set.
        if(this.minBound != null || this.maxBound != null){
            ObjectNode bounds = newObject();
            if(this.minBound != null){
                bounds.put("min",this.minBound.getTime());
            }
            if(this.maxBound !=null){
                bounds.put("max",this.maxBound.getTime());
            }
            date_histogram.set(EXTENDED_BOUNDS,bounds);
        }
        root.set(DATE_HISTOGRAM,date_histogram);


        // The nested "aggs" key is added only after subAggregation has been called at least once.
        if(subAggregation!=null){
            root.set(AggregationBuilder.AGGS,subAggregation.toJson());
        }
        return root;
    }


}
