/*
 * Drives the club, album, notification, tag and topic screens under Robolectric. Each test logs a
 * seeded user in through MainScreenTest.openMain, then opens screens with AppRun.open or by
 * tapping list rows, and lets AppRun.runUntil pump the main looper until a condition holds.
 * Outcomes are checked twice: on the screen, and in the server's own answer, fetched synchronously
 * with execute() through ApiClient or ApiClient2. The static helpers wrap repeated steps: waiting
 * for a row before tapping it, filling the latest MaterialDialog, reading club albums or
 * notification flags, and paging a RecyclerView to its end.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drarator.www.acegearneo.activities.AlbumDetailActivity;
import com.drarator.www.acegearneo.activities.AlbumManageActivity;
import com.drarator.www.acegearneo.activities.ApplyClubActivity;
import com.drarator.www.acegearneo.activities.ClubApplyActivity;
import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.ClubSettingActivity;
import com.drarator.www.acegearneo.activities.ClubsshowActivity;
import com.drarator.www.acegearneo.activities.NotificationCenterActivity;
import com.drarator.www.acegearneo.activities.TagDetailListActivity;
import com.drarator.www.acegearneo.activities.TopicDetailActivity;
import com.drarator.www.acegearneo.beans.Album;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubNotify;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.CheckableImageView;
import com.drarator.www.acegearneo.views.decorators.IOSSwitchView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club screens against the stand-in server's seed: Riverside Cyclists (1, founded by bob,
 * alice admin, carol member), Summit Seekers (2, carol's, alice member), Powder Crew (3, alice's),
 * Harbour Paddlers (4, dave's); tag 3 "snow" files 7 posts and events, topic 1 "Riding through
 * the seasons" 12. The server is shared by all test classes: memberships are left as the seed has
 * them, but for dave's join through the form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubsTest {

    /**
     * Fetches the user's clubs synchronously with the paging arguments "0" and "100" and matches
     * by exact club name, returning false when none matches; a null body (a non-2xx Retrofit
     * response) makes the loop throw NullPointerException instead.
     */
    static boolean isMember(int userId, String clubName) throws Exception {
        for (Club club : ApiClient.createService().getUserClubs("" + userId, "0", "100").execute().body()) {
            if (club.getClubName().equals(clubName)) return true;
        }
        return false;
    }

    /** Taps the row of a list at an adapter position once it is laid out. */
    static void tapRow(Activity activity, int listId, int position, int clickId) {
        RecyclerView list = activity.findViewById(listId);
        // Rows exist only after layout on the main looper, so the wait pumps it: 10000 ms gives
        // 500 steps of 20 ms real time, each advancing the looper clock 100 ms. If no holder
        // appears, the next line throws NullPointerException.
        AppRun.runUntil(10000, () -> list.findViewHolderForAdapterPosition(position) != null);
        // A clickId of 0 taps the row view itself, as the album test does; any other id taps that
        // child, which must exist in the row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (clickId == 0 ? row : row.findViewById(clickId)).performClick();
    }

    /**
     * Asserts the intent targets ClubDetailActivity, opens it and waits up to 10 s for the club
     * name to show. The wait does not fail by itself, so callers assert on the texts afterwards.
     */
    static Activity openClub(Intent intent, String name) throws Exception {
        assertEquals(ClubDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppRun.open(intent);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(detail).contains(name));
        return detail;
    }

    /**
     * Drawer row 5 leads to alice's club list, whose first row should open Riverside Cyclists.
     * Position 3 of the all-clubs list, the fourth row, should open Harbour Paddlers.
     */
    @Test
    public void aClubOpensFromTheDrawersClubListAndFromAllClubs() throws Exception {
        MainActivity main = MainScreenTest.openMain("13800000001", "alice123");
        MainScreenTest.tapRow(main, 5);
        // nextStarted returns null if nothing starts within 1000 ms (50 steps), and AppRun.open
        // would then throw on the null intent.
        Activity mine = AppRun.open(AppRun.nextStarted(1000));
        tapRow(mine, R.id.recyclerView, 0, R.id.itemContainer);
        Activity detail = openClub(AppRun.nextStarted(1000), "Riverside Cyclists");
        assertTrue(AppRun.visibleTexts(detail).contains("We ride every Saturday morning."));
        AppRun.screenshot(detail, "clubs-detail");

        Activity all = AppRun.open(new Intent(main, ClubsshowActivity.class));
        tapRow(all, R.id.clubs_recyclerview, 3, R.id.container);
        openClub(AppRun.nextStarted(1000), "Harbour Paddlers");
    }

    @Test
    public void aMemberQuitsAClubFromItsSettings() throws Exception {
        MainScreenTest.openMain("13800000004", "dave1234");
        // dave joins club 2 through the API first, so the settings screen has a membership to
        // quit. The response is not checked here; isMember confirms the join after the detail
        // opens.
        ApiClient.createService().joinClub("2").execute();
        // Only the id is set on the Club extra, so the name that openClub waits for has to come
        // from the server's data.
        Club club = new Club();
        club.setClubId(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("club", club);
        Activity detail = openClub(open, "Summit Seekers");
        assertTrue(isMember(4, "Summit Seekers"));

        detail.findViewById(R.id.imageSettingButton).performClick();
        Intent settings = AppRun.nextStarted(1000);
        assertEquals(ClubSettingActivity.class.getName(), settings.getComponent().getClassName());
        Activity setting = AppRun.open(settings);
        setting.findViewById(R.id.buttonQuitClub).performClick();
        // The settings screen finishing marks the quit as done; both the toast and the server's
        // membership list are checked after it.
        AppRun.runUntil(5000, setting::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isMember(4, "Summit Seekers"));

        // The two screens were built as separate controllers, so the settings result code is
        // passed to the detail by hand, with no data intent, before the join button text is
        // expected on the detail.
        shadowOf(detail).receiveResult(settings, shadowOf(setting).getResultCode(), null);
        assertTrue(AppRun.visibleTexts(detail).contains("申请加入"));
    }

    @Test
    public void anOwnerClaimsAClubThroughTheForm() throws Exception {
        MainScreenTest.openMain("13800000004", "dave1234");
        Activity all = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ClubsshowActivity.class));
        all.findViewById(R.id.imageAddClub).performClick();
        Intent claim = AppRun.nextStarted(1000);
        assertEquals(ClubApplyActivity.class.getName(), claim.getComponent().getClassName());
        Activity form = AppRun.open(claim);
        // The fields and values arrays pair up index by index, so they must keep the same length
        // and order.
        int[] fields = {R.id.club_ed_name, R.id.club_ed_personname, R.id.club_ed_phone, R.id.club_ed_number,
                R.id.club_ed_area, R.id.club_ed_introduction};
        String[] values = {"Summit Seekers", "Dave", "13800000004", "40", "Chengdu", "Hikes every month"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        form.findViewById(R.id.club_tv_submit).performClick();
        AppRun.runUntil(5000, form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Club 1's albums in the server's order; the album test compares element 0 with the screen's
     * first row, so it relies on both lists sharing that order.
     */
    static List<Album> albums() throws Exception {
        return ApiClient.createService().getClubAlbums("1", "0", "100").execute().body();
    }

    /**
     * Takes the most recently shown dialog, which must be a MaterialDialog or the cast throws. It
     * sets the input text and presses the positive button, so an empty string submits an empty
     * name.
     */
    static MaterialDialog typeIntoDialog(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void aMemberCreatesAnAlbumRenamesItAndUploadsAPhoto() throws Exception {
        MainScreenTest.openMain("13800000001", "alice123");
        Activity manage = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AlbumManageActivity.class).putExtra("clubId", 1));
        manage.findViewById(R.id.vg_create_album).performClick();
        typeIntoDialog("Saturday rides");
        // The row shows the album name followed by its photo count in parentheses: "(0)" here, and
        // "Club rides(1)" after the single upload below.
        AppRun.runUntil(5000, () -> AppRun.visibleTexts(manage).contains("Saturday rides(0)"));
        tapRow(manage, R.id.rv_photos_album, 0, 0);
        Intent open = AppRun.nextStarted(1000);
        // A missing extra yields the default 0, which then fails the comparison with the server's
        // album id.
        int albumId = open.getIntExtra("albumId", 0);
        assertEquals(albums().get(0).getAlbumId(), albumId);

        Activity album = AppRun.open(open);
        TextView title = album.findViewById(R.id.tv_title);
        // Waits up to 5 s for tv_edit to become visible; the wait itself never fails, so a slow
        // load shows up as a missed toast instead.
        AppRun.runUntil(5000, () -> album.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE);
        album.findViewById(R.id.tv_edit).performClick();
        typeIntoDialog("Club rides");
        // Both the on-screen title and the server's album name must carry the new name.
        AppRun.runUntil(5000, () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Club rides", title.getText().toString());
        assertEquals("Club rides", albums().get(0).getName());

        // a member's album screen offers the upload; the picked file goes up and into the album
        Activity member = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("albumId", albumId).putExtra("clubId", 1).putExtra("isMember", true));
        // The picker activity is never run. The test writes an 8 by 8 PNG into the cache directory
        // and returns its path under "paths" with RESULT_OK, as the picker's result would.
        member.findViewById(R.id.tv_upload).performClick();
        Intent pick = AppRun.nextStarted(1000);
        assertEquals("com.drarator.www.acegearneo.activities.PickMultiImgsActivity", pick.getComponent().getClassName());
        File photo = new File(member.getCacheDir(), "ride.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        shadowOf(member).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        TextView memberTitle = member.findViewById(R.id.tv_title);
        // The title count moving from (0) to (1) signals that the upload finished and the album
        // reloaded; 10 s allows for both.
        AppRun.runUntil(10000, () -> memberTitle.getText().toString().equals("Club rides(1)"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, albums().get(0).getPhotos().size());

        // Opened without albumId, the screen is expected to show the whole club's photos. Its
        // adapter count must match getClubPhotos, and that list must include a photo from the new
        // album.
        Activity clubPhotos = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("clubId", 1));
        RecyclerView grid = clubPhotos.findViewById(R.id.rv_photos_album);
        List<com.drarator.www.acegearneo.beans.beansnew.Photo> all = ApiClient2.getService().getClubPhotos("1").execute().body().getPhotos();
        assertTrue(all.stream().anyMatch(p -> p.getAlbumId() == albumId));
        // The wait gives up quietly after 5 s, so the assert below is what reports a mismatch.
        AppRun.runUntil(5000, () -> grid.getAdapter().getItemCount() == all.size());
        assertEquals(all.size(), grid.getAdapter().getItemCount());
        assertTrue(AppRun.visibleTexts(clubPhotos).contains("全部图片"));
        AppRun.screenshot(member, "clubs-album");
    }

    /**
     * With no visible change to wait for, fixed 2000 ms waits (100 looper steps) let any request
     * finish before the album count is compared with the count taken before.
     */
    @Test
    public void anAlbumWithAnEmptyNameIsNotCreated() throws Exception {
        MainScreenTest.openMain("13800000002", "bob12345");
        int before = albums().size();
        Activity manage = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AlbumManageActivity.class).putExtra("clubId", 1));
        AppRun.runUntil(2000, () -> false);
        manage.findViewById(R.id.vg_create_album).performClick();
        typeIntoDialog("");
        AppRun.runUntil(2000, () -> false);
        assertEquals(before, albums().size());
    }

    /**
     * Reads the notification settings, first argument "1", and returns the reject flag of the
     * first entry with a matching club name. An absent club fails the test with an AssertionError
     * naming it rather than returning false.
     */
    static boolean rejects(String clubName) throws Exception {
        for (ClubNotify n : ApiClient2.getService().getClubNotifies("1", "0", "100").execute().body()) {
            if (n.getClubName().equals(clubName)) return n.isRejectNotify();
        }
        throw new AssertionError(clubName);
    }

    /**
     * A fresh notification center is opened each time, so the switch reflects the server's current
     * flag. It waits until position 2 is bound, meaning at least three rows, and checks that row 0
     * is Riverside Cyclists.
     */
    static IOSSwitchView firstSwitch() throws Exception {
        Activity center = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class));
        RecyclerView list = center.findViewById(R.id.list_view);
        AppRun.runUntil(10000, () -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Riverside Cyclists", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.notify_club_name_view)).getText().toString());
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_view);
    }

    /**
     * The first tap sets the reject flag for Riverside Cyclists only, and Summit Seekers must stay
     * unrejected. The second tap, on a new screen, clears the flag again, restoring the state the
     * server started with.
     */
    @Test
    public void aClubsNotificationsTurnOffAndOn() throws Exception {
        MainScreenTest.openMain("13800000001", "alice123");
        IOSSwitchView on = firstSwitch();
        assertTrue(on.isOn());
        on.performClick();
        AppRun.runUntil(2000, () -> false);
        assertTrue(rejects("Riverside Cyclists"));
        assertFalse(rejects("Summit Seekers"));

        AppRun.screenshot((Activity) on.getContext(), "clubs-notifications");
        IOSSwitchView off = firstSwitch();
        assertFalse(off.isOn());
        off.performClick();
        AppRun.runUntil(2000, () -> false);
        assertFalse(rejects("Riverside Cyclists"));
    }

    /**
     * Builds the drawer row straight from the adapter with a null convertView, so it works whether
     * or not the drawer is open. It returns the row's texts as a list string such as "[Summit
     * Seekers]".
     */
    static String drawerRow(MainActivity main, int row) {
        android.widget.ListView menu = main.findViewById(R.id.navListView);
        return MainScreenTest.texts(menu.getAdapter().getView(row, null, menu)).toString();
    }

    @Test
    public void aUserJoinsThroughTheClubsFormAndFindsItInTheDrawer() throws Exception {
        MainScreenTest.openMain("13800000004", "dave1234");
        // The signup items are a JSON array of name and type. Each loop below casts every child of
        // apply_container to EditText and picks the Age field by the end of its hint.
        String items = "[{\"name\":\"Name\",\"type\":\"TEXT\"},{\"name\":\"Age\",\"type\":\"NUMBER\"}]";
        Activity form = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ApplyClubActivity.class)
                .putExtra("clubId", 2).putExtra("signupItems", items));
        assertTrue(AppRun.visibleTexts(form).containsAll(java.util.Arrays.asList("入会申请", "[请填写您的Name]", "[请填写您的Age]")));
        ViewGroup fields = form.findViewById(R.id.apply_container);
        for (int i = 0; i < fields.getChildCount(); i++) {
            EditText field = (EditText) fields.getChildAt(i);
            // The first pass leaves Age empty, so submitting must show the missing-field toast and
            // keep the form open.
            field.setText(field.getHint().toString().endsWith("Age") ? "" : "Dave");
        }
        form.findViewById(R.id.text_apply_submit).performClick();
        assertEquals("好像少点什么。。。", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        for (int i = 0; i < fields.getChildCount(); i++) {
            EditText field = (EditText) fields.getChildAt(i);
            if (field.getHint().toString().endsWith("Age")) field.setText("35");
        }
        form.findViewById(R.id.text_apply_submit).performClick();
        AppRun.runUntil(5000, form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        MainActivity main = MainScreenTest.openMain("13800000004", "dave1234");
        // A fresh login builds a new main screen. joinedClubs reaching two means dave's clubs have
        // loaded; the drawer should then show the club heading at row 5 and Summit Seekers at row
        // 6.
        AppRun.runUntil(10000, () -> main.joinedClubs != null && main.joinedClubs.size() == 2);
        assertEquals("[我的俱乐部]", drawerRow(main, 5));
        assertEquals("[Summit Seekers]", drawerRow(main, 6));
    }

    static int pageToTheEnd(RecyclerView list, int expected) {
        // Scrolls far past the end up to five times, each followed by a wait of up to 3 s for the
        // adapter to reach expected. It returns the final count, which may fall short of expected
        // or pass it; the tag test, for example, starts at 5 items and expects 7.
        for (int i = 0; i < 5 && list.getAdapter().getItemCount() < expected; i++) {
            list.scrollBy(0, 100000);
            AppRun.runUntil(3000, () -> list.getAdapter().getItemCount() >= expected);
        }
        return list.getAdapter().getItemCount();
    }

    @Test
    public void aTagShowsItsPostsPageByPageAndCanBeLiked() throws Exception {
        MainScreenTest.openMain("13800000002", "bob12345");
        Activity tag = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), TagDetailListActivity.class)
                .putExtra("tagId", 3).putExtra("tagName", "snow"));
        RecyclerView list = tag.findViewById(R.id.recycler_tag_feed);
        AppRun.runUntil(10000, () -> list.getAdapter().getItemCount() == 5);
        assertTrue(AppRun.visibleTexts(tag).contains("#snow"));
        assertTrue(AppRun.visibleTexts(tag).contains("Riding through the winter"));
        assertEquals(7, pageToTheEnd(list, 7));
        // One more scroll after all 7 items are loaded should bring the end-of-list toast, matched
        // by its exact text.
        list.scrollBy(0, 100000);
        AppRun.runUntil(3000, () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        AppRun.screenshot(tag, "tag-feed");

        CheckableImageView like = tag.findViewById(R.id.image_like_tag);
        assertFalse(like.isChecked());
        like.performClick();
        AppRun.runUntil(5000, () -> false);
        // The like is confirmed from the server's tag detail with arguments "3", "0" and "1", not
        // from the icon.
        assertTrue(ApiClient2.getService().getTagDetail("3", "0", "1").execute().body().isLike());
    }

    @Test
    public void aTopicPagesItsFeedAndIsCollectedWithoutFlippingOnOpen() throws Exception {
        MainScreenTest.openMain("13800000004", "dave1234");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", 1);
        Activity topic = AppRun.open(open);
        RecyclerView list = topic.findViewById(R.id.recycler_topic_feed);
        // The first page shows 11 items; paging should reach 13, one header plus the 12 posts and
        // events.
        AppRun.runUntil(10000, () -> list.getAdapter().getItemCount() == 11);
        assertTrue(AppRun.visibleTexts(topic).contains("Riding through the seasons"));
        assertEquals("a header and the 12 posts and events", 13, pageToTheEnd(list, 13));
        AppRun.screenshot(topic, "topic-feed");

        CheckableImageView collect = topic.findViewById(R.id.image_collect_topic);
        assertFalse(collect.isChecked());
        collect.performClick();
        AppRun.runUntil(3000, () -> false);
        assertTrue(ApiClient2.getService().getClubStatistics("TOPIC", "1").execute().body().isCollectionState());

        // Reopening with the same intent checks two things: the collect icon shows the server's
        // state, and opening the screen does not flip that state back, which the server check
        // after it confirms.
        Activity again = AppRun.open(open);
        CheckableImageView shown = again.findViewById(R.id.image_collect_topic);
        AppRun.runUntil(5000, shown::isChecked);
        assertTrue(shown.isChecked());
        assertTrue(ApiClient2.getService().getClubStatistics("TOPIC", "1").execute().body().isCollectionState());
    }
}
