// A stand-in for the app's unreachable backend: the route table, one line of work per call.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The paths of networkrefs.DraratorService plus the three account calls the app makes without a
 * declaration yet (PUT /auth/password/reset, PUT /auth/password, POST /users/phone). Literal paths
 * are listed before the patterns they would also match (/users/recommend before /users/{userId}).
 */
final class Routes {
    private Routes() {
    }

    static void install(StubServer s, Store st, Views v) {
        // ------------------------------------------------------------ accounts
        s.route("POST", "/auth/verify/phone", r -> {
            st.sendCode(r.p("phone"));
            return obj("send", "ok");
        });
        s.route("PUT", "/auth/verify/phone/{phonenum}", r -> obj("secureToken", st.checkCode(r.vars.get("phonenum"), r.p("code"))));
        s.route("POST", "/auth/register/phone", r -> {
            String token = r.p("secureToken") != null ? r.p("secureToken") : r.p("securetoken");
            Store.Account a = st.register(r.p("phone"), r.p("password"), r.p("nickname"), r.p("avatar"), token);
            return v.login(a, st.openSession(a.id), true);
        });
        s.route("POST", "/auth/login/phone", r -> {
            Store.Account a = st.login(r.p("phone"), r.p("password"));
            return v.login(a, st.openSession(a.id), false);
        });
        s.route("POST", "/auth/sso/wechat", r -> sso(st, v, st.wechat(r.p("openId"), r.p("unionId"))));
        s.route("POST", "/auth/sso/weibo", r -> sso(st, v, st.weibo(r.p("uid"))));
        s.route("POST", "/auth/logout", r -> {
            st.closeSession(r.jwt);
            return success();
        });
        s.route("PUT", "/auth/password/reset", r -> {
            st.resetPassword(r.p("secureToken"), r.p("password"));
            return success();
        });
        s.route("PUT", "/auth/password", r -> {
            st.changePassword(r.me(), r.p("oldPassword"), r.p("password"));
            return success();
        });
        s.route("POST", "/users/phone", r -> {
            int me = r.me();
            st.bindPhone(me, r.p("secureToken"), r.p("phone"));
            JsonObject o = success();
            o.addProperty("userId", me);
            return o;
        });

        // ------------------------------------------------------------ users
        s.route("GET", "/users/recommend", r -> {
            List<Store.Account> out = new ArrayList<>();
            Store.Account me = r.viewer == null ? null : st.users.get(r.viewer);
            for (Store.Account a : st.users.values()) {
                if (me == null || (a.id != me.id && !me.followees.contains(a.id))) out.add(a);
            }
            out.sort(Comparator.comparingInt((Store.Account a) -> -st.followers(a.id).size()));
            return page(out, r, a -> v.userInfo(a, r.viewer));
        });
        s.route("GET", "/users/{userId}", r -> v.userInfo(st.user(r.id("userId")), r.viewer));
        s.route("PUT", "/users/{userId}", r -> v.userInfo(st.updateUser(r.me(), r.id("userId"), r.p("nickname"),
                r.p("avatar"), r.p("province"), r.p("gender"), r.p("title")), r.viewer));
        s.route("GET", "/users/{userId}/profile", r -> v.profile(st.user(r.id("userId")), r.viewer));
        s.route("POST", "/users/{userId}/follow", r -> {
            st.follow(r.me(), r.id("userId"), true);
            return success();
        });
        s.route("DELETE", "/users/{userId}/follow", r -> {
            st.follow(r.me(), r.id("userId"), false);
            return success();
        });
        s.route("GET", "/users/{userId}/followers", r -> page(st.followers(r.id("userId")), r, a -> v.userInfo(a, r.viewer)));
        s.route("GET", "/users/{userId}/followee", r -> {
            List<Store.Account> out = new ArrayList<>();
            for (int id : st.user(r.id("userId")).followees) if (st.users.containsKey(id)) out.add(st.users.get(id));
            return page(out, r, a -> v.userInfo(a, r.viewer));
        });
        s.route("GET", "/users/{userId}/posts", r -> {
            int uid = st.user(r.id("userId")).id;
            return page(posts(st, p -> p.userId == uid), r, p -> v.post(p, r.viewer));
        });
        s.route("GET", "/users/{userId}/likes/posts", r -> {
            int uid = st.user(r.id("userId")).id;
            return page(posts(st, p -> p.likers.contains(uid)), r, p -> v.post(p, r.viewer));
        });
        s.route("GET", "/users/{userId}/likes/events", r -> {
            int uid = st.user(r.id("userId")).id;
            return page(events(st, e -> e.likers.contains(uid)), r, e -> v.event(e, r.viewer));
        });
        s.route("GET", "/users/{userId}/events", r -> {
            int uid = st.user(r.id("userId")).id;
            return page(events(st, e -> e.members.contains(uid)), r, e -> v.event(e, r.viewer));
        });
        s.route("GET", "/users/{userId}/comments", r -> {
            int uid = st.user(r.id("userId")).id;
            List<Store.Post> out = posts(st, p -> p.comments.stream().anyMatch(c -> c.userId == uid));
            out.sort(Comparator.comparingLong((Store.Post p) -> -lastCommentAt(p, uid)));
            return page(out, r, p -> v.userComment(p, uid, r.viewer));
        });
        s.route("GET", "/users/{userId}/clubs", r -> {
            int uid = st.user(r.id("userId")).id;
            List<Store.Club> out = new ArrayList<>();
            for (Store.Club c : st.clubs.values()) if (c.members.containsKey(uid)) out.add(c);
            return page(out, r, c -> v.club(c, r.viewer));
        });

        // ------------------------------------------------------------ posts and comments
        s.route("POST", "/posts", r -> v.post(st.createPost(r.me(), r.json), r.viewer));
        s.route("GET", "/posts/{postId}", r -> v.post(st.post(r.id("postId")), r.viewer));
        s.route("DELETE", "/posts/{postId}", r -> {
            st.deletePost(r.me(), r.id("postId"));
            return success();
        });
        s.route("POST", "/posts/{postId}/like", r -> {
            st.likePost(r.me(), r.id("postId"), true);
            return success();
        });
        s.route("DELETE", "/posts/{postId}/like", r -> {
            st.likePost(r.me(), r.id("postId"), false);
            return success();
        });
        s.route("GET", "/posts/{postId}/comments", r -> page(st.post(r.id("postId")).comments, r, v::reply));
        s.route("POST", "/posts/{postId}/comments", r -> v.reply(st.comment(r.me(), r.id("postId"), r.json)));
        s.route("DELETE", "/posts/{postId}/comments/{commentId}", r -> {
            st.deleteComment(r.me(), r.id("postId"), r.id("commentId"));
            return success();
        });

        // ------------------------------------------------------------ clubs
        s.route("GET", "/clubs", r -> r.p("offset") != null ? MagazineRoutes.clubs(st, v, r) : page(new ArrayList<>(st.clubs.values()), r, c -> v.club(c, r.viewer)));
        s.route("GET", "/clubs/recommend", r -> {
            List<Store.Club> out = new ArrayList<>();
            for (Store.Club c : hot(st)) if (c.recommend && (r.viewer == null || !c.members.containsKey(r.viewer))) out.add(c);
            return page(out, r, c -> v.club(c, r.viewer));
        });
        s.route("GET", "/clubs/recommend/all", r -> {
            List<Store.Club> out = new ArrayList<>();
            for (Store.Club c : hot(st)) if (c.recommend) out.add(c);
            return page(out, r, c -> v.club(c, r.viewer));
        });
        s.route("GET", "/clubs/recommend/hot", r -> page(hot(st), r, c -> v.club(c, r.viewer)));
        s.route("GET", "/clubs/recommend/carousel", r -> {
            List<Store.Club> out = new ArrayList<>();
            for (Store.Club c : st.clubs.values()) if (c.carousel) out.add(c);
            return page(out, r, c -> v.club(c, r.viewer));
        });
        s.route("GET", "/clubs/{clubId}", r -> v.club(st.club(r.id("clubId")), r.viewer));
        s.route("GET", "/clubs/{clubId}/info", r -> v.clubProfile(st.club(r.id("clubId"))));
        s.route("GET", "/clubs/{clubId}/members", r -> {
            Store.Club c = st.club(r.id("clubId"));
            List<Map.Entry<Integer, String>> out = new ArrayList<>(c.members.entrySet());
            out.sort(Comparator.comparingInt(m -> rankOrder(m.getValue())));
            return page(out, r, m -> v.member(c, m, r.viewer));
        });
        s.route("POST", "/clubs/{clubId}/members", r -> {
            st.join(r.me(), r.id("clubId"));
            return success();
        });
        s.route("DELETE", "/clubs/{clubId}/members", r -> {
            st.quit(r.me(), r.id("clubId"));
            return success();
        });
        s.route("GET", "/clubs/{clubId}/events", r -> {
            int cid = st.club(r.id("clubId")).id;
            return page(events(st, e -> e.clubId == cid), r, e -> v.event(e, r.viewer));
        });
        s.route("GET", "/clubs/{clubId}/feeds", r -> {
            int cid = st.club(r.id("clubId")).id;
            return page(posts(st, p -> p.clubId == cid), r, p -> v.post(p, r.viewer));
        });

        // ------------------------------------------------------------ events
        s.route("GET", "/events", r -> page(events(st, e -> true), r, e -> v.event(e, r.viewer)));
        s.route("GET", "/events/{eventId}", r -> v.event(st.event(r.id("eventId")), r.viewer));
        s.route("GET", "/events/{eventId}/stages", r -> st.event(r.id("eventId")).stages.deepCopy());
        s.route("GET", "/events/{eventId}/info", r -> v.eventDescription(st.event(r.id("eventId"))));
        s.route("GET", "/events/{eventId}/hosts", r -> v.eventHosts(st.event(r.id("eventId")), r.viewer));
        s.route("GET", "/events/{eventId}/qa", r -> {
            List<Store.QA> out = new ArrayList<>(st.event(r.id("eventId")).qas);
            out.sort(Comparator.comparingLong((Store.QA q) -> -q.createAt));
            return page(out, r, v::qa);
        });
        s.route("POST", "/events/{eventId}/qa", r -> {
            st.ask(r.me(), r.id("eventId"), r.p("question"));
            return success();
        });
        s.route("POST", "/events/{eventId}/like", r -> {
            st.likeEvent(r.me(), r.id("eventId"), true);
            return success();
        });
        s.route("DELETE", "/events/{eventId}/like", r -> {
            st.likeEvent(r.me(), r.id("eventId"), false);
            return success();
        });

        // ------------------------------------------------------------ dailies
        s.route("GET", "/daily", r -> r.p("offset") != null ? MagazineRoutes.dailies(st, v, r) : page(st.dailiesNewestFirst(), r, d -> v.daily(d, r.viewer, 0, Integer.MAX_VALUE)));
        s.route("GET", "/daily/today", r -> {
            Store.Daily today = null;
            long now = System.currentTimeMillis();
            for (Store.Daily d : st.dailiesNewestFirst()) if (today == null || (today.date > now && d.date <= now)) today = d;
            int size = r.size("size");
            return today == null ? new JsonObject() : v.daily(today, r.viewer, r.page() * size, size);
        });
        s.route("GET", "/daily/previous", r -> neighbour(st, v, r, 1));
        s.route("GET", "/daily/next", r -> neighbour(st, v, r, -1));
        s.route("GET", "/daily/{dailyId}", r -> v.daily(st.daily(r.id("dailyId")), r.viewer, 0, Integer.MAX_VALUE));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject sso(Store st, Views v, Object[] found) {
        Store.Account a = (Store.Account) found[0];
        return v.login(a, st.openSession(a.id), (Boolean) found[1]);
    }

    /**
     * The daily just older (step 1) or newer (step -1) than the one named by the dailyId query
     * value; {} (dailyId 0, which the app reads as "no more") at either end.
     */
    private static JsonElement neighbour(Store st, Views v, StubServer.Req r, int step) {
        List<Store.Daily> list = st.dailiesNewestFirst();
        int at = list.indexOf(st.daily(r.num("dailyId", 0))) + step;
        return at >= 0 && at < list.size() ? v.daily(list.get(at), r.viewer, 0, Integer.MAX_VALUE) : new JsonObject();
    }

    /** Newest first. */
    private static List<Store.Post> posts(Store st, java.util.function.Predicate<Store.Post> keep) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : st.posts.values()) if (keep.test(p)) out.add(p);
        out.sort(Comparator.comparingLong((Store.Post p) -> -p.createAt).thenComparingInt(p -> -p.id));
        return out;
    }

    /** Latest start first. */
    private static List<Store.Event> events(Store st, java.util.function.Predicate<Store.Event> keep) {
        List<Store.Event> out = new ArrayList<>();
        for (Store.Event e : st.events.values()) if (keep.test(e)) out.add(e);
        out.sort(Comparator.comparingLong((Store.Event e) -> -e.startAt));
        return out;
    }

    /** Clubs with the most members first, then the most posts. */
    private static List<Store.Club> hot(Store st) {
        List<Store.Club> out = new ArrayList<>(st.clubs.values());
        out.sort(Comparator.comparingInt((Store.Club c) -> -c.members.size())
                .thenComparingInt(c -> -posts(st, p -> p.clubId == c.id).size()));
        return out;
    }

    private static long lastCommentAt(Store.Post p, int userId) {
        long last = 0;
        for (Store.Comment c : p.comments) if (c.userId == userId) last = Math.max(last, c.createAt);
        return last;
    }

    private static int rankOrder(String rank) {
        return "FOUNDER".equals(rank) ? 0 : "ADMIN".equals(rank) ? 1 : 2;
    }

    /** One page of items: page is 0-based, count is the page size. Always an array, possibly empty. */
    static <T> JsonArray page(List<T> items, StubServer.Req r, Function<T, JsonElement> render) {
        int size = r.size("count");
        long from = (long) r.page() * size;
        JsonArray out = new JsonArray();
        for (long i = from; i < items.size() && i < from + size; i++) out.add(render.apply(items.get((int) i)));
        return out;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }
}
