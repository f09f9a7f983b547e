/*
 * Wraps one hit from a search reply: it reads index, type, id and score and keeps the _source
 * object. It can also turn that source into a Mongo entity through a MongoTemplate's converter.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;

import org.springframework.data.mongodb.core.MongoTemplate;

public class SearchHit {

    private final String index;
    private final String type;
    private final String id;
    private final double score;
    private final ObjectNode source;

    /**
     * All four metadata keys must be present, since JsonNode.get returns null for a missing key;
     * _source must be a JSON object or absent.
     */
    public SearchHit(JsonNode root) {
        index = root.get("_index").asText();
        type = root.get("_type").asText();
        id = root.get("_id").asText();
        score = root.get("_score").asDouble();
        source = (ObjectNode)root.get("_source");
        //put the es document id to mongo id
        if (source != null) {
            // This changes the source in place, overwriting its "_id" so the converter maps the
            // search id onto the entity id.
            source.put("_id", id);
        }
    }

    public String getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public double getScore() {
        return score;
    }

    public ObjectNode getSource() {
        return source;
    }

    /**
     * Round-trips the source through its JSON text into a DBObject, because the converter reads
     * Mongo documents, not Jackson nodes.
     */
    public <T> T toMongoEntity(MongoTemplate mongoTemplate, Class<T> clazz) {
        // A hit without source gives null.
        return source == null ? null : mongoTemplate.getConverter().read(clazz, (DBObject) JSON.parse(source.toString()));
    }
}
