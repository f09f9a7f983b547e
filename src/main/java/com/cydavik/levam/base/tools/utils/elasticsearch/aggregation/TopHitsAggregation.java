package com.cydavik.levam.base.tools.utils.elasticsearch.aggregation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.Order;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.SourceFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a top_hits aggregation with optional from, size, sorts and _source filtering, rendered as
 * {"top_hits":{...}}. Settings that are still null are left out, and the sorts go through the
 * inherited putArray helper.
 */
public class TopHitsAggregation extends AggregationBuilder {

    private final String TOP_HITS = "top_hits";

    private final String FROM = "from";

    private final String SIZE = "size";

    private final String SORT ="sort";

    private final String SOURCE = "_source";

    /**
     * Boxed Long values, so null means the key is not sent.
     */
    private Long from;
    private Long size;
    /**
     * Starts as an empty list and is only ever appended to by addSort.
     */
    private List<Order> sorts = new ArrayList<>();
    private SourceFilter source;

    public TopHitsAggregation(String name) {
        super(name);
    }

    @Override
    public JsonNode toJson() {
        ObjectNode topHits = newObject();
        if(from != null){
            topHits.put(FROM,from);
        }
        if(size != null){
            topHits.put(SIZE,size);
        }
        if(sorts != null){
            putArray(topHits,SORT,sorts);
        }
        if(source != null){
            topHits.set(SOURCE,source.toJson());
        }
        return newObject().set(TOP_HITS,topHits);
    }
    public TopHitsAggregation from(long from){
        this.from = from;
        return  this;
    }
    public  TopHitsAggregation size(long size){
        this.size = size;
        return  this;
    }
    public TopHitsAggregation addSort(Order order){
        this.sorts.add(order);
        return  this;
    }
    /**
     * Wraps the flag in a SourceFilter, and it replaces any filter set earlier.
     */
    public TopHitsAggregation setSource(boolean bool){
        this.source = new SourceFilter(bool);
        return  this;
    }
    public TopHitsAggregation setSource(SourceFilter source){
        this.source = source;
        return  this;
    }

}
