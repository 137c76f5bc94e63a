// A stand-in for the app's unreachable backend: tags and topics (pages of posts and events filed
// under them), the likes of tags, the likes and collections of the newest version's statistics, and the share code pictures.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.str;

/**
 * Installed next to Routes. Tags and topics come from the "tags" (names) and "topics" of seed.json,
 * ids from 1 in file order; a tag's feed is its entry in "tagFeeds", a topic's its "feeds" (posts
 * and events), else its "posts".
 */
final class TopicRoutes {
    private static final class Filed {
        String name, information, background;
        final List<String> tags = new ArrayList<>();
        final List<String[]> feeds = new ArrayList<>();   // {"POST"|"EVENT", id}
    }

    private final List<Filed> tags = new ArrayList<>(), topics = new ArrayList<>();
    private final Set<String> marks = new HashSet<>();      // "TYPE/id/LIKE|COLLECTION/userId"

    private TopicRoutes() {
    }

    static void install(StubServer s, Store st, Views v) {
        TopicRoutes t = new TopicRoutes();
        t.load(st);
        s.route("GET", "/verify/tag/{tagId}", r -> {
            Filed tag = find(t.tags, r.id("tagId"), "tag");
            JsonObject o = new JsonObject();                 // beans.Tag
            o.addProperty("tagId", r.id("tagId"));
            o.addProperty("name", tag.name);
            o.addProperty("like", r.viewer != null && t.marks.contains("TAG/" + r.id("tagId") + "/LIKE/" + r.viewer));
            JsonArray feeds = new JsonArray();
            for (JsonObject body : page(st, v, tag, r, r.size("count"))) {
                JsonObject feed = new JsonObject();
                feed.addProperty("feedType", body.has("eventId") ? "EVENT" : "POST");
                feed.add("body", body);
                feeds.add(feed);
            }
            o.add("feeds", feeds);
            return o;
        });
        s.route("POST", "/verify/tag/{tagId}/like", r -> t.likeTag(r, true));
        s.route("DELETE", "/verify/tag/{tagId}/like", r -> t.likeTag(r, false));
        s.route("GET", "/verify/topic/{topicId}", r -> {
            Filed topic = find(t.topics, r.id("topicId"), "topic");
            JsonObject o = new JsonObject();                 // beansnew.TopicDetail
            o.addProperty("title", topic.name);
            o.addProperty("information", topic.information);
            o.addProperty("background", topic.background);
            JsonArray names = new JsonArray();
            for (String n : topic.tags) names.add(n);
            o.add("tags", names);
            JsonArray list = new JsonArray();
            for (JsonObject body : page(st, v, topic, r, r.size("count"))) list.add(feedVO(body));
            o.add("feedVOList", list);
            return o;
        });
        // beansnew.StatisticsUser {type, likedObjectId, likeStepType LIKE|COLLECTION}: flips the mark
        s.route("POST", "/verify/statistics", r -> {
            int me = r.me();
            String type = str(r.json, "type"), step = str(r.json, "likeStepType");
            int id = r.json.has("likedObjectId") ? r.json.get("likedObjectId").getAsInt() : 0;
            if (type == null || id == 0 || !("LIKE".equals(step) || "COLLECTION".equals(step))) {
                throw new ApiError(ApiError.BAD_REQUEST, "type, likedObjectId and likeStepType LIKE or COLLECTION are required");
            }
            String key = type + "/" + id + "/" + step + "/" + me;
            if (!t.marks.remove(key)) t.marks.add(key);
            return t.statistics(type, id, me);
        });
        s.route("GET", "/verify/statistics", r -> {
            int id = r.num("relationId", 0);
            if (r.p("feedEnum") == null || id == 0) throw new ApiError(ApiError.BAD_REQUEST, "feedEnum and relationId are required");
            return t.statistics(r.p("feedEnum"), id, r.viewer == null ? 0 : r.viewer);
        });
        // the address of the code picture of a post, event or club that a share poster shows
        s.route("GET", "/verify/statistics/getCode", r -> {
            String type = String.valueOf(r.p("feedType"));
            int id = r.num("relateId", 0);
            java.util.Map<Integer, ?> feeds = type.equals("POST") ? st.posts : type.equals("ACTIVITY") ? st.events : type.equals("CLUB") ? st.clubs : null;
            if (feeds == null || !feeds.containsKey(id)) throw ApiError.notFound(type + " " + id);
            return new com.google.gson.JsonPrimitive(st.baseUrl + "/images/code-" + type + "-" + id + ".png");
        });
    }

    /** beansnew.Statistics of one object for one user (0: nobody). */
    private JsonObject statistics(String type, int id, int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("likedObjectId", id);
        o.addProperty("userId", userId);
        for (String step : new String[]{"LIKE", "COLLECTION"}) {
            int n = 0;
            for (String m : marks) if (m.startsWith(type + "/" + id + "/" + step + "/")) n++;
            String field = step.equals("LIKE") ? "like" : "collection";
            o.addProperty(field + "Number", n);
            o.addProperty(field + "State", marks.contains(type + "/" + id + "/" + step + "/" + userId));
        }
        return o;
    }

