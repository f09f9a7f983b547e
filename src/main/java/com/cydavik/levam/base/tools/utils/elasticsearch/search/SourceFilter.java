/*
 * Describes the _source part of a search body. It is either false, which turns source off, or an
 * object holding includes and excludes field lists. SearchRequest.setSource takes it, and
 * SearchRequest calls toJson on it when building the body.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.cydavik.levam.base.tools.utils.elasticsearch.JsonBuilder;

public class SourceFilter extends JsonBuilder {

    private String[] includes;
    private String[] excludes;
    /**
     * Only null or true is ever stored here: both the constructor and the setter map false to
     * null, so toJson needs just one check.
     */
    private Boolean disable;

    public SourceFilter() {

    }

    public SourceFilter(boolean disable) {
        if (!disable) {
            this.disable = null;
        } else {
            this.disable = true;
        }
    }

    public SourceFilter(String ... includes) {
        this.includes = includes;
    }

    /**
     * Replaces the earlier includes rather than appending to them; excludes works the same way.
     */
    public SourceFilter includes(String ... includes) {
        this.includes = includes;
        return this;
    }

    public SourceFilter excludes(String ... excludes) {
        this.excludes = excludes;
        return this;
    }

    public void setDisable(Boolean disable) {
        if (!disable) {
            this.disable = null;
        } else {
            this.disable = true;
        }
    }

    @Override
    public JsonNode toJson() {
        // Disabling wins over any includes or excludes that were set.
        if (disable != null && disable) {
            return BooleanNode.getFalse();
        }

        // Null or empty lists are left out; with neither list the result is an empty object {}.
        ObjectNode sourceNode = newObject();
        if (includes != null && includes.length > 0) {
            ArrayNode includesNode = newArray();
            for (String field: includes) {
                includesNode.add(field);
            }
            sourceNode.set("includes", includesNode);
        }
        if (excludes != null && excludes.length > 0) {
            ArrayNode excludesNode = newArray();
            for (String field: excludes) {
                excludesNode.add(field);
            }
            sourceNode.set("excludes", excludesNode);
        }
        return sourceNode;
    }
}
