package com.cydavik.levam.base.tools.utils.http.client.model;

import org.json.simple.JSONObject;

/**
 * The answer SimpleHttpClient.execute gives: the body as a JSON object and the status code.
 */
public class RESTfulResponse {

    private JSONObject result;
    private int statusCode;

    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
