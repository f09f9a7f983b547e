/*
 * Builds Apache HttpClient request objects for GET, POST and HEAD from a RESTfulRequestModel.
 * getHttpMethod picks a builder by the model's method name. Each builder turns the model's URL and
 * parameters into a query string through getURI. It then adds a Content-Type header, taken from
 * the model or defaulting to JSON in UTF-8, followed by the model's other headers. Only the POST
 * builder attaches the model's body bytes as the entity.
 */
package com.cydavik.levam.base.tools.utils.http.client;

import com.cydavik.levam.base.tools.utils.http.client.model.RESTfulRequestModel;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;

public class HttpHelper {

    /**
     * Appends the parameters as a query string, URL-encoding each value as UTF-8 but leaving names
     * as they are. For example, URL "/items" with params {q="a b", n="2"} gives
     * "/items?q=a+b&n=2", with the pairs in the order the map iterates its entries.
     */
    public static String getURI(RESTfulRequestModel request) throws Exception {

        Map<String, String> params = request.getParams();
        // A null or empty map returns the URL untouched, so no bare "?" is appended.
        if (null == params || 0 == params.size()) {
            return request.getUrl();
        }

        StringBuilder paramStr = new StringBuilder(request.getUrl());
        paramStr.append("?");

        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

        while (iter.hasNext()) {
            final Map.Entry<String, String> entry = iter.next();
            final String name = entry.getKey();
            final String value = entry.getValue();

            // The builder ends in "?" only before the first pair, so each later pair is preceded
            // by "&".
            if ('?' != paramStr.charAt(paramStr.length()-1)) {
                paramStr.append("&");
            }
            paramStr.append(name);
            paramStr.append("=");
            paramStr.append(URLEncoder.encode(value, "utf8"));
        }

        return paramStr.toString();
    }

    /**
     * Builds a GET for the URI from getURI; new URI throws if that string is not a valid URI.
     */
    public static HttpGet getGetMethod(RESTfulRequestModel request) throws Exception {

        final HttpGet httpGet = new HttpGet(new URI(getURI(request)));

        HashMap<String, String> headers = request.getHeaders();
        // A missing header map is treated as empty so that the Content-Type default below still
        // applies.
        if (null == headers) {
            headers = new HashMap<String, String>();
        }
        // Content-Type is added first and defaults to "application/json;charset=UTF-8". The loop
        // then skips any key matching it ignoring case, so it is not sent twice.
        if (false == headers.containsKey("Content-Type")) {
            httpGet.addHeader("Content-Type", "application/json;charset=UTF-8");
        }
        else {
            httpGet.addHeader("Content-Type", headers.get("Content-Type"));
        }

        for (Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> entry = iter.next();
            String headerName = entry.getKey();
            String headerValue = entry.getValue();

            if (true == headerName.equalsIgnoreCase("Content-Type")) {
                // already given.
                continue;
            }

            httpGet.addHeader(headerName, headerValue);
        }

        return httpGet;
    }

    /**
     * Works like the GET builder, but the model's body bytes become the request entity when
     * present; a null body leaves the POST without an entity.
     */
    public static HttpRequestBase getPostMethod(RESTfulRequestModel request) throws Exception {

        final HttpPost httpPost = new HttpPost(new URI(getURI(request)));
        if (null != request.getBody()) {
            httpPost.setEntity(new ByteArrayEntity(request.getBody()));
        }

        HashMap<String, String> headers = request.getHeaders();
        if (null == headers) {
            headers = new HashMap<String, String>();
        }
        if (false == headers.containsKey("Content-Type")) {
            httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
        }
        else {
            httpPost.addHeader("Content-Type", headers.get("Content-Type"));
        }

        for (Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> entry = iter.next();
            String headerName = entry.getKey();
            String headerValue = entry.getValue();

            if (true == headerName.equalsIgnoreCase("Content-Type")) {
                // already given.
                continue;
            }

            httpPost.addHeader(headerName, headerValue);
        }

        return httpPost;
    }

    /**
     * Uses the same header handling as the GET builder; a HEAD gets no body.
     */
    public static HttpRequestBase getHeadMethod(RESTfulRequestModel request) throws Exception {
        final HttpHead httpHead = new HttpHead(new URI(getURI(request)));

        HashMap<String, String> headers = request.getHeaders();
        if (null == headers) {
            headers = new HashMap<String, String>();
        }
        if (false == headers.containsKey("Content-Type")) {
            httpHead.addHeader("Content-Type", "application/json;charset=UTF-8");
        }
        else {
            httpHead.addHeader("Content-Type", headers.get("Content-Type"));
        }

        for (Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, String> entry = iter.next();
            String headerName = entry.getKey();
            String headerValue = entry.getValue();

            if (true == headerName.equalsIgnoreCase("Content-Type")) {
                // already given.
                continue;
            }

            httpHead.addHeader(headerName, headerValue);
        }

        return httpHead;
    }

    /**
     * Dispatches on the model's method name ignoring case, so "post" and "POST" both build a POST.
     * Any other name, including null, returns null, which callers must check before executing.
     */
    public static HttpRequestBase getHttpMethod(RESTfulRequestModel request) throws Exception {

        String method = request.getMethod();

        if ("GET".equalsIgnoreCase(method)) {
            return getGetMethod(request);
        }
        else if ("POST".equalsIgnoreCase(method)) {
            return getPostMethod(request);
        }
        else if ("HEAD".equalsIgnoreCase(method)) {
            return getHeadMethod(request);
        }
        else {
            return null;
        }
     }
}
