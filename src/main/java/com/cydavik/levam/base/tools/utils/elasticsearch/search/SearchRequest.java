/*
 * Builds and sends one search request. The setters record the query, paging, sorts, source filter,
 * aggregations and the target indices and types. toJson builds the body from whichever of these
 * were set. get builds the URI, sends the body with a GET and parses the reply into a
 * SearchResponse. When scroll is set, the keep-alive goes out as a URL parameter, and the reply's
 * scroll id can feed a ScrollRequest for the following pages.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.cydavik.levam.base.tools.utils.elasticsearch.ESClient;
import com.cydavik.levam.base.tools.utils.elasticsearch.JsonBuilder;
import com.cydavik.levam.base.tools.utils.elasticsearch.aggregation.AggregationBuilder;
import com.cydavik.levam.base.tools.utils.elasticsearch.aggregation.AggregationFactory;
import com.cydavik.levam.base.tools.utils.elasticsearch.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class SearchRequest extends JsonBuilder {

    private static final Logger LOGGER = LoggerFactory.getLogger(SearchRequest.class);

    private static final String QUERY = "query";
    private static final String SORT = "sort";
    private static final String FROM = "from";
    private static final String SIZE = "size";
    private static final String SOURCE = "_source";
    private static final String SCROLL = "scroll";
    private static final String AGGREGATIONS = "aggs";

    public static final int MAX_FROM_PLUS_SIZE = 10000;

    private ESClient esClient;

    private QueryBuilder query;
    /**
     * from and size are boxed so that an unset value is left out of the body rather than sent as
     * 0.
     */
    private Long from;
    private Long size;

    /**
     * Sort entries go into the body in the order they were added.
     */
    private List<Order> sorts = new ArrayList<>();
    private String scroll;
    private SourceFilter source;

    private AggregationFactory aggregationFactory;
    private String[] indices;
    private String[] types;

    public SearchRequest() {}

    public SearchRequest(ESClient esClient, String ... indices) {
        this.esClient = esClient;
        this.indices = indices;
    }

    public SearchRequest setQuery(QueryBuilder query) {
        this.query = query;
        return this;
    }

    public SearchRequest from(long from) {
        this.from = from;
        return this;
    }

    public SearchRequest size(long size) {
        this.size = size;
        return this;
    }

    public SearchRequest addSort(Order order) {
        sorts.add(order);
        return this;
    }

    public SearchRequest scroll(String expiryTime) {
        this.scroll = expiryTime;
        return this;
    }

    /**
     * true sends "_source": false, so hits carry no source. false gives a filter with nothing set,
     * which serializes as an empty object.
     */
    public SearchRequest setSource(boolean disable) {
        this.source = new SourceFilter(disable);
        return this;
    }

    public SearchRequest setSource(SourceFilter source) {
        this.source = source;
        return this;
    }

    public SearchRequest addSort(String name, String order) {
        return addSort(new Order(name, order));
    }

    public SearchRequest setIndices(String ... indices) {
        this.indices = indices;
        return this;
    }

    public SearchRequest setTypes(String ... types) {
        this.types = types;
        return this;
    }

    /**
     * The factory is created on first use and later calls add to that same one. If a factory was
     * given earlier to setAggregation, this changes that caller's object in place.
     */
    public SearchRequest addAggregation(AggregationBuilder aggregation) {
        if (aggregationFactory == null) {
            aggregationFactory = new AggregationFactory();
        }
        aggregationFactory.addAggregation(aggregation);
        return this;
    }

    /**
     * Replaces any factory built up by addAggregation, which drops the aggregations added before.
     */
    public SearchRequest setAggregation(AggregationFactory aggregationFactory) {
        this.aggregationFactory = aggregationFactory;
        return this;
    }

    public SearchResponse get() {
        HttpEntity entity;
        StringBuilder uri = new StringBuilder();
        // With no indices the search goes to "_all". Examples: indices {"a","b"} with types {"t"}
        // give "/a,b/t/_search"; no indices and no types give "/_all/_search".
        if (indices == null || indices.length == 0) {
            uri.append("/" + "_all");
        }else {
            uri.append("/" + StringUtils.arrayToCommaDelimitedString(indices));
        }

        if (types != null && types.length > 0) {
            uri.append("/" + StringUtils.arrayToCommaDelimitedString(types));
        }
        uri.append("/_search");

        // The body is built before the try block so the catch can log it.
        String requestBody = toJson().toString();
        try {
            if (this.scroll != null) {
                entity = esClient.execute("GET", uri.toString(), Collections.singletonMap(SCROLL, scroll), requestBody);
            } else {
                entity = esClient.execute("GET", uri.toString(), requestBody);
            }
            return new SearchResponse(entity);
        } catch (Exception e) {
            LOGGER.error(requestBody, e);
            return null;
        }
    }

    @Override
    public JsonNode toJson() {
        ObjectNode search = newObject();
        if (query != null) {
            search.set(QUERY, query.toJson());
        }

        if (from != null) {
            search.put(FROM, from);
        }

        if (size != null) {
            search.put(SIZE, size);
        }

        if (source != null) {
            search.set(SOURCE, source.toJson());
        }

        if (aggregationFactory != null) {
            search.set(AGGREGATIONS, aggregationFactory.toJson());
        }

        // sorts is set at construction and never reassigned, so this check always passes and
        // putArray gets the list even when it is empty.
        if (sorts != null) {
            putArray(search, SORT, sorts);
        }
        return search;
    }
}
