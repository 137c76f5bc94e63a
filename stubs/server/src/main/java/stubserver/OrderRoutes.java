// A stand-in for the app's unreachable backend: event orders with their payment charges and
// tickets, the event banners, and the help questions (seed.json's "help" and those users ask).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.str;

/**
 * Orders of networkrefs.DraratorService (/orders...) and the order calls of DraratorServiceNew
 * (/verify/order...), both over the same stored orders. An order starts CREATED; it becomes PAYED
 * when the payment service reports its charge paid (POST /charges/{id}/paid, which only the
 * payment stand-in sends, and only when a test made it pay), or, with a total of 0, through the
 * app's POST /orders/{id}/payed, which otherwise only confirms a payment. An unpaid order turns TIMEOUT
 * after 30 minutes. Picked quantities are checked against the stage items and taken from their
 * inventory, which a cancel gives back.
 */
final class OrderRoutes {
    static final class Order {
        String id, state = "CREATED", consumerName, consumerPhone, charge;
        int userId, eventId;
        long total, createAt, expireAt;
        final List<JsonObject> items = new ArrayList<>();    // stage item, with "count" added
    }

    /** The newest version's order states by code (OrderDetailsActivity); 7 has no name. */
    private static final List<String> STATES = Arrays.asList("", "CREATED", "TIMEOUT", "CONSUMED", "CANCELED", "PAYED", "AUDIT", "", "AUDITFAIL");

    private final Store st;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final JsonArray banners = new JsonArray();
    private final List<JsonObject> help = new ArrayList<>();           // beans.TeachQA, seed then asked
    private String servicePhone;
    private int nextOrder = 1, nextCharge = 1;

