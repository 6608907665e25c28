/*
 * Stand-in for the shop's HTTP backend (it can't be had here). A MockWebServer on 127.0.0.1 is made
 * the JVM's HTTP proxy, so every http:// URL the app builds reaches it unchanged. It answers from a
 * data folder, <folder>/<url path lower-cased>.json (query ignored), or from answers a test sets;
 * no answer is a 404. Every request is recorded. It is the HTTPS proxy too, so an https:// URL
 * (WeChat's unified order) meets a refused tunnel (CONNECT 404) here instead of the network.
 */
package com.welmerix.backend;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendStandIn {

    public static class Call {
        public final String method;
        public final String url;
        public final String path;
        public final String body;

        Call(String method, String url, String path, String body) {
            this.method = method;
            this.url = url;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + url + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final String FAIL = "\u0000fail";
    private final MockWebServer server = new MockWebServer();
    private final File folder;
    private final Map<String, String> answers = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();

    public BackendStandIn(File folder) {
        this.folder = folder;
    }

    public BackendStandIn start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        return this;
    }

    public void shutdown() throws IOException {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
    }

    /** Answers the given path (as in "/Api/User/CompanyUserLogin", any case) with this JSON. */
    public void answer(String path, String json) {
        synchronized (answers) {
            answers.put(key(path), json);
        }
    }

    /** Answers the given path with a server error, as an unreachable backend would. */
    public void fail(String path) {
        answer(path, FAIL);
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The requests whose path ends with the given one (any case). */
    public List<Call> calls(String path) {
        List<Call> found = new ArrayList<>();
        for (Call c : calls()) {
            if (c.path.endsWith(key(path))) {
                found.add(c);
            }
        }
        return found;
    }

    private static String key(String path) {
        String p = path.toLowerCase();
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private MockResponse answer(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        String path = target.startsWith("http") ? URI.create(target).getRawPath() : target;
        String key = key(path == null ? "" : path);
        synchronized (calls) {
            calls.add(new Call(request.getMethod(), target, key, request.getBody().readUtf8()));
        }
        String json;
        synchronized (answers) {
            json = answers.get(key);
        }
        if (json == null && folder != null) {
            File file = new File(folder, key + ".json");
            if (file.isFile()) {
                try {
                    json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        }
        if (json == FAIL) {
            return new MockResponse().setResponseCode(503);
        }
        if (json == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }
}
