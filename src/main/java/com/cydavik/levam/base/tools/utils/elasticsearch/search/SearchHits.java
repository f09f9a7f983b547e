package com.cydavik.levam.base.tools.utils.elasticsearch.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Wraps the "hits" object of a response. total, max_score and the hits array must be present.
 */
public class SearchHits {

    private final long total;
    private final double maxScore;
    private final SearchHit[] hits;

    public SearchHits(JsonNode root) {
        total = root.get("total").asLong();
        maxScore = root.get("max_score").asDouble();
        ArrayNode hitsNode = (ArrayNode) root.get("hits");
        // One SearchHit for each array element, in response order. An empty array gives an empty
        // result.
        hits = new SearchHit[hitsNode.size()];
        for (int i = 0; i < hitsNode.size(); i++) {
            hits[i] = new SearchHit(hitsNode.get(i));
        }
    }

    public long getTotal() {
        return total;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public SearchHit[] getHits() {
        return hits;
    }

    /**
     * Converts each hit's source through the Mongo converter. The list keeps hit order, so it
     * stays in line with getHits(); a hit without source gives a null entry.
     */
    public <T> List<T> toMongoEntityList(MongoTemplate mongoTemplate, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (hits != null) {
            for (SearchHit hit: hits) {
                list.add(hit.toMongoEntity(mongoTemplate, clazz));

            }
        }
        return list;
    }
}
