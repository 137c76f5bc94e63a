// A stand-in for the app's unreachable backend: the newer login screen's calls (SMS code login,
// registration by SMS code, and the end of a Weibo or WeChat sign-in).
package stubserver;

import com.google.gson.JsonObject;

/**
 * The /exemption paths of networkrefs.DraratorServiceNew that NavigationLoginActivity's fragments
 * call. Codes are the ones Store sends for the older registration too (StubServer.lastSmsCode).
 */
final class LoginRoutes {
    private LoginRoutes() {
    }

    static void install(StubServer s, Store st, Views v) {
        s.route("POST", "/exemption/SMSSend", r -> {
            st.sendCode(r.p("mobile"));
            JsonObject o = new JsonObject();
            o.addProperty("send", "ok");
            return o;
        });
        s.route("POST", "/exemption/userAuth/smsLogin", r -> {
            Store.Account a = st.loginWithCode(r.p("phone"), r.p("code"));
            return v.login(a, st.openSession(a.id), false);
        });
        s.route("POST", "/exemption/userAuth/phoneRegister", r -> {
            Store.Account a = st.registerWithCode(r.p("phone"), r.p("pin"), r.p("nickname"), r.p("avatar"), null, null, null);
            return v.login(a, st.openSession(a.id), true);
        });
        s.route("POST", "/exemption/userAuth/ssoRegister", r -> {
            String code = r.p("pin") != null ? r.p("pin") : r.p("code");
            boolean weibo = "1".equals(r.p("source"));
            Store.Account a = st.registerWithCode(r.p("phone"), code, r.p("nickname"), r.p("avatar"),
                    weibo ? null : r.p("openId"), weibo ? null : r.p("unionId"), weibo ? r.p("uid") : null);
            return v.login(a, st.openSession(a.id), true);
        });
        // A Weibo account that no user has yet gets no JWT: the app then registers it with a phone.
        s.route("POST", "/exemption/userAuth/weiboLogin", r -> {
            String uid = r.p("uid");
            if (uid == null || uid.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "uid required");
            for (Store.Account a : st.users.values()) {
                if (uid.equals(a.weiboUid)) return v.login(a, st.openSession(a.id), false);
            }
            JsonObject o = new JsonObject();
            o.add("userInfo", new JsonObject());
            JsonObject auth = new JsonObject();
            auth.addProperty("uid", uid);
            o.add("weiboAuth", auth);
            return o;
        });
    }
}
