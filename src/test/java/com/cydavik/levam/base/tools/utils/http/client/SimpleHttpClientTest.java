/*
 * Tests SimpleHttpClient and HttpHelper against a JDK HttpServer on a free local port. HttpHelper
 * turns a RESTfulRequestModel into an HTTP method and the client sends it. The echo handler
 * replies with JSON describing the method, raw URI, X-Token and Content-Type headers, and body it
 * received, which the tests read through RESTfulResponse.getResult().
 */
package com.cydavik.levam.base.tools.utils.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.levam.base.tools.utils.http.client.model.RESTfulRequestModel;
import com.cydavik.levam.base.tools.utils.http.client.model.RESTfulResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SimpleHttpClientTest {

    /**
     * Created once in start(); the client is bound to the server's port.
     */
    private static HttpServer server;
    private static SimpleHttpClient client;

    /** Answers each request with what it received. */
    @BeforeClass
    public static void start() throws Exception {
        // Port 0 picks a free port, and the client then reads the actual one from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", SimpleHttpClientTest::echo);
        server.start();
        client = new SimpleHttpClient("127.0.0.1", (long) server.getAddress().getPort());
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private static void echo(HttpExchange exchange) throws java.io.IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        // Reads the request body to the end, one byte at a time.
        for (int b; (b = in.read()) != -1; ) {
            body.write(b);
        }
        JSONObject json = new JSONObject();
        json.put("method", exchange.getRequestMethod());
        json.put("uri", exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
        json.put("token", exchange.getRequestHeaders().getFirst("X-Token"));
        json.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
        json.put("body", body.toString("UTF-8"));
        byte[] answer = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    /**
     * Builds a request model that carries exactly one header.
     */
    private static RESTfulRequestModel request(String method, String url, String header, String value) {
        RESTfulRequestModel model = new RESTfulRequestModel();
        model.setMethod(method);
        model.setUrl(url);
        HashMap<String, String> headers = new HashMap<>();
        headers.put(header, value);
        model.setHeaders(headers);
        return model;
    }

    @Test
    public void requestsReachTheServer() throws Exception {
        // The method is given in lower case, yet the server still receives GET.
        RESTfulRequestModel get = request("get", "/devices", "X-Token", "t1");
        get.setParams(Collections.singletonMap("x", "1 2"));
        // The space in the parameter value is form-encoded as '+'.
        assertEquals("/devices?x=1+2", HttpHelper.getURI(get));
        RESTfulResponse response = client.execute(HttpHelper.getHttpMethod(get));
        assertEquals(200, response.getStatusCode());
        JSONObject result = response.getResult();
        assertEquals("GET", result.get("method"));
        assertEquals("/devices?x=1+2", result.get("uri"));
        assertEquals("t1", result.get("token"));
        // With no Content-Type set, the request carries application/json;charset=UTF-8.
        assertEquals("application/json;charset=UTF-8", result.get("type"));

        // An explicit Content-Type header replaces that default.
        RESTfulRequestModel post = request("POST", "/devices", "Content-Type", "text/plain");
        post.setBody("名称=cam".getBytes(StandardCharsets.UTF_8));
        result = client.execute(HttpHelper.getHttpMethod(post)).getResult();
        assertEquals("POST", result.get("method"));
        // The UTF-8 bytes of the body arrive unchanged and decode back to the same text.
        assertEquals("名称=cam", result.get("body"));
        assertEquals("text/plain", result.get("type"));

        response = client.execute(HttpHelper.getHttpMethod(request("HEAD", "/devices", "X-Token", "t1")));
        assertEquals(204, response.getStatusCode());
        // The 204 answer has no body, so the result is an empty JSON object.
        assertTrue(response.getResult().isEmpty());
    }

    @Test
    public void otherMethodsGiveNull() throws Exception {
        // getHttpMethod does not handle PUT and returns null.
        assertNull(HttpHelper.getHttpMethod(request("PUT", "/devices", "X-Token", "t1")));
    }
}
