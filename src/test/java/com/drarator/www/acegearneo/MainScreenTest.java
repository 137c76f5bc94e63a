/*
 * Exercises the main activity after a real login request, taps drawer rows, feed cards and
 * dialogs, and checks each outcome on screen, in the intent the activity starts, or by asking the
 * server directly. openMain chains login, activity start, tutorial dismissal and a wait for the
 * feed, so every test starts from a loaded daily feed. The package-visible static helpers turn
 * positions into views and taps, collect displayed strings, and read a post's stored state. Row
 * and card positions depend on each seeded user's data.
 */
package com.drarator.www.acegearneo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.CommonRecyclerActivity;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.activities.MyClubsActivity;
import com.drarator.www.acegearneo.activities.PersonalActivity;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.activities.SettingActivity;
import com.drarator.www.acegearneo.activities.WeiboShareActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.fragments.ClubHostFragment;
import com.drarator.www.acegearneo.fragments.ClubListFragment;
import com.drarator.www.acegearneo.fragments.DailyFragment;
import com.drarator.www.acegearneo.fragments.EventCenterFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.views.CheckableWithIconTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after a login: the drawer, the daily feed, the event center and the clubs,
 * against the stand-in server's seed (alice, bob, carol and dave; today's daily opens with the
 * article "A night on the summit", post 13 of club Summit Seekers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /** Logs a seed user in through the app's request layer, as LoginActivity does. */
    static void login(String phone, String password) {
        AppRun.server();
        Map<String, String> params = new HashMap<>();
        params.put("phonenum", phone);
        params.put("password", password);
        params.put("method", "loginViaPhone");
        DataWrapper login = new DataWrapper();
        login.setParams(params);
        login.setClazz(User.class);
        // A one-element array lets the anonymous Handler record the reply code, since captured
        // locals must be effectively final; 0 means no reply yet.
        int[] what = {0};
        RequestManager.getInstance().createRequest(login).dispatch(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        }).execute();
        AppRun.runUntil(10000, () -> what[0] != 0);
        // Any message ends the wait; only code 1 passes, and any other fails with the message
        // "logged in".
        assertEquals("logged in", 1, what[0]);
    }

    /** Logs a seed user in, then opens the main screen as LoginActivity does. */
    static MainActivity openMain(String phone, String password) throws Exception {
        login(phone, password);
        MainActivity main = (MainActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The click dismisses the tutorial overlay; the wait needs more than one item, because
        // item 0 is only the date header.
        main.findViewById(R.id.tutorialContainer).performClick();
        AppRun.runUntil(10000, () -> feed(main).getAdapter().getItemCount() > 1);
        return main;
    }

    static RecyclerView feed(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /** The daily card at an adapter position (0 is the date header), scrolled into view. */
    static View card(MainActivity main, int position) {
        feed(main).scrollToPosition(position);
        // scrollToPosition only requests the scroll; the never-true condition makes runUntil spend
        // its full 200 ms so layout runs and the view holder exists.
        AppRun.runUntil(200, () -> false);
        return feed(main).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a drawer row; row 0 is the profile header. */
    static void tapRow(MainActivity main, int row) {
        ListView menu = main.findViewById(R.id.navListView);
        // performItemClick needs a row view, so one is built from the adapter rather than found
        // among the list's children, which works for rows off screen too.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        // The never-true condition spends the whole 300 ms so the fragment switch or activity
        // start settles before the caller checks it.
        AppRun.runUntil(300, () -> false);
    }

    static Fragment shown(MainActivity main) {
        // Drawer rows that switch pages replace this fragment, so callers fetch it again after
        // each tap.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // The loop condition rechecks instanceof, so a leaf view runs zero iterations; the walk is
        // depth-first, with a parent's text before its children's.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static Post post(int id) throws IOException {
        // Read from the server on each call, so the values show stored state rather than what the
        // screen displays.
        return ApiClient.createService().getPostDetail("" + id).execute().body();
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        MainActivity main = openMain("13800000001", "alice123");
        // alice: 3 joined clubs, and Harbour Paddlers, the one recommended club she is not in
        AppRun.runUntil(10000, () -> main.joinedClubs != null && main.recommendedClubs.size() == 1 && main.userProfile != null);
        assertEquals("alice", text(main.findViewById(R.id.navListView), R.id.textNickName));
        main.openDrawer();
        AppRun.runUntil(1000, () -> false);
        AppRun.screenshot(main, "main-drawer");

        // Rows 1 to 5 are fixed: daily, event center, clubs, settings and the club list screen; 6
        // to 8 are alice's three joined clubs, 9 opens MyClubsActivity, and recommended clubs
        // start at 10.
        tapRow(main, 2);
        assertTrue(shown(main) instanceof EventCenterFragment);
        tapRow(main, 3);
        assertTrue(shown(main) instanceof ClubListFragment);
        tapRow(main, 1);
        assertTrue(shown(main) instanceof DailyFragment);
        tapRow(main, 4);
        Intent settings = AppRun.nextStarted(1000);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Settings gets the profile in a userInfo bundle; "Trail runner" is alice's seeded title.
        assertEquals("Trail runner", settings.getBundleExtra("userInfo").getString("title"));
        tapRow(main, 5);
        Intent myClubs = AppRun.nextStarted(1000);
        assertEquals(CommonRecyclerActivity.class.getName(), myClubs.getComponent().getClassName());
        assertEquals("Club", myClubs.getBundleExtra("params").getString("class"));
        tapRow(main, 6);
        assertEquals("Riverside Cyclists", ((ClubHostFragment) shown(main)).getClub().getClubName());
        tapRow(main, 9);
        assertEquals(MyClubsActivity.class.getName(), AppRun.nextStarted(1000).getComponent().getClassName());
        tapRow(main, 10);
        assertEquals("Harbour Paddlers", ((ClubHostFragment) shown(main)).getClub().getClubName());
        ListView menu = main.findViewById(R.id.navListView);
        // The header is clicked through its own view rather than through performItemClick.
        menu.getAdapter().getView(0, null, menu).performClick();
        assertEquals(PersonalActivity.class.getName(), AppRun.nextStarted(1000).getComponent().getClassName());
    }

    @Test
    public void dailyFeedLoadsAndPagesBackADay() throws Exception {
        MainActivity main = openMain("13800000002", "bob12345");
        assertTrue(AppRun.visibleTexts(main).contains("A night on the summit"));
        AppRun.screenshot(main, "main-daily");

        // a push at the end of the list loads the daily before
        RecyclerView feed = feed(main);
        // Scroll to the last card so the upward drag below starts at the end of the list.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        AppRun.runUntil(300, () -> false);
        // A dy of -300 drags up from the bottom of the wrapper, the gesture that loads the day
        // before.
        drag(main.findViewById(R.id.refreshWrapper), -300);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(main).contains("Riding through the winter"));
        assertTrue(AppRun.visibleTexts(main).contains("Riding through the winter"));
        // The older day replaces today's cards rather than being appended below them.
        assertFalse(AppRun.visibleTexts(main).contains("A night on the summit"));

        // a pull at the top reloads the daily shown, not today's
        ShadowToast.reset();
        // The toast was reset just before, so the awaited toast can only come from this pull.
        drag(main.findViewById(R.id.refreshWrapper), 300);
        AppRun.runUntil(10000, () -> "读取日报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("读取日报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.visibleTexts(main).contains("Riding through the winter"));
    }

    /** A finger moving dy pixels from an edge: up from the bottom (dy < 0) or down from the top. */
    static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // Start 10 px inside the edge the finger moves away from: for dy = -300 on an 800 px tall
        // view, y starts at 790 and ends at 490.
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 10 ms apart (-30 px steps for dy = -300), so the refresh layout
        // sees one continuous drag; the up event at 120 ms ends it.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppRun.runUntil(100, () -> false);
    }

    @Test
    public void likingAPostIsStoredOnTheServer() throws Exception {
        MainActivity main = openMain("13800000004", "dave1234");
        // Card 1 is today's first post, post 13, which dave has not liked.
        CheckableWithIconTextView like = card(main, 1).findViewById(R.id.withIconLikeCount);
        assertFalse(like.isChecked());
        int before = post(13).getLikeCount();
        like.performClick();
        // Polling the server, not the view, shows the like was stored; a failed read counts as not
        // yet and keeps the poll going.
        AppRun.runUntil(5000, () -> {
            try {
                return post(13).isLike();
            } catch (IOException e) {
                return false;
            }
        });
        assertTrue(post(13).isLike());
        // The count rises by exactly one, not only the flag.
        assertEquals(before + 1, post(13).getLikeCount());
        assertTrue(like.isChecked());
    }

    @Test
    public void aLikeAfterTheSessionEndedFailsAndChangesNothing() throws Exception {
        MainActivity main = openMain("13800000003", "carol123");
        // The logout goes straight through ApiClient, so the open screen still acts as if logged
        // in when it sends the like.
        ApiClient.createService().logout().execute();
        int before = post(13).getLikeCount();
        card(main, 1).findViewById(R.id.withIconLikeCount).performClick();
        AppRun.runUntil(5000, () -> "失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("失败，请重试", ShadowToast.getTextOfLatestToast());
        // The rejected like leaves the stored count unchanged.
        assertEquals(before, post(13).getLikeCount());
    }

    @Test
    public void sharingAPostOffersWeChatAndWeibo() throws Exception {
        MainActivity main = openMain("13800000001", "alice123");
        card(main, 1).findViewById(R.id.withIconShareCount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.wechat).performClick();
        // The WeChat share is detected through any log under the WXAPI tag; by the assertion
        // message, that log comes only after the cover image has loaded.
        AppRun.runUntil(5000, () -> !ShadowLog.getLogsForTag("WXAPI").isEmpty());
        assertFalse("the cover loaded and the share went to WeChat", ShadowLog.getLogsForTag("WXAPI").isEmpty());

        dialog.findViewById(R.id.weibo).performClick();
        Intent weibo = AppRun.nextStarted(1000);
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        // The share text is the title followed directly by the post's share link, with no
        // separator.
        assertEquals("A night on the summithttps://share.example/posts/13", weibo.getStringExtra("text"));
        assertTrue(weibo.getStringExtra("imgUrl").endsWith("/images/cover-summit-night.png"));
    }

    @Test
    public void tappingAPostOpensIt() throws Exception {
        MainActivity main = openMain("13800000002", "bob12345");
        // Card 2 is the second post in the daily, whose id is 1.
        card(main, 2).performClick();
        Intent detail = AppRun.nextStarted(1000);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("postId", 0));
    }

    @Test
    public void theEventCenterListsTheEvents() throws Exception {
        MainActivity main = openMain("13800000002", "bob12345");
        tapRow(main, 2);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(main).contains("Century Ride"));
        List<String> texts = AppRun.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Snow Peak Weekend") && texts.contains("Season Opener"));
        AppRun.screenshot(main, "main-events");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The first event in the list has id 2, so the list is in the server's order, not sorted
        // by id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = AppRun.nextStarted(1000);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("eventId", 0));
    }

    @Test
    public void joiningARecommendedClubMakesTheUserAMember() throws Exception {
        MainActivity main = openMain("13800000004", "dave1234");
        AppRun.runUntil(10000, () -> main.joinedClubs != null && !main.recommendedClubs.isEmpty());
        int index = 0;
        while (!main.recommendedClubs.get(index).getClubName().equals("Powder Crew")) index++;
        // Drawer row = 1 header + 5 fixed rows + joined clubs + 1 MyClubs row + index; for alice's
        // 3 clubs and index 0 that gives 10, the row tapped in the drawer test.
        tapRow(main, 1 + 5 + main.joinedClubs.size() + 1 + index);
        View page = shown(main).getView();
        AppRun.runUntil(5000, () -> text(page, R.id.textClubName).equals("Powder Crew"));
        assertEquals("申请加入", text(page, R.id.textJoinOrPost));

        page.findViewById(R.id.joinOrPostContainer).performClick();
        AppRun.runUntil(5000, () -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the join toast the same button switches labels without the page being reopened.
        assertEquals("我来说一句", text(page, R.id.textJoinOrPost));
        boolean member = false;
        // A direct server query confirms membership; |= keeps true once any returned club matches.
        for (Club club : ApiClient.createService().getUserClubs("4", "0", "10").execute().body()) {
            member |= club.getClubName().equals("Powder Crew");
        }
        assertTrue(member);
    }

    @Test
    public void clubNamesInTheFeedOpenTheirClubsWithTheirPages() throws Exception {
        MainActivity main = openMain("13800000003", "carol123");
        card(main, 1).findViewById(R.id.withIconClubName).performClick();
        // its posts, events, members (carol founded it) and profile
        List<String> expected = Arrays.asList("Summit Seekers", "A night on the summit",
                "Snow Peak Weekend", "主理人", "Gear lending for new members.");
        // texts walks the fragment's whole view tree, so strings from every tab count whether or
        // not they are on screen.
        AppRun.runUntil(5000, () -> texts(shown(main).getView()).containsAll(expected));
        List<String> pages = texts(shown(main).getView());
        assertTrue(pages.toString(), pages.containsAll(expected));
        AppRun.screenshot(main, "main-club");
        // another club name of the feed below (a tap through the club page)
        card(main, 2).findViewById(R.id.withIconClubName).performClick();
        // The club page is replaced by the new one, so the lambda looks up the current fragment on
        // each poll.
        AppRun.runUntil(5000, () -> text(shown(main).getView(), R.id.textClubName).equals("Riverside Cyclists"));
        assertEquals("Riverside Cyclists", text(shown(main).getView(), R.id.textClubName));
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = openMain("13800000002", "bob12345");
        // The first back press only warns; the second finishes the activity with result code 202.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(202, shadowOf(main).getResultCode());
    }

    @Test
    public void theClubListOpensAClub() throws Exception {
        MainActivity main = openMain("13800000002", "bob12345");
        tapRow(main, 3);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(main).contains("Harbour Paddlers"));
        AppRun.screenshot(main, "main-clubs");
        View grid = main.findViewById(R.id.gv_club);
        ((android.widget.GridView) grid).getChildAt(0).performClick();
        Intent detail = AppRun.nextStarted(1000);
        assertEquals(ClubDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getParcelableExtra("club"));
    }
}
