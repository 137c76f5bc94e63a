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

    static final class Album {
        int id, clubId, userId;
        String name;
        long createAt, updateAt;
        final List<Photo> photos = new ArrayList<>();
    }

    static final class Photo {
        int id, albumId, clubId, userId;
        String url;
        long createAt;
    }

    private final Store st;
    final List<Claim> claims = new ArrayList<>();
    final Map<String, JsonArray> joinForms = new LinkedHashMap<>();   // "clubId/userId" -> answers
    final Set<String> muted = new HashSet<>();                          // "clubId/userId"
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    private int nextAlbum = 1, nextPhoto = 1;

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

    Album album(int id) {
        Album a = albums.get(id);
        if (a == null) throw ApiError.notFound("album " + id);
        return a;
    }

    /** Newest first. */
    List<Album> albumsOf(int clubId) {
        st.club(clubId);
        List<Album> out = new ArrayList<>();
        for (Album a : albums.values()) if (a.clubId == clubId) out.add(0, a);
        return out;
    }

    Album createAlbum(int me, int clubId, String name) {
        member(me, clubId);
        Album a = new Album();
        a.id = nextAlbum++;
        a.clubId = clubId;
        a.userId = me;
        a.name = name(name);
        a.createAt = a.updateAt = System.currentTimeMillis();
        albums.put(a.id, a);
        return a;
    }

    void rename(int me, int albumId, String name) {
        Album a = album(albumId);
        if (a.userId != me) throw new ApiError(ApiError.NOT_ALLOWED, "only the album's owner can rename it");
        a.name = name(name);
        a.updateAt = System.currentTimeMillis();
    }

    /** Adds photos by URL ({clubId, albumId, urls}), as uploaded before; members only. */
    void addPhotos(int me, JsonObject body) {
        Album a = album(body.has("albumId") ? body.get("albumId").getAsInt() : 0);
        member(me, a.clubId);
        JsonArray urls = body.has("urls") && body.get("urls").isJsonArray() ? body.getAsJsonArray("urls") : new JsonArray();
        if (urls.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "urls must be a non-empty list");
        long now = System.currentTimeMillis();
        for (JsonElement u : urls) {
            Photo p = new Photo();
            p.id = nextPhoto++;
            p.albumId = a.id;
            p.clubId = a.clubId;
            p.userId = me;
            p.url = u.getAsString();
            p.createAt = now;
            a.photos.add(p);
        }
        a.updateAt = now;
    }

    /** Every photo of the club's albums, newest first. */
    List<Photo> photosOf(int clubId) {
        List<Photo> out = new ArrayList<>();
        for (Album a : albumsOf(clubId)) out.addAll(a.photos);
        out.sort((x, y) -> Integer.compare(y.id, x.id));
        return out;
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
