package com.raltaria.qfive;

import stubserver.StubServer;

/**
 * Starts the stub server once per test JVM and points the app at it through qfive.baseUrl, which
 * ApiConfig reads once, so every test class calls start() in its @BeforeClass.
 */
public final class TestServer {

    public static String start() throws Exception {
        String url = System.getProperty("qfive.baseUrl");
        if (url == null) {
            url = StubServer.start(0);
            System.setProperty("qfive.baseUrl", url);
        }
        return url;
    }

    /** Restarts the server on the port that qfive.baseUrl names, e.g. after a test stopped it. */
    public static void restart() throws Exception {
        StubServer.start(java.net.URI.create(start()).getPort());
    }
}
