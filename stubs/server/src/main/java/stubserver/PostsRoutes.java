// A stand-in for the app's unreachable backend: picture and video uploads (the G2 image calls and
// the Qiniu-style token and upload) and the G3 reply to a post.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An uploaded file is kept in memory under its key and served at /uploads/KEY. The G2 way names the
 * key first (POST /pic/images/), then sends the file as the multipart part "image"
 * (PUT /pic/images/KEY); the G3 way asks for a one-time token for a key (POST /verify/token/KEY),
 * which the Qiniu stand-in sends along with the file (POST /qiniu/upload: token, key, file).
 */
final class PostsRoutes {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();   // also read outside the store's lock
    private final Map<String, JsonObject> images = new HashMap<>();     // G2 image records by key
    private final Map<String, String> tokens = new HashMap<>();         // upload token -> key

    private PostsRoutes() {
    }

    static void install(StubServer s, Store st, Views v) {
        PostsRoutes up = new PostsRoutes();
        s.http.createContext("/uploads/", up::serve);

        s.route("POST", "/pic/images", r -> {
            r.me();
            String key = r.p("imageKey");
            if (key == null || !key.matches("[A-Za-z0-9_-]+")) throw new ApiError(ApiError.BAD_REQUEST, "imageKey is missing or malformed");
            if (up.images.containsKey(key)) throw new ApiError(ApiError.EXISTS, "image " + key + " exists");
            JsonObject o = new JsonObject();
            o.addProperty("id", up.images.size() + 1);
            o.addProperty("imageKey", key);
            o.addProperty("typeId", r.num("typeId", 1));
            o.addProperty("pic_v", 0);
            o.addProperty("url", st.baseUrl + "/uploads/" + key);
            up.images.put(key, o);
            return o;
        });
        s.route("PUT", "/pic/images/{imageKey}", r -> {
            r.me();
            JsonObject o = up.images.get(r.vars.get("imageKey"));
            if (o == null) throw ApiError.notFound("image " + r.vars.get("imageKey"));
            up.store(r.vars.get("imageKey"), parts(r).get("image"));
            o.addProperty("pic_v", 1);
            return o;
        });
        s.route("POST", "/verify/token/{key}", r -> {
            r.me();
            String key = r.vars.get("key");
            String token = UUID.randomUUID().toString();
            up.tokens.put(token, key);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("key", key);
            o.addProperty("url", st.baseUrl + "/uploads/" + key);
            return o;
        });
        s.route("POST", "/qiniu/upload", r -> {
            Map<String, byte[]> parts = parts(r);
            String token = text(parts.get("token")), key = text(parts.get("key"));
            if (token == null || key == null || !key.equals(up.tokens.get(token))) {
                throw new ApiError(ApiError.NOT_ALLOWED, "the upload token is not valid for this key");
            }
            up.tokens.remove(token);
            up.store(key, parts.get("file"));
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("hash", Integer.toHexString(Arrays.hashCode(up.files.get(key))));
            return o;
        });
        // beansnew.Reply: text and picture URLs, stored as a comment on the post like the G2 reply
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
    }

    private void store(String key, byte[] data) {
        if (data == null || data.length == 0) throw new ApiError(ApiError.BAD_REQUEST, "no file sent");
        files.put(key, data);
    }

    /** GET /uploads/KEY: the stored bytes, typed by their first bytes. */
    private void serve(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/uploads/".length());
        byte[] data = files.get(key);
        boolean found = data != null && "GET".equalsIgnoreCase(ex.getRequestMethod());
        byte[] out = found ? data : ("no such file: " + key).getBytes(StandardCharsets.UTF_8);
        String type = !found ? "text/plain; charset=utf-8" : data.length > 3 && data[1] == 'P' && data[2] == 'N' ? "image/png"
                : (data[0] & 0xff) == 0xff ? "image/jpeg" : data.length > 3 && data[0] == 'G' ? "image/gif" : "video/mp4";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(found ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The parts of a multipart/form-data body by their names. */
    static Map<String, byte[]> parts(StubServer.Req r) {
        Map<String, byte[]> out = new HashMap<>();
        int b = r.type == null ? -1 : r.type.indexOf("boundary=");
        if (b < 0 || r.raw == null) throw new ApiError(ApiError.BAD_REQUEST, "multipart body expected");
        byte[] delim = ("--" + r.type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(r.raw, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;                               // past the delimiter and CRLF
            int next = indexOf(r.raw, delim, start);
            if (next < 0 || start >= r.raw.length) break;
            int headEnd = indexOf(r.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(r.raw, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int n = head.indexOf("name=\"");
            if (n >= 0) out.put(head.substring(n + 6, head.indexOf('"', n + 6)), Arrays.copyOfRange(r.raw, headEnd + 4, next - 2));
            at = next;
        }
        return out;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject block(String type, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("content", content);
        return c;
    }
}
