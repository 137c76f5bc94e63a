// A stand-in for the app's unreachable backend: pictures that the app uploads, kept in memory.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * POST /pic/images/ (form imageKey, typeId) names a new picture, PUT /pic/images/{imageKey} (a
 * multipart body with one file part) stores its bytes in the store's uploads, served by Images at
 * /images/{imageKey}.png. Both calls answer beans.Image {id, imageKey, typeId, url}; the url is set
 * once the file is there.
 */
final class Uploads {
    private static final Map<String, Integer> types = new HashMap<>();

    private Uploads() {
    }

    static void install(StubServer s, Store st) {
        s.route("POST", "/pic/images", r -> {
            r.me();
            String key = Store.blankToNull(r.p("imageKey"));
            if (key == null || !key.matches("[A-Za-z0-9_-]+")) throw new ApiError(ApiError.BAD_REQUEST, "imageKey must be letters, digits, - or _");
            synchronized (types) {
                if (types.containsKey(key)) throw new ApiError(ApiError.EXISTS, "image " + key + " exists");
                types.put(key, r.num("typeId", 0));
            }
            return image(s, key, false);
        });
        s.route("PUT", "/pic/images/{imageKey}", r -> {
            r.me();
            String key = r.vars.get("imageKey");
            byte[] file = filePart(r.raw, r.type);
            synchronized (types) {
                if (!types.containsKey(key)) throw ApiError.notFound("image " + key);
                st.uploads.put(key, file);
            }
            return image(s, key, true);
        });
    }

    private static JsonObject image(StubServer s, String key, boolean stored) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Math.abs(key.hashCode()));
        o.addProperty("imageKey", key);
        o.addProperty("typeId", types.get(key));
        if (stored) o.addProperty("url", s.baseUrl() + "/images/" + key + ".png");
        return o;
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] filePart(byte[] body, String type) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new ApiError(ApiError.BAD_REQUEST, "a multipart body is required");
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        int head = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = head < 0 ? -1 : indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), head + 4);
        if (end < 0 || end == head + 4) throw new ApiError(ApiError.BAD_REQUEST, "the multipart body holds no file");
        return Arrays.copyOfRange(body, head + 4, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
