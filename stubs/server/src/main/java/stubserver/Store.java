// A stand-in for the app's unreachable backend: all of its data, kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Accounts, sessions, codes, clubs, posts, events and dailies, plus every operation that changes
 * them. Not thread-safe on its own: StubServer runs each request while holding this object's lock.
 */
final class Store {
    static final class Account {
        int id;
        String phone, nickname, avatar, province, title, identity;
        int gender;
        String salt, hash;                  // no password (hash == null) after a first SSO login
        String wechatOpenId, wechatUnionId, weiboUid;
        final Set<Integer> followees = new LinkedHashSet<>();
    }

    static final class Club {
        int id;
        String name, logo, background, cover, address, province, info, phone, email;
        final List<String> introduction = new ArrayList<>();
        boolean recommend, carousel;
        final Map<Integer, String> members = new LinkedHashMap<>();   // userId -> FOUNDER | ADMIN | MEMBER
    }

    static final class Post {
        int id, userId, clubId, type, floors;
        String postType;
        JsonArray contents;
        long createAt;
        final Set<Integer> likers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int id, postId, userId, floor, replyTo, replyFloor;
        JsonArray contents;
        long createAt;
    }

    static final class Event {
        int id, clubId;
        String name, summary, cover, address, province, servicePhone, state;
        double latitude, longitude;
        long startAt, endAt, createAt;
        final List<String> introduction = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        final List<Integer> sponsors = new ArrayList<>();
        JsonArray stages = new JsonArray();
        final Set<Integer> likers = new LinkedHashSet<>();
        final Set<Integer> members = new LinkedHashSet<>();
        final List<QA> qas = new ArrayList<>();
    }

    static final class QA {
        int eventId, askUserId;
        String question, answer;
        long createAt, updateAt;
    }

    static final class Daily {
        int id;
        long date;
        String background;
        final List<String[]> feeds = new ArrayList<>();   // {"POST"|"EVENT", id}
    }

    final Map<Integer, Account> users = new LinkedHashMap<>();
    final Map<Integer, Club> clubs = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    // club albums (PostsRoutes seeds them and serves their photos, ClubRoutes creates, renames and fills them)
    final Map<Integer, String> albumNames = new LinkedHashMap<>();
    final Map<Integer, Integer> albumClubs = new HashMap<>(), albumOwners = new HashMap<>();
    final Map<Integer, PostsRoutes.Photo> albumPhotos = new LinkedHashMap<>();
    final Map<Integer, long[]> albumTimes = new LinkedHashMap<>();     // albumId -> {createAt, updateAt}
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final Map<Integer, Daily> dailies = new LinkedHashMap<>();

    private final Map<String, Integer> sessions = new HashMap<>();      // jwt -> userId
    private final Map<String, String> lastCodes = new HashMap<>();      // phone -> last code sent
    private final Map<String, String> openCodes = new HashMap<>();      // phone -> code not yet used
    private final Map<String, Integer> codeFailures = new HashMap<>();
    private final Map<String, String> secureTokens = new HashMap<>();   // token -> phone
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = new byte[32];
    private int nextUser = 1, nextClub = 1, nextPost = 1, nextComment = 1, nextEvent = 1, nextDaily = 1;
    int nextItem = 1;
    String baseUrl = "";                    // this server's address, for the seed's picture paths
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();   // uploaded files by key, served at /images/KEY.png
    java.util.function.IntUnaryOperator orderCount = userId -> 0;     // set by OrderRoutes

    Store() {
        random.nextBytes(jwtKey);
    }

    // ---------------------------------------------------------------- phone codes and tokens

    String sendCode(String phone) {
        phone = phone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(phone, code);
        openCodes.put(phone, code);
        codeFailures.remove(phone);
        System.out.println("SMS to " + phone + ": " + code);
        System.out.flush();
        return code;
    }

    String lastCode(String phone) {
        return phone == null ? null : lastCodes.get(phone.trim());
    }

