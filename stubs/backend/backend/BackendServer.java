/*
 * A stand-in for the app's backend server, which can't be had here. It serves only the operations
 * the app's screens call, keeps its data in memory and computes every
 * reply from that data.
 *
 * Sign-in is the one plain part: the app RSA-encrypts passwords and service codes with a public key
 * whose private half is not here, and PKCS#1 padding makes each ciphertext differ, so they can't be
 * checked or even compared. The stand-in therefore accepts any password or service code for a known
 * user name.
 *
 * Wire: POST <host>/api/user-service/v1/account/<op> and <host>/api/atom-service/v1/<module>/<op>,
 * JSON body in, {"status":int,"msg":string,"body":...} out with HTTP 200. Every body but signin,
 * signup and retrive_pass carries "id" and "token"; an unknown pair gets HTTP 401.
 */
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {

    static final String USER = "/api/user-service/v1/account/";
    static final String ATOM = "/api/atom-service/v1/";
    static final int DEFAULT_PORT = 46666;

    // The only operations reached without a signed-in id and token.
    private static final Set<String> OPEN = Set.of(USER + "signin", USER + "signup", USER + "retrive_pass");

    private static final Gson GSON = new Gson();

    /** One operation: the caller's user id (null for open ones) and the request body in, a reply out. */
    interface Op {
        Reply run(String caller, JsonObject req);
    }

    record Reply(int status, String msg, Object body) {
    }

    private final Store store = new Store();
    private final Map<String, Op> routes = new HashMap<>();

    private BackendServer() {
        new AccountService(store).register(routes);
        new AtomService(store).register(routes);
        new SubscribeService(store).register(routes);
        new ResumeService(store).register(routes);
        new LocationService(store).register(routes);
    }

    /** Starts a fresh stand-in (empty store) on 127.0.0.1:port and returns the running server. */
    public static HttpServer start(int port) {
        BackendServer backend = new BackendServer();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", backend::handle);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the backend stand-in on port " + port, e);
        }
    }

    /** Runs the stand-in on the port of -Dwildebeest.host (default 46666) until the process is killed. */
    public static void main(String[] args) {
        String host = System.getProperty("wildebeest.host", "http://127.0.0.1:" + DEFAULT_PORT);
        int port = URI.create(host).getPort();
        start(port < 0 ? DEFAULT_PORT : port);
        System.out.println("backend stand-in listening on 127.0.0.1:" + (port < 0 ? DEFAULT_PORT : port));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Op op = routes.get(path);
            if (op == null) {
                send(ex, 404, new Reply(404, "no such operation: " + path, null));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, new Reply(405, "POST only", null));
                return;
            }
            JsonObject req;
            try {
                req = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            } catch (JsonParseException e) {
                req = null;
            }
            if (req == null) {
                send(ex, 400, new Reply(400, "body must be a JSON object", null));
                return;
            }
            String caller = null;
            if (!OPEN.contains(path)) {
                caller = str(req, "id");
                String token = str(req, "token");
                if (caller == null || token == null || !caller.equals(store.tokens.get(token))) {
                    send(ex, 401, new Reply(401, "unknown id/token", null));
                    return;
                }
            }
            Reply reply;
            try {
                reply = op.run(caller, req);
            } catch (RuntimeException e) { // e.g. a field of the wrong JSON type
                reply = fail(400, "bad request: " + e);
            }
            send(ex, 200, reply);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, Reply reply) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("status", reply.status());
        json.addProperty("msg", reply.msg());
        if (reply.body() != null) {
            json.add("body", GSON.toJsonTree(reply.body()));
        }
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- reply helpers shared by the services ----

    static Reply ok(Object body) {
        return new Reply(200, "ok", body);
    }

    static Reply fail(int status, String msg) {
        return new Reply(status, msg, null);
    }

    /** An ordered map from key, value pairs; null values are left out of the JSON. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Zero-based page of req's page and size: items page*size to page*size+size, [] past the end. */
    static <T> List<T> page(List<T> items, JsonObject req) {
        long size = integer(req, "size");
        long from = integer(req, "page") * size;
        if (size <= 0 || from < 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList((int) from, (int) Math.min(items.size(), from + size)));
    }

    // ---- request readers: keys as the app's getters name them; missing or null reads as null/0 ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long number(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double decimal(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
