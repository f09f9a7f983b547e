/*
 * Builds a Spring Data Mongo database factory from Spring Boot Mongo properties: it resolves the
 * host to an address, adds a credential when one is configured, and binds the client to the
 * configured database. The string constants are public for other code and are not used in this
 * file.
 */
package com.cydavik.levam.base.tools.config;

import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.boot.autoconfigure.mongo.MongoProperties;
import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.SimpleMongoDbFactory;

/**
 * Mongodb 配置类
 *
 */
public class CommonMongoConfig {
    public static final String COMMON_TEMPLATE_NAME = "Template";

    public static final String COMMON_MONGO_PROPERTIES_NAME = "Properties";

    public static final String COMMON_MONGO_PROPERTIES_CONFIG_PREFIX = "spring.data.mongodb.";

    public static final String COMMON_MONGODB_FACTORY_NAME = "MongoDbFactory";

    /**
     * Returns null, after printing the stack trace, when the host name cannot be resolved, so
     * callers must check the result before using it.
     */
    public static MongoDbFactory getMongoDbFactory(MongoProperties mongo) {
        ServerAddress serverAddress = null;
        try {
            serverAddress = new ServerAddress(InetAddress.getByName(mongo.getHost()), mongo.getPort());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
        List<MongoCredential> mongoCredentialList = new ArrayList<MongoCredential>();
        String userName = mongo.getUsername();
        char[] pass = mongo.getPassword();
        // A credential is added only when both user name and password are non-empty, and it
        // authenticates against the configured database.
        if (!StringUtils.isEmpty(userName) && pass != null && pass.length > 0) {
            mongoCredentialList.add(MongoCredential
                    .createCredential(userName, mongo.getDatabase(), pass));

        }
        // With an empty credential list the client connects without authenticating; the same
        // database name is used for authentication and as the factory's default database.
        return new SimpleMongoDbFactory(new MongoClient(serverAddress, mongoCredentialList),
                mongo.getDatabase());
    }

}
