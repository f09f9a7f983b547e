/*
 * Builds a terms bucket aggregation whose field, script, size, collect mode, ordering and
 * sub-aggregations are all optional and are set through chained calls. toJson writes only the
 * settings that are non-null under "terms", and adds a sibling "aggs" object when sub-aggregations
 * exist, for example {"terms":{"field":"f","size":10},"aggs":{...}}.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.aggregation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.Order;

import java.util.ArrayList;
import java.util.List;

public class TermsAggregation extends AggregationBuilder {

    private final String TERMS= "terms";
    private final String SCRIPT = "script";
    private final String ORDER = "order";
    private final String SIZE = "size";
    private final String COLLECTION_MODE = "collect_mode";


    private String field;
    private String script;
    private Integer size;
    /**
     * Null until addOrder is first called.
     */
    private List<Order> orders;
    private AggregationFactory subAggregation;
    /**
     * breadth_first 广度优先
     * depth_first 深度优先
     */
    private CollectionMode collectionMode;
    public TermsAggregation(String name) {
        super(name);
    }

    @Override
    public JsonNode toJson() {

        ObjectNode root = newObject();
        ObjectNode terms = newObject();
        if(field !=null){
            terms.put(FIELD,field);
        }

        if (script != null){
            // The script is sent as {"source": script}, so it is given as the script text.
            terms.set(SCRIPT,newObject().put("source",script));
        }
        if(size !=null){
            terms.put(SIZE,size);
        }
        if (collectionMode != null){
            terms.put(COLLECTION_MODE,collectionMode.value);
        }
        // The order list goes to the inherited putArray helper under "order", even when no
        // addOrder call has created the list.
        putArray(terms,ORDER,orders);
        root.set(TERMS,terms);
        if (subAggregation != null){
            root.set(AGGS,subAggregation.toJson());
        }
        return root;
    }
    public TermsAggregation field(String field){
        this.field = field;
        return this;
    }
    public TermsAggregation script(String script){
        this.script = script;
        return this;
    }
    public TermsAggregation size(Integer size){
        this.size = size;
        return  this;
    }
    /**
     * Each call appends one entry, so the sort priority follows the order of the calls.
     */
    public TermsAggregation addOrder(String name, String order){
        if(this.orders == null){
            this.orders = new ArrayList<>();
        }
        this.orders.add(new Order(name,order));
        return this;
    }
    public TermsAggregation subAggregation(AggregationBuilder agg){
        if(this.subAggregation == null){
            this.subAggregation = new AggregationFactory();
        }
        this.subAggregation.addAggregation(agg);
        return  this;
    }
    public TermsAggregation collectionMode(CollectionMode mode){
        this.collectionMode = mode;
        return  this;
    }

    /**
     * Each constant carries the lowercase wire value that toJson writes under collect_mode.
     */
    public  enum  CollectionMode{
        BREADTH_FIRST("breadth_first"),
        DEPTH_FIRST("depth_first");

        private final String  value;
        CollectionMode(String mode){
            this.value = mode;
        }
    }
}
