// A stand-in for the app's unreachable backend: a small in-memory HTTP server on loopback.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's REST calls from memory. Every answer is HTTP 200 with the envelope
 * {"code":0,"message":"ok","body":...}, or {"code":N,"message":...} on failure; a call that needs a
 * login and has no valid "Authorization: Bearer jwt" header gets HTTP 403. Requests run one at a
 * time while holding the store's lock, so handlers need no locking of their own.
 */
public final class StubServer {
    /** A route's work: reads the request, returns the envelope's body (a JSON array for list calls). */
    interface Handler {
        JsonElement handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    HttpServer http;
    private ExecutorService pool;

    private StubServer() {
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data of seed.json from the classpath. */
    public static synchronized StubServer start(int port) {
        StubServer s = new StubServer();
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            // Picture paths of the seed ("/images/x.png") become URLs on this server.
            s.store.baseUrl = s.baseUrl();
            if (in != null) {
                s.store.loadSeed(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            MagazineRoutes.install(s, s.store, new Views(s.store));
            Routes.install(s, s.store, new Views(s.store));
            PostsRoutes.install(s, s.store, new Views(s.store));
            PeopleRoutes.install(s, s.store, new Views(s.store));
            Uploads.install(s, s.store);
            OrderRoutes.install(s, s.store, new Views(s.store));
            ArticleClubRoutes.install(s, s.store, new Views(s.store));
            LoginRoutes.install(s, s.store, new Views(s.store));
            EquipRoutes.install(s, s.store, new Views(s.store));
            SearchRoutes.install(s, s.store, new Views(s.store));
            ClubRoutes.install(s, s.store, new Views(s.store));
            TopicRoutes.install(s, s.store, new Views(s.store));
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
        s.http.createContext("/", s::exchange);
        s.http.createContext("/images/", ex -> Images.serve(ex, s.store.uploads));
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code "sent" by SMS to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stub server listening on " + s.baseUrl());
        System.out.flush();
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            JsonElement body = dispatch(ex);
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "ok");
            envelope.add("body", body == null ? JsonNull.INSTANCE : body);
        } catch (ApiError e) {
            if (e.code == ApiError.LOGIN_REQUIRED) status = 403;
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("code", 1500);
            envelope.addProperty("message", "server error: " + e);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers an exchange with a status, a content type and the bytes of its body. */
    static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String[] path = split(ex.getRequestURI().getRawPath());
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject json = new JsonObject();
        if (type.contains("application/x-www-form-urlencoded")) {
            parseForm(text, params);
        } else if (type.contains("json") && !text.trim().isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(text);
                // a list (of ids) is read by its route from the raw body
                if (!e.isJsonObject() && !e.isJsonArray()) throw new ApiError(ApiError.BAD_REQUEST, "JSON body must be an object or a list");
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (com.google.gson.JsonParseException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "malformed JSON body");
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String jwt = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : ex.getRequestHeaders().getFirst("x-token");
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = match(route.parts, path);
            if (vars == null) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            synchronized (store) {
                Req req = new Req(params, json, vars, jwt, store.sessionUser(jwt));
                req.raw = raw;
                req.type = type;
                return route.handler.handle(req);
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, (pathKnown ? "method not allowed: " : "no such route: ") + method + " " + ex.getRequestURI().getPath());
    }

    private static String[] split(String path) {
        String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** Path variables of a pattern like users/{userId}/posts, or null when the path does not fit. */
    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String seg = decode(path[i]);
            if (pattern[i].startsWith("{")) vars.put(pattern[i].substring(1, pattern[i].length() - 1), seg);
            else if (!pattern[i].equals(seg)) return null;
        }
        return vars;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    // ---------------------------------------------------------------- request

    /** One request: query and form fields together, the JSON body, path variables and the caller. */
    static final class Req {
        final Map<String, String> params;
        final JsonObject json;
        final Map<String, String> vars;
        final String jwt;
        final Integer viewer;
        byte[] raw;                     // the body as sent, for multipart uploads
        String type;                    // its Content-Type, lower case

        Req(Map<String, String> params, JsonObject json, Map<String, String> vars, String jwt, Integer viewer) {
            this.params = params;
            this.json = json;
            this.vars = vars;
            this.jwt = jwt;
            this.viewer = viewer;
        }

        String p(String name) {
            return params.get(name);
        }

        /** A numeric path variable; anything else names nothing that exists. */
        int id(String var) {
            try {
                return Integer.parseInt(vars.get(var));
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.NOT_FOUND, var + " " + vars.get(var) + " not found");
            }
        }

        /** The logged-in user's id; HTTP 403 without a valid bearer token. */
        int me() {
            if (viewer == null) throw new ApiError(ApiError.LOGIN_REQUIRED, "login required");
            return viewer;
        }

        int num(String name, int dflt) {
            String v = p(name);
            try {
                return v == null || v.trim().isEmpty() ? dflt : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_REQUEST, name + " must be a number");
            }
        }

        /** 0-based page; the size comes from count (or from the given key), 10 by default, at most 100. */
        int page() {
            return Math.max(0, num("page", 0));
        }

        int size(String key) {
            return Math.min(100, Math.max(1, num(key, 10)));
        }
    }
}
