/*
 * Drives the account screens in Robolectric against the server reached through AppRun and
 * ApiClient. Accounts are seeded straight through the API, and then the screens are tapped
 * through. Each test builds its own phones and nicknames from SERIAL, so data left by other tests
 * cannot collide. Moves between screens are checked through the next started intent, and results
 * are passed between screens by hand with receiveResult. SMS codes are read from the server, and
 * toasts are waited for with AppRun.runUntil.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drarator.www.acegearneo.activities.BindPhoneActivity;
import com.drarator.www.acegearneo.activities.ChangePasswordActivity;
import com.drarator.www.acegearneo.activities.EntryActivity;
import com.drarator.www.acegearneo.activities.FindPassWordActivity;
import com.drarator.www.acegearneo.activities.LoginActivity;
import com.drarator.www.acegearneo.activities.LoginForgetPassActivity;
import com.drarator.www.acegearneo.activities.RecommendClubActivity;
import com.drarator.www.acegearneo.activities.RegisterActivity;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.DatabaseHelper;
import com.drarator.www.acegearneo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through their screens against the stand-in server: the start with a stored
 * login, logging in, registering with an SMS code, resetting, changing the password, binding a
 * phone, the WeChat and Weibo buttons, and an empty field.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Shared counter that keeps phones and nicknames distinct.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger();

    /** A phone number no other test uses in this JVM. */
    private static String newPhone() {
        // Two zero-padded four-digit parts follow 139: a time part of 4321 and serial 7 give
        // 13943210007, eleven digits.
        return String.format("139%04d%04d", System.nanoTime() / 1000 % 10000, SERIAL.incrementAndGet());
    }

    /** Registers an account on the server through the app's service, as the register screen does; returns its phone. */
    private static String newAccount(String nickname, String password) throws Exception {
        String phone = newPhone();
        // Called first with its result unused, so whatever it sets up is in place before
        // ApiClient's first request.
        AppRun.server();
        ApiClient.createService().verifyPhone(phone).execute();
        // verifyPhone must run first so that lastSmsCode has a code to return; checking that code
        // yields the secure token that registerViaPhone needs.
        String token = ApiClient.createService().checkPhoneVerified(phone, AppRun.server().lastSmsCode(phone))
                .execute().body().getSecureToken();
        assertNotNull(ApiClient.createService().registerViaPhone(phone, password, nickname, "", token).execute().body());
        return phone;
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) throws Exception {
        // setClass changes the given intent and returns it, so callers can pass a fresh Intent
        // with its extras already on it.
        return AppRun.open(intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    private static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // a CodeInputEdittext holds its EditText as first child
        ((EditText) (v instanceof EditText ? v : ((ViewGroup) v).getChildAt(0))).setText(text);
    }

    /** Taps the "get code" label of a code field and returns the code the server sent to the phone. */
    private static String requestCode(Activity a, int codeField, String phone) {
        ((ViewGroup) a.findViewById(codeField)).getChildAt(1).performClick();
        // Waits up to 10000 for the success toast; the assertion that follows fails if it never
        // came.
        AppRun.runUntil(10000, () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Read only after the toast, so the code for this request has already been sent.
        return AppRun.server().lastSmsCode(phone);
    }

    /**
     * Returns straight after the tap; callers wait for the toast or the next screen themselves.
     */
    private static Activity loginScreen(String name, String password) throws Exception {
        Activity login = open(LoginActivity.class, new Intent());
        type(login, R.id.editPhoneEmail, name);
        type(login, R.id.editPass, password);
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    /** Logs in through the login screen and returns the screen it opens next. */
    private static Intent logIn(String name, String password) throws Exception {
        loginScreen(name, password);
        // Waits up to 10000 for a started screen.
        return AppRun.nextStarted(10000);
    }

    private static String next(long millis) {
        Intent next = AppRun.nextStarted(millis);
        assertNotNull("a screen is opened", next);
        // Fails with a message, not a null dereference, when nothing started in time.
        return next.getComponent().getClassName();
    }

    @Test
    public void withAStoredLoginTheStartGoesToTheMainScreen() throws Exception {
        // With no stored login, the first launch must route to LoginActivity.
        String phone = newAccount("start" + SERIAL.incrementAndGet(), "pw-start");
        AppRun.launch();
        assertEquals(LoginActivity.class.getName(), next(15000));
        assertEquals(MainActivity.class.getName(), logIn(phone, "pw-start").getComponent().getClassName());

        // The second launch starts at EntryActivity and goes on to MainActivity, which depends on
        // the login stored by the first.
        Activity again = AppRun.launch();
        assertEquals(EntryActivity.class, again.getClass());
        assertEquals(MainActivity.class.getName(), next(15000));
    }

    @Test
    public void logsInByNicknameAndStoresTheLogin() throws Exception {
        String nickname = "nick" + SERIAL.incrementAndGet();
        newAccount(nickname, "pw-nick");
        // The login name here is the nickname, not the phone.
        assertEquals(MainActivity.class.getName(), logIn(nickname, "pw-nick").getComponent().getClassName());

        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("ACEUSER", new String[]{"NICKNAME", "JWT"}, null, null, null, null, null)) {
            assertTrue(row.moveToNext());
            assertEquals(nickname, row.getString(0));
            // The stored JWT must equal the bearer token that ApiClient sends.
            assertEquals(ApiClient.bearerToken, row.getString(1));
        }
    }

    @Test
    public void aWrongPasswordShowsTheError() throws Exception {
        String phone = newAccount("wrong" + SERIAL.incrementAndGet(), "pw-right");
        Activity login = loginScreen(phone, "pw-wrong");
        AppRun.runUntil(10000, () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        Activity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.buttonRegister).performClick();
        // getNextStartedActivity takes the intent out of the queue, so it is read once and then
        // opened by hand.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        Activity register = AppRun.open(toRegister);

        String phone = newPhone();
        String nickname = "reg" + SERIAL.incrementAndGet();
        type(register, R.id.editNickname, nickname);
        // The phone is typed before the code is requested, and the same number is used to look up
        // the code on the server.
        type(register, R.id.editPhoneoremail, phone);
        type(register, R.id.editCode, requestCode(register, R.id.editCode, phone));
        type(register, R.id.editPass, "pw-reg");
        type(register, R.id.editPassConfirm, "pw-reg");
        register.findViewById(R.id.buttonNext).performClick();
        Intent recommend = AppRun.nextStarted(10000);
        assertEquals(RecommendClubActivity.class.getName(), recommend.getComponent().getClassName());
        // Registration leaves the new user signed in under the nickname.
        assertEquals(nickname, ApiClient.getUserName());

        // "next" on the recommended clubs closes them, and the main screen opens
        Activity clubs = AppRun.open(recommend);
        clubs.findViewById(R.id.buttonNext).performClick();
        assertTrue(clubs.isFinishing());
        // The clubs screen's result code is handed to the register screen by hand, and the
        // register screen then opens the main screen.
        shadowOf(register).receiveResult(recommend, shadowOf(clubs).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), next(1000));
        // Logging in again with the nickname and the new password shows the account exists on the
        // server.
        assertEquals(MainActivity.class.getName(), logIn(nickname, "pw-reg").getComponent().getClassName());
    }

    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() throws Exception {
        String phone = newAccount("forgot" + SERIAL.incrementAndGet(), "pw-old");
        Activity forget = open(LoginForgetPassActivity.class, new Intent());
        type(forget, R.id.act_forget_pwd_phone, phone);
        type(forget, R.id.act_forget_pwd_code, requestCode(forget, R.id.act_forget_pwd_code, phone));
        forget.findViewById(R.id.act_login_confirm).performClick();
        Intent toChange = AppRun.nextStarted(10000);
        assertEquals(ChangePasswordActivity.class.getName(), toChange.getComponent().getClassName());

        Activity change = AppRun.open(toChange);
        // When opened from the reset flow, the old-password field is hidden.
        assertEquals(View.GONE, change.findViewById(R.id.layout_old_password).getVisibility());
        type(change, R.id.edit_new_pwd, "pw-new");
        type(change, R.id.edit_new_pwd_confirm, "pw-new");
        change.findViewById(R.id.text_change_pwd_submit).performClick();
        AppRun.runUntil(10000, change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Passing the change screen's result back makes the forget screen finish too.
        shadowOf(forget).receiveResult(toChange, shadowOf(change).getResultCode(), null);
        assertTrue(forget.isFinishing());

        assertEquals(MainActivity.class.getName(), logIn(phone, "pw-new").getComponent().getClassName());
    }

    @Test
    public void changesThePasswordWithTheOldOneOrACodeToTheBoundPhone() throws Exception {
        String phone = newAccount("change" + SERIAL.incrementAndGet(), "pw-1");
        assertEquals(MainActivity.class.getName(), logIn(phone, "pw-1").getComponent().getClassName());

        // With the phone extra, the screen asks for the old password.
        Activity change = open(ChangePasswordActivity.class, new Intent().putExtra("phone", phone));
        type(change, R.id.edit_change_pwd_old, "pw-1");
        type(change, R.id.edit_new_pwd, "pw-2");
        type(change, R.id.edit_new_pwd_confirm, "pw-2");
        change.findViewById(R.id.text_change_pwd_submit).performClick();
        AppRun.runUntil(10000, change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // old password forgotten: a code to the bound phone gives the token to reset it
        change = open(ChangePasswordActivity.class, new Intent().putExtra("phone", phone));
        change.findViewById(R.id.text_forget_pwd).performClick();
        Intent toFind = shadowOf(change).getNextStartedActivity();
        assertEquals(FindPassWordActivity.class.getName(), toFind.getComponent().getClassName());
        Activity find = AppRun.open(toFind);
        type(find, R.id.find_password_code_input, requestCode(find, R.id.find_password_code_input, phone));
        find.findViewById(R.id.find_password_submit).performClick();
        AppRun.runUntil(10000, find::isFinishing);
        // The find screen's result intent is passed on along with its code; after that the
        // old-password field must be hidden.
        shadowOf(change).receiveResult(toFind, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        assertEquals(View.GONE, change.findViewById(R.id.layout_old_password).getVisibility());
        type(change, R.id.edit_new_pwd, "pw-3");
        type(change, R.id.edit_new_pwd_confirm, "pw-3");
        change.findViewById(R.id.text_change_pwd_submit).performClick();
        AppRun.runUntil(10000, change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // Only the last password, pw-3, is expected to work now.
        assertEquals(MainActivity.class.getName(), logIn(phone, "pw-3").getComponent().getClassName());
    }

    @Test
    public void bindsANewPhoneWithItsSmsCode() throws Exception {
        String oldPhone = newAccount("bind" + SERIAL.incrementAndGet(), "pw-bind");
        assertEquals(MainActivity.class.getName(), logIn(oldPhone, "pw-bind").getComponent().getClassName());

        Activity bind = open(BindPhoneActivity.class, new Intent());
        String phone = newPhone();
        type(bind, R.id.edit_phone_bind, phone);
        type(bind, R.id.edit_code_bind, requestCode(bind, R.id.edit_code_bind, phone));
        bind.findViewById(R.id.text_bind_phone_submit).performClick();
        AppRun.runUntil(10000, bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // The new phone now logs in with the account's unchanged password.
        assertEquals(MainActivity.class.getName(), logIn(phone, "pw-bind").getComponent().getClassName());
    }

    @Test
    public void weChatAndWeiboSignInAreCancelled() throws Exception {
        Activity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.imageWeiboLogin).performClick();
        login.findViewById(R.id.imageWeixinLogin).performClick();
        // The condition never holds, so queued work runs for the full 500.
        AppRun.runUntil(500, () -> false);
        // Only the first log entry under each tag is checked.
        assertTrue(ShadowLog.getLogsForTag("SsoHandler").get(0).msg.contains("cancelled"));
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("cancelled"));
        // WeChat's "cancelled" answer goes to its entry screen; nothing else opens
        assertEquals(WXEntryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The call before this one consumed WXEntryActivity's intent; this one must find none.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyAccountFieldIsRefused() throws Exception {
        Activity login = loginScreen("", "secret");
        // The toast is there straight after the tap, so the empty field is caught before any
        // request.
        assertEquals(login.getString(R.string.phoneemail_is_empty), ShadowToast.getTextOfLatestToast());
        // The pause of 500 then shows that no screen is started later either.
        AppRun.runUntil(500, () -> false);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
