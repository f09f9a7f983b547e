/*
 * Starts a single Elasticsearch node inside the test JVM. launch() picks free HTTP and transport
 * ports, points the node's home at a new temporary directory, builds the node with the Netty4
 * plugin for HTTP, and starts it. httpPort tells clients where to connect.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.transport.Netty4Plugin;

/**
 * A real Elasticsearch 6.8 node inside the test JVM, answering HTTP on 127.0.0.1.
 */
public class EmbeddedElasticsearch extends Node {

    /**
     * Parsed from the same settings the node was built with.
     */
    public final int httpPort;

    private EmbeddedElasticsearch(Settings settings) {
        // Netty4Plugin provides the HTTP transport that ESClient talks to.
        super(InternalSettingsPreparer.prepareEnvironment(settings, null), Collections.singletonList(Netty4Plugin.class), true);
        httpPort = Integer.parseInt(settings.get("http.port"));
    }

    /**
     * Left empty, so the node name is not registered with the logger.
     */
    @Override
    protected void registerDerivedNodeNameWithLogger(String nodeName) {
    }

    /**
     * Port 0 lets the OS choose a free port, and the socket is closed on return so the node can
     * bind that port.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    public static EmbeddedElasticsearch launch() throws Exception {
        // Netty may already run in this JVM (the Mongo test server), so ES must not size it again
        System.setProperty("es.set.netty.runtime.available.processors", "false");
        // single-node discovery lets the node elect itself without looking for peers.
        Settings settings = Settings.builder()
                .put("path.home", Files.createTempDirectory("es").toString())
                .put("http.port", String.valueOf(freePort()))
                .put("transport.tcp.port", String.valueOf(freePort()))
                .put("network.host", "127.0.0.1")
                .put("cluster.name", "base-tools-test")
                .put("discovery.type", "single-node")
                .build();
        EmbeddedElasticsearch node = new EmbeddedElasticsearch(settings);
        node.start();
        return node;
    }
}
