// Replacement for the push API server (POST /push_setup): a small HTTP server on loopback that records the registrations it receives.
package com.renrevo.sticky.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class PushApiServer {
    /** The app reads its push API base URL from this system property. */
    public static final String URL_PROPERTY = "sticky.api.url";

    private final HttpServer server;
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());

    private PushApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port and points the app at it. */
    public static PushApiServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        PushApiServer pushApi = new PushApiServer(http);
        http.createContext("/push_setup", pushApi::handlePushSetup);
        http.start();
        System.setProperty(URL_PROPERTY, pushApi.url());
        return pushApi;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    private void handlePushSetup(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        boolean valid = post && query.containsKey("token") && query.containsKey("app_id");
        if (valid) {
            registrations.add(query);
        }
        byte[] body = (valid ? "{}" : "{\"error\":\"token and app_id required\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(valid ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_BAD_REQUEST, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery == null) {
            return values;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    /** The registrations received so far, each with its token and app_id. */
    public List<Map<String, String>> registrations() {
        synchronized (registrations) {
            return new ArrayList<>(registrations);
        }
    }

    /** Waits up to the given time for at least one registration. */
    public List<Map<String, String>> awaitRegistration(long timeout, TimeUnit unit) throws InterruptedException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (registrations.isEmpty() && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        return registrations();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(URL_PROPERTY);
    }
}
