// Stand-in for the school platform's HTTP services (account, contact v7, gateway, IM relation, ...):
// one small HTTP server on 127.0.0.1 with in-memory data. Each area adds its endpoints as a Routes
// class installed in the constructor; answers are computed from what was stored or sent.
package net.cylalix.app.eyu.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {
    public static final Gson GSON = new Gson();

    /** One area's endpoints and data. */
    public interface Routes {
        void install(PlatformServer server);
    }

    /** Answers one request; returns the response body (JSON text) or null for 404. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body;

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or the form/query fields as one. */
        public JsonObject json() {
            String text = bodyText().trim();
            if (text.startsWith("{")) {
                return new JsonParser().parse(text).getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            if (!text.isEmpty()) {
                parseForm(text, o);
            }
            for (Map.Entry<String, String> e : query.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            return o;
        }

        /** A field from the JSON body, the form body or the query, or "" when absent. */
        public String param(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Map<Class<?>, Routes> areas = new HashMap<>();
    /** Every request received, in order, as "METHOD path". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The last body received for each "METHOD path". */
    public final Map<String, Request> lastRequest = new HashMap<>();

    private PlatformServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        install(new AccountRoutes());
        install(new TimRoutes());
        install(new ContactRoutes());
        install(new TabsRoutes());
        install(new RecastRoutes());
        install(new MessageRoutes());
        install(new ArticleRoutes());
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static PlatformServer start() {
        try {
            PlatformServer server = new PlatformServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL, e.g. http://127.0.0.1:40123 (no trailing '/'). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void install(Routes routes) {
        areas.put(routes.getClass(), routes);
        routes.install(this);
    }

    /** The installed routes of one area, to seed or read its data. */
    @SuppressWarnings("unchecked")
    public <T extends Routes> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    /** Registers "METHOD /path" (GET or POST); a path ending in '*' matches every path it starts. */
    public void route(String method, String path, Handler handler) {
        if (path.endsWith("*")) {
            prefixes.put(method + " " + path.substring(0, path.length() - 1), handler);
        } else {
            exact.put(method + " " + path, handler);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            JsonObject q = new JsonObject();
            parseForm(rawQuery, q);
            for (String k : q.keySet()) {
                request.query.put(k, q.get(k).getAsString());
            }
        }
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        request.body = readAll(exchange.getRequestBody());
        String key = request.method + " " + request.path;
        received.add(key);
        synchronized (lastRequest) {
            lastRequest.put(key, request);
        }
        Handler handler = exact.get(key);
        if (handler == null) {
            for (Map.Entry<String, Handler> p : prefixes.entrySet()) {
                if (key.startsWith(p.getKey())) {
                    handler = p.getValue();
                    break;
                }
            }
        }
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Object answer = handler == null ? null : handler.handle(request);
            if (answer == null) {
                status = 404;
                out = ("no such endpoint: " + key).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The last request received for "METHOD path", or null. */
    public Request last(String methodAndPath) {
        synchronized (lastRequest) {
            return lastRequest.get(methodAndPath);
        }
    }

    /** How many requests for "METHOD path" have been received. */
    public long count(String methodAndPath) {
        return received.stream().filter(methodAndPath::equals).count();
    }

    /** The contact-v7 style envelope {code, message, result}. */
    public static Map<String, Object> envelope(String code, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("result", result);
        return m;
    }

    public static Map<String, Object> ok(Object result) {
        return envelope("000000", "成功", result);
    }

    public static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object i : items) {
            l.add(i);
        }
        return l;
    }

    static void parseForm(String text, JsonObject into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
