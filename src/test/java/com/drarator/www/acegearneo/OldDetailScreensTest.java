/*
 * Walks the oldest version's detail screens the way its bottom-bar home reaches them. A tap on
 * shown text starts the next screen, whose intent is opened and then driven by taps and typed
 * text. Most results are checked twice: on the screen, through visible text or a status field read
 * by reflection, and on the server, through the oldest API's blocking calls made with the
 * session's token. setUp makes the server ready, fixes the Android id before any screen reads it
 * and takes the API. The static helpers for login, status and text taps are shared with
 * OldHomeTest.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarator.www.acegearneo.acitivities.ChangeNickNameActivity;
import com.drarator.www.acegearneo.acitivities.ClubDetailActivity;
import com.drarator.www.acegearneo.acitivities.ClubTagDetailActivity;
import com.drarator.www.acegearneo.acitivities.CommentActivity;
import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.acitivities.LoginActivity;
import com.drarator.www.acegearneo.acitivities.LoginTransparentActivity;
import com.drarator.www.acegearneo.acitivities.MainWithBottomBarActivity;
import com.drarator.www.acegearneo.acitivities.SettingActivity;
import com.drarator.www.acegearneo.acitivities.WebViewCustomActivity;
import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.api.DraraTorApi;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The oldest version's article, club, tag, login, settings and web screens, reached as its home
 * reaches them, against the stand-in server's seed (alice is user 1; the newest daily opens with
 * post 13, "A night on the summit"; Riverside Cyclists is club 1, with two products).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldDetailScreensTest {
    /**
     * The oldest version's service, taken fresh in setUp for the server-side checks.
     */
    DraraTorApi api;

    @Before
    public void setUp() {
        AppRun.server();
        // A fixed Android id, written before any screen starts, keeps the device the same in every
        // test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        api = ApiClient.getService();
    }

    @Test
    public void anArticleFromTheFirstTabIsLikedCollectedAndCommented() throws Exception {
        User alice = loggedIn();
        MainWithBottomBarActivity home = OldHomeTest.openHome();
        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("A night on the summit"));
        click(home, "A night on the summit");
        DetailArticleActivity article = (DetailArticleActivity) AppRun.open(AppRun.nextStarted(2000));
        // Each status reaching 1 shows the screen has loaded that state. The taps below move it to
        // 2, and the server then reports it set, so waiting for both avoids a tap racing the load.
        AppRun.runUntil(10000, () -> status(article, "likeStatus") == 1 && status(article, "collectStatus") == 1);

        article.findViewById(R.id.imageButtonLike).performClick();
        AppRun.runUntil(10000, () -> status(article, "likeStatus") == 2);
        // Asks the server, as user 1, whether article 13 is now liked.
        assertEquals("true", api.isArticleLiked(BaseApp.deviceId, alice.getAccessToken(), "1", "13").toBlocking().first().getLiked());
        article.findViewById(R.id.imageButtonCollect).performClick();
        AppRun.runUntil(10000, () -> status(article, "collectStatus") == 2);
        assertEquals("true", api.userGetArticleCollectInfo(BaseApp.deviceId, alice.getAccessToken(), "1", "13").toBlocking().first().collected);

        article.findViewById(R.id.imageButtonComment).performClick();
        Intent open = AppRun.nextStarted(2000);
        // The comment screen gets the same article id, passed as a string extra.
        assertEquals("13", open.getStringExtra("articleId"));
        CommentActivity comments = (CommentActivity) AppRun.open(open);
        EditText field = comments.findViewById(R.id.editComment);
        // Whitespace alone counts as empty: the send is refused with a toast and nothing is
        // posted.
        field.setText("   ");
        comments.findViewById(R.id.buttonSendComment).performClick();
        assertEquals("an empty comment is refused", "请输入评论内容", ShadowToast.getTextOfLatestToast());

        // The server's comment count before the send, so exactly one more can be expected after
        // it.
        int before = api.listArticleComments(BaseApp.deviceId, "13", "10").toBlocking().first().size();
        field.setText("What a view");
        comments.findViewById(R.id.buttonSendComment).performClick();
        // A sent comment clears the field and appears in the list under the commenter's nickname.
        AppRun.runUntil(10000, () -> field.length() == 0 && AppRun.visibleTexts(comments).contains("What a view"));
        assertTrue(AppRun.visibleTexts(comments).contains("alice"));
        assertEquals(before + 1, api.listArticleComments(BaseApp.deviceId, "13", "10").toBlocking().first().size());
    }

    @Test
    public void aClubFromTheHubShowsItsPagesAndIsFollowed() throws Exception {
        User alice = loggedIn();
        MainWithBottomBarActivity home = OldHomeTest.openHome();
        OldHomeTest.tab(home, 2);
        RecyclerView hub = home.findViewById(R.id.my_recycler_view);
        // The hub is loaded once it holds 15 rows, whose makeup OldHomeTest spells out. Scrolling
        // to row 11 brings the club rows on screen, since click only finds shown views.
        AppRun.runUntil(10000, () -> hub.getAdapter().getItemCount() == 15);
        hub.scrollToPosition(11);
        AppRun.runUntil(300, () -> false);
        click(home, "Riverside Cyclists");
        ClubDetailActivity club = (ClubDetailActivity) AppRun.open(AppRun.nextStarted(2000));
        // Waits for both the club's posts and its follow state before anything is tapped.
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(club).contains("Riding through the winter") && status(club, "followStatus") == 1);
        assertTrue(AppRun.visibleTexts(club).contains("Easy and fast group rides along the river."));

        ViewPager pages = club.findViewById(R.id.viewPager);
        // Page 1 lists the club's products and page 2 its members; each page loads its rows only
        // when chosen, hence the waits.
        pages.setCurrentItem(1);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(club).contains("Water bottle"));
        assertTrue(AppRun.visibleTexts(club).contains("Club jersey"));
        pages.setCurrentItem(2);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(club).contains("bob"));
        assertTrue(AppRun.visibleTexts(club).contains("carol"));

        club.findViewById(R.id.noticeClubButton).performClick();
        AppRun.runUntil(10000, () -> status(club, "followStatus") == 2);
        // The follow tap moves the status to 2, and the server records the follow of club 1 for
        // user 1.
        assertEquals("true", api.userGetClubFollowInfo(BaseApp.deviceId, alice.getAccessToken(), "1", "1").toBlocking().first().followed);
    }

    @Test
    public void aClubFollowedOrUnfollowedFromTheHubChangesTheFourthTab() throws Exception {
        loggedIn();
        MainWithBottomBarActivity home = OldHomeTest.openHome();
        // The fourth tab is built before the follow happens, so the test shows an existing tab
        // picking up the change.
        OldHomeTest.tab(home, 3);
        OldHomeTest.tab(home, 2);
        RecyclerView hub = home.findViewById(R.id.my_recycler_view);
        AppRun.runUntil(10000, () -> hub.getAdapter().getItemCount() == 15);
        hub.scrollToPosition(11);
        AppRun.runUntil(300, () -> false);
        click(home, "Harbour Paddlers");
        ClubDetailActivity club = (ClubDetailActivity) AppRun.open(AppRun.nextStarted(2000));
        AppRun.runUntil(10000, () -> status(club, "followStatus") == 1);
        club.findViewById(R.id.noticeClubButton).performClick();
        AppRun.runUntil(10000, () -> status(club, "followStatus") == 2);
        OldHomeTest.tab(home, 3);
        // Inside the fourth tab, the followed-clubs list is chosen by its label.
        click(home, "关注");
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("Harbour Paddlers"));
        assertTrue(AppRun.visibleTexts(home).contains("Harbour Paddlers"));
        // A home opened afresh must list the followed club as well.
        MainWithBottomBarActivity again = OldHomeTest.openHome();
        OldHomeTest.tab(again, 3);
        click(again, "关注");
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(again).contains("Harbour Paddlers"));
        assertTrue(AppRun.visibleTexts(again).contains("Harbour Paddlers"));
        // A second tap on the still-open club screen unfollows, and the first home drops the club
        // without being reopened.
        club.findViewById(R.id.noticeClubButton).performClick();
        AppRun.runUntil(10000, () -> !AppRun.visibleTexts(home).contains("Harbour Paddlers"));
        assertFalse(AppRun.visibleTexts(home).contains("Harbour Paddlers"));
    }

    @Test
    public void aClubTagFromTheHubShowsItsClubs() throws Exception {
        MainWithBottomBarActivity home = OldHomeTest.openHome();
        OldHomeTest.tab(home, 2);
        // Club tags show as text in the hub; tapping one starts the tag screen, which lists that
        // tag's clubs.
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("Mountains"));
        click(home, "Mountains");
        Intent open = AppRun.nextStarted(2000);
        assertEquals(ClubTagDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity tag = AppRun.open(open);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(tag).contains("Summit Seekers"));
        assertTrue(AppRun.visibleTexts(tag).contains("Hiking and climbing."));
    }

    @Test
    public void aPhoneLoginThenANewNicknameThenALogout() throws Exception {
        MainWithBottomBarActivity home = OldHomeTest.openHome();
        OldHomeTest.tab(home, 3);
        // Logged out, a pull on the fourth tab's list starts the login overlay, whose phone option
        // starts the SMS login screen.
        OldHomeTest.refresh(home.findViewById(R.id.my_recycler_view));
        Activity overlay = AppRun.open(AppRun.nextStarted(2000));
        overlay.findViewById(R.id.phoneLogin).performClick();
        LoginActivity login = (LoginActivity) AppRun.open(AppRun.nextStarted(2000));
        phoneLogin(login, "13800000002");
        // The login ends with an OK result; auth status 2 is the logged-in state, and 1 is the
        // logged-out state seen after the logout below.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(2, BaseApp.authInfo.getAuthStatus());
        assertEquals("bob", BaseApp.authInfo.getCurrentUser().getNickname());

        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("bob"));
        click(home, "bob");
        ChangeNickNameActivity rename = (ChangeNickNameActivity) AppRun.open(AppRun.nextStarted(2000));
        // Sending with the field still empty is refused by toast, and the screen stays open.
        rename.findViewById(R.id.buttonSendNickname).performClick();
        assertEquals("an empty nickname is refused", "请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        AppRun.runUntil(300, () -> false);
        ((EditText) rename.findViewById(R.id.editNickname)).setText("bobby");
        rename.findViewById(R.id.buttonSendNickname).performClick();
        AppRun.runUntil(10000, rename::isFinishing);
        assertEquals("bobby", BaseApp.authInfo.getCurrentUser().getNickname());
        // The new nickname is kept locally and saved on the server for user 2.
        assertEquals("bobby", api.getUser(BaseApp.deviceId, "2").toBlocking().first().getNickname());

        // The token is kept before the logout so the server can afterwards be asked whether it
        // still works.
        String token = BaseApp.authInfo.getCurrentUser().getAccessToken();
        // Whatever its id suggests, this button starts the settings screen.
        home.findViewById(R.id.searchButton).performClick();
        SettingActivity settings = (SettingActivity) AppRun.open(AppRun.nextStarted(2000));
        settings.findViewById(R.id.logoutButton).performClick();
        AppRun.runUntil(10000, settings::isFinishing);
        assertEquals(1, BaseApp.authInfo.getAuthStatus());
        // materialize turns the call's error into a value: after logout the old token is refused,
        // so the like check ends in an error.
        assertTrue(api.isArticleLiked(BaseApp.deviceId, token, "2", "13").materialize().toBlocking().first().isOnError());
    }

    @Test
    public void aLogoutAndALoginWhileTheHomeIsStoppedBeneath() throws Exception {
        loggedIn();
        // A home closed before this one must no longer take the login and logout events.
        Robolectric.buildActivity(MainWithBottomBarActivity.class).setup().pause().stop().destroy();
        // Driven through its controller so it can be paused, its state saved and stopped, as a
        // screen covered by settings would be.
        org.robolectric.android.controller.ActivityController<MainWithBottomBarActivity> home = Robolectric.buildActivity(MainWithBottomBarActivity.class).setup();
        OldHomeTest.tab(home.get(), 3);
        home.get().findViewById(R.id.searchButton).performClick();
        // Paused, state saved and stopped in the order Android uses when another screen covers
        // this one.
        home.pause().saveInstanceState(new Bundle()).stop();
        SettingActivity settings = (SettingActivity) AppRun.open(AppRun.nextStarted(2000));
        settings.findViewById(R.id.logoutButton).performClick();
        AppRun.runUntil(10000, settings::isFinishing);
        // Once back, the home must show the logged-out prompt for the logout made while it was
        // stopped.
        home.restart().resume();
        AppRun.runUntil(2000, () -> AppRun.visibleTexts(home.get()).contains("未登录，刷新登录"));
        assertTrue(AppRun.visibleTexts(home.get()).contains("未登录，刷新登录"));

        home.pause().saveInstanceState(new Bundle()).stop();
        phoneLogin((LoginActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), "13800000003");
        // The nickname is read after the login rather than written out, so the check follows
        // whatever the seed holds.
        String carol = BaseApp.authInfo.getCurrentUser().getNickname();
        home.restart().resume();
        AppRun.runUntil(2000, () -> AppRun.visibleTexts(home.get()).contains(carol));
        assertTrue(AppRun.visibleTexts(home.get()).contains(carol));
    }

    @Test
    public void anArticlesWebAddressAnswersItsHtmlPage() throws Exception {
        // Article 13's web address must answer with an HTML page carrying its title, cover image
        // and body text.
        Article article = api.getArticleInfo(BaseApp.deviceId, "13").toBlocking().first();
        java.net.URLConnection page = new java.net.URL(article.getWeb()).openConnection();
        assertEquals("text/html; charset=utf-8", page.getContentType());
        String html = new String(page.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("<h1>A night on the summit</h1>") && html.contains("cover-summit-night.png\"") && html.contains("<p>Two warm layers"));
    }

    @Test
    public void theAgreementOpensItsWebPage() throws Exception {
        // The overlay's agreement link starts the web view screen, and the address it loads is
        // read through the WebView's shadow.
        Activity overlay = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginTransparentActivity.class));
        overlay.findViewById(R.id.agreement).performClick();
        Intent open = AppRun.nextStarted(2000);
        assertEquals(WebViewCustomActivity.class.getName(), open.getComponent().getClassName());
        Activity page = AppRun.open(open);
        assertEquals("https://html-cdn.example/EULA.html", shadowOf((WebView) page.findViewById(R.id.webView2)).getLastLoadedUrl());
    }

    /** alice logged in, as the oldest version stores a login. */
    static User loggedIn() throws Exception {
        // Logs in through the newer client and turns the session into an oldest-version user.
        User alice = OldHomeTest.login("13800000001", "alice123");
        // Opening and finishing a home runs splashDone, which replaces authInfo; the user is saved
        // only after, on that new instance.
        OldHomeTest.openHome().finish();
        BaseApp.authInfo.saveCurrentUser(alice);
        return alice;
    }

    /** A login with the code that the server "sent" to the phone. */
    static void phoneLogin(LoginActivity login, String phone) {
        // The code before the tap, so the wait below ends only on a newly sent code, even for a
        // phone that already had one.
        String before = AppRun.server().lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.phoneEditText)).setText(phone);
        login.findViewById(R.id.getCodeButton).performClick();
        AppRun.runUntil(10000, () -> !java.util.Objects.equals(AppRun.server().lastSmsCode(phone), before));
        ((EditText) login.findViewById(R.id.codeEditText)).setText(AppRun.server().lastSmsCode(phone));
        AppRun.runUntil(300, () -> false);
        login.findViewById(R.id.loginButton).performClick();
        // Returns once the login screen finishes; callers check what the login left behind.
        AppRun.runUntil(10000, login::isFinishing);
    }

    /** A screen's load state (the like, collect or follow status its code keeps). */
    static int status(Activity activity, String name) {
        try {
            java.lang.reflect.Field field = activity.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // getDeclaredField looks only at the screen's own class, so a field declared in a
            // superclass is not found and the test fails with an AssertionError.
            return field.getInt(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the shown text, taken by the nearest view that listens for taps. */
    static void click(Activity activity, String text) {
        // find returns only a shown view with exactly this text that it or some ancestor listens
        // for taps on, so the climb below always stops at a listener.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The first shown view with this text that a tap reaches (a view or a parent listens). */
    static View find(View view, String text) {
        // The text must match in full and the view must be shown, so rows scrolled out of a list
        // or on a hidden page are passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            // The climb stops at the root, whose parent is not a View.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return view;
            }
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
