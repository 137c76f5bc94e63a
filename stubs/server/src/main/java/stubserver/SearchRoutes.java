// A stand-in for the app's unreachable backend: search over what the server holds, tags and the
// count of searches behind the popular list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /verify/search (the typed search: feedType CLUB, USER, POST, ACTIVITY or topic, answered as
 * beansnew.FeedVOList), GET /search (the combined search, beans.SearchIntegrate), GET
 * /verify/search/PopularSearch, GET /verify/tags (tags by name). A keyword matches a text that holds
 * it, case aside. Tags come from the "tags" of seed.json, topics from its "topics" (as /topics
 * serves them, ids in list order from 1).
 */
final class SearchRoutes {
    private final Store st;
    private final Views v;
    /** Searched keywords with the number of searches, in the order first searched. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private final List<String> tags = new ArrayList<>();            // tagId = index + 1
    private final List<JsonObject> topics = new ArrayList<>();      // topicId = index + 1

    private SearchRoutes(Store st, Views v) {
        this.st = st;
        this.v = v;
        try (InputStream in = SearchRoutes.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("tags")) for (JsonElement t : seed.getAsJsonArray("tags")) tags.add(t.getAsString());
            if (seed.has("topics")) for (JsonElement t : seed.getAsJsonArray("topics")) topics.add(t.getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void install(StubServer s, Store st, Views v) {
        SearchRoutes sr = new SearchRoutes(st, v);
        s.route("GET", "/verify/search/PopularSearch", r -> sr.popular());
        s.route("GET", "/verify/search", r -> sr.feeds(r.p("feedType"), sr.counted(r.p("keyword"))));
        s.route("GET", "/search", r -> sr.integrate(sr.counted(r.p("keyword")), r.num("clubId", 0), r.viewer));
        s.route("GET", "/verify/tags", r -> {
            List<JsonObject> found = sr.tags(r.p("name"));
            int size = r.size("count");
            JsonArray out = new JsonArray();
            for (int i = r.page() * size; i < found.size() && out.size() < size; i++) out.add(found.get(i));
            return out;
        });
    }

    /** The keyword, trimmed, after one more search of it is counted; an empty keyword is refused. */
    private String counted(String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        if (k.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "keyword is empty");
        searches.merge(k, 1, Integer::sum);
        return k;
    }

    private static boolean has(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** beansnew.PopularSearch: the ten keywords searched most, most first. */
    private JsonObject popular() {
        List<Map.Entry<String, Integer>> all = new ArrayList<>(searches.entrySet());
        all.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray words = new JsonArray();
        for (int i = 0; i < all.size() && i < 10; i++) words.add(all.get(i).getKey());
        JsonObject o = new JsonObject();
        o.add("keywords", words);
        return o;
    }

    private List<JsonObject> tags(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (name == null || has(tags.get(i), name)) {
                JsonObject t = new JsonObject();                      // beans.Tag
                t.addProperty("tagId", i + 1);
                t.addProperty("name", tags.get(i));
                out.add(t);
            }
        }
        return out;
    }

