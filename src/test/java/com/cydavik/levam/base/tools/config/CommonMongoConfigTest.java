/*
 * Tests CommonMongoConfig.getMongoDbFactory against an in-memory MongoServer bound to a local
 * port, so no real database is needed. One test writes and reads a document through the factory's
 * database. It then checks that a username and password become exactly one credential whose source
 * is the configured database. The other test expects null when the host name cannot be resolved.
 */
package com.cydavik.levam.base.tools.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;

import org.junit.Test;
import org.springframework.boot.autoconfigure.mongo.MongoProperties;
import org.springframework.data.mongodb.MongoDbFactory;

public class CommonMongoConfigTest {

    /**
     * Every test uses the database name levam, and the credential check relies on it as the
     * authentication source.
     */
    static MongoProperties properties(String host, int port) {
        MongoProperties properties = new MongoProperties();
        properties.setHost(host);
        properties.setPort(port);
        properties.setDatabase("levam");
        return properties;
    }

    @Test
    public void factoryGivesADatabaseOnTheServer() {
        MongoServer server = new MongoServer(new MemoryBackend());
        try {
            // Port 0 lets the system choose a free port, which is read back on the next line.
            server.bind("127.0.0.1", 0);
            int port = server.getLocalAddress().getPort();
            DB db = CommonMongoConfig.getMongoDbFactory(properties("127.0.0.1", port)).getDb();
            assertEquals("levam", db.getName());
            db.getCollection("devices").insert(new BasicDBObject("code", "A1").append("count", 3));
            assertEquals(3, db.getCollection("devices").findOne(new BasicDBObject("code", "A1")).get("count"));

            MongoProperties secured = properties("127.0.0.1", port);
            secured.setUsername("admin");
            secured.setPassword("secret".toCharArray());
            MongoDbFactory factory = CommonMongoConfig.getMongoDbFactory(secured);
            List<MongoCredential> credentials = ((MongoClient) factory.getDb().getMongo()).getCredentialsList();
            assertEquals(1, credentials.size());
            assertEquals("admin", credentials.get(0).getUserName());
            assertEquals("levam", credentials.get(0).getSource());
        } finally {
            // shutdownNow runs in finally, so the in-memory server stops even when an assertion
            // fails.
            server.shutdownNow();
        }
    }

    @Test
    public void unresolvableHostGivesNull() {
        assertNull(CommonMongoConfig.getMongoDbFactory(properties("no-such-host.invalid", 27017)));
    }
}
