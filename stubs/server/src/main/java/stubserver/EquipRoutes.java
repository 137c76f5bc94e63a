// A stand-in for the app's unreachable backend: equipment (the type -> brand -> series catalogue,
// users' items with photos, likes and club certification; the older typed equipment with columns)
// and the picture uploads those screens make.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.str;

/**
 * The catalogue and the first items come from the "equipment" block of seed.json. An item may be
 * sent to a club for certification only with at least three photos and a background of its own;
 * it then waits as UNAUDIT. A picture upload first asks for a key's token (or image record), then
 * sends the file under that key; the picture is then served at /images/KEY.png.
 */
final class EquipRoutes {
    private EquipRoutes() {
    }

    static final class Item {
        int id, userId, carTypeId, brandId, seriesId;
        JsonArray appeal = new JsonArray();
        String background;
        boolean replaced;
        final Set<Integer> likers = new LinkedHashSet<>();
        final Map<Integer, String> clubs = new LinkedHashMap<>();   // clubId -> UNAUDIT | AUDIT
        final List<JsonObject> photos = new ArrayList<>();          // {photoId, url}, newest first
    }

    static final class Typed {
        int id, userId, typeId;
        JsonObject body;
        final Set<Integer> likers = new LinkedHashSet<>();
    }

    static void install(StubServer s, Store st, Views v) {
        JsonObject seed = new JsonObject();
        try (InputStream in = EquipRoutes.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                JsonObject all = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (all.has("equipment")) seed = pictures(st, all.getAsJsonObject("equipment")).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonArray types = array(seed, "types"), brands = array(seed, "brands"), series = array(seed, "series"),
                templates = array(seed, "templates");
        Map<Integer, Item> items = new LinkedHashMap<>();
        Map<Integer, Typed> typed = new LinkedHashMap<>();
        Map<String, String> tokens = new HashMap<>();      // upload key -> token
        int[] next = {1, 1, 1};                            // item, photo, typed item
        for (JsonElement e : array(seed, "items")) {
            JsonObject o = e.getAsJsonObject();
            Item it = create(items, next, o.get("user").getAsInt(), o);
            it.background = catalogueBackground(brands, series, it);
            if (o.has("background")) {
                it.background = o.get("background").getAsString();
                it.replaced = true;
            }
            for (JsonElement p : array(o, "photos")) addPhoto(it, next, p.getAsString());
        }

        // ------------------------------------------------------------ catalogue
        s.route("GET", "/verify/equip/types", r -> types);
        s.route("GET", "/verify/equip/brands", r -> {
            JsonObject out = new JsonObject();
            for (JsonElement e : brands) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("carTypeId").getAsInt() != r.num("typeId", 0)) continue;
                String initial = b.get("initial").getAsString();
                if (!out.has(initial)) out.add(initial, new JsonArray());
                out.getAsJsonArray(initial).add(b);
            }
            return out;
        });
        s.route("GET", "/verify/equip/series", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : series) if (e.getAsJsonObject().get("brandId").getAsInt() == r.num("brandId", 0)) out.add(e);
            return Routes.page(out, r, x -> x);
        });

        // ------------------------------------------------------------ users' items
        s.route("POST", "/verify/equip/user", r -> {
            int me = r.me();
            Item it = create(items, next, me, r.json);
            it.background = catalogueBackground(brands, series, it);
            return item(st, types, brands, series, it, me, 0);
        });
        s.route("GET", "/verify/equip/user", r -> {
            int me = r.me(), club = r.num("clubId", 0);
            JsonArray out = new JsonArray();
            for (Item it : items.values()) if (it.userId == me) out.add(item(st, types, brands, series, it, me, club));
            return out;
        });
        s.route("GET", "/verify/equip", r -> {
            JsonArray out = new JsonArray();
            for (Item it : items.values()) {
                if (it.carTypeId == r.num("carTypeId", 0)) out.add(item(st, types, brands, series, it, r.viewer, 0));
            }
            return out;
        });
        s.route("GET", "/verify/equip/user/{equipId}", r -> item(st, types, brands, series, item(items, r), r.viewer, 0));
        s.route("PUT", "/verify/equip/user/{equipId}", r -> {
            Item it = own(items, r);
            if (!r.json.has("appealContent")) throw new ApiError(ApiError.BAD_REQUEST, "appealContent is required");
            it.appeal = r.json.getAsJsonArray("appealContent");
            return new JsonObject();
        });
        s.route("DELETE", "/verify/equip/user/{equipId}", r -> {
            items.remove(own(items, r).id);
            return new JsonObject();
        });
        s.route("PUT", "/verify/equip/user/{equipId}/background", r -> {
            Item it = own(items, r);
            it.background = str(r.json, "background");
            it.replaced = true;
            return new JsonObject();
        });
        s.route("GET", "/verify/equip/user/{equipId}/photos", r -> {
            Item it = item(items, r);
            JsonArray content = new JsonArray();
            for (JsonObject p : it.photos) {
                JsonObject o = p.deepCopy();
                o.addProperty("albumId", it.id);
                content.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("content", content);
            return out;
        });
        s.route("GET", "/verify/equip/user/{equipId}/album", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("albumId", item(items, r).id);
            return out;
        });
        s.route("GET", "/verify/equip/user/{equipId}/clubs", r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, String> c : item(items, r).clubs.entrySet()) {
                Store.Club club = st.clubs.get(c.getKey());
                if (club == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("clubId", club.id);
                o.addProperty("clubName", club.name);
                o.addProperty("clubLogo", club.logo);
                o.addProperty("equipAuditStatus", c.getValue());
                out.add(o);
            }
            return out;
        });
        s.route("POST", "/verify/equip/album/{albumId}/photos", r -> {
            Item it = own(items, r.id("albumId"), r.me());
            JsonArray out = new JsonArray();
            for (JsonElement u : array(r.json, "urls")) {
                if (u.isJsonNull()) throw new ApiError(ApiError.BAD_REQUEST, "a photo has no URL: its upload did not finish");
                out.add(addPhoto(it, next, u.getAsString()));
            }
            return out;
        });
        s.route("DELETE", "/verify/equip/album/{albumId}/photos/{photoId}", r -> {
            Item it = own(items, r.id("albumId"), r.me());
            int photoId = r.id("photoId");
            if (!it.photos.removeIf(p -> p.get("photoId").getAsInt() == photoId)) {
                throw new ApiError(ApiError.NOT_FOUND, "photo " + r.vars.get("photoId") + " not found");
            }
            return new JsonObject();
        });
        s.route("POST", "/verify/equip/like", r -> {
            int me = r.me();
            Item it = items.get(r.json.has("likedObjectId") ? r.json.get("likedObjectId").getAsInt() : 0);
            if (it == null) throw new ApiError(ApiError.NOT_FOUND, "equipment not found");
            // The app sends the same step for a like and an unlike: the second one takes it back.
            if (!it.likers.remove(me)) it.likers.add(me);
            JsonObject out = new JsonObject();
            out.addProperty("result", it.likers.contains(me) ? "liked" : "unliked");
            return out;
        });
        s.route("POST", "/verify/equip/user/{equipId}/club/{clubId}", r -> {
            Item it = own(items, r);
            int clubId = r.id("clubId");
            if (!st.clubs.containsKey(clubId)) throw new ApiError(ApiError.NOT_FOUND, "club " + clubId + " not found");
            if (it.photos.size() < 3 || !it.replaced) {
                throw new ApiError(ApiError.BAD_REQUEST, "at least three photos and an own background are needed");
            }
            if (!it.clubs.containsKey(clubId)) it.clubs.put(clubId, "UNAUDIT");
            return new JsonObject();
        });
        s.route("DELETE", "/verify/equip/user/{equipId}/club/{clubId}", r -> {
            own(items, r).clubs.remove(r.id("clubId"));
            return new JsonObject();
        });

        // ------------------------------------------------------------ typed equipment (columns)
        s.route("GET", "/equipTemplate", r -> Routes.page(list(templates), r, x -> x));
        s.route("POST", "/equips", r -> {
            Typed t = new Typed();
            t.id = next[2]++;
            t.userId = r.me();
            t.typeId = r.json.has("equipTypeId") ? r.json.get("equipTypeId").getAsInt() : 0;
            if (find(templates, t.typeId) == null) throw new ApiError(ApiError.BAD_REQUEST, "no such equipment type");
            t.body = r.json;
            typed.put(t.id, t);
            return typed(st, templates, t);
        });
        s.route("GET", "/equips", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (Typed t : typed.values()) if (t.userId == r.num("userId", 0)) out.add(typed(st, templates, t));
            return Routes.page(out, r, x -> x);
        });
        s.route("GET", "/equips/{equipId}", r -> typed(st, templates, typed(typed, r)));
        // the search screen's equipment search: type name, owner's nickname or a column's value
        s.route("GET", "/verify/equips/search", r -> {
            String k = r.p("keyword") == null ? "" : r.p("keyword").toLowerCase();
            List<JsonElement> out = new ArrayList<>();
            for (Typed t : typed.values()) {
                JsonObject o = typed(st, templates, t);
                StringBuilder text = new StringBuilder(str(o, "name") + "\n" + str(o, "nickname"));
                for (String key : new String[]{"columns", "columns_other"}) {
                    for (JsonElement c : array(o, key)) text.append("\n").append(str(c.getAsJsonObject(), "value"));
                }
                if (text.toString().toLowerCase().contains(k)) out.add(o);
            }
            return Routes.page(out, r, x -> x);
        });
        s.route("PUT", "/equips/{equipId}", r -> {
            Typed t = typed(typed, r);
            if (t.userId != r.me()) throw new ApiError(ApiError.NOT_ALLOWED, "not your equipment");
            for (String k : new String[]{"columns", "columns_other", "images", "background"}) {
                if (r.json.has(k)) t.body.add(k, r.json.get(k));
            }
            return typed(st, templates, t);
        });

        // ------------------------------------------------------------ picture uploads
        s.route("POST", "/verify/token/{key}", r -> {
            r.me();
            String key = r.vars.get("key");
            if (!key.matches("[A-Za-z0-9_-]+")) throw new ApiError(ApiError.BAD_REQUEST, "bad key");
            String token = UUID.randomUUID().toString();
            tokens.put(key, token);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("url", st.baseUrl + "/images/" + key + ".png");
            return o;
        });
        s.route("POST", "/upload/{key}", r -> {
            String key = r.vars.get("key");
            if (r.p("token") == null || !r.p("token").equals(tokens.remove(key))) {
                throw new ApiError(ApiError.NOT_ALLOWED, "upload token is not valid for " + key);
            }
            if (r.raw == null || r.raw.length == 0) throw new ApiError(ApiError.BAD_REQUEST, "no file sent");
            st.uploads.put(key, r.raw);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            return o;
        });
    }

    private static Item create(Map<Integer, Item> items, int[] next, int userId, JsonObject o) {
        Item it = new Item();
        it.id = next[0]++;
        it.userId = userId;
        it.carTypeId = num(o, "carTypeId");
        it.brandId = num(o, "brandId");
        it.seriesId = num(o, "seriesId");
        if (o.has("appealContent")) it.appeal = o.getAsJsonArray("appealContent");
        if (it.carTypeId == 0) throw new ApiError(ApiError.BAD_REQUEST, "carTypeId is required");
        items.put(it.id, it);
        return it;
    }

    /** A new item's picture: its series', else its brand's, else none. */
    private static String catalogueBackground(JsonArray brands, JsonArray series, Item it) {
        JsonObject brand = find(brands, it.brandId), serie = find(series, it.seriesId);
        return serie != null ? str(serie, "background") : str(brand, "background");
    }

    private static JsonObject addPhoto(Item it, int[] next, String url) {
        JsonObject p = new JsonObject();
        p.addProperty("photoId", next[1]++);
        p.addProperty("url", url);
        it.photos.add(0, p);
        return p;
    }

    /** beans.EquipNeo; the status is the item's certification with clubId (null when not sent). */
    private static JsonObject item(Store st, JsonArray types, JsonArray brands, JsonArray series, Item it, Integer viewer, int clubId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", it.id);
        o.addProperty("equipId", it.id);
        o.add("appealContent", it.appeal);
        o.addProperty("background", it.background);
        o.addProperty("replaceBackground", it.replaced);
        o.addProperty("carTypeId", it.carTypeId);
        o.addProperty("carTypeName", str(find(types, it.carTypeId), "name"));
        o.addProperty("brandId", it.brandId);
        o.addProperty("brandName", str(find(brands, it.brandId), "name"));
        o.addProperty("seriesId", it.seriesId);
        o.addProperty("seriesName", str(find(series, it.seriesId), "name"));
        o.addProperty("equipAuditStatus", it.clubs.get(clubId));
        Store.Account owner = st.users.get(it.userId);
        o.addProperty("userId", it.userId);
        o.addProperty("userName", owner == null ? null : owner.nickname);
        o.addProperty("userLogo", owner == null ? null : owner.avatar);
        JsonObject likes = new JsonObject();
        likes.addProperty("likeNumber", it.likers.size());
        likes.addProperty("likeState", viewer != null && it.likers.contains(viewer));
        likes.addProperty("likedObjectId", it.id);
        o.add("likeNumberVO", likes);
        return o;
    }

    /** beans.Equip: the stored columns and pictures with the type's names and the owner. */
    private static JsonObject typed(Store st, JsonArray templates, Typed t) {
        JsonObject o = t.body.deepCopy();
        JsonObject type = find(templates, t.typeId);
        o.addProperty("equipId", t.id);
        o.addProperty("equipTypeId", t.typeId);
        o.addProperty("userId", t.userId);
        o.addProperty("name", str(type, "name"));
        o.addProperty("name_other", str(type, "name_other"));
        Store.Account owner = st.users.get(t.userId);
        o.addProperty("nickname", owner == null ? null : owner.nickname);
        o.addProperty("avatar", owner == null ? null : owner.avatar);
        o.addProperty("likeCount", t.likers.size());
        return o;
    }

    private static Item item(Map<Integer, Item> items, StubServer.Req r) {
        Item it = items.get(r.id("equipId"));
        if (it == null) throw new ApiError(ApiError.NOT_FOUND, "equipment " + r.vars.get("equipId") + " not found");
        return it;
    }

    private static Item own(Map<Integer, Item> items, StubServer.Req r) {
        return own(items, item(items, r).id, r.me());
    }

    private static Item own(Map<Integer, Item> items, int id, int me) {
        Item it = items.get(id);
        if (it == null) throw new ApiError(ApiError.NOT_FOUND, "equipment " + id + " not found");
        if (it.userId != me) throw new ApiError(ApiError.NOT_ALLOWED, "not your equipment");
        return it;
    }

    private static Typed typed(Map<Integer, Typed> typed, StubServer.Req r) {
        Typed t = typed.get(r.id("equipId"));
        if (t == null) throw new ApiError(ApiError.NOT_FOUND, "equipment " + r.vars.get("equipId") + " not found");
        return t;
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        a.forEach(out::add);
        return out;
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            throw new ApiError(ApiError.BAD_REQUEST, key + " must be a number");
        }
    }

    /** The seed's picture paths (/images/NAME.png) as URLs on this server. */
    private static JsonElement pictures(Store st, JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) o.add(f.getKey(), pictures(st, f.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(pictures(st, x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/images/")) {
            return new com.google.gson.JsonPrimitive(st.baseUrl + e.getAsString());
        }
        return e;
    }
}
