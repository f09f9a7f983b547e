/*
 * Fetches the next page of a scroll search. The body holds the keep-alive time and the scroll id
 * from an earlier SearchResponse. get sends this body to /_search/scroll and parses the reply into
 * a new SearchResponse.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.cydavik.levam.base.tools.utils.elasticsearch.ESClient;
import com.cydavik.levam.base.tools.utils.elasticsearch.JsonBuilder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScrollRequest extends JsonBuilder {

    public static final String SCROLL = "scroll";
    public static final String SCROLL_ID = "scroll_id";
    private static final Logger LOGGER = LoggerFactory.getLogger(ScrollRequest.class);
    private final ESClient esClient;
    private final String expiryTime;
    private final String scrollId;


    public ScrollRequest(ESClient esClient, String expiryTime, String scrollId) {
        this.esClient = esClient;
        this.expiryTime = expiryTime;
        this.scrollId = scrollId;
    }

    /**
     * A failed call and an unreadable reply both end in the IOException branch, which logs the
     * error and returns null, so callers must check for null before reading hits.
     */
    public SearchResponse get() {
        try {
            return new SearchResponse(
                    esClient.execute("GET", "/_search/scroll", toJson().toString()));
        } catch (IOException e) {
            LOGGER.error("", e);
            return null;
        }
    }

    @Override
    public JsonNode toJson() {
        ObjectNode root = newObject();
        root.put(SCROLL, expiryTime);
        root.put(SCROLL_ID, scrollId);
        return root;
    }
}