    private OrderRoutes(Store st) {
        this.st = st;
        try (InputStream in = OrderRoutes.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("servicePhone")) servicePhone = seed.get("servicePhone").getAsString();
            for (JsonElement e : seed.has("help") ? seed.getAsJsonArray("help") : new JsonArray()) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                for (JsonElement part : q.getAsJsonArray("answer")) {
                    JsonObject c = part.getAsJsonObject();
                    if ("IMAGE".equals(str(c, "type"))) c.addProperty("content", st.baseUrl + str(c, "content"));
                }
                q.addProperty("teachQAId", help.size() + 1);
                help.add(q);
            }
            int id = 1;
            for (JsonElement e : seed.has("banners") ? seed.getAsJsonArray("banners") : new JsonArray()) {
                JsonObject b = e.getAsJsonObject().deepCopy();          // beans.EventBanner
                b.addProperty("id", id);
                b.addProperty("position", id++);
                b.addProperty("url", st.baseUrl + b.get("url").getAsString());
                b.addProperty("single", b.getAsJsonArray("events").size() == 1);
                JsonArray activities = new JsonArray();
                for (JsonElement ev : b.getAsJsonArray("events")) {
                    JsonObject a = new JsonObject();
                    a.addProperty("activityId", ev.getAsInt());
                    a.addProperty("activityName", st.event(ev.getAsInt()).name);
                    activities.add(a);
                }
                b.add("activities", activities);
                banners.add(b);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void install(StubServer s, Store st, Views v) {
        OrderRoutes o = new OrderRoutes(st);
        st.orderCount = userId -> (int) o.orders.values().stream().filter(x -> x.userId == userId).count();
        s.route("POST", "/orders", r -> o.view(o.create(r.me(), r.json)));
        s.route("GET", "/orders", r -> {
            int me = r.me();
            List<Order> mine = new ArrayList<>();
            for (Order x : o.orders.values()) if (x.userId == me && (r.p("state") == null || r.p("state").equals(o.state(x)))) mine.add(0, x);
            return Routes.page(mine, r, o::view);
        });
        s.route("GET", "/orders/{orderId}/qr", r -> {
            Order x = o.own(r, "orderId");
            if (x.total > 0 && !"PAYED".equals(x.state) && !"CONSUMED".equals(x.state)) throw new ApiError(ApiError.NOT_ALLOWED, "the order is not paid");
            JsonObject out = new JsonObject();
            out.addProperty("url", o.ticket(x));
            return out;
        });
        s.route("POST", "/orders/{orderId}/charge", r -> {
            Order x = o.open(o.own(r, "orderId"));
            String channel = r.p("payChannel");
            if (!"ALIPAY_APP".equals(channel) && !"WX_APP".equals(channel)) throw new ApiError(ApiError.BAD_REQUEST, "unknown payChannel");
            JsonObject charge = new JsonObject();                   // the payment SDK's charge object
            charge.addProperty("id", x.charge = "ch_" + nextId(o.nextCharge++));
            charge.addProperty("object", "charge");
            charge.addProperty("order_no", x.id);
            charge.addProperty("channel", channel);
            charge.addProperty("amount", x.total);
            charge.addProperty("currency", "cny");
            charge.addProperty("paid", false);
            charge.addProperty("webhook", st.baseUrl + "/charges/" + x.charge + "/paid");   // stand-ins' own field
            return new JsonPrimitive(charge.toString());            // the app reads the charge as a String
        });
        s.route("POST", "/orders/{orderId}/payed", r -> {
            Order x = o.own(r, "orderId");
            if (x.total == 0 && "CREATED".equals(o.state(x))) o.paid(x);
            if (!"PAYED".equals(x.state)) throw new ApiError(ApiError.NOT_ALLOWED, "no payment was received for this order");
            return success();
        });
        // The payment service's notice that a charge was paid (sent by the payment stand-in).
        s.route("POST", "/charges/{chargeId}/paid", r -> {
            for (Order x : o.orders.values()) {
                if (r.vars.get("chargeId").equals(x.charge)) {
                    o.paid(o.open(x));
                    return success();
                }
            }
            throw ApiError.notFound("charge " + r.vars.get("chargeId"));
        });
        s.route("GET", "/verify/order/{orderId}", r -> o.viewNew(o.own(r, "orderId")));
        s.route("PUT", "/verify/order/{orderId}/cancel", r -> {
            Order x = o.own(r, "orderId");
            if (!"CREATED".equals(o.state(x)) && !"AUDIT".equals(x.state)) throw new ApiError(ApiError.NOT_ALLOWED, "the order can no longer be cancelled");
            x.state = "CANCELED";
            for (JsonObject item : x.items) o.stock(x.eventId, item.get("itemId").getAsInt(), item.get("count").getAsInt());
            return success();
        });
        s.route("DELETE", "/verify/order/{orderId}", r -> {
            Order x = o.own(r, "orderId");
            if (!Arrays.asList("TIMEOUT", "CANCELED", "AUDITFAIL", "CONSUMED").contains(o.state(x))) throw new ApiError(ApiError.NOT_ALLOWED, "only a closed order can be deleted");
            o.orders.remove(x.id);
            return success();
        });

        s.route("GET", "/banners", r -> {
            if (r.p("page") == null) return MagazineRoutes.clubBanners(st);
            JsonArray out = new JsonArray();
            boolean showNow = "true".equals(r.p("showNow"));
            for (JsonElement b : o.banners) if (!showNow || b.getAsJsonObject().get("showNow").getAsBoolean()) out.add(b);
            return out;
        });
        s.route("GET", "/banners/{bannerId}/events", r -> {
            int id = r.id("bannerId");
            if (id < 1 || id > o.banners.size()) throw ApiError.notFound("banner " + id);
            JsonArray out = new JsonArray();
            for (JsonElement e : o.banners.get(id - 1).getAsJsonObject().getAsJsonArray("events")) {
                if (st.events.containsKey(e.getAsInt())) out.add(v.event(st.events.get(e.getAsInt()), r.viewer));
            }
            return out;
        });

        s.route("POST", "/verify/teachQA", r -> {
            if (Store.blankToNull(r.p("question")) == null) throw new ApiError(ApiError.BAD_REQUEST, "question must not be empty");
            JsonObject q = new JsonObject();
            q.addProperty("teachQAId", o.help.size() + 1);
            q.addProperty("question", r.p("question").trim());
            q.addProperty("userId", r.me());
            q.add("answer", new JsonArray());                       // not answered yet
            o.help.add(q);
            return success();
        });
        s.route("GET", "/verify/teachQA", r -> Routes.page(o.help, r, q -> q));
        s.route("GET", "/exemption/servicePhone", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("servicePhone", o.servicePhone);
            return out;
        });
    }

    // ---------------------------------------------------------------- orders

    private Order create(int me, JsonObject body) {
        Store.Event e = st.event(num(body, "eventId"));
        if (System.currentTimeMillis() >= e.startAt) throw new ApiError(ApiError.NOT_ALLOWED, "sign-up for this event is closed");
        JsonArray picked = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
        if (picked.size() == 0) throw new ApiError(ApiError.BAD_REQUEST, "pick at least one item");
        Order x = new Order();
        for (JsonElement p : picked) {
            JsonObject item = stageItem(e, num(p.getAsJsonObject(), "itemId")).deepCopy();
            int count = num(p.getAsJsonObject(), "itemCount");
            int limit = Math.min(item.get("inventory").getAsInt(), item.get("restriction").getAsInt());
            if (count < 1 || count > limit) throw new ApiError(ApiError.BAD_REQUEST, item.get("itemName").getAsString() + ": count must be 1 to " + limit);
            item.addProperty("count", count);
            x.items.add(item);
            x.total += item.get("price").getAsLong() * count;
        }
        for (JsonObject item : x.items) stock(e.id, item.get("itemId").getAsInt(), -item.get("count").getAsInt());
        x.id = nextId(nextOrder++);
        x.userId = me;
        x.eventId = e.id;
        x.consumerName = str(body, "consumerName");
        x.consumerPhone = str(body, "consumerPhone");
        x.createAt = System.currentTimeMillis();
        x.expireAt = x.createAt + 30 * 60_000L;
        orders.put(x.id, x);
        return x;
    }

