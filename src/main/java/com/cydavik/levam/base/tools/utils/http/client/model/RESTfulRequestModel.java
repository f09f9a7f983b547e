package com.cydavik.levam.base.tools.utils.http.client.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One request for HttpHelper: the url (a path on the server of the SimpleHttpClient), the method
 * name, the query parameters, the headers and the body.
 */
public class RESTfulRequestModel {

    private String url;
    private String method;
    private Map<String, String> params;
    private HashMap<String, String> headers;
    private byte[] body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