    /** A right code is used up and exchanged for a secure token bound to the phone; five wrong tries void the code. */
    String checkCode(String phone, String code) {
        phone = phone(phone);
        String expected = openCodes.get(phone);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            if (expected != null && codeFailures.merge(phone, 1, Integer::sum) >= 5) openCodes.remove(phone);
            throw new ApiError(ApiError.BAD_CODE, "wrong or expired verification code");
        }
        openCodes.remove(phone);
        String token = randomToken();
        secureTokens.put(token, phone);
        return token;
    }

    private String phoneOfToken(String token) {
        String phone = token == null ? null : secureTokens.get(token.trim());
        if (phone == null) throw new ApiError(ApiError.BAD_CODE, "invalid or used secure token");
        return phone;
    }

    private static String phone(String phone) {
        String p = phone == null ? "" : phone.trim();
        if (!p.matches("\\+?[0-9]{3,20}")) throw new ApiError(ApiError.BAD_REQUEST, "invalid phone number");
        return p;
    }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---------------------------------------------------------------- sessions

    /** A new HS256 JWT for the user; it stays valid until logout or the server stops. */
    String openSession(int userId) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(("{\"sub\":\"" + userId + "\",\"iat\":" + System.currentTimeMillis() / 1000
                + ",\"jti\":\"" + randomToken() + "\"}").getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            String jwt = head + "." + body + "." + b64.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8)));
            sessions.put(jwt, userId);
            return jwt;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Integer sessionUser(String jwt) {
        Integer id = jwt == null ? null : sessions.get(jwt);
        return id != null && users.containsKey(id) ? id : null;
    }

    void closeSession(String jwt) {
        if (jwt != null) sessions.remove(jwt);
    }

    // ---------------------------------------------------------------- accounts

    Account user(int id) {
        Account a = users.get(id);
        if (a == null) throw ApiError.notFound("user " + id);
        return a;
    }

    Account byPhone(String phone) {
        for (Account a : users.values()) if (phone != null && phone.equals(a.phone)) return a;
        return null;
    }

    Account byNickname(String nickname) {
        for (Account a : users.values()) if (nickname != null && nickname.equals(a.nickname)) return a;
        return null;
    }

    private Account newAccount(String phone, String nickname, String password) {
        Account a = new Account();
        a.id = nextUser++;
        a.phone = phone;
        a.nickname = nickname;
        if (password != null) setPassword(a, password);
        users.put(a.id, a);
        return a;
    }

    private void setPassword(Account a, String password) {
        if (password == null || password.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "password must not be empty");
        a.salt = randomToken();
        a.hash = hash(a.salt, password);
    }

    private static boolean passwordMatches(Account a, String password) {
        return a.hash != null && password != null && a.hash.equals(hash(a.salt, password));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String uniqueNickname(String base) {
        String name = base;
        for (int i = 2; byNickname(name) != null; i++) name = base + i;
        return name;
    }

    private void checkNicknameFree(String nickname, Account self) {
        Account other = byNickname(nickname);
        if (other != null && other != self) throw new ApiError(ApiError.EXISTS, "nickname already taken");
    }

    Account register(String phone, String password, String nickname, String avatar, String secureToken) {
        phone = phone(phone);
        if (!phone.equals(phoneOfToken(secureToken))) throw new ApiError(ApiError.BAD_CODE, "secure token was issued for another phone");
        if (byPhone(phone) != null) throw new ApiError(ApiError.EXISTS, "phone already registered");
        if (password == null || password.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "password must not be empty");
        String name = nickname == null ? "" : nickname.trim();
        if (!name.isEmpty()) checkNicknameFree(name, null);
        if (name.isEmpty()) name = uniqueNickname("user" + phone.substring(Math.max(0, phone.length() - 4)));
        secureTokens.remove(secureToken.trim());
        Account a = newAccount(phone, name, password);
        a.avatar = blankToNull(avatar);
        return a;
    }

    /** name is a phone number or a nickname. */
    Account login(String name, String password) {
        String n = name == null ? "" : name.trim();
        Account a = byPhone(n);
        if (a == null) a = byNickname(n);
        if (a == null || !passwordMatches(a, password)) throw new ApiError(ApiError.BAD_LOGIN, "wrong user name or password");
        return a;
    }

    /** Returns {account, created?}: the account bound to this WeChat id, made on first use. */
    Object[] wechat(String openId, String unionId) {
        String open = blankToNull(openId), union = blankToNull(unionId);
        if (open == null && union == null) throw new ApiError(ApiError.BAD_REQUEST, "openId or unionId required");
        for (Account a : users.values()) {
            if ((union != null && union.equals(a.wechatUnionId)) || (open != null && open.equals(a.wechatOpenId))) {
                return new Object[]{a, false};
            }
        }
        Account a = newAccount(null, null, null);
        a.nickname = uniqueNickname("wechat" + a.id);
        a.wechatOpenId = open;
        a.wechatUnionId = union;
        return new Object[]{a, true};
    }

    Object[] weibo(String uid) {
        String u = blankToNull(uid);
        if (u == null) throw new ApiError(ApiError.BAD_REQUEST, "uid required");
        for (Account a : users.values()) if (u.equals(a.weiboUid)) return new Object[]{a, false};
        Account a = newAccount(null, null, null);
        a.nickname = uniqueNickname("weibo" + a.id);
        a.weiboUid = u;
        return new Object[]{a, true};
    }

    // ---------------------------------------------------------------- logins by SMS code (the newer login screen)

    /** The account of this phone, once the SMS code sent to it is given; the code is used up. */
    Account loginWithCode(String phone, String code) {
        try {
            secureTokens.remove(checkCode(phone, code));
        } catch (ApiError e) {
            throw new ApiError(ApiError.BAD_LOGIN, "wrong phone or code");
        }
        Account a = byPhone(phone(phone));
        if (a == null) throw new ApiError(ApiError.BAD_LOGIN, "phone not registered");
        return a;
    }

    /**
     * A new account for this phone, with the SMS code in place of a password. With WeChat or Weibo
     * ids (a sign-in being finished), they are bound to it, or to the account the phone already has.
     */
    Account registerWithCode(String phone, String code, String nickname, String avatar, String openId, String unionId, String weiboUid) {
        phone = phone(phone);
        boolean sso = blankToNull(openId) != null || blankToNull(unionId) != null || blankToNull(weiboUid) != null;
        Account a = byPhone(phone);
        if (a != null && !sso) throw new ApiError(ApiError.EXISTS, "phone already registered");
        String name = nickname == null ? "" : nickname.trim();
        if (a == null && !name.isEmpty()) checkNicknameFree(name, null);
        secureTokens.remove(checkCode(phone, code));
        if (a == null) {
            a = newAccount(phone, name.isEmpty() ? uniqueNickname("user" + phone.substring(Math.max(0, phone.length() - 4))) : name, null);
            a.avatar = blankToNull(avatar);
        }
        if (blankToNull(openId) != null) a.wechatOpenId = openId;
        if (blankToNull(unionId) != null) a.wechatUnionId = unionId;
        if (blankToNull(weiboUid) != null) a.weiboUid = weiboUid;
        return a;
    }

    void resetPassword(String secureToken, String password) {
        Account a = byPhone(phoneOfToken(secureToken));
        if (a == null) throw ApiError.notFound("account for this phone");
        setPassword(a, password);
        secureTokens.remove(secureToken.trim());
    }

    void changePassword(int me, String oldPassword, String password) {
        Account a = user(me);
        if (!passwordMatches(a, oldPassword)) throw new ApiError(ApiError.BAD_LOGIN, "wrong old password");
        setPassword(a, password);
    }

    void bindPhone(int me, String secureToken, String phone) {
        phone = phone(phone);
        if (!phone.equals(phoneOfToken(secureToken))) throw new ApiError(ApiError.BAD_CODE, "secure token was issued for another phone");
        Account owner = byPhone(phone);
        if (owner != null && owner.id != me) throw new ApiError(ApiError.EXISTS, "phone already bound to another user");
        user(me).phone = phone;
        secureTokens.remove(secureToken.trim());
    }

    /** Fields that are null or empty stay as they were; a nickname that is sent may not be empty. */
    Account updateUser(int me, int userId, String nickname, String avatar, String province, String gender, String title) {
        if (me != userId) throw new ApiError(ApiError.NOT_ALLOWED, "you can only change your own profile");
        if (nickname != null && blankToNull(nickname) == null) throw new ApiError(ApiError.BAD_REQUEST, "nickname must not be empty");
        Account a = user(userId);
        if (blankToNull(nickname) != null) {
            checkNicknameFree(nickname.trim(), a);
            a.nickname = nickname.trim();
        }
        if (blankToNull(avatar) != null) a.avatar = avatar.trim();
        if (blankToNull(province) != null) a.province = province.trim();
        if (blankToNull(title) != null) a.title = title.trim();
        if (blankToNull(gender) != null) {
            try {
                a.gender = Integer.parseInt(gender.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "gender must be a number");
            }
        }
        return a;
    }

    void follow(int me, int userId, boolean on) {
        user(userId);
        if (me == userId) throw new ApiError(ApiError.NOT_ALLOWED, "you cannot follow yourself");
        if (on) user(me).followees.add(userId);
        else user(me).followees.remove(userId);
    }

    List<Account> followers(int userId) {
        user(userId);
        List<Account> out = new ArrayList<>();
        for (Account a : users.values()) if (a.followees.contains(userId)) out.add(a);
        return out;
    }

    // ---------------------------------------------------------------- clubs

    Club club(int id) {
        Club c = clubs.get(id);
        if (c == null) throw ApiError.notFound("club " + id);
        return c;
    }

    void join(int me, int clubId) {
        club(clubId).members.putIfAbsent(me, "MEMBER");
    }

    void quit(int me, int clubId) {
        Club c = club(clubId);
        if ("FOUNDER".equals(c.members.get(me))) throw new ApiError(ApiError.NOT_ALLOWED, "the founder cannot quit the club");
        c.members.remove(me);
    }

    // ---------------------------------------------------------------- posts and comments

    Post post(int id) {
        Post p = posts.get(id);
        if (p == null) throw ApiError.notFound("post " + id);
        return p;
    }

    Post createPost(int me, JsonObject body) {
        int clubId = intOf(body, "clubId");
        if (clubId != 0) club(clubId);
        Post p = new Post();
        p.id = nextPost++;
        p.userId = me;
        p.clubId = clubId;
        p.type = body.has("type") ? intOf(body, "type") : 2;
        p.postType = body.has("postType") && !body.get("postType").isJsonNull() ? body.get("postType").getAsString() : "TEXT";
        p.contents = contents(body);
        p.createAt = System.currentTimeMillis();
        posts.put(p.id, p);
        return p;
    }

    void deletePost(int me, int postId) {
        if (post(postId).userId != me) throw new ApiError(ApiError.NOT_ALLOWED, "only the author can delete a post");
        posts.remove(postId);
    }

    void likePost(int me, int postId, boolean on) {
        if (on) post(postId).likers.add(me);
        else post(postId).likers.remove(me);
    }

    Comment comment(int me, int postId, JsonObject body) {
        Post p = post(postId);
        Comment c = new Comment();
        c.replyTo = intOf(body, "replyTo");
        if (c.replyTo != 0) {
            Comment target = null;
            for (Comment x : p.comments) if (x.id == c.replyTo) target = x;
            if (target == null) throw ApiError.notFound("comment " + c.replyTo);
            c.replyFloor = target.floor;
        }
        c.contents = contents(body);
        c.id = nextComment++;
        c.postId = postId;
        c.userId = me;
        c.floor = ++p.floors;
        c.createAt = System.currentTimeMillis();
        p.comments.add(c);
        return c;
    }

    /** The comment's author or the post's author may delete it. */
    void deleteComment(int me, int postId, int commentId) {
        Post p = post(postId);
        for (Comment c : p.comments) {
            if (c.id == commentId) {
                if (c.userId != me && p.userId != me) throw new ApiError(ApiError.NOT_ALLOWED, "not your comment");
                p.comments.remove(c);
                return;
            }
        }
        throw ApiError.notFound("comment " + commentId);
    }

    /** Checks content blocks {type, content, pos, extra}; type defaults to TEXT and pos to the block's index. */
    private static JsonArray contents(JsonObject body) {
        JsonElement raw = body.get("contents");
        if (raw == null || !raw.isJsonArray() || raw.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "contents must be a non-empty list");
        }
        JsonArray out = new JsonArray();
        int i = 0;
        boolean any = false;
        for (JsonElement e : raw.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new ApiError(ApiError.BAD_REQUEST, "each content must be an object");
            JsonObject in = e.getAsJsonObject(), c = new JsonObject();
            String content = in.has("content") && !in.get("content").isJsonNull() ? in.get("content").getAsString() : "";
            any |= !content.trim().isEmpty();
            c.addProperty("type", in.has("type") && !in.get("type").isJsonNull() ? in.get("type").getAsString() : "TEXT");
            c.addProperty("content", content);
            c.addProperty("pos", in.has("pos") && !in.get("pos").isJsonNull() ? in.get("pos").getAsString() : String.valueOf(i));
            JsonElement extra = in.get("extra");                       // Content.extra is a String
            if (extra != null && !extra.isJsonNull()) c.addProperty("extra", extra.isJsonPrimitive() ? extra.getAsString() : extra.toString());
            out.add(c);
            i++;
        }
        if (!any) throw new ApiError(ApiError.BAD_REQUEST, "content must not be empty");
        return out;
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_REQUEST, key + " must be a number");
        }
    }

    // ---------------------------------------------------------------- events

    Event event(int id) {
        Event e = events.get(id);
        if (e == null) throw ApiError.notFound("event " + id);
        return e;
    }

    void likeEvent(int me, int eventId, boolean on) {
        if (on) event(eventId).likers.add(me);
        else event(eventId).likers.remove(me);
    }

    void ask(int me, int eventId, String question) {
        Event e = event(eventId);
        if (blankToNull(question) == null) throw new ApiError(ApiError.BAD_REQUEST, "question must not be empty");
        QA q = new QA();
        q.eventId = eventId;
        q.askUserId = me;
        q.question = question.trim();
        q.createAt = q.updateAt = System.currentTimeMillis();
        e.qas.add(q);
    }

    // ---------------------------------------------------------------- dailies

    Daily daily(int id) {
        Daily d = dailies.get(id);
        if (d == null) throw ApiError.notFound("daily " + id);
        return d;
    }

    /** Dailies from newest to oldest. */
    List<Daily> dailiesNewestFirst() {
        List<Daily> out = new ArrayList<>(dailies.values());
        out.sort((a, b) -> a.date != b.date ? Long.compare(b.date, a.date) : Integer.compare(b.id, a.id));
        return out;
    }

    // ---------------------------------------------------------------- seed

    /** Ids are given in file order from 1, so the seed refers to users, clubs, posts and events by position. */
    void loadSeed(JsonObject seed) {
        long now = System.currentTimeMillis(), hour = 3600_000L, day = 24 * hour;
        for (JsonElement e : arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = newAccount(str(u, "phone"), str(u, "nickname"), str(u, "password"));
            a.avatar = img(str(u, "avatar"));
            a.province = str(u, "province");
            a.title = str(u, "title");
            a.identity = str(u, "identity");
            a.gender = num(u, "gender");
        }
        for (JsonElement e : arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = byPhone(str(u, "phone"));
            for (JsonElement f : arr(u, "follows")) a.followees.add(f.getAsInt());
        }
        for (JsonElement e : arr(seed, "clubs")) {
            JsonObject o = e.getAsJsonObject();
            Club c = new Club();
            c.id = nextClub++;
            c.name = str(o, "name");
            c.logo = img(str(o, "logo"));
            c.background = img(str(o, "background"));
            c.cover = img(str(o, "cover"));
            c.address = str(o, "address");
            c.province = str(o, "province");
            c.info = str(o, "info");
            c.phone = str(o, "phone");
            c.email = str(o, "email");
            c.recommend = o.has("recommend") && o.get("recommend").getAsBoolean();
            c.carousel = o.has("carousel") && o.get("carousel").getAsBoolean();
            for (JsonElement t : arr(o, "introduction")) c.introduction.add(t.getAsString());
            c.members.put(num(o, "founder"), "FOUNDER");
            for (JsonElement m : arr(o, "admins")) c.members.put(m.getAsInt(), "ADMIN");
            for (JsonElement m : arr(o, "members")) c.members.putIfAbsent(m.getAsInt(), "MEMBER");
            clubs.put(c.id, c);
        }
        for (JsonElement e : arr(seed, "posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = nextPost++;
            p.userId = num(o, "user");
            p.clubId = num(o, "club");
            p.type = 2;
            String cover = img(str(o, "cover"));         // a post with a cover is an article: cover, title, summary, text
            p.postType = cover == null ? "TEXT" : "LONGTEXT";
            p.contents = new JsonArray();
            if (cover != null) p.contents.add(block("COVER", cover, 0));
            p.contents.add(block("TITLE", str(o, "title"), p.contents.size()));
            if (cover != null) p.contents.add(block("SUMMARY", str(o, "summary"), p.contents.size()));
            p.contents.add(block("TEXT", str(o, "text"), p.contents.size()));
            p.createAt = now - num(o, "hoursAgo") * hour;
            for (JsonElement l : arr(o, "likes")) p.likers.add(l.getAsInt());
            int minutes = 1;
            for (JsonElement r : arr(o, "comments")) {
                JsonObject ro = r.getAsJsonObject();
                Comment c = new Comment();
                c.id = nextComment++;
                c.postId = p.id;
                c.userId = num(ro, "user");
                c.floor = ++p.floors;
                c.contents = new JsonArray();
                c.contents.add(block("TEXT", str(ro, "text"), 0));
                c.createAt = p.createAt + (minutes++) * 10 * 60_000L;
                p.comments.add(c);
            }
            posts.put(p.id, p);
        }
        for (JsonElement e : arr(seed, "events")) {
            JsonObject o = e.getAsJsonObject();
            Event ev = new Event();
            ev.id = nextEvent++;
            ev.clubId = num(o, "club");
            ev.name = str(o, "name");
            ev.summary = str(o, "summary");
            ev.cover = img(str(o, "cover"));
            ev.address = str(o, "address");
            ev.province = str(o, "province");
            ev.servicePhone = str(o, "servicePhone");
            ev.latitude = o.has("latitude") ? o.get("latitude").getAsDouble() : 0;
            ev.longitude = o.has("longitude") ? o.get("longitude").getAsDouble() : 0;
            long start = now - now % day + num(o, "startInDays") * day + 9 * hour;
            ev.startAt = start;
            ev.endAt = start + Math.max(1, num(o, "days")) * day - 15 * hour;
            ev.createAt = now - 30 * day;
            for (JsonElement t : arr(o, "introduction")) ev.introduction.add(t.getAsString());
            for (JsonElement t : arr(o, "tags")) ev.tags.add(t.getAsString());
            for (JsonElement s : arr(o, "sponsors")) ev.sponsors.add(s.getAsInt());
            for (JsonElement m : arr(o, "members")) ev.members.add(m.getAsInt());
            for (JsonElement l : arr(o, "likes")) ev.likers.add(l.getAsInt());
            for (JsonElement q : arr(o, "qa")) {
                JsonObject qo = q.getAsJsonObject();
                QA qa = new QA();
                qa.eventId = ev.id;
                qa.askUserId = num(qo, "user");
                qa.question = str(qo, "question");
                qa.answer = str(qo, "answer");
                qa.createAt = now - 2 * day;
                qa.updateAt = now - day;
                ev.qas.add(qa);
            }
            int stageNo = 1;
            for (JsonElement s : arr(o, "stages")) {
                JsonObject so = s.getAsJsonObject(), stage = new JsonObject();
                stage.addProperty("stageId", ev.id * 100 + stageNo++);
                stage.addProperty("eventId", ev.id);
                stage.addProperty("stageName", str(so, "name"));
                stage.addProperty("createAt", ev.createAt);
                stage.addProperty("updateAt", ev.createAt);
                JsonArray groups = new JsonArray();
                for (JsonElement g : arr(so, "groups")) {
                    JsonObject go = g.getAsJsonObject(), group = new JsonObject();
                    group.addProperty("groupType", str(go, "groupType"));
                    group.addProperty("groupName", str(go, "groupName"));
                    JsonArray items = new JsonArray();
                    for (JsonElement it : arr(go, "items")) {
                        JsonObject io = it.getAsJsonObject(), item = new JsonObject();
                        item.addProperty("itemId", nextItem++);
                        item.addProperty("itemName", str(io, "name"));
                        item.addProperty("price", io.get("price").getAsLong());
                        item.addProperty("inventory", num(io, "inventory"));
                        item.addProperty("restriction", num(io, "restriction"));
                        item.addProperty("counter", 0);
                        item.addProperty("createAt", ev.createAt);
                        item.addProperty("updateAt", ev.createAt);
                        items.add(item);
                    }
                    group.add("items", items);
                    groups.add(group);
                }
                stage.add("itemGroups", groups);
                ev.stages.add(stage);
            }
            events.put(ev.id, ev);
        }
        for (JsonElement e : arr(seed, "dailies")) {
            JsonObject o = e.getAsJsonObject();
            Daily d = new Daily();
            d.id = nextDaily++;
            d.date = now - now % day - num(o, "daysAgo") * day;
            d.background = img(str(o, "background"));
            for (JsonElement f : arr(o, "feeds")) {
                JsonObject fo = f.getAsJsonObject();
                d.feeds.add(new String[]{str(fo, "type"), String.valueOf(num(fo, "id"))});
            }
            dailies.put(d.id, d);
        }
    }

    private static JsonObject block(String type, String content, int pos) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("content", content == null ? "" : content);
        c.addProperty("pos", String.valueOf(pos));
        return c;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The value of a key as a String; null when there is no object, no key or a JSON null. */
    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** A picture path of the seed ("/images/x.png") as a URL on this server; other values stay. */
    private String img(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : path;
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }
}
