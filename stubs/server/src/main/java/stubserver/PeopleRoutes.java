// A stand-in for the app's unreachable backend: people, settings and messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.str;

/**
 * The message center's three lists for the signed-in user, as beans.Notify: "message" (comments
 * others wrote on the user's posts), "chat" (the last private message with each person) and
 * "system" (notices to everyone); the interest channels and who follows each. Chats, notices and
 * channels start from seed.json.
 */
final class PeopleRoutes {
    static final class Chat {
        int from, to;
        String text;
        long createAt;
    }

    static final class Notice {
        int id;
        String content;
        long createAt;
    }

    static final class Channel {
        int id;
        String name, image;
        final Set<Integer> users = new LinkedHashSet<>();
    }

    final List<Chat> chats = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>();
    final Map<String, Double> ranks = new LinkedHashMap<>();     // "userId:mediaId" -> rank

    private PeopleRoutes() {
    }

    static void install(StubServer s, Store st, Views v) {
        PeopleRoutes p = new PeopleRoutes();
        p.loadSeed(st.baseUrl);
        s.route("GET", "/notifications", r -> {
            int me = r.me();
            String type = r.p("type") == null ? "message" : r.p("type");
            List<JsonObject> out;
            if ("message".equals(type)) out = p.comments(st, me);
            else if ("chat".equals(type)) out = p.chats(st, me);
            else if ("system".equals(type)) out = p.notices();
            else throw new ApiError(ApiError.BAD_REQUEST, "unknown notification type " + type);
            out.sort(Comparator.comparingLong((JsonObject o) -> -o.get("createAt").getAsLong()));
            return Routes.page(out, r, x -> x);
        });

        // ------------------------------------------------------------ account settings (newest version)
        s.route("GET", "/verify/userInfo", r -> {
            Store.Account a = st.user(r.me());
            JsonObject o = new JsonObject();                  // beansnew.AccountBindState
            o.addProperty("userId", a.id);
            o.addProperty("nickname", a.nickname);
            o.addProperty("avatar", a.avatar);
            o.addProperty("wechatAuth", a.wechatOpenId != null || a.wechatUnionId != null);
            o.addProperty("weiboAuth", a.weiboUid != null);
            return o;
        });
        s.route("PUT", "/verify/userInfo/modifyUserInfo", r -> {
            int me = r.me();
            return v.userInfo(st.updateUser(me, me, str(r.json, "nickname"), str(r.json, "avatar"),
                    str(r.json, "province"), null, str(r.json, "title")), me);
        });
        s.route("POST", "/verify/userAuth/logout", r -> {
            st.closeSession(r.jwt);
            return success();
        });
        s.route("POST", "/verify/feedback", r -> {
            int me = r.me();
            if (Store.blankToNull(r.p("content")) == null) throw new ApiError(ApiError.BAD_REQUEST, "feedback must not be empty");
            p.feedback.add(me + ": " + r.p("content").trim());
            return success();
        });

        // ------------------------------------------------------------ media accounts
        // A media account is a user whose identity is MEDIA; following one is following the user.
        s.route("GET", "/verify/userInfo/mediaUser/recommend", r -> {
            JsonArray out = new JsonArray();
            for (Store.Account a : st.users.values()) {
                if (isMedia(a) && (r.viewer == null || !st.user(r.viewer).followees.contains(a.id))) out.add(p.media(st, a, r.viewer));
            }
            return out;
        });
        s.route("GET", "/verify/userInfo/mediaUser", r -> {
            int me = r.me();
            List<Store.Account> mine = new ArrayList<>();
            for (int id : st.user(me).followees) if (isMedia(st.users.get(id))) mine.add(st.users.get(id));
            mine.sort(Comparator.comparingDouble(a -> p.rank(me, a.id)));
            int size = Math.max(1, r.num("pageSize", 20)), from = r.num("pageNo", 0) * size;
            return p.mediaList(st, mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())), me);
        });
        s.route("GET", "/verify/club/mediaUser", r -> {
            Store.Account a = st.user(r.num("id", 0));
            if (!isMedia(a)) throw ApiError.notFound("media account " + a.id);
            List<Store.Account> one = new ArrayList<>();
            one.add(a);
            return p.mediaList(st, one, r.viewer);
        });
        s.route("POST", "/verify/userInfo/mediaUser", r -> {
            int me = r.me();
            for (int id : ids(r)) {
                if (!isMedia(st.user(id))) throw ApiError.notFound("media account " + id);
                st.follow(me, id, true);
            }
            return success();
        });
        s.route("DELETE", "/verify/userInfo/mediaUser/callOff", r -> {
            int me = r.me();
            for (int id : ids(r)) st.follow(me, id, false);
            return success();
        });
        s.route("POST", "/verify/userInfo/mediaUser/rank", r -> {
            int me = r.me();
            int id = r.num("mediaUserId", 0);
            if (!st.user(me).followees.contains(id)) throw ApiError.notFound("followed media account " + id);
            try {
                p.ranks.put(me + ":" + id, Double.parseDouble(r.p("rank")));
            } catch (NullPointerException | NumberFormatException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "rank must be a number");
            }
            return success();
        });
        s.route("POST", "/verify/post/byMedia", r -> {
            List<Integer> authors = ids(r);
            List<Store.Post> posts = new ArrayList<>();
            for (Store.Post post : st.posts.values()) if (authors.contains(post.userId)) posts.add(post);
            posts.sort(Comparator.comparingLong((Store.Post x) -> -x.createAt));
            int size = Math.max(1, r.num("size", 20)), from = r.num("page", 0) * size;
            JsonArray out = new JsonArray();
            for (int i = from; i < posts.size() && i < from + size; i++) out.add(postNew(st, posts.get(i), r.viewer));
            return out;
        });

        // ------------------------------------------------------------ interest channels
        s.route("GET", "/verify/channel/getAllChannel", r -> {
            JsonArray out = new JsonArray();
            for (Channel c : p.channels.values()) out.add(interest(c));
            return out;
        });
        s.route("GET", "/verify/userChannel/getOwnChannel", r -> {
            int uid = r.num("userId", r.viewer == null ? 0 : r.viewer);
            st.user(uid);
            JsonArray out = new JsonArray();
            for (Channel c : p.channels.values()) if (c.users.contains(uid)) out.add(interest(c));
            return out;
        });
        s.route("POST", "/verify/userChannel/insert", r -> {
            int me = r.me();
            if (r.json.has("userId") && !r.json.get("userId").isJsonNull() && r.json.get("userId").getAsInt() != me) {
                throw new ApiError(ApiError.NOT_ALLOWED, "you can only change your own interests");
            }
            Set<Integer> chosen = new LinkedHashSet<>();
            if (r.json.has("channelIdList") && r.json.get("channelIdList").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("channelIdList")) {
                    if (!p.channels.containsKey(e.getAsInt())) throw ApiError.notFound("channel " + e.getAsInt());
                    chosen.add(e.getAsInt());
                }
            }
            JsonArray out = new JsonArray();
            for (Channel c : p.channels.values()) {
                if (chosen.contains(c.id)) c.users.add(me);
                else c.users.remove(me);
                if (chosen.contains(c.id)) out.add(interest(c));
            }
            return out;
        });
        // the same channels as the older beans.Interest (ManageInterestActivity)
        s.route("GET", "/interests/mine", r -> {
            int me = r.me();
            JsonArray out = new JsonArray();
            for (Channel c : p.channels.values()) if (c.users.contains(me)) out.add(oldInterest(c, me));
            return out;
        });
        s.route("GET", "/interests", r -> {
            String name = r.p("name") == null ? "" : r.p("name").trim();
            List<JsonObject> out = new ArrayList<>();
            for (Channel c : p.channels.values()) if (c.name.contains(name)) out.add(oldInterest(c, r.viewer));
            return Routes.page(out, r, x -> x);
        });
        s.route("POST", "/interests/{interestId}/like", r -> {
            p.channel(r).users.add(r.me());
            return success();
        });
        s.route("DELETE", "/interests/{interestId}/like", r -> {
            p.channel(r).users.remove(r.me());
            return success();
        });
    }

    private Channel channel(StubServer.Req r) {
        Channel c = channels.get(r.id("interestId"));
        if (c == null) throw ApiError.notFound("interest " + r.id("interestId"));
        return c;
    }

    /** beans.Interest; like tells whether the viewer has it. */
    private static JsonObject oldInterest(Channel c, Integer viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("interestId", String.valueOf(c.id));
        o.addProperty("name", c.name);
        o.addProperty("imageUrl", c.image);
        o.addProperty("like", viewer != null && c.users.contains(viewer));
        return o;
    }

    private static boolean isMedia(Store.Account a) {
        return a != null && "MEDIA".equals(a.identity);
    }

    /** A followed media account's rank; those never ranked keep the order of following. */
    private double rank(int me, int mediaId) {
        Double r = ranks.get(me + ":" + mediaId);
        return r == null ? Double.MAX_VALUE : r;
    }

    /** The ids of a JSON array body ([1, 2]). */
    private static List<Integer> ids(StubServer.Req r) {
        List<Integer> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8)).getAsJsonArray()) out.add(e.getAsInt());
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "the body must be a list of ids");
        }
        return out;
    }

    /** beansnew.MediaUserList.Content. */
    private JsonObject media(Store st, Store.Account a, Integer viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", a.avatar);
        o.addProperty("fansCount", st.followers(a.id).size());
        o.addProperty("userAttention", viewer != null && st.user(viewer).followees.contains(a.id));
        o.addProperty("rank", viewer == null || rank(viewer, a.id) == Double.MAX_VALUE ? 0 : rank(viewer, a.id));
        return o;
    }

    /** beansnew.MediaUserList. */
    private JsonObject mediaList(Store st, List<Store.Account> accounts, Integer viewer) {
        JsonArray content = new JsonArray();
        for (Store.Account a : accounts) content.add(media(st, a, viewer));
        JsonObject o = new JsonObject();
        o.add("content", content);
        return o;
    }

    /** beansnew.PostNew from a stored post: text (with its pictures) or long text. */
    private static JsonObject postNew(Store st, Store.Post post, Integer viewer) {
        JsonObject o = new JsonObject(), user = new JsonObject(), likes = new JsonObject();
        Store.Account author = st.users.get(post.userId);
        o.addProperty("postId", post.id);
        o.addProperty("postType", post.postType);
        o.addProperty("relateId", post.clubId);
        o.addProperty("relateType", "CLUB");
        o.addProperty("createAt", post.createAt);
        o.addProperty("updateAt", post.createAt);
        user.addProperty("userId", post.userId);
        user.addProperty("userName", author == null ? null : author.nickname);
        user.addProperty("userLogo", author == null ? null : author.avatar);
        o.add("userInfo", user);
        likes.addProperty("likeNumber", post.likers.size());
        likes.addProperty("likeState", viewer != null && post.likers.contains(viewer));
        likes.addProperty("likedObjectId", post.id);
        o.add("likeNumberVO", likes);
        JsonObject info = new JsonObject();
        JsonArray images = new JsonArray();
        StringBuilder text = new StringBuilder();
        for (JsonElement e : post.contents) {
            JsonObject b = e.getAsJsonObject();
            String type = b.get("type").getAsString(), content = b.get("content").getAsString();
            if ("TITLE".equals(type)) info.addProperty("title", content);
            else if ("SUMMARY".equals(type)) info.addProperty("summary", content);
            else if ("TEXT".equals(type)) text.append(content);
            else if ("COVER".equals(type) || "IMAGE".equals(type)) {
                JsonObject url = new JsonObject();
                url.addProperty("url", content);
                if ("COVER".equals(type)) info.add("cover", url);
                else images.add(url);
            }
        }
        if ("LONGTEXT".equals(post.postType)) {
            info.addProperty("contents", text.toString());
            o.add("postLongTextInfo", info);
        } else {
            JsonObject t = new JsonObject();
            t.addProperty("text", text.toString());
            t.add("images", images);
            o.add("postTextInfo", t);
        }
        return o;
    }

    /** beans.DummiStringResponse. */
    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /** beansnew.Interest. */
    private static JsonObject interest(Channel c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("channelName", c.name);
        o.addProperty("title", c.name);
        o.addProperty("channelImage", c.image);
        o.addProperty("imageURL", c.image);
        return o;
    }

    private List<JsonObject> comments(Store st, int me) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Post post : st.posts.values()) {
            if (post.userId != me) continue;
            for (Store.Comment c : post.comments) {
                if (c.userId == me) continue;
                Store.Account from = st.users.get(c.userId);
                StringBuilder text = new StringBuilder();
                for (JsonElement block : c.contents) {
                    JsonObject b = block.getAsJsonObject();
                    if ("TEXT".equals(b.get("type").getAsString())) text.append(b.get("content").getAsString());
                }
                out.add(notify(c.id, "message", "COMMENT", post.id, from, text.toString(), c.createAt));
            }
        }
        return out;
    }

    private List<JsonObject> chats(Store st, int me) {
        Map<Integer, Chat> last = new LinkedHashMap<>();
        for (Chat c : chats) {
            if (c.from != me && c.to != me) continue;
            int other = c.from == me ? c.to : c.from;
            if (!last.containsKey(other) || last.get(other).createAt <= c.createAt) last.put(other, c);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, Chat> e : last.entrySet()) {
            out.add(notify(e.getKey(), "chat", "MESSAGE", e.getKey(), st.users.get(e.getKey()), e.getValue().text, e.getValue().createAt));
        }
        return out;
    }

    private List<JsonObject> notices() {
        List<JsonObject> out = new ArrayList<>();
        for (Notice n : notices) out.add(notify(n.id, "system", "SYSTEM", 0, null, n.content, n.createAt));
        return out;
    }

    /** beans.Notify. */
    private static JsonObject notify(int id, String notifyType, String itemType, int relateId, Store.Account from, String content, long createAt) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("notifyType", notifyType);
        o.addProperty("notifyItemType", itemType);
        o.addProperty("relateId", relateId);
        o.addProperty("fromName", from == null ? "系统通知" : from.nickname);
        o.addProperty("icon", from == null ? null : from.avatar);
        o.addProperty("content", content);
        o.addProperty("createAt", createAt);
        return o;
    }

    /**
     * Chats {from, to, text, minutesAgo}, notices {content, daysAgo} and interest channels
     * {name, image, users} of seed.json.
     */
    private void loadSeed(String baseUrl) {
        long now = System.currentTimeMillis();
        try (InputStream in = PeopleRoutes.class.getResourceAsStream("/seed.json")) {
            if (in == null) return;
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("chats")) for (JsonElement e : seed.getAsJsonArray("chats")) {
                JsonObject o = e.getAsJsonObject();
                Chat c = new Chat();
                c.from = o.get("from").getAsInt();
                c.to = o.get("to").getAsInt();
                c.text = o.get("text").getAsString();
                c.createAt = now - o.get("minutesAgo").getAsLong() * 60_000L;
                chats.add(c);
            }
            if (seed.has("channels")) for (JsonElement e : seed.getAsJsonArray("channels")) {
                JsonObject o = e.getAsJsonObject();
                Channel c = new Channel();
                c.id = channels.size() + 1;
                c.name = o.get("name").getAsString();
                c.image = baseUrl + o.get("image").getAsString();
                for (JsonElement u : o.getAsJsonArray("users")) c.users.add(u.getAsInt());
                channels.put(c.id, c);
            }
            if (seed.has("notices")) for (JsonElement e : seed.getAsJsonArray("notices")) {
                JsonObject o = e.getAsJsonObject();
                Notice n = new Notice();
                n.id = notices.size() + 1;
                n.content = o.get("content").getAsString();
                n.createAt = now - o.get("daysAgo").getAsLong() * 24 * 3600_000L;
                notices.add(n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }
}
