// A stand-in for the app's unreachable backend: the newest version's post and reply, and album photos with their
// likes and comments.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.str;

/**
 * A newest-version post or reply is stored as the middle version's post or comment that the other screens read. Album photos
 * (from seed.json's "albums") are listed by album or club, liked and commented on.
 */
final class PostsRoutes {
    private final Map<Integer, Photo> photos;
    private final Map<Integer, String> albumNames;
    private int nextPhotoComment = 1;

    /** A photo of a club's album, with its likes and comments. */
    static final class Photo {
        int id, albumId, clubId, userId;
        String url;
        long createAt;
        final Set<Integer> likers = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();      // {commentId, userId, content, createAt}
    }

    private PostsRoutes(Store st) {
        photos = st.albumPhotos;
        albumNames = st.albumNames;
    }

    static void install(StubServer s, Store st, Views v) {
        PostsRoutes up = new PostsRoutes(st);
        // beansnew.Reply: text and picture URLs, stored as a comment on the post like the middle version's reply
        s.route("POST", "/verify/reply", r -> {
            if (!"POST".equals(str(r.json, "replyRelateType"))) throw new ApiError(ApiError.BAD_REQUEST, "replyRelateType must be POST");
            JsonArray contents = new JsonArray();
            String text = str(r.json, "contents");
            if (text != null && !text.trim().isEmpty()) contents.add(block("TEXT", text));
            JsonElement imgs = r.json.get("images");
            if (imgs != null && imgs.isJsonArray()) for (JsonElement i : imgs.getAsJsonArray()) contents.add(block("IMAGE", i.getAsString()));
            JsonObject body = new JsonObject();
            body.add("contents", contents);
            Store.Comment c = st.comment(r.me(), r.json.has("relateId") ? r.json.get("relateId").getAsInt() : 0, body);
            Store.Account a = st.users.get(c.userId);
            JsonObject o = new JsonObject();
            o.addProperty("replyId", c.id);
            o.addProperty("relateId", c.postId);
            o.addProperty("replyRelateType", "POST");
            o.addProperty("userId", c.userId);
            o.addProperty("userName", a.nickname);
            o.addProperty("userLogo", a.avatar);
            o.addProperty("contents", text);
            o.add("images", imgs == null ? new JsonArray() : imgs);
            o.addProperty("createAt", c.createAt);
            return o;
        });
        // beansnew.PostNew: a text, video or long post, stored as a middle-version post of the club it relates to
        s.route("POST", "/verify/post", r -> {
            JsonObject in = r.json, body = new JsonObject();
            String type = str(in, "postType") == null ? "TEXT" : str(in, "postType");
            body.addProperty("clubId", "CLUB".equals(str(in, "relateType")) ? in.get("relateId").getAsInt() : 0);
            body.addProperty("postType", type);
            JsonArray contents = new JsonArray();
            JsonObject info = in.getAsJsonObject("LONGTEXT".equals(type) ? "postLongTextInfo" : "VIDEO".equals(type) ? "postVideoInfo" : "postTextInfo");
            if (info == null) throw new ApiError(ApiError.BAD_REQUEST, "the post's " + type + " content is missing");
            if ("LONGTEXT".equals(type)) {
                if (info.has("cover") && info.get("cover").isJsonObject()) contents.add(block("COVER", str(info.getAsJsonObject("cover"), "url")));
                contents.add(block("TITLE", str(info, "title")));
                contents.add(block("SUMMARY", str(info, "summary")));
                contents.add(block("TEXT", str(info, "contents")));
            } else {
                if (str(info, "text") != null && !str(info, "text").trim().isEmpty()) contents.add(block("TEXT", str(info, "text")));
                if ("VIDEO".equals(type) && info.has("video")) contents.add(block("VIDEO", str(info.getAsJsonObject("video"), "url")));
                JsonElement imgs = info.get("images");
                if (imgs != null && imgs.isJsonArray()) for (JsonElement i : imgs.getAsJsonArray()) contents.add(block("IMAGE", str(i.getAsJsonObject(), "url")));
            }
            body.add("contents", contents);
            Store.Post p = st.createPost(r.me(), body);
            JsonObject o = in.deepCopy();
            o.addProperty("postId", p.id);
            o.addProperty("createAt", p.createAt);
            o.addProperty("updateAt", p.createAt);
            return o;
        });

        // ------------------------------------------------------------ album photos
        up.loadAlbums(st);
        s.route("GET", "/verify/album/photos/{albumId}", r -> {
            int albumId = r.id("albumId");
            if (!up.albumNames.containsKey(albumId)) throw ApiError.notFound("album " + albumId);
            List<Photo> list = up.photos(p -> p.albumId == albumId);
            JsonObject o = new JsonObject();
            o.addProperty("albumId", albumId);
            o.addProperty("name", up.albumNames.get(albumId));
            o.addProperty("userId", st.albumOwners.getOrDefault(albumId, 0));
            o.addProperty("createAt", st.albumTimes.getOrDefault(albumId, new long[2])[0]);
            o.addProperty("photoCount", list.size());
            JsonArray page = new JsonArray();
            int size = Math.max(1, r.num("pageSize", r.num("count", 20))), from = r.num("pageNo", 0) * size;
            for (int i = from; i < list.size() && i < from + size; i++) page.add(up.view(st, list.get(i), r.viewer));
            o.add("photos", page);
            return o;
        });
        s.route("GET", "/verify/album/{clubId}/photo/1", r -> {
            int clubId = st.club(r.id("clubId")).id;
            JsonArray all = new JsonArray();
            for (Photo p : up.photos(x -> x.clubId == clubId)) all.add(up.view(st, p, r.viewer));
            JsonObject o = new JsonObject();
            o.add("photos", all);
            o.addProperty("totalPhotoCount", all.size());
            return o;
        });
        s.route("DELETE", "/verify/album/{albumId}/photo/{photoId}", r -> {
            Photo p = up.photo(r.id("photoId"));
            if (p.userId != r.me()) throw new ApiError(ApiError.NOT_ALLOWED, "only the uploader can delete a photo");
            up.photos.remove(p.id);
            return success();
        });
        s.route("POST", "/verify/album/photo/{photoId}/like", r -> {
            up.photo(r.id("photoId")).likers.add(r.me());
            return success();
        });
        s.route("DELETE", "/verify/album/photo/{photoId}/like", r -> {
            up.photo(r.id("photoId")).likers.remove(r.me());
            return success();
        });
        s.route("GET", "/verify/album/photo/{photoId}/comment", r -> {
            List<JsonObject> list = up.photo(r.id("photoId")).comments;
            JsonArray out = new JsonArray();
            int size = r.size("size"), from = r.page() * size;
            for (int i = from; i < list.size() && i < from + size; i++) {
                JsonObject c = list.get(i).deepCopy();
                Store.Account a = st.users.get(c.get("userId").getAsInt());
                c.addProperty("nickname", a == null ? null : a.nickname);
                c.addProperty("avatar", a == null ? null : a.avatar);
                out.add(c);
            }
            return out;
        });
        s.route("POST", "/verify/album/photo/{photoId}/comment", r -> {
            Photo p = up.photo(r.id("photoId"));
            String content = r.p("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "content must not be empty");
            JsonObject c = new JsonObject();
            c.addProperty("commentId", up.nextPhotoComment++);
            c.addProperty("userId", r.me());
            c.addProperty("content", content);
            c.addProperty("createAt", System.currentTimeMillis());
            p.comments.add(c);
            return success();
        });
    }

    /** The "albums" of seed.json: {club, user, name, hoursAgo, photos: [{user, image, hoursAgo}]}; ids in file order from 1. */
    private void loadAlbums(Store st) {
        try (InputStream in = PostsRoutes.class.getResourceAsStream("/seed.json")) {
            if (in == null) return;
            JsonElement albums = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("albums");
            if (albums == null) return;
            int albumId = 0;
            for (JsonElement e : albums.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                albumNames.put(++albumId, str(a, "name"));
                st.albumClubs.put(albumId, a.get("club").getAsInt());
                long made = System.currentTimeMillis() - a.get("hoursAgo").getAsLong() * 3600_000L;
                st.albumTimes.put(albumId, new long[]{made, made});
                for (JsonElement pe : a.getAsJsonArray("photos")) {
                    JsonObject po = pe.getAsJsonObject();
                    Photo p = new Photo();
                    p.id = photos.size() + 1;
                    p.albumId = albumId;
                    p.clubId = a.get("club").getAsInt();
                    p.userId = po.get("user").getAsInt();
                    p.url = st.baseUrl + str(po, "image");
                    p.createAt = System.currentTimeMillis() - po.get("hoursAgo").getAsLong() * 3600_000L;
                    photos.put(p.id, p);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    private Photo photo(int id) {
        Photo p = photos.get(id);
        if (p == null) throw ApiError.notFound("photo " + id);
        return p;
    }

    private List<Photo> photos(java.util.function.Predicate<Photo> keep) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : photos.values()) if (keep.test(p)) out.add(p);
        return out;
    }

    /** beansnew.Photo. */
    private JsonObject view(Store st, Photo p, Integer viewer) {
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
        o.addProperty("like", viewer != null && p.likers.contains(viewer));
        o.addProperty("likeCount", p.likers.size());
        o.addProperty("commentCount", p.comments.size());
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static JsonObject block(String type, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("content", content);
        return c;
    }
}
