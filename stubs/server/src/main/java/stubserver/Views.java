// A stand-in for the app's unreachable backend: renders stored data as the app's beans.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each method builds the JSON of one bean class of the app, with keys equal to its Java field names.
 * viewer is the logged-in user's id, or null; it decides flags such as like, follow and member.
 */
final class Views {
    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    /** beans.User, the answer to every login and registration. */
    JsonObject login(Store.Account a, String jwt, boolean regist) {
        JsonObject o = new JsonObject();
        o.addProperty("jwt", jwt);
        o.addProperty("role", "user");
        o.addProperty("userId", a.id);
        o.add("userInfo", userInfo(a, a.id));
        if (a.phone != null) {
            JsonObject phone = new JsonObject();           // beans.UserPhone
            phone.addProperty("id", a.id);
            phone.addProperty("phone", a.phone);
            phone.addProperty("userId", a.id);
            phone.addProperty("verified", true);
            o.add("userPhone", phone);
        }
        o.addProperty("regist", regist);
        return o;
    }

    /** beans.UserInfo. */
    JsonObject userInfo(Store.Account a, Integer viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.id);
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", a.avatar);
        o.addProperty("identity", a.identity);
        o.addProperty("follow", follows(viewer, a.id));
        o.addProperty("province", a.province);
        o.addProperty("gender", a.gender);
        o.addProperty("title", a.title);
        return o;
    }

    /** beans.UserProfile: counts are computed from what is stored now. */
    JsonObject profile(Store.Account a, Integer viewer) {
        JsonObject o = userInfo(a, viewer);
        JsonArray clubNames = new JsonArray();
        for (Store.Club c : store.clubs.values()) if (c.members.containsKey(a.id)) clubNames.add(c.name);
        o.add("clubs", clubNames);
        int posts = 0, comments = 0, likes = 0;
        for (Store.Post p : store.posts.values()) {
            if (p.userId == a.id) posts++;
            if (p.likers.contains(a.id)) likes++;
            for (Store.Comment c : p.comments) if (c.userId == a.id) comments++;
        }
        int events = 0;
        for (Store.Event e : store.events.values()) {
            if (e.members.contains(a.id)) events++;
            if (e.likers.contains(a.id)) likes++;
        }
        o.addProperty("postCount", posts);
        o.addProperty("commentCount", comments);
        o.addProperty("likeCount", likes);
        o.addProperty("eventCount", events);
        o.addProperty("equipCount", 0);
        o.addProperty("orderCount", store.orderCount.applyAsInt(a.id));
        o.addProperty("followeeCount", a.followees.size());
        o.addProperty("followerCount", store.followers(a.id).size());
        return o;
    }

    /** beans.Post; a post outside any club has clubName "-", as the daily feed expects. */
    JsonObject post(Store.Post p, Integer viewer) {
        JsonObject o = new JsonObject();
        Store.Account author = store.users.get(p.userId);
        Store.Club club = store.clubs.get(p.clubId);
        o.addProperty("postId", p.id);
        o.addProperty("id", p.id);
        o.addProperty("userId", p.userId);
        o.addProperty("nickname", author == null ? null : author.nickname);
        o.addProperty("avatar", author == null ? null : author.avatar);
        o.addProperty("clubId", p.clubId);
        o.addProperty("clubName", club == null ? "-" : club.name);
        o.addProperty("type", p.type);
        o.addProperty("postType", p.postType);
        o.add("contents", p.contents.deepCopy());
        o.addProperty("createAt", p.createAt);
        o.addProperty("like", viewer != null && p.likers.contains(viewer));
        o.addProperty("likeCount", p.likers.size());
        o.addProperty("commentCount", p.comments.size());
        return o;
    }

    /** beans.Reply. */
    JsonObject reply(Store.Comment c) {
        JsonObject o = new JsonObject();
        Store.Account author = store.users.get(c.userId);
        o.addProperty("commentId", c.id);
        o.addProperty("userId", c.userId);
        o.addProperty("nickname", author == null ? null : author.nickname);
        o.addProperty("avatar", author == null ? null : author.avatar);
        o.add("contents", c.contents.deepCopy());
        o.addProperty("createAt", c.createAt);
        o.addProperty("floor", c.floor);
        o.addProperty("replyTo", c.replyTo);
        o.addProperty("replyFloor", c.replyFloor);
        return o;
    }

    /** beans.UserComment: one post with the given user's comments on it. */
    JsonObject userComment(Store.Post p, int userId, Integer viewer) {
        JsonObject o = new JsonObject();
        o.add("post", post(p, viewer));
        JsonArray replies = new JsonArray();
        for (Store.Comment c : p.comments) if (c.userId == userId) replies.add(reply(c));
        o.add("comments", replies);
        return o;
    }

    /** beans.Club; memberCount is extra (the app's Club has no such field, Gson skips it). */
    JsonObject club(Store.Club c, Integer viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("clubId", c.id);
        o.addProperty("clubName", c.name);
        o.addProperty("logo", c.logo);
        o.addProperty("clubLogo", c.logo);
        o.addProperty("background", c.background);
        o.addProperty("cover", c.cover);
        o.addProperty("address", c.address);
        o.addProperty("info", c.info);
        o.addProperty("member", viewer != null && c.members.containsKey(viewer));
        o.addProperty("register", true);
        o.addProperty("memberCount", c.members.size());
        return o;
    }

    /** beans.ClubProfile. */
    JsonObject clubProfile(Store.Club c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("clubId", c.id);
        o.addProperty("info", c.info);
        o.add("introduction", textBlocks(c.introduction));
        o.add("address", address(c.address, c.province));
        JsonObject contact = new JsonObject();                 // beans.Contact
        contact.addProperty("id", c.id);
        contact.addProperty("email", c.email);
        contact.addProperty("mobilePhone", c.phone);
        contact.addProperty("telephone", c.phone);
        o.add("contact", contact);
        return o;
    }

    /** beans.beansnew.Member shape, for a club's member list. */
    JsonObject member(Store.Club c, Map.Entry<Integer, String> m, Integer viewer) {
        Store.Account a = store.user(m.getKey());
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.id);
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", a.avatar);
        o.addProperty("identity", a.identity);
        o.addProperty("title", a.title);
        o.addProperty("clubId", c.id);
        o.addProperty("rank", m.getValue());
        o.addProperty("hasEquip", false);
        o.addProperty("follow", follows(viewer, a.id));
        return o;
    }

    /** beans.Event; state is SIGNUP before the start, ONGOING until the end, END after. */
    JsonObject event(Store.Event e, Integer viewer) {
        JsonObject o = new JsonObject();
        Store.Club club = store.clubs.get(e.clubId);
        long now = System.currentTimeMillis();
        o.addProperty("eventId", e.id);
        o.addProperty("clubId", e.clubId);
        o.addProperty("clubName", club == null ? "-" : club.name);
        o.addProperty("clubLogo", club == null ? null : club.logo);
        o.addProperty("name", e.name);
        o.addProperty("summary", e.summary);
        o.addProperty("cover", e.cover);
        o.addProperty("startAt", e.startAt);
        o.addProperty("endAt", e.endAt);
        o.addProperty("state", e.state != null ? e.state : now < e.startAt ? "SIGNUP" : now <= e.endAt ? "ONGOING" : "END");
        o.add("address", address(e.address, e.province));
        JsonObject location = new JsonObject();
        location.addProperty("latitude", e.latitude);
        location.addProperty("longitude", e.longitude);
        o.add("location", location);
        o.addProperty("servicePhone", e.servicePhone);
        o.addProperty("like", viewer != null && e.likers.contains(viewer));
        o.addProperty("likeCount", e.likers.size());
        o.addProperty("memberCount", e.members.size());
        JsonArray avatars = new JsonArray();
        for (int id : e.members) {
            Store.Account a = store.users.get(id);
            if (a != null && a.avatar != null) avatars.add(a.avatar);
        }
        o.add("memberAvatars", avatars);
        JsonArray tags = new JsonArray();
        for (String t : e.tags) tags.add(t);
        o.add("tags", tags);
        return o;
    }

    /** beans.EventDescription. */
    JsonObject eventDescription(Store.Event e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("eventId", e.id);
        o.add("introduction", textBlocks(e.introduction));
        o.addProperty("createAt", e.createAt);
        o.addProperty("updateAt", e.createAt);
        return o;
    }

    /** beans.EventHosts: the event's club owns it; sponsors come from the seed. */
    JsonObject eventHosts(Store.Event e, Integer viewer) {
        JsonObject o = new JsonObject();
        JsonArray owner = new JsonArray(), sponsors = new JsonArray();
        if (store.clubs.containsKey(e.clubId)) owner.add(hostClub(store.clubs.get(e.clubId), viewer));
        for (int id : e.sponsors) if (store.clubs.containsKey(id)) sponsors.add(hostClub(store.clubs.get(id), viewer));
        o.add("owner", owner);
        o.add("sponsors", sponsors);
        return o;
    }

    private JsonObject hostClub(Store.Club c, Integer viewer) {
        JsonObject o = club(c, viewer);
        o.addProperty("clubInfo", c.info);
        return o;
    }

    /** beans.QA. */
    JsonObject qa(Store.QA q) {
        JsonObject o = new JsonObject();
        o.addProperty("eventId", q.eventId);
        o.addProperty("askUserId", q.askUserId);
        o.addProperty("question", q.question);
        o.addProperty("answer", q.answer);
        o.addProperty("createAt", q.createAt);
        o.addProperty("updateAt", q.updateAt);
        return o;
    }

    /**
     * beans.Daily: date is epoch milliseconds as a decimal string; feeds are {feedType, body} with
     * a POST or EVENT body. Items deleted since are left out; from and size page the feeds.
     */
    JsonObject daily(Store.Daily d, Integer viewer, int from, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("dailyId", d.id);
        o.addProperty("date", String.valueOf(d.date));
        o.addProperty("background", d.background);
        List<JsonObject> feeds = new ArrayList<>();
        for (String[] f : d.feeds) {
            int id = Integer.parseInt(f[1]);
            JsonObject body = null;
            if ("POST".equals(f[0]) && store.posts.containsKey(id)) body = post(store.posts.get(id), viewer);
            if ("EVENT".equals(f[0]) && store.events.containsKey(id)) body = event(store.events.get(id), viewer);
            if (body == null) continue;
            JsonObject feed = new JsonObject();
            feed.addProperty("feedType", f[0]);
            feed.add("body", body);
            feeds.add(feed);
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < feeds.size() && i < (long) from + size; i++) page.add(feeds.get(i));
        o.add("feeds", page);
        return o;
    }

    private boolean follows(Integer viewer, int userId) {
        Store.Account v = viewer == null ? null : store.users.get(viewer);
        return v != null && v.followees.contains(userId);
    }

    /** Missing class beans.Address: {address, province}. */
    private static JsonObject address(String address, String province) {
        JsonObject o = new JsonObject();
        o.addProperty("address", address);
        o.addProperty("province", province);
        return o;
    }

    private static JsonArray textBlocks(List<String> texts) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < texts.size(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("type", "TEXT");
            c.addProperty("content", texts.get(i));
            c.addProperty("pos", String.valueOf(i));
            out.add(c);
        }
        return out;
    }
}
