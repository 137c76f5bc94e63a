// A stand-in for the app's unreachable backend: the club screens' calls (claim, join form,
// notification switches, albums and photos).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** Installed next to Routes; same envelope and paging rules. */
final class ClubRoutes {
    private ClubRoutes() {
    }

    static void install(StubServer s, Store st, Views v) {
        ClubStore cs = new ClubStore(st);
        s.route("POST", "/clubs/{clubId}/claim", r -> {
            cs.claim(r.me(), r.id("clubId"), r.params);
            return success();
        });
        s.route("POST", "/verify/club/joinClub/{clubId}", r -> {
            cs.joinWithForm(r.me(), r.id("clubId"), r.json);
            return success();
        });

        // one switch per club the user is in: beans.ClubNotify
        s.route("GET", "/verify/notify", r -> {
            int uid = st.user(r.num("userId", r.me())).id;
            JsonArray out = new JsonArray();
            int size = r.size("count"), from = r.page() * size, i = 0;
            for (Store.Club c : st.clubs.values()) {
                if (!c.members.containsKey(uid) || i++ < from || out.size() >= size) continue;
                JsonObject o = new JsonObject();
                o.addProperty("clubId", c.id);
                o.addProperty("clubName", c.name);
                o.addProperty("clubCover", c.logo);
                o.addProperty("userId", uid);
                o.addProperty("rejectNotify", cs.rejects(uid, c.id));
                out.add(o);
            }
            return out;
        });
        s.route("PUT", "/verify/notify/{userId}/{clubId}", r -> {
            cs.setNotify(r.me(), r.id("userId"), r.id("clubId"), Boolean.parseBoolean(r.p("rejectNotify")));
            return success();
        });

        // picture uploads as PhotoUploader makes them: an image record under a new key, then the
        // file under that key (multipart, one part); the file is served back at the record's url
        s.http.createContext("/club-files/", ex -> {
            byte[] out;
            synchronized (st) {
                out = cs.files.get(ex.getRequestURI().getPath().substring("/club-files/".length()));
            }
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            if (out != null) ex.getResponseBody().write(out);
            ex.close();
        });
        s.route("POST", "/pic/images", r -> {
            r.me();
            String key = r.p("imageKey");
            if (key == null || !key.matches("[A-Za-z0-9_-]+") || cs.images.containsKey(key)) {
                throw new ApiError(ApiError.BAD_REQUEST, "imageKey is missing, malformed or taken");
            }
            JsonObject o = new JsonObject();                    // beans.Image
            o.addProperty("id", cs.images.size() + 1);
            o.addProperty("imageKey", key);
            o.addProperty("typeId", r.num("typeId", 1));
            o.addProperty("pic_v", 0);
            o.addProperty("url", st.baseUrl + "/club-files/" + key);
            cs.images.put(key, o);
            return o;
        });
        s.route("PUT", "/pic/images/{imageKey}", r -> {
            r.me();
            JsonObject o = cs.images.get(r.vars.get("imageKey"));
            if (o == null) throw ApiError.notFound("image " + r.vars.get("imageKey"));
            cs.files.put(r.vars.get("imageKey"), firstPart(r));
            o.addProperty("pic_v", 1);
            return o;
        });

        // albums: literal paths first
        s.route("POST", "/verify/album/photos", r -> {
            cs.addPhotos(r.me(), r.json);
            return success();
        });
        s.route("GET", "/verify/album/photos/{albumId}", r -> album(st, cs.album(r.id("albumId")), r.num("pageNo", 0), r.size("pageSize")));
        s.route("GET", "/verify/album/{clubId}/type/1", r -> {
            List<ClubStore.Album> all = cs.albumsOf(r.id("clubId"));
            int size = r.size("count");
            JsonArray out = new JsonArray();
            for (int i = r.page() * size; i < all.size() && out.size() < size; i++) out.add(album(st, all.get(i), 0, 4));
            return out;
        });
        s.route("POST", "/verify/album/{clubId}/type/1", r -> {
            cs.createAlbum(r.me(), r.id("clubId"), r.p("name"));
            return success();
        });
        s.route("PUT", "/verify/album/{albumId}", r -> {
            cs.rename(r.me(), r.id("albumId"), r.p("name"));
            return success();
        });
        s.route("GET", "/verify/album/{clubId}/photo/1", r -> {
            List<ClubStore.Photo> all = cs.photosOf(r.id("clubId"));
            JsonObject o = new JsonObject();                    // beansnew.ClubWholePhotos
            o.add("photos", photos(st, all, 0, all.size()));
            o.addProperty("totalPhotoCount", all.size());
            return o;
        });
    }

    /** The content of the first part of a multipart body. */
    private static byte[] firstPart(StubServer.Req r) {
        int b = r.type == null ? -1 : r.type.indexOf("boundary=");
        if (b < 0 || r.raw == null) throw new ApiError(ApiError.BAD_REQUEST, "a multipart body is expected");
        String raw = new String(r.raw, StandardCharsets.ISO_8859_1);      // one char per byte
        int start = raw.indexOf("\r\n\r\n"), end = raw.indexOf("\r\n--" + r.type.substring(b + 9).replace("\"", ""), start);
        if (start < 0 || end < 0) throw new ApiError(ApiError.BAD_REQUEST, "malformed multipart body");
        return Arrays.copyOfRange(r.raw, start + 4, end);
    }

    /** beansnew.Album, and beans.Album by its other count name; photos from page * size. */
    private static JsonObject album(Store st, ClubStore.Album a, int page, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("albumId", a.id);
        o.addProperty("clubId", a.clubId);
        o.addProperty("userId", a.userId);
        o.addProperty("name", a.name);
        o.addProperty("photoCount", a.photos.size());
        o.addProperty("totalPhotoCount", a.photos.size());
        o.addProperty("createAt", a.createAt);
        o.addProperty("updateAt", a.updateAt);
        o.add("photos", photos(st, a.photos, page * size, size));
        return o;
    }

    /** beansnew.Photo (beans.Photo reads photoId, clubId and url of it). */
    private static JsonArray photos(Store st, List<ClubStore.Photo> all, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < all.size() && out.size() < size; i++) {
            ClubStore.Photo p = all.get(i);
            Store.Account a = st.users.get(p.userId);
            JsonObject o = new JsonObject();
            o.addProperty("photoId", p.id);
            o.addProperty("albumId", p.albumId);
            o.addProperty("clubId", p.clubId);
            o.addProperty("userId", p.userId);
            o.addProperty("nickname", a == null ? null : a.nickname);
            o.addProperty("avatar", a == null ? null : a.avatar);
            o.addProperty("url", p.url);
            o.addProperty("createAt", p.createAt);
            o.addProperty("updateAt", p.createAt);
            out.add(o);
        }
        return out;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }
}