    private JsonObject likeTag(StubServer.Req r, boolean on) {
        find(tags, r.id("tagId"), "tag");
        String key = "TAG/" + r.id("tagId") + "/LIKE/" + r.me();
        if (on) marks.add(key);
        else marks.remove(key);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static Filed find(List<Filed> list, int id, String what) {
        if (id < 1 || id > list.size()) throw ApiError.notFound(what + " " + id);
        return list.get(id - 1);
    }

    /** One page of what is filed, as beans.Post and beans.Event; items deleted since are left out. */
    private static List<JsonObject> page(Store st, Views v, Filed f, StubServer.Req r, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (String[] feed : f.feeds) {
            int id = Integer.parseInt(feed[1]);
            if ("POST".equals(feed[0]) && st.posts.containsKey(id)) all.add(v.post(st.posts.get(id), r.viewer));
            if ("EVENT".equals(feed[0]) && st.events.containsKey(id)) all.add(v.event(st.events.get(id), r.viewer));
        }
        int from = r.page() * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** beansnew.FeedVOList of a beans.Post or beans.Event. */
    private static JsonObject feedVO(JsonObject body) {
        JsonObject o = new JsonObject(), user = new JsonObject(), likes = new JsonObject();
        JsonArray images = new JsonArray();
        boolean event = body.has("eventId");
        o.addProperty("feedType", event ? "ACTIVITY" : "POST");
        o.addProperty("relationId", body.get(event ? "eventId" : "postId").getAsInt());
        if (event) {
            o.addProperty("title", str(body, "name"));
            o.addProperty("introduction", str(body, "summary"));
            if (str(body, "cover") != null) images.add(str(body, "cover"));
            user.addProperty("userName", str(body, "clubName"));
            user.addProperty("userLogo", str(body, "clubLogo"));
        } else {
            o.addProperty("postType", str(body, "postType"));
            for (JsonElement e : body.getAsJsonArray("contents")) {
                JsonObject c = e.getAsJsonObject();
                String type = str(c, "type"), content = str(c, "content");
                if ("TITLE".equals(type)) o.addProperty("title", content);
                else if (("TEXT".equals(type) || "SUMMARY".equals(type)) && !o.has("introduction")) o.addProperty("introduction", content);
                else if ("IMAGE".equals(type) || "COVER".equals(type)) images.add(content);
                else if ("VIDEO".equals(type)) o.addProperty("videoUrl", content);
            }
            user.addProperty("userId", body.get("userId").getAsInt());
            user.addProperty("userName", str(body, "nickname"));
            user.addProperty("userLogo", str(body, "avatar"));
        }
        o.add("images", images);
        likes.addProperty("likeNumber", body.get("likeCount").getAsInt());
        likes.addProperty("likeState", body.get("like").getAsBoolean());
        o.add("likeNumberVO", likes);
        o.add("userInfo", user);
        return o;
    }

    private static void feeds(Filed f, JsonArray list) {
        for (JsonElement fe : list) {
            JsonObject fo = fe.getAsJsonObject();
            f.feeds.add(new String[]{str(fo, "type"), str(fo, "id")});
        }
    }

    private void load(Store st) {
        try (InputStream in = TopicRoutes.class.getResourceAsStream("/seed.json")) {
            if (in == null) return;
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject tagFeeds = seed.has("tagFeeds") ? seed.getAsJsonObject("tagFeeds") : new JsonObject();
            if (seed.has("tags")) {
                for (JsonElement e : seed.getAsJsonArray("tags")) {
                    Filed f = new Filed();
                    f.name = e.getAsString();
                    if (tagFeeds.has(f.name)) feeds(f, tagFeeds.getAsJsonArray(f.name));
                    tags.add(f);
                }
            }
            if (seed.has("topics")) {
                for (JsonElement e : seed.getAsJsonArray("topics")) {
                    JsonObject o = e.getAsJsonObject();
                    Filed f = new Filed();
                    f.name = str(o, "name");
                    f.information = str(o, o.has("information") ? "information" : "description");
                    String bg = str(o, "background");
                    f.background = bg != null && bg.startsWith("/") ? st.baseUrl + bg : bg;
                    if (o.has("tags")) for (JsonElement n : o.getAsJsonArray("tags")) f.tags.add(n.getAsString());
                    if (o.has("feeds")) {
                        feeds(f, o.getAsJsonArray("feeds"));
                    } else if (o.has("posts")) {
                        for (JsonElement id : o.getAsJsonArray("posts")) f.feeds.add(new String[]{"POST", id.getAsString()});
                    }
                    topics.add(f);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }
}
