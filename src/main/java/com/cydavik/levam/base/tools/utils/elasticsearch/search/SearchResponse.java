/*
 * Parses a search reply's entity content into took, timed_out and hits, plus the scroll id and the
 * raw aggregations when they are present. The constructor builds the SearchHits and SearchHit
 * objects right away.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.http.HttpEntity;

public class SearchResponse {

    public static final String TOOK = "took";
    public static final String TIME_OUT = "timed_out";
    public static final String HITS = "hits";
    public static final String SCROLL_ID = "_scroll_id";
    public static final String AGGREGATIONS = "aggregations";

    private final long took;
    private final boolean timedOut;
    private final String scrollId;
    private final SearchHits hits;
    private final JsonNode aggregations;

    public SearchResponse(HttpEntity response) throws IOException {
        // took, timed_out and hits must be in the reply, because get returns null for a missing
        // key. _scroll_id and aggregations are optional and stay null when absent.
        ObjectMapper mapper = new ObjectMapper();
        JsonNode root = mapper.readTree(response.getContent());
        took = root.get(TOOK).asLong();
        timedOut = root.get(TIME_OUT).asBoolean();
        hits = new SearchHits(root.get(HITS));
        scrollId = root.has(SCROLL_ID) ? root.get(SCROLL_ID).asText() : null;
        // Aggregations are kept as raw JSON for callers to read by name.
        aggregations = root.has(AGGREGATIONS) ? root.get(AGGREGATIONS) : null;
    }

    public long getTook() {
        return took;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public SearchHits getHits() {
        return hits;
    }

    public String getScrollId() {
        return scrollId;
    }

    public JsonNode getAggregations() {
        return aggregations;
    }
}
