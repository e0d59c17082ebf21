package com.solvito.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's backend, on this machine (the URLs in res/values/strings.xml point at
 * it): serves the floating-video config and the today and near open-course lists from the data
 * files in stubs/resources/backend, and keeps the share records that the app posts.
 */
public class StubBackend {
    public static final int PORT = 18731;
    /** The "json" field of each share record received, oldest first. */
    public static final List<String> shares = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stand-in on http://localhost:" + PORT);
    }

    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        sServer = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        serveFile("/live/floating", "floating.json");
        serveFile("/live/today", "today.json");
        serveFile("/live/near", "near.json");
        sServer.createContext("/news/share", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                for (String field : new String(read(exchange.getRequestBody()), "UTF-8").split("&")) {
                    if (field.startsWith("json=")) {
                        shares.add(URLDecoder.decode(field.substring(5), "UTF-8"));
                    }
                }
                respond(exchange, "{\"MsgCode\":1}".getBytes("UTF-8"));
            }
        });
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void serveFile(String path, final String file) {
        sServer.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange, read(StubBackend.class.getResourceAsStream("/backend/" + file)));
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void respond(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
