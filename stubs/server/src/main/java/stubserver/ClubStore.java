// A stand-in for the app's unreachable backend: what the club screens add to the store (claims,
// join forms, notification switches, albums and their photos).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Kept beside Store and changed under the same lock (StubServer holds the store's lock per request). */
final class ClubStore {
    static final class Claim {
        int clubId, userId;
        long number;
        String clubName, clubInfo, phone, linkMan, address;
    }

    private final Store st;
    final List<Claim> claims = new ArrayList<>();
    final Map<String, JsonArray> joinForms = new LinkedHashMap<>();   // "clubId/userId" -> answers
    final Set<String> muted = new HashSet<>();                          // "clubId/userId"

    ClubStore(Store st) {
        this.st = st;
    }

    /** A claim is an owner's application, kept for review; every field is required. */
    Claim claim(int me, int clubId, Map<String, String> form) {
        st.club(clubId);
        Claim c = new Claim();
        c.clubId = clubId;
        c.userId = me;
        c.clubName = required(form, "clubName");
        c.clubInfo = required(form, "clubInfo");
        c.phone = required(form, "phone");
        c.linkMan = required(form, "linkMan");
        c.address = required(form, "address");
        try {
            c.number = Long.parseLong(required(form, "number").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "number must be a number");
        }
        claims.add(c);
        return c;
    }

    /** Joins with the answers of the club's form ({content, signItems:[{name, type, value}]}); an empty answer is refused. */
    void joinWithForm(int me, int clubId, JsonObject form) {
        st.club(clubId);
        JsonArray items = form.has("signItems") && form.get("signItems").isJsonArray() ? form.getAsJsonArray("signItems") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonElement value = item.get("value");
            if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "answer missing: " + item.get("name"));
            }
        }
        st.join(me, clubId);
        joinForms.put(clubId + "/" + me, items);
    }

    void setNotify(int me, int userId, int clubId, boolean reject) {
        if (me != userId) throw new ApiError(ApiError.NOT_ALLOWED, "you can only change your own settings");
        if (!st.club(clubId).members.containsKey(me)) throw new ApiError(ApiError.NOT_ALLOWED, "not a member of club " + clubId);
        if (reject) muted.add(clubId + "/" + me);
        else muted.remove(clubId + "/" + me);
    }

    boolean rejects(int userId, int clubId) {
        return muted.contains(clubId + "/" + userId);
    }

    /** The album's id, after checking that it exists. */
    int album(int id) {
        if (!st.albumNames.containsKey(id)) throw ApiError.notFound("album " + id);
        return id;
    }

    /** The club's album ids, newest first. */
    List<Integer> albumsOf(int clubId) {
        st.club(clubId);
        List<Integer> out = new ArrayList<>();
        for (int id : st.albumNames.keySet()) if (st.albumClubs.getOrDefault(id, 0) == clubId) out.add(0, id);
        return out;
    }

    List<PostsRoutes.Photo> photosOf(int albumId) {
        List<PostsRoutes.Photo> out = new ArrayList<>();
        for (PostsRoutes.Photo p : st.albumPhotos.values()) if (p.albumId == albumId) out.add(p);
        return out;
    }

    int createAlbum(int me, int clubId, String name) {
        member(me, clubId);
        int id = 1;
        for (int k : st.albumNames.keySet()) id = Math.max(id, k + 1);
        st.albumNames.put(id, name(name));
        st.albumClubs.put(id, clubId);
        st.albumOwners.put(id, me);
        long now = System.currentTimeMillis();
        st.albumTimes.put(id, new long[]{now, now});
        return id;
    }

    void rename(int me, int albumId, String name) {
        if (st.albumOwners.getOrDefault(album(albumId), 0) != me) throw new ApiError(ApiError.NOT_ALLOWED, "only the album's owner can rename it");
        st.albumNames.put(albumId, name(name));
        st.albumTimes.computeIfAbsent(albumId, k -> new long[2])[1] = System.currentTimeMillis();
    }

    /** Adds photos by URL ({clubId, albumId, urls}), as uploaded before; members only. */
    void addPhotos(int me, JsonObject body) {
        int albumId = album(body.has("albumId") ? body.get("albumId").getAsInt() : 0), clubId = st.albumClubs.get(albumId);
        member(me, clubId);
        JsonArray urls = body.has("urls") && body.get("urls").isJsonArray() ? body.getAsJsonArray("urls") : new JsonArray();
        if (urls.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "urls must be a non-empty list");
        long now = System.currentTimeMillis();
        for (JsonElement u : urls) {
            PostsRoutes.Photo p = new PostsRoutes.Photo();
            p.id = 1;
            for (int k : st.albumPhotos.keySet()) p.id = Math.max(p.id, k + 1);
            p.albumId = albumId;
            p.clubId = clubId;
            p.userId = me;
            p.url = u.getAsString();
            p.createAt = now;
            st.albumPhotos.put(p.id, p);
        }
        st.albumTimes.computeIfAbsent(albumId, k -> new long[2])[1] = now;
    }

    private void member(int me, int clubId) {
        if (!st.club(clubId).members.containsKey(me)) throw new ApiError(ApiError.NOT_ALLOWED, "not a member of club " + clubId);
    }

    private static String name(String name) {
        if (Store.blankToNull(name) == null) throw new ApiError(ApiError.BAD_REQUEST, "album name must not be empty");
        return name.trim();
    }

    private static String required(Map<String, String> form, String key) {
        String v = form.get(key);
        if (Store.blankToNull(v) == null) throw new ApiError(ApiError.BAD_REQUEST, key + " must not be empty");
        return v.trim();
    }
}