    /** beansnew.Topic.Content of the topics whose name or description holds the keyword. */
    private JsonArray topics(String keyword) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < topics.size(); i++) {
            JsonObject t = topics.get(i);
            String name = t.get("name").getAsString(), text = t.get("description").getAsString();
            if (has(name, keyword) || has(text, keyword)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("name", name);
                o.addProperty("information", text);
                out.add(o);
            }
        }
        return out;
    }

    private List<Store.Post> posts(String keyword, int clubId) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : st.posts.values()) {
            if (clubId == 0 || p.clubId == clubId) {
                for (JsonElement c : p.contents) {
                    if (has(c.getAsJsonObject().get("content").getAsString(), keyword)) {
                        out.add(0, p);                                // the latest stored first
                        break;
                    }
                }
            }
        }
        return out;
    }

    private List<Store.Account> users(String keyword, int clubId) {
        List<Store.Account> out = new ArrayList<>();
        for (Store.Account a : st.users.values()) {
            if ((has(a.nickname, keyword) || has(a.title, keyword)) && (clubId == 0 || st.club(clubId).members.containsKey(a.id))) out.add(a);
        }
        return out;
    }

    private List<Store.Club> clubs(String keyword) {
        List<Store.Club> out = new ArrayList<>();
        for (Store.Club c : st.clubs.values()) if (has(c.name, keyword) || has(c.info, keyword)) out.add(c);
        return out;
    }

    private List<Store.Event> events(String keyword, int clubId) {
        List<Store.Event> out = new ArrayList<>();
        for (Store.Event e : st.events.values()) {
            if ((has(e.name, keyword) || has(e.summary, keyword)) && (clubId == 0 || e.clubId == clubId)) out.add(e);
        }
        return out;
    }

    /** beans.SearchIntegrate, narrowed to one club's posts, events and members when clubId is given. */
    private JsonObject integrate(String keyword, int clubId, Integer viewer) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        if (clubId == 0) for (Store.Club c : clubs(keyword)) list.add(v.club(c, viewer));
        o.add("clubs", list);
        list = new JsonArray();
        for (Store.Event e : events(keyword, clubId)) list.add(v.event(e, viewer));
        o.add("events", list);
        list = new JsonArray();
        for (Store.Post p : posts(keyword, clubId)) list.add(v.post(p, viewer));
        o.add("posts", list);
        list = new JsonArray();
        for (JsonObject t : tags(keyword)) list.add(t);
        o.add("tags", list);
        o.add("topics", topics(keyword));
        list = new JsonArray();
        for (Store.Account a : users(keyword, clubId)) list.add(v.userInfo(a, viewer));
        o.add("users", list);
        return o;
    }

    /** beansnew.FeedVOList rows of one kind. */
    private JsonArray feeds(String feedType, String keyword) {
        JsonArray out = new JsonArray();
        String type = feedType == null ? "" : feedType.toUpperCase();
        switch (type) {
            case "CLUB":
                for (Store.Club c : clubs(keyword)) out.add(feed(type, c.id, c.name, c.info, c.logo));
                break;
            case "USER":
                for (Store.Account a : users(keyword, 0)) {
                    JsonObject f = feed(type, a.id, a.nickname, a.title, null);
                    f.add("userInfo", user(a));
                    out.add(f);
                }
                break;
            case "ACTIVITY":
                for (Store.Event e : events(keyword, 0)) out.add(feed(type, e.id, e.name, e.summary, e.cover));
                break;
            case "POST":
                for (Store.Post p : posts(keyword, 0)) {
                    Map<String, String> blocks = new LinkedHashMap<>();
                    for (JsonElement c : p.contents) {
                        JsonObject b = c.getAsJsonObject();
                        blocks.putIfAbsent(b.get("type").getAsString(), b.get("content").getAsString());
                    }
                    String text = blocks.containsKey("SUMMARY") ? blocks.get("SUMMARY") : blocks.get("TEXT");
                    JsonObject f = feed(type, p.id, blocks.get("TITLE"), text, blocks.get("COVER"));
                    f.addProperty("postType", p.postType);
                    f.add("userInfo", user(st.users.get(p.userId)));
                    JsonObject counts = new JsonObject();             // beansnew.LikeNumberVO
                    counts.addProperty("likedObjectId", p.id);
                    counts.addProperty("likeNumber", p.likers.size());
                    counts.addProperty("collectionNumber", p.likers.size());
                    counts.addProperty("shareNumber", 0);
                    f.add("likeNumberVO", counts);
                    out.add(f);
                }
                break;
            case "TOPIC":
                for (JsonElement t : topics(keyword)) {
                    JsonObject o = t.getAsJsonObject();
                    JsonObject f = feed(type, o.get("id").getAsInt(), o.get("name").getAsString(), o.get("information").getAsString(), null);
                    out.add(f);
                }
                break;
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "no such feedType: " + feedType);
        }
        return out;
    }

    private static JsonObject feed(String type, int id, String title, String introduction, String image) {
        JsonObject f = new JsonObject();
        f.addProperty("feedType", type);
        f.addProperty("relationId", id);
        f.addProperty("title", title);
        f.addProperty("introduction", introduction);
        JsonArray images = new JsonArray();                       // "" stands for no picture
        images.add(image == null ? "" : image);
        f.add("images", images);
        return f;
    }

    /** beansnew.ListUserInfo. */
    private static JsonObject user(Store.Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", a.id);
        u.addProperty("userName", a.nickname);
        u.addProperty("userLogo", a.avatar);
        u.addProperty("userIdentity", a.identity);
        return u;
    }
}
