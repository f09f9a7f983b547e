/*
 * Spring component that is created only when elasticsearch.host is set, and that sends JSON
 * requests to that node over plain HTTP. search and scroll return request objects holding this
 * client, and both execute overloads end in the four-argument form, which builds a fresh
 * RestClient per call and closes it in finally.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch;

import com.cydavik.levam.base.tools.utils.elasticsearch.search.ScrollRequest;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.SearchRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty("elasticsearch.host")
public class ESClient {
  @Value("${elasticsearch.host}")
  private String host;
  /**
   * The port falls back to 9200 when the property is absent.
   */
  @Value("${elasticsearch.port:9200}")
  private Integer port;

  /**
   * Builds a new client on each call, so no connection state is kept between requests.
   */
  private RestClient getClient(){
    return RestClient.builder(new HttpHost(host,port,"http"))
            .build();
  }
  public SearchRequest search(String...indices){
    return new SearchRequest(this,indices);
  }
  public ScrollRequest scroll(String expiryTime, String scrollId){
    return new ScrollRequest(this,expiryTime,scrollId);
  }

  public HttpEntity execute(String method,String endpoint,String jsonEntity) throws IOException {
    return execute(method,endpoint, Collections.emptyMap(),jsonEntity);
  }
  public HttpEntity execute(String method, String endpoint, Map<String,String> params,String jsonEntity) throws IOException {
    RestClient client = getClient();
    try {
      HttpEntity entity = new NStringEntity(jsonEntity, ContentType.APPLICATION_JSON);
      // The JSON body is always sent with the application/json content type and no extra headers.
      Response response = client.performRequest(method,endpoint,params,entity,new Header[]{});
      return  response.getEntity();
    }catch (IOException ex){
      // IOException is rethrown unchanged, and the client is still closed by the finally block.
      throw ex;
    }
    finally {
      client.close();
    }
  }
}
