// A stand-in for the app's unreachable backend: the club screens' calls (claim, join form,
// notification switches, albums and photos).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
