package com.cydavik.levam.base.tools.utils.http.client;

import com.cydavik.levam.base.tools.utils.http.client.model.RESTfulResponse;

import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.HttpClients;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class SimpleHttpClient {

    protected String server;

    protected Long port;

    protected HttpClient httpClient;

    public SimpleHttpClient() {
        httpClient = HttpClients.createDefault();
    }

    public SimpleHttpClient(String server, Long port) {
        this.server = server;
        this.port = port;

        httpClient = HttpClients.createDefault();
    }

    public String getHost() {

        return String.format("http://%s:%d", server, port);
    }

    public RESTfulResponse execute(HttpRequestBase request) throws Exception {

        String url = request.getURI().toString();
        // This is plain string concatenation, so the request's URI must be a path such as
        // "/api/items?q=1", not a full URL.
        url = getHost() + url;
        request.setURI(new URI(url));

        HttpResponse response = httpClient.execute(request);

        JSONObject jsonObject = (JSONObject)this.retrieveResult(response);

        // Closed only after parsing, because parsing reads this stream. A HEAD answer has none.
        if (null != response.getEntity()) {
            response.getEntity().getContent().close();
        }

        RESTfulResponse result = new RESTfulResponse();
        result.setResult(jsonObject);
        result.setStatusCode(response.getStatusLine().getStatusCode());

        return result;
    }

    /**
     * Returns null only for a null response. If parsing fails, for example on an empty body, a
     * missing entity or JSON that is not an object, the stack trace is printed and an empty
     * JSONObject is returned.
     */
    protected Object retrieveResult(HttpResponse response) {

        if (null == response) {
            return null;
        }

        JSONObject result = new JSONObject();

        try {
            JSONParser parser = new JSONParser();
            result = (JSONObject)parser.parse(new InputStreamReader(response.getEntity().getContent()));

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
