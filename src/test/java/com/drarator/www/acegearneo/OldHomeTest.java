/*
 * Opens the oldest version's splash and its two home screens, mostly without going through the
 * splash, by first writing what the splash would leave: the first-start flag cleared and a fresh
 * login state read. Tests then drive the homes by tapping bottom-bar tabs, scrolling and firing
 * the refresh listener directly, and read results from adapter item counts, visible text and the
 * intents the screens start. openHome, splashDone, tab, refresh and login are also used by
 * OldDetailScreensTest.
 */
package com.drarator.www.acegearneo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drarator.www.acegearneo.acitivities.MainWithBottomBarActivity;
import com.drarator.www.acegearneo.acitivities.WelcomeActivity;
import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.AuthInfo;
import com.drarator.www.acegearneo.beans.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The oldest version's splash and bottom-bar home, started by their intents, against the stand-in
 * server's seed (the newest daily opens with "A night on the summit"; topics and club tags come
 * from the seed's blocks).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldHomeTest {
    /**
     * The permissions the splash asks for; granting them first lets it go on to the home.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        AppRun.server();
        // A fixed Android id, written before any screen starts, keeps the device the same in every
        // test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @Test
    public void splashInitsTheDeviceAndOpensTheBottomBarHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // setup takes the splash through create, start and resume; with the permissions granted it
        // goes on by itself.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = AppRun.nextStarted(10000);
        assertEquals(MainWithBottomBarActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("device known: no longer a first start", BaseApp.authInfo.isFirstStart());
        // Status 1 is the logged-out state.
        assertEquals(1, BaseApp.authInfo.getAuthStatus());
    }

    @Test
    public void aDeclinedPermissionKeepsTheSplash() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Takes any intent started during setup, so the later check sees only what follows the
        // denial.
        AppRun.nextStarted(100);
        // Both asked-for permissions denied, answered with request code 1.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After four seconds still no next screen: the splash waits where it is.
        assertNull(AppRun.nextStarted(4000));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void theDailyArticlesLoadPageRefreshAndOpenAnArticle() throws Exception {
        MainWithBottomBarActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        AppRun.runUntil(10000, () -> list.getAdapter().getItemCount() > 0);
        // Two daily headers plus 7 and 4 articles make 13 rows.
        assertEquals("two dailies, each a header and its articles", 2 + 7 + 4, list.getAdapter().getItemCount());
        assertTrue(AppRun.visibleTexts(home).contains("A night on the summit"));

        // The next page is asked for when the last article (headers aside) comes into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2 - 1);
        // With 13 rows the scroll target is 13 - 2 - 1 = 10; the next page then adds one daily
        // header and three articles, giving 17.
        AppRun.runUntil(10000, () -> list.getAdapter().getItemCount() > 13);
        assertEquals(13 + 1 + 3, list.getAdapter().getItemCount());

        refresh(list);
        // A refresh drops the extra page and reloads only the first 13 rows.
        AppRun.runUntil(10000, () -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());

        list.scrollToPosition(1);
        // Row 1 is the first article under the first header; the scroll and short run make its
        // view holder exist before the click.
        AppRun.runUntil(300, () -> false);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = AppRun.nextStarted(2000);
        assertEquals("com.drarator.www.acegearneo.acitivities.DetailArticleActivity", article.getComponent().getClassName());
        // The article travels to the detail screen as a Parceler-wrapped extra.
        assertEquals("A night on the summit", ((Article) Parcels.unwrap(article.getParcelableExtra("article"))).getTitle());
    }

    @Test
    public void theTopicsAndTheClubHubTabsLoad() throws Exception {
        MainWithBottomBarActivity home = openHome();
        tab(home, 1);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("Riding through the seasons"));
        assertTrue(AppRun.visibleTexts(home).contains("Up the mountain"));

        tab(home, 2);
        RecyclerView hub = home.findViewById(R.id.my_recycler_view);
        AppRun.runUntil(10000, () -> hub.getAdapter().getItemCount() == 15);
        // 2 banners, then 4 tags and 4 topic clubs each under its title row, then 2 sponsors under
        // theirs: 2 + 5 + 5 + 3 = 15.
        assertEquals("2 banners, then titled: 4 tags, 4 topic clubs, 2 sponsors", 2 + 5 + 5 + 3, hub.getAdapter().getItemCount());
        List<String> texts = AppRun.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("热门分类") && texts.contains("Cycling"));
    }

    @Test
    public void aTabChosenAgainShowsItsRowsAgain() throws Exception {
        MainWithBottomBarActivity home = openHome();
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("A night on the summit"));
        tab(home, 1);
        tab(home, 0);
        // After a detour to the second tab, the first tab's rows must come back within two
        // seconds.
        AppRun.runUntil(2000, () -> AppRun.visibleTexts(home).contains("A night on the summit"));
        assertTrue(AppRun.visibleTexts(home).contains("A night on the summit"));
    }

    @Test
    public void theFourthTabLoggedOutOpensTheLoginScreen() throws Exception {
        MainWithBottomBarActivity home = openHome();
        tab(home, 3);
        // Logged out, the fourth tab shows a prompt instead of a list, and a pull on it starts the
        // transparent login screen.
        assertTrue(AppRun.visibleTexts(home).contains("未登录，刷新登录"));
        refresh(home.findViewById(R.id.my_recycler_view));
        Intent login = AppRun.nextStarted(2000);
        assertEquals("com.drarator.www.acegearneo.acitivities.LoginTransparentActivity", login.getComponent().getClassName());
    }

    @Test
    public void theFourthTabLoggedInShowsTheFavouriteArticles() throws Exception {
        User user = login("13800000001", "alice123");
        // The home is opened and finished only so that splashDone replaces authInfo; the user is
        // then saved on that new instance.
        openHome().finish();
        BaseApp.authInfo.saveCurrentUser(user);
        // Article 14 is collected for the user on the server before the home opens, so the fourth
        // tab has something to list.
        ApiClient.getService().collectArticle(BaseApp.deviceId, user.getAccessToken(), user.getUserId() + "", "14").toBlocking().first();

        MainWithBottomBarActivity home = (MainWithBottomBarActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainWithBottomBarActivity.class));
        tab(home, 3);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("Riding through the winter"));
        assertTrue(AppRun.visibleTexts(home).contains("alice"));
    }

    @Test
    public void theOldestHomeShowsItsPagesAndTheClubDirectory() throws Exception {
        openHome().finish();
        com.drarator.www.acegearneo.acitivities.MainActivity home = (com.drarator.www.acegearneo.acitivities.MainActivity)
                AppRun.open(new Intent(RuntimeEnvironment.getApplication(), com.drarator.www.acegearneo.acitivities.MainActivity.class));
        // Each of the four page titles is on screen at once.
        assertTrue(AppRun.visibleTexts(home).containsAll(java.util.Arrays.asList("每日", "专题", "社团", "我的")));
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.viewPager);
        // The third page, index 2, holds the club directory.
        pager.setCurrentItem(2);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("Harbour Paddlers"));
        assertTrue(AppRun.visibleTexts(home).contains("Riverside Cyclists"));
    }

    @Test
    public void theOldestHomeShowsALoginMadeWhileItIsStoppedBeneath() throws Exception {
        splashDone();
        org.robolectric.android.controller.ActivityController<com.drarator.www.acegearneo.acitivities.MainActivity> home =
                Robolectric.buildActivity(com.drarator.www.acegearneo.acitivities.MainActivity.class).setup();
        ((android.support.v4.view.ViewPager) home.get().findViewById(R.id.viewPager)).setCurrentItem(3);
        // A short run lets the fourth page lay out before its prompt is tapped.
        AppRun.runUntil(300, () -> false);
        OldDetailScreensTest.click(home.get(), "未登录，刷新登录");
        // Paused, state saved and stopped, as a screen covered by the login overlay would be.
        home.pause().saveInstanceState(new android.os.Bundle()).stop();
        OldDetailScreensTest.click(AppRun.open(AppRun.nextStarted(2000)), "手机登录");
        com.drarator.www.acegearneo.acitivities.LoginActivity login = (com.drarator.www.acegearneo.acitivities.LoginActivity) AppRun.open(AppRun.nextStarted(2000));
        OldDetailScreensTest.phoneLogin(login, "13800000003");
        assertTrue(login.isFinishing());
        home.restart().resume();
        // The nickname is read after the login, so the check follows whatever the seed holds.
        String carol = BaseApp.authInfo.getCurrentUser().getNickname();
        AppRun.runUntil(2000, () -> AppRun.visibleTexts(home.get()).contains(carol));
        assertTrue(AppRun.visibleTexts(home.get()).contains(carol));
    }

    /** The home as the splash leaves it: the login state read, the device known. */
    static MainWithBottomBarActivity openHome() throws Exception {
        // The splash state is written first, so the home starts as it would after the splash.
        splashDone();
        return (MainWithBottomBarActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainWithBottomBarActivity.class));
    }

    /** What the splash leaves: the device inited (no first start), the login state read. */
    static void splashDone() {
        // commit writes the flag synchronously, before the new AuthInfo below is inited.
        RuntimeEnvironment.getApplication().getSharedPreferences("DraraTorSetting", 0).edit().putBoolean("is_first_start", false).commit();
        // A new AuthInfo replaces whatever an earlier test left in this static field, and init
        // reads the login state.
        BaseApp.authInfo = new AuthInfo();
        BaseApp.authInfo.init();
    }

    /** A tap on a tab of the bottom bar (the bar is the last view of the screen's layout). */
    static void tab(Activity home, int index) {
        // The content view's first child is the layout root; its last child is the bar, whose
        // first child holds one view per tab, picked by index.
        ViewGroup root = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
        // A short run lets the tab switch and its first work happen before the caller looks.
        AppRun.runUntil(300, () -> false);
    }

    /** A pull on the list's refresh layout. */
    static void refresh(RecyclerView list) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it runs
        // the screen's refresh as a pull would, without a gesture. The list's parent must be the
        // refresh layout, or the cast fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    /** A seed user's session from the server (its token is what the oldest version sends as x-token). */
    static User login(String phone, String password) {
        // Logs in through the newer client, then copies its id, token, name and avatar into an
        // oldest-version User; nothing is stored here, so callers save it themselves.
        MainScreenTest.login(phone, password);
        User user = new User();
        user.setUserId(com.drarator.www.acegearneo.networkrefs.ApiClient.getUserId());
        user.accessToken = com.drarator.www.acegearneo.networkrefs.ApiClient.bearerToken;
        user.nickname = com.drarator.www.acegearneo.networkrefs.ApiClient.getUserName();
        user.avatar = com.drarator.www.acegearneo.networkrefs.ApiClient.getAvatarUrl();
        return user;
    }
}
