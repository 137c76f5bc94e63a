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

        // albums (their photos are listed, liked and commented on by PostsRoutes): literal paths first
        s.route("POST", "/verify/album/photos", r -> {
            cs.addPhotos(r.me(), r.json);
            return success();
        });
        s.route("GET", "/verify/album/{clubId}/type/1", r -> {
            List<Integer> all = cs.albumsOf(r.id("clubId"));
            int size = r.size("count");
            JsonArray out = new JsonArray();
            for (int i = r.page() * size; i < all.size() && out.size() < size; i++) out.add(album(st, cs, all.get(i)));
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
    }

    /** beans.Album of the list: name, owner, dates, count and the first photos for the cover. */
    private static JsonObject album(Store st, ClubStore cs, int id) {
        List<PostsRoutes.Photo> photos = cs.photosOf(id);
        long[] times = st.albumTimes.getOrDefault(id, new long[2]);
        JsonObject o = new JsonObject();
        o.addProperty("albumId", id);
        o.addProperty("clubId", st.albumClubs.get(id));
        o.addProperty("userId", st.albumOwners.getOrDefault(id, 0));
        o.addProperty("name", st.albumNames.get(id));
        o.addProperty("photoCount", photos.size());
        o.addProperty("totalPhotoCount", photos.size());
        o.addProperty("createAt", times[0]);
        o.addProperty("updateAt", times[1]);
        JsonArray list = new JsonArray();
        for (int i = 0; i < photos.size() && i < 4; i++) {
            JsonObject p = new JsonObject();                      // beans.Photo
            p.addProperty("photoId", photos.get(i).id);
            p.addProperty("clubId", photos.get(i).clubId);
            p.addProperty("url", photos.get(i).url);
            list.add(p);
        }
        o.add("photos", list);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }
}