    private Order own(StubServer.Req r, String var) {
        Order x = orders.get(r.vars.get(var));
        if (x == null || x.userId != r.me()) throw ApiError.notFound("order " + r.vars.get(var));
        return x;
    }

    /** The order, if it still waits for its payment. */
    private Order open(Order x) {
        if (!"CREATED".equals(state(x))) throw new ApiError(ApiError.NOT_ALLOWED, "the order is " + x.state);
        return x;
    }

    private void paid(Order x) {
        x.state = "PAYED";
        st.event(x.eventId).members.add(x.userId);
    }

    private String state(Order x) {
        if ("CREATED".equals(x.state) && System.currentTimeMillis() > x.expireAt) x.state = "TIMEOUT";
        return x.state;
    }

    private JsonObject stageItem(Store.Event e, int itemId) {
        for (JsonElement stage : e.stages) {
            for (JsonElement group : stage.getAsJsonObject().getAsJsonArray("itemGroups")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("itemId").getAsInt() == itemId) return item.getAsJsonObject();
                }
            }
        }
        throw ApiError.notFound("item " + itemId + " of event " + e.id);
    }

    private void stock(int eventId, int itemId, int change) {
        JsonObject item = stageItem(st.event(eventId), itemId);
        item.addProperty("inventory", item.get("inventory").getAsInt() + change);
    }

    private String ticket(Order x) {
        return st.baseUrl + "/images/ticket-" + x.id + ".png";
    }

    /** beans.Order. */
    private JsonObject view(Order x) {
        Store.Event e = st.event(x.eventId);
        Store.Club c = st.clubs.get(e.clubId);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", x.id);
        o.addProperty("state", state(x));
        o.addProperty("eventId", e.id);
        o.addProperty("eventName", e.name);
        o.addProperty("eventCover", e.cover);
        o.addProperty("clubId", e.clubId);
        o.addProperty("clubName", c == null ? "-" : c.name);
        o.addProperty("clubLogo", c == null ? null : c.logo);
        o.addProperty("createAt", x.createAt);
        o.addProperty("expireAt", x.expireAt);
        o.addProperty("totalPrice", x.total);
        JsonArray items = new JsonArray();
        for (JsonObject item : x.items) {
            JsonObject i = new JsonObject();
            i.addProperty("id", items.size() + 1);
            i.addProperty("itemId", item.get("itemId").getAsInt());
            i.addProperty("itemName", item.get("itemName").getAsString());
            i.addProperty("count", item.get("count").getAsInt());
            i.addProperty("itemPrice", item.get("price").getAsLong());
            i.addProperty("price", item.get("price").getAsLong());
            items.add(i);
        }
        o.add("orderItems", items);
        return o;
    }

    /** beansnew.OrderTmps: the state as a code, the amount as a String, club and times in the info JSON. */
    private JsonObject viewNew(Order x) {
        Store.Event e = st.event(x.eventId);
        Store.Club c = st.clubs.get(e.clubId);
        Store.Account a = st.user(x.userId);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", x.id);
        o.addProperty("clubId", e.clubId);
        o.addProperty("orderState", STATES.indexOf(state(x)));
        o.addProperty("orderAmount", "" + x.total);
        o.addProperty("productType", 1);
        o.addProperty("productId", e.id);
        o.addProperty("productName", e.name);
        o.addProperty("createAt", x.createAt);
        if ("PAYED".equals(x.state)) o.addProperty("qrCode", ticket(x));
        JsonObject info = new JsonObject();                         // beansnew.OrderInfos
        info.addProperty("clubId", e.clubId);
        info.addProperty("clubName", c == null ? "-" : c.name);
        info.addProperty("clubLogo", c == null ? null : c.logo);
        info.addProperty("coverImg", e.cover);
        info.addProperty("startTime", "" + e.startAt);
        info.addProperty("endTime", "" + e.endAt);
        info.addProperty("userId", a.id);
        info.addProperty("nickname", x.consumerName != null ? x.consumerName : a.nickname);
        info.addProperty("phone", x.consumerPhone);
        info.addProperty("avatar", a.avatar);
        o.addProperty("info", info.toString());
        JsonArray items = new JsonArray();
        for (JsonObject item : x.items) {
            JsonObject i = new JsonObject();
            i.addProperty("itemId", "" + item.get("itemId").getAsInt());
            i.addProperty("itemCount", item.get("count").getAsInt());
            i.addProperty("itemAmount", "" + item.get("price").getAsLong());
            i.addProperty("itemTitle", item.get("itemName").getAsString());
            items.add(i);
        }
        o.add("items", items);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static String nextId(int n) {
        return String.format("%08d", 20260000 + n);
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? Integer.parseInt(o.get(key).getAsString().trim()) : 0;
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, key + " must be a number");
        }
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }
}
