/*
 * Drives the SMS-code login screen through its login and register tabs, its WeChat button and its
 * phone check. Each test opens the screen by intent, types into its fields and taps. Accounts are
 * made straight through the second service client with the code the server records, so each test
 * builds its own user from a phone that newPhone keeps distinct within the run. Results are read
 * from toasts, whether the screen is finishing, the next started intent, and the user id, name and
 * token the first client holds after a login.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drarator.www.acegearneo.activities.NavigationLoginActivity;
import com.drarator.www.acegearneo.activities.RecommendClubActivity;
import com.drarator.www.acegearneo.beans.beansnew.User;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NavigationLoginActivity against the stand-in server: an SMS code asked for and logged in with,
 * a new phone registered, WeChat's "cancelled" answer, a wrong code and a refused phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationLoginTest {
    /**
     * Counts up across every test in the JVM; each value feeds either a phone's last four digits
     * or a nickname suffix, so no two calls in one run share a suffix.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger();

    /** A phone number no other test uses in this JVM (the phone check wants 1[3-9] and 11 digits). */
    private static String newPhone() {
        // The prefix 137 passes the 1[3-9] check. The middle four digits are the current
        // microsecond count modulo 10000 and the last four the counter, zero-padded, giving 3 + 4
        // + 4 = 11 digits; for example a time part of 42 and a serial of 7 give 13700420007.
        return String.format("137%04d%04d", System.nanoTime() / 1000 % 10000, SERIAL.incrementAndGet());
    }

    /** An account registered by SMS code through the app's service, as the register screen does. */
    private static User newAccount(String phone, String nickname) throws Exception {
        // Made ready before the first request, as in openLogin.
        AppRun.server();
        // The verify request is what leaves a code on the server for lastSmsCode to read; its
        // response is not checked.
        ApiClient2.getService().verifyPhone(phone).execute();
        // Registers with that code, the nickname and null as the last argument, and returns the
        // response body as the new User.
        return ApiClient2.getService().registerViaSms(phone, AppRun.server().lastSmsCode(phone), nickname, null)
                .execute().body();
    }

    private static Activity openLogin() throws Exception {
        AppRun.server();
        Activity a = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), NavigationLoginActivity.class));
        // The condition never holds, so this just runs the main looper for 200 ms and lets the
        // screen finish its start-up work before the test types.
        AppRun.runUntil(200, () -> false);
        return a;
    }

    /**
     * The id may name a plain EditText or the compound code input; either way the text lands in an
     * EditText.
     */
    private static void type(Activity a, int id, String text) {
        // a LoginCodeInputEditText holds its EditText as first child and its "send code" label second
        Object v = a.findViewById(id);
        ((EditText) (v instanceof EditText ? v : ((ViewGroup) v).getChildAt(0))).setText(text);
    }

    /** Types the phone, taps "send code" and returns the code the server keeps for it. */
    private static String requestCode(Activity a, String phone) {
        type(a, R.id.phone, phone);
        ((ViewGroup) a.findViewById(R.id.phone)).getChildAt(1).performClick();
        // The wait ends on the toast; the assert repeats it so a timeout fails here rather than
        // later with a null code.
        AppRun.runUntil(10000, () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The code is taken from the server's record, not from anything shown on screen.
        return AppRun.server().lastSmsCode(phone);
    }

    @Test
    public void logsInWithTheSmsCodeAndCloses() throws Exception {
        String phone = newPhone(), nickname = "sms" + SERIAL.incrementAndGet();
        // The account exists before the screen opens, so the login tab meets a phone the server
        // knows.
        int userId = newAccount(phone, nickname).getUserId();
        Activity login = openLogin();
        // The code field belongs to the login tab shown by default; the register test switches
        // tabs and types into the pin field instead.
        type(login, R.id.code, requestCode(login, phone));
        login.findViewById(R.id.login_button).performClick();
        // A successful login shows up only as the screen finishing.
        AppRun.runUntil(10000, login::isFinishing);

        assertTrue(login.isFinishing());
        // what the drawer header and the settings read
        assertEquals(userId, ApiClient.getUserId());
        assertEquals(nickname, ApiClient.getUserName());
        // the login is stored: the next start goes straight to the main screen
        AppRun.launch();
        Intent next = AppRun.nextStarted(15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registersANewPhoneAndLandsLoggedIn() throws Exception {
        String phone = newPhone(), nickname = "reg" + SERIAL.incrementAndGet();
        Activity login = openLogin();
        // The second tab holds the register fields; the short run lets the switch settle so the
        // nickname field exists.
        login.findViewById(R.id.tab_1).performClick();
        AppRun.runUntil(200, () -> false);
        assertNotNull(login.findViewById(R.id.nickname));

        type(login, R.id.pin, requestCode(login, phone));
        type(login, R.id.nickname, nickname);
        login.findViewById(R.id.login_button).performClick();
        // A new registration starts the club picker instead of finishing the screen.
        Intent next = AppRun.nextStarted(10000);
        assertNotNull(next);
        assertEquals(RecommendClubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(nickname, ApiClient.getUserName());
        assertNotNull(ApiClient.bearerToken);

        // the club picks done, the login screen closes
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        // The screen finishes only once the club picker's OK result comes back to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatAnswersCancelledAndTheScreenStaysUsable() throws Exception {
        Activity login = openLogin();
        // The WeChat tap starts the WeChat entry screen, which finishes as soon as it is opened
        // here.
        login.findViewById(R.id.wechat).performClick();
        Intent answer = AppRun.nextStarted(2000);
        assertNotNull(answer);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(AppRun.open(answer).isFinishing());

        // After that the login screen stays open and still gets a code sent for a registered
        // phone.
        assertFalse(login.isFinishing());
        String phone = newPhone();
        newAccount(phone, "wx" + SERIAL.incrementAndGet());
        assertNotNull(requestCode(login, phone));
    }

    @Test
    public void aWrongCodeKeepsTheScreenOpen() throws Exception {
        String phone = newPhone();
        newAccount(phone, "wrong" + SERIAL.incrementAndGet());
        // The stored user id before the attempt, to show that a failed login leaves it unchanged.
        int before = ApiClient.getUserId();
        Activity login = openLogin();
        String code = requestCode(login, phone);
        // Any six digits other than the real code: zeros, or ones if the real code happens to be
        // all zeros.
        type(login, R.id.code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_button).performClick();
        AppRun.runUntil(10000, () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(before, ApiClient.getUserId());
    }

    @Test
    public void aPhoneNumberTheCheckRefusesGetsNoCode() throws Exception {
        Activity login = openLogin();
        type(login, R.id.phone, "1234567");
        ((ViewGroup) login.findViewById(R.id.phone)).getChildAt(1).performClick();
        // Nothing can be waited on, so the looper just runs for half a second to let any toast or
        // request happen.
        AppRun.runUntil(500, () -> false);

        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        // The refused number never reached the server, which holds no code for it.
        assertNull(AppRun.server().lastSmsCode("1234567"));
    }
}
