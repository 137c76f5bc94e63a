/*
 * Robolectric tests that drive the profile, follow, settings, push, message-center, interest,
 * help, ticket and share screens against the server reached through AppRun.server(), checking both
 * what each screen shows and what the server then stores. Static helpers register fresh accounts,
 * switch or restore the bearer token in ApiClient, read profiles through the service, and pass a
 * finished screen's result back to the screen that started it. Tests share ApiClient's static
 * session fields and the SERIAL counter, so each test sets up its own login first and restores the
 * token wherever it swaps it. Most waits poll with AppRun.runUntil until the screen shows the
 * expected text or finishes.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarator.www.acegearneo.activities.EntryActivity;
import com.drarator.www.acegearneo.activities.LoginActivity;
import com.drarator.www.acegearneo.activities.ManageInterestNeoActivity;
import com.drarator.www.acegearneo.activities.MessageCenter;
import com.drarator.www.acegearneo.activities.PersonalNeoActivity;
import com.drarator.www.acegearneo.activities.PersonalActivity;
import com.drarator.www.acegearneo.activities.PersonalDetailActivity;
import com.drarator.www.acegearneo.activities.PickAvatarActivity;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.activities.SettingActivity;
import com.drarator.www.acegearneo.activities.SettingNeoActivity;
import com.drarator.www.acegearneo.activities.ShareActivity;
import com.drarator.www.acegearneo.activities.UserInformationActivity;
import com.drarator.www.acegearneo.beans.TeachQA;
import com.drarator.www.acegearneo.beans.UserProfile;
import com.drarator.www.acegearneo.beans.beansnew.Interest;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.drarator.www.acegearneo.utils.LoginState;
import com.drarator.www.acegearneo.views.TagContainerLayout;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * People, settings and messages against the stand-in server: the own profile from the drawer,
 * following another user, nickname, avatar and logout from the drawer's settings, a tapped push,
 * the message center. Jobs that change an account use a new account, so the seed stays as the
 * other tests expect it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeopleTest {
    /**
     * Shared across all tests so phones, nicknames and text snippets differ from run to run and
     * test to test; each incrementAndGet hands out a value no earlier call in this process got.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger();

    /** Registers a new account as the register screen does, logs it in and opens the main screen. */
    static MainActivity newUserMain(String nickname) throws Exception {
        AppRun.server();
        // Builds an eleven-digit phone: "137", then four digits from the microsecond clock, then
        // the serial padded to four digits; for example 523 and 7 give "13705230007".
        String phone = String.format("137%04d%04d", System.nanoTime() / 1000 % 10000, SERIAL.incrementAndGet());
        // The server needs a verification request first; lastSmsCode then returns the code it
        // recorded for that phone, and checking it yields the secure token that registration
        // needs.
        ApiClient.createService().verifyPhone(phone).execute();
        String token = ApiClient.createService().checkPhoneVerified(phone, AppRun.server().lastSmsCode(phone))
                .execute().body().getSecureToken();
        // SERIAL.get() reads the value just taken for the phone, so the nickname ends with the
        // same serial as long as no other call increments in between.
        ApiClient.createService().registerViaPhone(phone, "secret12", nickname + SERIAL.get(), "", token).execute();
        return MainScreenTest.openMain(phone, "secret12");
    }

    /**
     * Wraps a raw JSON string as an application/json body for the service's submit calls.
     */
    static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /** Comments on a post as another seed user, through the service, then gives the session back. */
    static void commentAs(String phone, String password, int postId, String text) throws Exception {
        // The current token is saved and put back after the comment, so the caller's session is
        // unchanged; the text goes into the JSON as is, so it must not contain quotes or
        // backslashes.
        String mine = ApiClient.bearerToken;
        ApiClient.bearerToken = ApiClient.createService().loginViaPhone(phone, password).execute().body().getJwt();
        ApiClient.createService().submitComment("" + postId, json("{\"contents\":[{\"type\":\"TEXT\",\"content\":\"" + text + "\"}]}")).execute();
        ApiClient.bearerToken = mine;
    }

    /**
     * Reads the server's current profile through the service rather than from any screen, so
     * assertions see what was actually stored.
     */
    static UserProfile profile(int userId) throws Exception {
        return ApiClient.createService().getUserProfile("" + userId).execute().body();
    }

    /** Opens the settings entry of the drawer; returns its intent, for the result. */
    static Intent openSettings(MainActivity main) {
        // The settings row does nothing until the main screen has its profile, so the tap waits
        // for it; without this wait nextStarted would find no intent.
        AppRun.runUntil(10000, () -> main.userProfile != null);
        MainScreenTest.tapRow(main, 4);
        return AppRun.nextStarted(1000);
    }

    /** Hands a finished screen's result to the screen that started it, then brings that one back. */
    static void returnTo(Activity caller, Intent started, Activity done) {
        // receiveResult runs on the UI thread like a real result delivery, and the wait with a
        // condition that is never true only lets pending work run for up to 100 ms.
        caller.runOnUiThread(() -> shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent()));
        AppRun.runUntil(100, () -> false);
        // Pause and resume imitate the caller coming back to the front, which is where it reloads;
        // they are skipped when the result made the caller finish itself, as a logout does.
        if (!caller.isFinishing()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        }
    }

    /**
     * Adds a post and a comment on post 1 through the service, then opens row 0 of the drawer and
     * expects both the post and the user's name, and after tapping the comments area, page 1 of
     * the pager with the comment.
     */
    @Test
    public void theOwnProfileFromTheDrawerShowsOwnPostsAndComments() throws Exception {
        MainActivity main = newUserMain("writer");
        String post = "First ride of the year " + SERIAL.incrementAndGet();
        String comment = "See you at the bridge " + SERIAL.incrementAndGet();
        ApiClient.createService().submitPost(json("{\"clubId\":1,\"type\":2,\"contents\":[{\"type\":\"TEXT\",\"content\":\"" + post + "\",\"pos\":\"0\"}]}")).execute();
        ApiClient.createService().submitComment("1", json("{\"contents\":[{\"type\":\"TEXT\",\"content\":\"" + comment + "\"}]}")).execute();
        ListView menu = main.findViewById(R.id.navListView);
        // The adapter builds a fresh row view for position 0 and it is clicked directly, so the
        // click does not depend on the list having been laid out.
        menu.getAdapter().getView(0, null, menu).performClick();
        PersonalActivity personal = (PersonalActivity) AppRun.open(AppRun.nextStarted(1000));
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(personal).contains(post));
        List<String> texts = AppRun.visibleTexts(personal);
        assertTrue(texts.toString(), texts.contains(post) && texts.contains(ApiClient.getUserName()));
        personal.findViewById(R.id.commentsContainer).performClick();
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(personal).contains(comment));
        assertEquals(1, ((ViewPager) personal.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(AppRun.visibleTexts(personal).contains(comment));
        AppRun.screenshot(personal, "people-profile");
    }

    /**
     * The empty name is submitted first: settings must stay open and neither the local name nor
     * the server's nickname may change; a real name must then finish settings with RESULT_OK and
     * reach the drawer header once the result is returned.
     */
    @Test
    public void aNewNicknameFromSettingsShowsInTheDrawerHeader() throws Exception {
        MainActivity main = newUserMain("nick");
        Intent started = openSettings(main);
        SettingActivity settings = (SettingActivity) AppRun.open(started);
        String before = ApiClient.getUserName();
        // an empty name is refused: settings stay open and the name stays
        settings.findViewById(R.id.setNickname).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A condition that is never true makes this a fixed wait of up to 2 s, giving any wrongly
        // sent request time to land before the asserts.
        AppRun.runUntil(2000, () -> false);
        assertFalse(settings.isFinishing());
        assertEquals(before, ApiClient.getUserName());
        assertEquals(before, profile(ApiClient.getUserId()).getNickname());

        settings.findViewById(R.id.setNickname).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String name = "renamed" + SERIAL.incrementAndGet();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.runUntil(10000, settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        returnTo(main, started, settings);
        assertEquals(name, MainScreenTest.text(main.findViewById(R.id.navListView), R.id.textNickName));
        assertEquals(name, profile(ApiClient.getUserId()).getNickname());
        // the gender is resent as the number it is, not lost
        assertEquals(main.userProfile.getGender(), profile(ApiClient.getUserId()).getGender());
    }

    /**
     * Follows the avatar path from settings through the picker and the chooser intent it starts,
     * answering the chooser with a picture URI, and checks the URL the picker returns against the
     * server and the drawer header.
     */
    @Test
    public void aNewAvatarFromSettingsShowsInTheDrawerHeader() throws Exception {
        MainActivity main = newUserMain("face");
        Intent started = openSettings(main);
        SettingActivity settings = (SettingActivity) AppRun.open(started);
        settings.findViewById(R.id.setAvatar).performClick();
        Intent pickIntent = AppRun.nextStarted(1000);
        PickAvatarActivity pick = (PickAvatarActivity) AppRun.open(pickIntent);
        Intent gallery = AppRun.nextStarted(1000);
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // the gallery hands back a picture
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] png;
        // The picture bytes come from the server itself, so the upload can later be compared by
        // length with what the returned URL serves.
        try (InputStream in = new URL(AppRun.server().baseUrl() + "/images/me.png").openStream()) {
            png = in.readAllBytes();
        }
        // The content resolver shadow now answers the made-up URI with those bytes, which is what
        // the picker reads when the gallery result arrives.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        AppRun.runUntil(10000, pick::isFinishing);
        String url = shadowOf(pick).getResultIntent().getStringExtra("avaUrl");
        assertNotNull(url);
        // Returning the picker's result finishes settings in turn, so settings' own result is then
        // handed to the main screen.
        returnTo(settings, pickIntent, pick);
        assertTrue(settings.isFinishing());
        returnTo(main, started, settings);

        assertEquals(url, profile(ApiClient.getUserId()).getAvatar());
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(png.length, in.readAllBytes().length);
        }
        ImageView header = main.findViewById(R.id.imageAvatar);
        AppRun.runUntil(10000, () -> header.getDrawable() != null);
        assertEquals(url, ApiClient.getAvatarUrl());
        assertNotNull(header.getDrawable());
    }

    /**
     * The avatar is set to an old URL before the main screen loads and to a new one while it is
     * away; a nickname change from settings afterwards must leave the new avatar on the server,
     * not write back the old one.
     */
    @Test
    public void aNewNicknameAfterANewAvatarKeepsTheAvatar() throws Exception {
        newUserMain("both");
        String old = AppRun.server().baseUrl() + "/images/old.png", url = AppRun.server().baseUrl() + "/images/me.png";
        // updateUserInfo gets null for every field but the avatar, so only the avatar is set.
        ApiClient.createService().updateUserInfo("" + ApiClient.getUserId(), null, old, null, null, null).execute();
        MainActivity main = (MainActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.runUntil(10000, () -> main.userProfile != null);
        // the avatar changes while the main screen is away, as the avatar picker saves it
        ApiClient.createService().updateUserInfo("" + ApiClient.getUserId(), null, url, null, null, null).execute();
        // Pause and resume make the main screen reload its profile, and the wait below confirms it
        // now holds the new avatar before settings opens.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppRun.runUntil(10000, () -> url.equals(main.userProfile.getAvatar()));
        SettingActivity settings = (SettingActivity) AppRun.open(openSettings(main));
        settings.findViewById(R.id.setNickname).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("both" + SERIAL.incrementAndGet());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.runUntil(10000, settings::isFinishing);
        assertEquals(url, profile(ApiClient.getUserId()).getAvatar());
    }

    /**
     * The main screen is built without waiting for its profile, so userProfile is still null when
     * row 4 is tapped; no screen may start then, while openSettings, which waits for the profile,
     * does get an intent.
     */
    @Test
    public void theSettingsRowOpensNothingUntilTheProfileHasCome() throws Exception {
        MainScreenTest.login("13800000002", "bob12345");
        // resumed, and so asking for the profile, but not yet drawn
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        assertNull(main.userProfile);
        MainScreenTest.tapRow(main, 4);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(openSettings(main));
    }

    /**
     * After the logout, settings finishes with 201 and the main screen, once given that result,
     * finishes with 201 too and the stored user id is 0.
     */
    @Test
    public void aLogoutFromSettingsLandsOnTheLoginScreenNowAndAtTheNextStart() throws Exception {
        MainActivity main = newUserMain("leaver");
        String jwt = ApiClient.bearerToken;
        Intent started = openSettings(main);
        SettingActivity settings = (SettingActivity) AppRun.open(started);
        settings.findViewById(R.id.buttonLogout).performClick();
        AppRun.runUntil(10000, settings::isFinishing);
        assertEquals(201, shadowOf(settings).getResultCode());
        returnTo(main, started, settings);
        assertTrue(main.isFinishing());
        assertEquals(201, shadowOf(main).getResultCode());
        assertEquals(0, ApiClient.getUserId());
        // The old token is put back only to prove the server ended that session: the follow call
        // must fail with an IOException whose message is "credentials".
        ApiClient.bearerToken = jwt;
        try {
            ApiClient.createService().followUser("1").execute();
            fail("the server still takes the old session");
        } catch (IOException expected) {
            assertEquals("credentials", expected.getMessage());
        }
        // Cleared again so the launch below starts with no session and has to end on the login
        // screen.
        ApiClient.bearerToken = null;

        AppRun.launch();
        Intent next = AppRun.nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A broadcast with the notification-opened action and an extra naming a COMMENT item with
     * relateId 13 must start the entry screen, which starts the main screen, which then opens the
     * post detail with postId 13.
     */
    @Test
    public void aTappedPushAboutAPostOpensThatPost() throws Exception {
        MainScreenTest.openMain("13800000002", "bob12345");
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory("com.drarator.www.acegearneo");
        push.putExtra("cn.jpush.android.EXTRA", "{\"notifyItemType\":\"COMMENT\",\"relateId\":13,\"content\":\"A new reply\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Intent entry = AppRun.nextStarted(1000);
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        AppRun.open(entry);
        Intent main = AppRun.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppRun.open(main);
        Intent post = AppRun.nextStarted(1000);
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(13, post.getIntExtra("postId", 0));
    }

    /**
     * A comment by another seed user on post 5 must appear on the first page with that user's
     * name; tapping the chats label moves the pager to page 1 with the seed chats, and page 2
     * shows the seed notice.
     */
    @Test
    public void theMessageCenterShowsMessagesChatsAndNotices() throws Exception {
        MainScreenTest.openMain("13800000001", "alice123");
        String reply = "Nice boots " + SERIAL.incrementAndGet();
        commentAs("13800000003", "carol123", 5, reply);
        MessageCenter center = (MessageCenter) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MessageCenter.class));
        ViewPager pager = center.findViewById(R.id.message_pager);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(center).contains(reply));
        assertTrue(AppRun.visibleTexts(center).contains("carol"));
        AppRun.screenshot(center, "people-messages");
        center.findViewById(R.id.text_chats).performClick();
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(center).contains("Yes, see you at the bridge."));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRun.visibleTexts(center).contains("The boots fit well, thanks for the tip."));
        pager.setCurrentItem(2);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(center).contains("Welcome! Follow clubs and people to fill your daily."));
        assertTrue(AppRun.visibleTexts(center).contains("Welcome! Follow clubs and people to fill your daily."));
    }
    /**
     * The author of post 13 is opened from a new account; after the follow click, the test polls
     * the server until the author's follower count is one higher, then checks the button label,
     * the tab labels and the follows list under the user's own profile.
     */
    @Test
    public void anotherUserOpenedFromAPostIsFollowedAndListedInMyFollows() throws Exception {
        MainActivity main = newUserMain("fan");
        int author = ApiClient.createService().getPostDetail("13").execute().body().getUserId();
        PersonalDetailActivity detail = (PersonalDetailActivity) AppRun.open(AppUtils.getUserDetailIntent(author, main));
        TextView follow = detail.findViewById(R.id.btn_follow);
        AppRun.runUntil(10000, () -> follow.getVisibility() == View.VISIBLE);
        assertEquals("carol", MainScreenTest.text(detail.getWindow().getDecorView(), R.id.txt_nickname));
        assertEquals("关注", follow.getText().toString());
        int followers = profile(author).getFollowerCount();
        follow.performClick();
        // A failed profile read counts as not yet, so polling goes on until the count rises or the
        // 10 s limit passes.
        AppRun.runUntil(10000, () -> {
            try {
                return profile(author).getFollowerCount() == followers + 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("取消关注", follow.getText().toString());
        // each tab label shows the page it names
        detail.findViewById(R.id.txt_tab_equip).performClick();
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
        detail.findViewById(R.id.txt_tab_topic).performClick();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());

        ListView menu = main.findViewById(R.id.navListView);
        menu.getAdapter().getView(0, null, menu).performClick();
        PersonalActivity personal = (PersonalActivity) AppRun.open(AppRun.nextStarted(1000));
        // The follow count on the own profile is read from its text view, and it must reach "1"
        // before the follows list is opened.
        AppRun.runUntil(10000, () -> "1".equals(MainScreenTest.text(personal.getWindow().getDecorView(), R.id.focusCount)));
        personal.findViewById(R.id.focusContainer).performClick();
        Activity follows = AppRun.open(AppRun.nextStarted(1000));
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(follows).contains("carol"));
        assertTrue(AppRun.visibleTexts(follows).contains("carol"));
    }

    /**
     * The server session is ended while the app still holds the token, so the follow click must
     * show the failure toast and leave the button label and user 2's follower count as they were.
     */
    @Test
    public void aFollowAfterTheSessionEndedFailsAndALoggedOutViewerGetsNoFollowButton() throws Exception {
        MainActivity main = newUserMain("late");
        PersonalDetailActivity detail = (PersonalDetailActivity) AppRun.open(AppUtils.getUserDetailIntent(2, main));
        TextView follow = detail.findViewById(R.id.btn_follow);
        AppRun.runUntil(10000, () -> follow.getVisibility() == View.VISIBLE);
        int followers = profile(2).getFollowerCount();
        ApiClient.createService().logout().execute();
        // Clearing earlier toasts makes the latest toast the one this click caused.
        ShadowToast.reset();
        follow.performClick();
        AppRun.runUntil(10000, () -> "失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", follow.getText().toString());
        assertEquals(followers, profile(2).getFollowerCount());

        // Without a token the detail screen counts as logged out, and once bob's name is shown the
        // follow button must be GONE.
        ApiClient.bearerToken = null;
        PersonalDetailActivity again = (PersonalDetailActivity) AppRun.open(AppUtils.getUserDetailIntent(2, main));
        AppRun.runUntil(10000, () -> "bob".equals(MainScreenTest.text(again.getWindow().getDecorView(), R.id.txt_nickname)));
        assertEquals(View.GONE, again.findViewById(R.id.btn_follow).getVisibility());
    }

    /**
     * On the user information screen an empty name leaves the shown name, the local name and the
     * server's nickname unchanged and the result RESULT_CANCELED; a non-empty name then updates
     * all three and sets RESULT_OK.
     */
    @Test
    public void anEmptyNicknameChangesNothingAndAnotherIsKept() throws Exception {
        newUserMain("keep");
        String before = ApiClient.getUserName();
        UserInformationActivity info = (UserInformationActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), UserInformationActivity.class));
        assertEquals(before, MainScreenTest.text(info.getWindow().getDecorView(), R.id.text_nickname));
        info.findViewById(R.id.nickname_row).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.runUntil(2000, () -> false);
        assertEquals(before, MainScreenTest.text(info.getWindow().getDecorView(), R.id.text_nickname));
        assertEquals(before, ApiClient.getUserName());
        assertEquals(before, profile(ApiClient.getUserId()).getNickname());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());

        // a name that is not empty is kept, here and on the server
        info.findViewById(R.id.nickname_row).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String name = "named" + SERIAL.incrementAndGet();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits on the local name, which the screen updates only after the server call, before
        // comparing the screen and the server.
        AppRun.runUntil(10000, () -> name.equals(ApiClient.getUserName()));
        assertEquals(name, MainScreenTest.text(info.getWindow().getDecorView(), R.id.text_nickname));
        assertEquals(name, profile(ApiClient.getUserId()).getNickname());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    /**
     * Exactly five suggested tags must load; tapping Hiking moves it from suggested to selected,
     * and saving finishes the screen and leaves Hiking as the account's only interest on the
     * server.
     */
    @Test
    public void aChosenInterestIsSaved() throws Exception {
        newUserMain("curious");
        ManageInterestNeoActivity interests = (ManageInterestNeoActivity) AppRun.open(
                new Intent(RuntimeEnvironment.getApplication(), ManageInterestNeoActivity.class));
        TagContainerLayout suggested = interests.findViewById(R.id.tcl_recommended);
        TagContainerLayout selected = interests.findViewById(R.id.tcl_selected);
        AppRun.runUntil(10000, () -> suggested.getTags().size() == 5);
        assertEquals(0, selected.getTags().size());
        // The child is found by the tag's index in getTags, which holds only while the layout
        // keeps its children in the order of its tags.
        suggested.getChildAt(suggested.getTags().indexOf("Hiking")).performClick();
        assertEquals(Arrays.asList("Hiking"), selected.getTags());
        assertFalse(suggested.getTags().contains("Hiking"));
        interests.findViewById(R.id.tv_edit).performClick();
        AppRun.runUntil(10000, interests::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        List<Interest> mine = ApiClient2.getService().getMyLikeInterests("" + ApiClient.getUserId()).execute().body();
        assertEquals(1, mine.size());
        assertEquals("Hiking", mine.get(0).getChannelName());
    }

    /** Opens the newer profile hub by its Intent (nothing in the program opens it) and taps a row; returns the page it opens. */
    static Activity hubRow(int row) throws Exception {
        // The hub screen is only a launcher here: a row is clicked on it and the screen that row
        // starts is opened and returned.
        AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PersonalNeoActivity.class)).findViewById(row).performClick();
        return AppRun.open(AppRun.nextStarted(1000));
    }

    /**
     * A question asked through the second service must show in the hub's help list next to the
     * heading and two seed questions; the first row opens a screen whose qa extra holds the first
     * question and whose answer container gets two children.
     */
    @Test
    public void theHubsHelpListsTheHelpQuestionsAndOneOpensWithItsAnswer() throws Exception {
        MainScreenTest.login("13800000001", "alice123");
        String asked = "Can I bring a friend? " + SERIAL.incrementAndGet();
        ApiClient2.getService().askTeachQA(asked).execute();
        Activity help = hubRow(R.id.layout_help);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(help).contains(asked));
        assertTrue(AppRun.visibleTexts(help).containsAll(Arrays.asList("帮 助", "How do I get my ticket?", "How do I join a club?", asked)));
        ((ViewGroup) ((ViewGroup) help.findViewById(R.id.fragmentContainer)).getChildAt(0)).getChildAt(0).performClick();
        Intent opened = AppRun.nextStarted(1000);
        assertEquals("How do I get my ticket?", opened.<TeachQA>getParcelableExtra("qa").getQuestion());
        assertEquals(2, ((ViewGroup) AppRun.open(opened).findViewById(R.id.answer_container)).getChildCount());
    }

    @Test
    public void theHubsIssuedTicketsListOnlyThePaidOrder() throws Exception {
        MainActivity main = newUserMain("ticket");
        // Of two new orders only the first is paid; the payment library is told to report success,
        // and the screen it starts is opened so the payment completes.
        String paid = EventsOrdersTest.newOrder("Paid");
        EventsOrdersTest.newOrder("Open");
        Pingpp.answerNextPaymentInTest("success");
        Pingpp.createPayment(main, ApiClient.createService().createPaymentCharge(paid, "ALIPAY_APP").execute().body());
        AppRun.open(AppRun.nextStarted(1000));
        // The issued-tickets page must list just the paid order, with its title as expected.
        Activity issued = hubRow(R.id.layout_recent_order);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(issued).contains("已支付"));
        assertEquals(1, ((RecyclerView) issued.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("已出票订单", MainScreenTest.text(issued.getWindow().getDecorView(), R.id.textTitle));
    }

    /**
     * The newer settings screen finishes with 501 on logout and clears the local login, so the
     * next launch starts the login screen.
     */
    @Test
    public void aLogoutFromTheNewerSettingsEndsTheLocalLoginAndTheNextStartShowsTheLoginScreen() throws Exception {
        MainScreenTest.login("13800000004", "dave1234");
        SettingNeoActivity settings = (SettingNeoActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SettingNeoActivity.class));
        settings.findViewById(R.id.setting_logout).performClick();
        AppRun.runUntil(10000, settings::isFinishing);
        assertEquals(501, shadowOf(settings).getResultCode());
        assertFalse(LoginState.isLoggedIn());
        AppRun.launch();
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(10000).getComponent().getClassName());
    }

    /**
     * The loop runs twice: once after the app's own login and once after a launch that starts from
     * the stored login alone; both times province, signature and the phone handed to the
     * change-password screen must be there.
     */
    @Test
    public void provinceSignatureAndPhoneShowAfterTheProgramsLoginAndAfterARestart() throws Exception {
        MainScreenTest.login("13800000002", "bob12345");
        for (int start = 0; start < 2; start++) {
            View info = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), UserInformationActivity.class)).getWindow().getDecorView();
            assertEquals("Shanghai", MainScreenTest.text(info, R.id.text_province));
            assertEquals("Weekend cyclist", MainScreenTest.text(info, R.id.signature_text));
            AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SettingNeoActivity.class)).findViewById(R.id.setting_change_password).performClick();
            assertEquals("13800000002", AppRun.nextStarted(1000).getStringExtra("phone"));
            // a new start: only the stored login is left
            ApiClient.province = ApiClient.title = ApiClient.phone = null;
            AppRun.launch();
            assertEquals(MainActivity.class.getName(), AppRun.nextStarted(10000).getComponent().getClassName());
        }
    }

    /**
     * Opens the share screen for post 13 and waits for the QR image to be the server's picture,
     * 320 px wide, instead of the 48 px placeholder shown first.
     */
    @Test
    public void theSharePosterShowsTheCodePictureThatTheServerDraws() throws Exception {
        ShareActivity.startShare(RuntimeEnvironment.getApplication(), AppRun.server().baseUrl() + "/images/post-13.png", "A night on the summit", "", 1, 13);
        ImageView code = AppRun.open(AppRun.nextStarted(1000)).findViewById(R.id.share_qr_image);
        // the server's picture (320 wide), not the 48 px placeholder
        java.util.function.BooleanSupplier shown = () -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 320;
        AppRun.runUntil(10000, shown);
        assertTrue(shown.getAsBoolean());
    }
}
