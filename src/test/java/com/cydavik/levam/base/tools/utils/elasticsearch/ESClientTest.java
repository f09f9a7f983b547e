/*
 * Exercises ESClient against a real embedded Elasticsearch node started once for the class.
 * start() launches the node, builds a Spring context pointed at its HTTP port, creates a
 * keyword/date mapping and indexes five people; stop() closes both. Each test builds queries,
 * aggregations, sorts, paging, scrolling or source filters through the fluent search API and
 * checks the JSON answers against numbers worked out from PEOPLE. The last tests turn aggregation
 * values into a bean, and hits into Mongo entities through an in-memory Mongo server.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.levam.base.tools.config.CommonMongoConfig;
import com.cydavik.levam.base.tools.utils.elasticsearch.aggregation.AggregationBuilders;
import com.cydavik.levam.base.tools.utils.elasticsearch.aggregation.AggregationFactory;
import com.cydavik.levam.base.tools.utils.elasticsearch.query.QueryBuilder;
import com.cydavik.levam.base.tools.utils.elasticsearch.query.QueryBuilders;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.Order;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.SearchHit;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.SearchHits;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.SearchResponse;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.SourceFilter;
import com.fasterxml.jackson.databind.JsonNode;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.boot.autoconfigure.mongo.MongoProperties;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.MongoTemplate;

public class ESClientTest {

    /**
     * Shared by all tests; set in start() and released in stop().
     */
    private static EmbeddedElasticsearch node;
    private static AnnotationConfigApplicationContext context;
    private static ESClient esClient;

    /**
     * Each entry is name, dept, salary, age and time. The document id is the 1-based position, and
     * salaries rise with the id.
     */
    private static final String[] PEOPLE = {
        "alice,dev,100,30,2021-01-01T10:00:00Z", "bob,dev,200,40,2021-01-01T12:00:00Z",
        "carol,ops,300,25,2021-01-03T10:00:00Z", "dave,ops,400,50,2021-01-03T11:00:00Z",
        "alan,hr,500,35,2021-01-04T09:00:00Z"};

    /**
     * Builds a context that scans ESClient's package. The host and port are added as the
     * highest-priority property source only when host is non-null, which is what decides whether
     * the bean exists.
     */
    static AnnotationConfigApplicationContext context(Object host, Object port) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        Map<String, Object> properties = new HashMap<>();
        if (host != null) {
            properties.put("elasticsearch.host", host);
            properties.put("elasticsearch.port", port);
        }
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", properties));
        context.scan(ESClient.class.getPackage().getName());
        context.refresh();
        return context;
    }

    @BeforeClass
    public static void start() throws Exception {
        node = EmbeddedElasticsearch.launch();
        context = context("127.0.0.1", node.httpPort);
        esClient = context.getBean(ESClient.class);
        // name and dept are keyword fields, so term, prefix and wildcard queries match whole
        // values, and time is a date for the histogram. salary and age are left to dynamic
        // mapping.
        esClient.execute("PUT", "/idx", "{\"mappings\":{\"doc\":{\"properties\":{\"name\":{\"type\":\"keyword\"},"
                + "\"dept\":{\"type\":\"keyword\"},\"time\":{\"type\":\"date\"}}}}}");
        for (int i = 0; i < PEOPLE.length; i++) {
            String[] p = PEOPLE[i].split(",");
            // Only even positions get a tag, so documents 1, 3 and 5 have one.
            String tag = i % 2 == 0 ? ",\"tag\":\"x\"" : "";
            esClient.execute("PUT", "/idx/doc/" + (i + 1), "{\"name\":\"" + p[0] + "\",\"dept\":\"" + p[1] + "\",\"salary\":" + p[2]
                    + ",\"age\":" + p[3] + ",\"time\":\"" + p[4] + "\"" + tag + "}");
        }
        // The refresh makes the indexed documents visible to search at once; without it the first
        // queries could miss them.
        esClient.execute("POST", "/idx/_refresh", "");
    }

    @AfterClass
    public static void stop() throws Exception {
        context.close();
        node.close();
    }

    /**
     * Sorting by salary makes the order deterministic, and because salaries rise with the id, ids
     * come back ascending.
     */
    private static List<String> ids(QueryBuilder query) {
        SearchResponse response = esClient.search("idx").setQuery(query).addSort("salary", Order.ASC).get();
        List<String> ids = new ArrayList<>();
        for (SearchHit hit : response.getHits().getHits()) {
            ids.add(hit.getId());
        }
        return ids;
    }

    @Test
    public void beanExistsOnlyWithAHost() {
        // With no host property the context holds no ESClient bean.
        AnnotationConfigApplicationContext without = context(null, null);
        assertTrue(without.getBeansOfType(ESClient.class).isEmpty());
        without.close();
    }

    @Test
    public void queriesFindTheirDocuments() {
        assertEquals("[2]", ids(QueryBuilders.term("name", "bob")).toString());
        // "zed" matches nothing, so only the two existing names are returned.
        assertEquals("[1, 5]", ids(QueryBuilders.terms("name", "alice", "alan", "zed")).toString());
        assertEquals("[1, 5]", ids(QueryBuilders.prefix("name", "al")).toString());
        // '?' stands for exactly one character, so only names with 'a' in second place match:
        // carol and dave.
        assertEquals("[3, 4]", ids(QueryBuilders.wildcard("name", "?a*")).toString());
        // gte includes 200 and lt excludes 400, which leaves bob and carol.
        assertEquals("[2, 3]", ids(QueryBuilders.range("salary").gte(200).lt(400)).toString());
        assertEquals("[4, 5]", ids(QueryBuilders.range("salary").gt(300)).toString());
        assertEquals("[1, 3, 5]", ids(QueryBuilders.exists("tag")).toString());
        // Tagged documents are 1, 3 and 5. Excluding dept dev leaves 3 and 5, and age under 30
        // leaves only carol (25).
        assertEquals("[3]", ids(QueryBuilders.bool().must(QueryBuilders.exists("tag"))
                .mustNot(QueryBuilders.term("dept", "dev")).filter(QueryBuilders.range("age").lt(30))).toString());
        // Two should clauses with no must act as an OR: dev (1, 2) or hr (5).
        assertEquals("[1, 2, 5]", ids(QueryBuilders.bool().should(QueryBuilders.term("dept", "dev"))
                .should(QueryBuilders.term("dept", "hr"))).toString());
    }

    @Test
    public void aggregationsAreAnswered() {
        // Expected answers: the salary sum is 100+200+300+400+500 = 1500. Ordering depts by their
        // total sub-sum descending gives ops 700, hr 500, dev 300, cut to two buckets. top sorts
        // by age.
        AggregationFactory aggregations = new AggregationFactory()
                .addAggregation(AggregationBuilders.sum("salary", "salary"))
                .addAggregation(AggregationBuilders.terms("depts").field("dept").size(2).addOrder("total", Order.DESC)
                        .subAggregation(AggregationBuilders.sum("total", "salary")))
                .addAggregation(AggregationBuilders.topHits("top").size(2).addSort(new Order("age"))
                        .setSource(new SourceFilter("name")))
                .addAggregation(AggregationBuilders.topHits("bare").size(1).setSource(true))
                .addAggregation(AggregationBuilders.dateHistogram("days", "time", "1d").minDocCount(0)
                        .extendedBounds(new Date(1609372800000L), new Date(1609804800000L)));
        // size(0) drops the hits, so only the aggregations come back.
        JsonNode aggs = esClient.search("idx").size(0).setAggregation(aggregations).get().getAggregations();

        assertEquals(1500, aggs.get("salary").get("value").asDouble(), 0);
        JsonNode depts = aggs.get("depts").get("buckets");
        assertEquals(2, depts.size());
        assertEquals("ops", depts.get(0).get("key").asText());
        assertEquals(700, depts.get(0).get("total").get("value").asDouble(), 0);
        assertEquals("hr", depts.get(1).get("key").asText());
        JsonNode top = aggs.get("top").get("hits").get("hits");
        // The first top hit is dave (age 50) and the second bob (40), so this Order sorts
        // descending. The SourceFilter keeps only name.
        assertEquals("{\"name\":\"dave\"}", top.get(0).get("_source").toString());
        assertEquals("bob", top.get(1).get("_source").get("name").asText());
        // setSource(true) leaves _source out of the hit, the same as in
        // searchGivesHitsAndAggregations.
        assertFalse(aggs.get("bare").get("hits").get("hits").get(0).has("_source"));
        JsonNode days = aggs.get("days").get("buckets");
        StringBuilder counts = new StringBuilder();
        for (JsonNode day : days) {
            counts.append(day.get("doc_count").asInt());
        }
        // minDocCount 0 with extended bounds keeps the empty days inside the bounds, giving six
        // daily buckets with counts 0, 2, 0, 2, 1, 0. The first key equals the lower bound.
        assertEquals("020210", counts.toString());
        assertEquals(1609372800000L, days.get(0).get("key").asLong());
    }

    @Test
    public void searchGivesHitsAndAggregations() {
        // Ages of 30 or more match alice, bob, dave and alan, 4 in total. Sorted by age descending
        // they run dave, bob, alan, alice, so from(1) with size(2) returns bob (2) and alan (5).
        SearchResponse response = esClient.search("idx").setTypes("doc").setQuery(QueryBuilders.range("age").gte(30))
                .from(1).size(2).addSort("age", Order.DESC).setSource(new SourceFilter("name", "age"))
                .addAggregation(AggregationBuilders.sum("age", "age")).get();
        assertTrue(response.getTook() >= 0);
        assertFalse(response.isTimedOut());
        SearchHits hits = response.getHits();
        assertEquals(4, hits.getTotal());
        assertEquals(2, hits.getHits().length);
        SearchHit first = hits.getHits()[0];
        assertEquals("idx", first.getIndex());
        assertEquals("doc", first.getType());
        assertEquals("2", first.getId());
        // The returned source holds only the filtered fields plus an "_id" entry carrying the hit
        // id.
        assertEquals("{\"name\":\"bob\",\"age\":40,\"_id\":\"2\"}", first.getSource().toString());
        assertEquals("5", hits.getHits()[1].getId());
        // The age sum covers every match, not just the page: 30 + 40 + 50 + 35 = 155.
        assertEquals(155, response.getAggregations().get("age").get("value").asDouble(), 0);
        // No scroll was requested, so there is no scroll id.
        assertNull(response.getScrollId());

        SearchHit bare = esClient.search("idx").setQuery(QueryBuilders.term("name", "bob")).setSource(true).get().getHits().getHits()[0];
        assertNull(bare.getSource());
        assertTrue(bare.getScore() > 0);
        // A search on a missing index gives null instead of throwing.
        assertNull(esClient.search("no-such-index").get());
    }

    @Test
    public void scrollPagesThroughAll() {
        // Five documents at two per page give pages of 2, 2 and 1. Each page's scroll id fetches
        // the next page, and the loop stops at the first empty one.
        SearchResponse page = esClient.search("idx").size(2).addSort("salary", Order.ASC).scroll("1m").get();
        List<String> ids = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        while (page.getHits().getHits().length > 0) {
            sizes.add(page.getHits().getHits().length);
            for (SearchHit hit : page.getHits().getHits()) {
                ids.add(hit.getId());
            }
            assertNotNull(page.getScrollId());
            page = esClient.scroll("1m", page.getScrollId()).get();
        }
        assertEquals("[2, 2, 1]", sizes.toString());
        assertEquals("[1, 2, 3, 4, 5]", ids.toString());
        // An unknown scroll id gives null.
        assertNull(esClient.scroll("1m", "no-such-scroll").get());
    }

    /**
     * The setters are named after the sum aggregations, which readMathAggResult fills by name.
     */
    public static class Totals {
        private double salary;
        private double age;

        public void setSalary(double salary) {
            this.salary = salary;
        }

        public void setAge(double age) {
            this.age = age;
        }
    }

    /**
     * This class has no no-arg constructor, and for such a class readMathAggResult returns null.
     */
    public static class NoDefault {
        private double salary;

        public NoDefault(double salary) {
            this.salary = salary;
        }
    }

    @Test
    public void metricAggregationsFillABean() {
        JsonNode aggs = esClient.search("idx").size(0).setQuery(QueryBuilders.term("dept", "ops"))
                .addAggregation(AggregationBuilders.sum("salary", "salary"))
                .addAggregation(AggregationBuilders.sum("age", "age")).get().getAggregations();
        // ops holds carol and dave: salary 300 + 400 = 700 and age 25 + 50 = 75.
        Totals totals = AggregationUtils.readMathAggResult(aggs, Totals.class);
        assertEquals(700, totals.salary, 0);
        assertEquals(75, totals.age, 0);
        assertNull(AggregationUtils.readMathAggResult(aggs, NoDefault.class));
    }

    public static class Person {
        @Id
        private String id;
        private String name;
        private double salary;
    }

    @Test
    public void hitsBecomeMongoEntities() {
        // Binding to port 0 picks a free port, and shutdownNow in finally frees it even when an
        // assertion fails.
        MongoServer server = new MongoServer(new MemoryBackend());
        try {
            server.bind("127.0.0.1", 0);
            MongoProperties properties = new MongoProperties();
            properties.setHost("127.0.0.1");
            properties.setPort(server.getLocalAddress().getPort());
            properties.setDatabase("levam");
            MongoTemplate template = new MongoTemplate(CommonMongoConfig.getMongoDbFactory(properties));

            // Sorted by salary descending, ops gives dave (400) then carol (300), and the entity
            // list keeps that order.
            SearchHits hits = esClient.search("idx").setQuery(QueryBuilders.term("dept", "ops"))
                    .addSort("salary", Order.DESC).get().getHits();
            Person dave = hits.getHits()[0].toMongoEntity(template, Person.class);
            assertEquals("4", dave.id);
            assertEquals("dave", dave.name);
            List<Person> people = hits.toMongoEntityList(template, Person.class);
            assertEquals(2, people.size());
            assertEquals("4", people.get(0).id);
            assertEquals("carol", people.get(1).name);
            assertEquals(300, people.get(1).salary, 0);
        } finally {
            server.shutdownNow();
        }
    }
}
