// The stand-in backend's routes for the oldest version's article, club, tag, login and settings
// screens (api/DraraTorApi): reading, liking and commenting an article (a stored post), a club's
// articles and products (the seed's "products"), a club tag, login by phone code, logout.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ArticleClubRoutes {
    private ArticleClubRoutes() {
    }

    /** Installed after Routes, so its literal paths (/users/{id}/likes/posts) come first. */
    static void install(StubServer s, Store st, Views v) {
        Map<Integer, Integer> reads = new HashMap<>();                  // post id -> times read
        JsonObject seed = seed();
        JsonArray products = seed.has("products") ? seed.getAsJsonArray("products") : new JsonArray();
        JsonArray tags = seed.has("clubTags") ? seed.getAsJsonArray("clubTags") : new JsonArray();

        s.route("GET", "/articles/{articleId}", r -> MagazineRoutes.article(st, st.post(r.id("articleId"))));
        s.route("GET", "/articles/{articleId}/read", r -> {
            int id = st.post(r.id("articleId")).id;
            JsonObject o = new JsonObject();
            o.addProperty("reads", reads.merge(id, 1, Integer::sum));
            return o;
        });
        s.route("GET", "/users/{userId}/likes/{articleId}", r -> {
            own(r);
            return flag("liked", st.post(r.id("articleId")).likers.contains(r.me()));
        });
        s.route("POST", "/users/{userId}/likes/{articleId}", r -> {
            own(r);
            Store.Post p = st.post(r.id("articleId"));
            p.likers.add(r.me());
            JsonObject o = new JsonObject();
            o.addProperty("articleId", String.valueOf(p.id));
            o.addProperty("userId", String.valueOf(r.me()));
            return o;
        });
        s.route("DELETE", "/users/{userId}/likes/{articleId}", r -> {
            own(r);
            return flag("success", st.post(r.id("articleId")).likers.remove(r.me()));
        });
        // The article's comments, newest first, as many as size asks.
        s.route("GET", "/articles/{articleId}/comments", r -> {
            Store.Post p = st.post(r.id("articleId"));
            List<Store.Comment> list = new ArrayList<>(p.comments);
            list.sort(Comparator.comparingLong((Store.Comment c) -> -c.createAt).thenComparingInt(c -> -c.id));
            JsonArray out = new JsonArray();
            for (int i = 0; i < list.size() && i < r.size("size"); i++) out.add(comment(st, list.get(i)));
            return out;
        });
        s.route("POST", "/articles/{articleId}/comments", r -> {
            JsonObject text = new JsonObject();
            text.addProperty("type", "TEXT");
            text.addProperty("content", r.p("content"));
            JsonArray contents = new JsonArray();
            contents.add(text);
            JsonObject body = new JsonObject();
            body.add("contents", contents);
            return comment(st, st.comment(r.me(), r.id("articleId"), body));
        });
        s.route("GET", "/clubs/{clubId}/articles", r -> {
            int cid = st.club(r.id("clubId")).id;
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : st.posts.values()) if (p.clubId == cid) list.add(p);
            list.sort(Comparator.comparingLong((Store.Post p) -> -p.createAt));
            JsonArray out = new JsonArray();
            for (Store.Post p : list) out.add(MagazineRoutes.article(st, p));
            return out;
        });
        // The club's products, size of them from offset.
        s.route("GET", "/clubs/{clubId}/products", r -> {
            int cid = st.club(r.id("clubId")).id;
            JsonArray out = new JsonArray();
            int skip = r.num("offset", 0);
            for (int i = 0; i < products.size() && out.size() < r.size("size"); i++) {
                JsonObject p = products.get(i).getAsJsonObject();
                if (p.get("clubId").getAsInt() != cid || skip-- > 0) continue;
                JsonObject o = p.deepCopy();
                o.addProperty("productId", String.valueOf(i + 1));
                o.addProperty("clubId", String.valueOf(cid));
                o.addProperty("background", st.baseUrl + p.get("background").getAsString());
                out.add(o);
            }
            return out;
        });
        s.route("GET", "/clubtags/{clubTagId}", r -> {
            int id = r.id("clubTagId");
            if (id < 1 || id > tags.size()) throw ApiError.notFound("club tag " + id);
            return MagazineRoutes.tag(st, v, tags.get(id - 1).getAsJsonObject(), id);
        });

        // ------------------------------------------------------------ login by phone code, logout
        s.route("GET", "/phone/auth", r -> {
            st.sendCode(r.p("phone"));
            JsonObject o = new JsonObject();
            o.addProperty("phone", r.p("phone"));
            o.addProperty("active", "true");
            return o;
        });
        // Logs the phone's account in, or registers one for a phone that has none.
        s.route("POST", "/phone/auth", r -> {
            String phone = r.p("phone") == null ? "" : r.p("phone").trim();
            Store.Account a = st.byPhone(phone) != null ? st.loginWithCode(phone, r.p("code"))
                    : st.registerWithCode(phone, r.p("code"), null, null, null, null, null);
            JsonObject o = v.userInfo(a, a.id);
            o.addProperty("accessToken", st.openSession(a.id));
            return o;
        });
        s.route("DELETE", "/logout/{userId}", r -> {
            own(r);
            st.closeSession(r.jwt);
            return flag("success", true);
        });
    }

    /** A stored comment as the oldest version's Comment: its text, author and article. */
    private static JsonObject comment(Store st, Store.Comment c) {
        Store.Account author = st.users.get(c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("commentId", String.valueOf(c.id));
        o.addProperty("articleId", String.valueOf(c.postId));
        o.addProperty("userId", String.valueOf(c.userId));
        StringBuilder text = new StringBuilder();
        for (JsonElement e : c.contents) text.append(e.getAsJsonObject().get("content").getAsString());
        o.addProperty("content", text.toString());
        o.addProperty("nickname", author == null ? "" : author.nickname);
        o.addProperty("avatar", author == null || author.avatar == null ? "" : author.avatar);
        return o;
    }

    /** Only the logged-in user's own path may be used. */
    private static void own(StubServer.Req r) {
        if (r.id("userId") != r.me()) throw new ApiError(ApiError.LOGIN_REQUIRED, "not your account");
    }

    private static JsonObject flag(String key, boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static JsonObject seed() {
        try (InputStream in = ArticleClubRoutes.class.getResourceAsStream("/seed.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
