// The stand-in backend's routes for the oldest version's calls (api/DraraTorApi): devices, the
// daily articles, topics, club tags, banners, sponsor and topic clubs, each user's favourite
// articles and followed clubs, and each article's web page. Articles are the stored posts; topics
// and club tags come from the seed's "topics" and "clubTags".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MagazineRoutes {
    private MagazineRoutes() {
    }

    static void install(StubServer s, Store st, Views v) {
        Map<String, String> devices = new HashMap<>();                 // device id -> os
        Map<Integer, Set<Integer>> collects = new HashMap<>();         // user -> post ids
        Map<Integer, Set<Integer>> follows = new HashMap<>();          // user -> club ids
        JsonObject seed = seed();
        JsonArray topics = seed.has("topics") ? seed.getAsJsonArray("topics") : new JsonArray();
        JsonArray tags = seed.has("clubTags") ? seed.getAsJsonArray("clubTags") : new JsonArray();

        s.route("POST", "/devices", r -> {
            if (r.p("deviceToken") == null) throw new ApiError(ApiError.BAD_REQUEST, "deviceToken missing");
            devices.put(r.p("deviceToken"), r.p("os"));
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", r.p("deviceToken"));
            o.addProperty("deviceToken", r.p("deviceToken"));
            o.addProperty("os", r.p("os"));
            return o;
        });
        s.route("GET", "/topics", r -> {
            JsonArray out = new JsonArray();
            int from = r.num("offset", 0), size = r.size("size");
            for (int i = from; i < topics.size() && i < from + size; i++) out.add(topic(st, v, topics.get(i).getAsJsonObject(), i + 1));
            return out;
        });
        s.route("GET", "/topics/{topicId}", r -> {
            int id = r.id("topicId");
            if (id < 1 || id > topics.size()) throw ApiError.notFound("topic " + id);
            return topic(st, v, topics.get(id - 1).getAsJsonObject(), id);
        });
        s.route("GET", "/clubtags", r -> {
            JsonArray out = new JsonArray();
            int from = r.num("offset", 0), size = r.size("size");
            for (int i = from; i < tags.size() && i < from + size; i++) out.add(tag(st, v, tags.get(i).getAsJsonObject(), i + 1));
            return out;
        });
        // The clubs that sponsor an event.
        s.route("GET", "/clubs/sponsors", r -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (Store.Event e : st.events.values()) ids.addAll(e.sponsors);
            return clubs(st, v, ids, r.viewer);
        });
        // The recommended clubs, six at most.
        s.route("GET", "/clubs/topclubs", r -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (Store.Club c : st.clubs.values()) if (c.recommend && ids.size() < 6) ids.add(c.id);
            return clubs(st, v, ids, r.viewer);
        });

        s.route("DELETE", "/logout/{userId}", r -> {
            if (r.id("userId") != r.me()) throw new ApiError(ApiError.LOGIN_REQUIRED, "not your account");
            st.closeSession(r.jwt);
            return flag("success", true);
        });
        s.route("GET", "/users/{userId}/collects", r -> {
            JsonArray out = new JsonArray();
            for (int id : own(collects, r)) if (st.posts.containsKey(id)) out.add(article(st, st.posts.get(id)));
            return out;
        });
        s.route("POST", "/users/{userId}/collects", r -> {
            Store.Post p = st.post(r.num("articleId", 0));
            own(collects, r).add(p.id);
            return pair("articleId", p.id, "userId", r.me());
        });
        s.route("GET", "/users/{userId}/collects/{articleId}", r -> flag("collected", own(collects, r).contains(r.id("articleId"))));
        s.route("DELETE", "/users/{userId}/collects/{articleId}", r -> flag("success", own(collects, r).remove(r.id("articleId"))));
        s.route("GET", "/users/{userId}/follows", r -> clubs(st, v, own(follows, r), r.viewer));
        s.route("POST", "/users/{userId}/follows", r -> {
            Store.Club c = st.club(r.num("clubId", 0));
            own(follows, r).add(c.id);
            return pair("clubId", c.id, "userId", r.me());
        });
        s.route("GET", "/users/{userId}/follows/{clubId}", r -> flag("followed", own(follows, r).contains(r.id("clubId"))));
        s.route("DELETE", "/users/{userId}/follows/{clubId}", r -> flag("success", own(follows, r).remove(r.id("clubId"))));
        // An article's web page (its "web" and "shareWeb" addresses), for the reader's WebView.
        s.http.createContext("/pages/articles/", ex -> {
            String id = ex.getRequestURI().getPath().substring("/pages/articles/".length()), html;
            synchronized (st) {
                html = id.matches("\\d{1,9}") && st.posts.containsKey(Integer.parseInt(id)) ? page(st.posts.get(Integer.parseInt(id))) : null;
            }
            byte[] out = (html != null ? html : "no such article: " + id).getBytes(StandardCharsets.UTF_8);
            StubServer.send(ex, html != null ? 200 : 404, html != null ? "text/html; charset=utf-8" : "text/plain; charset=utf-8", out);
        });
    }

    /** A stored post as an HTML page: its title, its cover and pictures, and its text. */
    private static String page(Store.Post p) {
        StringBuilder body = new StringBuilder();
        for (JsonElement e : p.contents) {
            JsonObject b = e.getAsJsonObject();
            String type = b.get("type").getAsString(), content = b.get("content").getAsString()
                    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
            if ("TITLE".equals(type)) body.append("<h1>").append(content).append("</h1>");
            if ("COVER".equals(type) || "IMAGE".equals(type)) body.append("<img src=\"").append(content).append("\" width=\"100%\">");
            if ("SUMMARY".equals(type) || "TEXT".equals(type)) body.append("<p>").append(content).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    /**
     * GET /daily as the oldest version asks for it: size dailies, newest first, after the one whose
     * id is offset (from the newest when offset is empty), each with its posts as "cakes".
     */
    /** The older version's club banners (GET /banners with no page): clubs shown in the carousel. */
    static JsonArray clubBanners(Store st) {
        JsonArray out = new JsonArray();
        for (Store.Club c : st.clubs.values()) {
            if (!c.carousel) continue;
            JsonObject o = new JsonObject();
            o.addProperty("bannerId", String.valueOf(c.id));
            o.addProperty("image", c.background);
            o.addProperty("title", c.name);
            o.addProperty("clubId", String.valueOf(c.id));
            out.add(o);
        }
        return out;
    }

    static JsonArray dailies(Store st, Views v, StubServer.Req r) {
        List<Store.Daily> list = st.dailiesNewestFirst();
        int from = r.p("offset").trim().isEmpty() ? 0 : list.indexOf(st.daily(r.num("offset", 0))) + 1;
        int size = r.size("size");
        JsonArray out = new JsonArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            Store.Daily d = list.get(i);
            JsonObject o = v.daily(d, r.viewer, 0, 0);
            JsonArray cakes = new JsonArray();
            for (String[] f : d.feeds) {
                int id = Integer.parseInt(f[1]);
                if ("POST".equals(f[0]) && st.posts.containsKey(id)) cakes.add(article(st, st.posts.get(id)));
            }
            o.add("cakes", cakes);
            out.add(o);
        }
        return out;
    }

    /** GET /clubs as the oldest version asks for it: size clubs from offset. */
    static JsonArray clubs(Store st, Views v, StubServer.Req r) {
        List<Store.Club> list = new ArrayList<>(st.clubs.values());
        int from = r.num("offset", 0), size = r.size("size");
        JsonArray out = new JsonArray();
        for (int i = from; i < list.size() && i < from + size; i++) out.add(v.club(list.get(i), r.viewer));
        return out;
    }

    /** A stored post as an article: its title, summary (or text) and cover, and its club. */
    static JsonObject article(Store st, Store.Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("articleId", String.valueOf(p.id));
        String cover = null;
        for (JsonElement e : p.contents) {
            JsonObject b = e.getAsJsonObject();
            String type = b.get("type").getAsString(), content = b.get("content").getAsString();
            if ("TITLE".equals(type)) o.addProperty("title", content);
            if ("COVER".equals(type)) cover = content;
            if (("SUMMARY".equals(type) || "TEXT".equals(type)) && !o.has("introduction")) o.addProperty("introduction", content);
        }
        o.addProperty("cover", cover);
        o.addProperty("thumb", cover);
        o.addProperty("bigThumb", cover);
        o.addProperty("articleType", cover != null ? "1" : "4");
        o.addProperty("stared", String.valueOf(p.likers.size()));
        o.addProperty("web", st.baseUrl + "/pages/articles/" + p.id);
        o.addProperty("shareWeb", st.baseUrl + "/pages/articles/" + p.id);
        Store.Club c = st.clubs.get(p.clubId);
        if (c != null) {
            o.addProperty("clubId", String.valueOf(c.id));
            o.addProperty("clubName", c.name);
            o.addProperty("clubLogo", c.logo);
        }
        return o;
    }

    private static JsonObject topic(Store st, Views v, JsonObject t, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("topicId", String.valueOf(id));
        o.addProperty("topicName", t.get("name").getAsString());
        o.addProperty("background", st.baseUrl + t.get("background").getAsString());
        o.addProperty("description", t.get("description").getAsString());
        JsonArray articles = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("posts")) {
            if (st.posts.containsKey(e.getAsInt())) articles.add(article(st, st.posts.get(e.getAsInt())));
        }
        o.add("articles", articles);
        o.add("clubs", clubs(st, v, ids(t.getAsJsonArray("clubs")), null));
        return o;
    }

    static JsonObject tag(Store st, Views v, JsonObject t, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("clubTagId", String.valueOf(id));
        o.addProperty("subtitle", t.get("subtitle").getAsString());
        o.addProperty("description", t.get("description").getAsString());
        o.addProperty("thumb", st.baseUrl + t.get("thumb").getAsString());
        o.addProperty("background", st.baseUrl + t.get("background").getAsString());
        o.add("clubs", clubs(st, v, ids(t.getAsJsonArray("clubs")), null));
        return o;
    }

    private static JsonArray clubs(Store st, Views v, Set<Integer> ids, Integer viewer) {
        JsonArray out = new JsonArray();
        for (int id : ids) if (st.clubs.containsKey(id)) out.add(v.club(st.clubs.get(id), viewer));
        return out;
    }

    private static Set<Integer> ids(JsonArray a) {
        Set<Integer> out = new LinkedHashSet<>();
        for (JsonElement e : a) out.add(e.getAsInt());
        return out;
    }

    /** The logged-in user's set; only that user's own path may be used. */
    private static Set<Integer> own(Map<Integer, Set<Integer>> sets, StubServer.Req r) {
        int me = r.me();
        if (r.id("userId") != me) throw new ApiError(ApiError.LOGIN_REQUIRED, "not your account");
        return sets.computeIfAbsent(me, k -> new LinkedHashSet<>());
    }

    private static JsonObject pair(String k1, int v1, String k2, int v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, String.valueOf(v1));
        o.addProperty(k2, String.valueOf(v2));
        return o;
    }

    private static JsonObject flag(String key, boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static JsonObject seed() {
        try (InputStream in = MagazineRoutes.class.getResourceAsStream("/seed.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
