/*
 * Exercises the search screen, the past-daily picker and the label screen by typing, tapping list
 * rows and reading the intent each tap starts, without opening most of those targets. row() is the
 * shared lookup: it waits until the text is visible, then steps the list one position at a time
 * until a child view shows it. open() taps that row and returns the next started intent.
 * combined() reaches the combined search by dragging the refresh layout and then calling its
 * listener by reflection.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.DailyPickActivity;
import com.drarator.www.acegearneo.activities.EventDetailNeoActivity;
import com.drarator.www.acegearneo.activities.LabelActivity;
import com.drarator.www.acegearneo.activities.PersonalDetailActivity;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.activities.SearchActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.views.TagContainerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen (typed and combined search, popular searches), the past dailies and the label
 * screen, against the stand-in server's seed (tags and topics included).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /** Nothing in the program opens the search screen: it starts by its intent. */
    static SearchActivity openSearch() throws Exception {
        AppRun.server();
        return (SearchActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    static void search(SearchActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.searchInput)).setText(keyword);
        s.findViewById(R.id.searchButton).performClick();
    }

    /** The list row showing the text, once the list shows it, scrolled into view. */
    static View row(Activity a, String text) {
        // The label screen keeps its list under its own id, and every other screen uses
        // recyclerView.
        RecyclerView list = a.findViewById(a instanceof LabelActivity ? R.id.activity_label_tags : R.id.recyclerView);
        AppRun.runUntil(5000, () -> AppRun.visibleTexts(a).contains(text));
        // After each scroll, only the laid-out children are searched. Scrolling to position at and
        // pausing 100 ms brings later rows into the layout.
        for (int at = 0; at <= list.getAdapter().getItemCount(); at++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (MainScreenTest.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            list.scrollToPosition(at);
            AppRun.runUntil(100, () -> false);
        }
        // The failure message lists every visible text, which helps locate a missing row.
        throw new AssertionError(text + " not in " + AppRun.visibleTexts(a));
    }

    static Intent open(Activity a, String text) {
        row(a, text).performClick();
        // Returns whatever the tap started within one second, not an opened activity.
        return AppRun.nextStarted(1000);
    }

    /** A tap on the type tab at child index 2 * i of the tab bar (post, club, user, event). */
    static void tab(SearchActivity s, int i) {
        ((LinearLayout) s.findViewById(R.id.typeTabs)).getChildAt(2 * i).performClick();
    }

    @Test
    public void aWordFindsAPostAClubAndAUserThatEachOpen() throws Exception {
        // a screen opened for clubs starts on the club tab
        AppRun.server();
        Intent forClubs = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", "CLUB");
        SearchActivity s = (SearchActivity) AppRun.open(forClubs);
        // The keyword "list" should match a club, a post and a user, each checked on its own tab.
        search(s, "list");
        Intent club = open(s, "Riverside Cyclists");
        assertEquals(ClubDetailActivity.class.getName(), club.getComponent().getClassName());
        // The club travels as a Parcelable extra rather than as an id.
        assertEquals(1, ((Club) club.getParcelableExtra("club")).getClubId());

        // Switching tabs reruns the current keyword for the new type without typing it again.
        tab(s, 0);
        Intent post = open(s, "Packing list");
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(6, post.getIntExtra("postId", 0));
        AppRun.screenshot(s, "search-posts");

        tab(s, 2);
        Intent user = open(s, "bob");
        assertEquals(PersonalDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getIntExtra("userId", 0));
    }

    @Test
    public void eachTypeOfResultOpensItsScreen() throws Exception {
        SearchActivity s = openSearch();
        search(s, "summit");
        // Waits for the post results before switching to the event tab.
        row(s, "A night on the summit");
        tab(s, 3);
        Intent event = open(s, "Snow Peak Weekend");
        assertEquals(EventDetailNeoActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(2, event.getIntExtra("eventId", 0));

        // the combined search (a pull before any typed search) groups topics, tags, events, posts
        s = combined("snow");
        // The combined results must show the topic and tag group headers and the tag row together.
        assertTrue(AppRun.visibleTexts(s).containsAll(Arrays.asList("snow - 专题", "snow - 标签", "#snow")));
        Intent topic = open(s, "@On snow and water");
        assertEquals("com.drarator.www.acegearneo.activities.TopicDetailActivity", topic.getComponent().getClassName());
        assertEquals(3, topic.getIntExtra("topicId", 0));
        assertEquals(2, open(s, "Snow Peak Weekend").getIntExtra("eventId", 0));
        assertEquals(7, open(s, "The slopes open next week, who is coming?").getIntExtra("postId", 0));
        // a group's header narrows the search to its type
        row(s, "snow - 专题").performClick();
        assertEquals(3, open(s, "@On snow and water").getIntExtra("topicId", 0));

        // A fresh combined search is needed because the header tap above narrowed the first screen
        // to topics.
        s = combined("snow");
        row(s, "snow - 标签").performClick();
        Intent tag = open(s, "#snow");
        assertEquals("com.drarator.www.acegearneo.activities.TagDetailListActivity", tag.getComponent().getClassName());
        assertEquals(3, tag.getIntExtra("tagId", 0));
        assertEquals("snow", tag.getStringExtra("tagName"));
    }

    /**
     * The combined search runs on a pull of the list before any typed search. Robolectric plays no
     * view animation, so the pull starts the spinner and the end of its animation, which tells
     * the listener, is played here.
     */
    static SearchActivity combined(String keyword) throws Exception {
        SearchActivity s = openSearch();
        ((EditText) s.findViewById(R.id.searchInput)).setText(keyword);
        SwipeRefreshLayout pull = s.findViewById(R.id.refresh);
        // Drags the refresh layout 300 pixels, which starts the spinner without calling the
        // listener.
        MainScreenTest.drag(pull, 300);
        assertTrue(pull.isRefreshing());
        // Reads SwipeRefreshLayout's private mListener field and calls onRefresh on it directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Waits for the posts group header to appear, then scrolls back to the top so the earlier
        // groups are laid out for row().
        row(s, keyword + " - 帖子");
        ((RecyclerView) s.findViewById(R.id.recyclerView)).scrollToPosition(0);
        AppRun.runUntil(200, () -> false);
        return s;
    }

    @Test
    public void aPopularSearchRunsAgain() throws Exception {
        SearchActivity first = openSearch();
        // Searches the same word twice on one screen before a fresh screen is opened, whose
        // popular tags are then expected to include it.
        search(first, "snow");
        row(first, "First snow");
        search(first, "snow");

        SearchActivity s = openSearch();
        TagContainerLayout popular = s.findViewById(R.id.popularTags);
        AppRun.runUntil(5000, () -> popular.getTags().contains("snow"));
        // The tag's child view is found at the tag's index in getTags(), so tapping it fills the
        // input and runs the search.
        popular.getChildAt(popular.getTags().indexOf("snow")).performClick();
        assertEquals("snow", ((TextView) s.findViewById(R.id.searchInput)).getText().toString());
        assertEquals(PostDetailActivity.class.getName(), open(s, "First snow").getComponent().getClassName());
    }

    @Test
    public void anEmptySearchAndOneWithNoResultSaySo() throws Exception {
        SearchActivity s = openSearch();
        search(s, "");
        // The empty-input toast is checked at once, so it must be shown without any server call.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        search(s, "zeppelin");
        // The no-result toast comes after the server replies, so it is polled for.
        AppRun.runUntil(5000, () -> "查无结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("查无结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) s.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aPastDailyPickedFromTheHeaderIsShown() throws Exception {
        MainActivity main = MainScreenTest.openMain("13800000002", "bob12345");
        // Tapping the date area of the first feed card opens the daily picker.
        MainScreenTest.card(main, 0).findViewById(R.id.dateContainer).performClick();
        Intent pickIntent = AppRun.nextStarted(1000);
        assertEquals(DailyPickActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity pick = AppRun.open(pickIntent);
        RecyclerView grid = pick.findViewById(R.id.recyclerView);
        // Waits until exactly three cells are laid out.
        AppRun.runUntil(5000, () -> grid.getChildCount() == 3);
        AppRun.screenshot(pick, "daily-pick");
        // newest first: today, yesterday, two days ago
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Picking a cell finishes the picker at once, and its result is handed back to the main
        // screen.
        assertTrue(pick.isFinishing());
        shadowOf(main).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppRun.runUntil(5000, () -> AppRun.visibleTexts(main).contains("Choosing your first board"));
        assertTrue(AppRun.visibleTexts(main).contains("Choosing your first board"));
    }

    @Test
    public void aLabelIsChosenFromTheListOrTyped() throws Exception {
        AppRun.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelActivity.class);
        LabelActivity label = (LabelActivity) AppRun.open(intent);
        EditText input = label.findViewById(R.id.act_label_input);
        // Typing the prefix sn is expected to list the matching tag, and tapping it closes the
        // screen with that tag as the only result.
        input.setText("sn");
        open(label, "snow");
        assertTrue(label.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(label).getResultCode());
        assertEquals(Arrays.asList("snow"), shadowOf(label).getResultIntent().getStringArrayListExtra("tags"));

        // The same intent opens a new instance, whose input starts empty.
        label = (LabelActivity) AppRun.open(intent);
        label.findViewById(R.id.act_label_ok).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) label.findViewById(R.id.act_label_input)).setText("night ride");
        label.findViewById(R.id.act_label_ok).performClick();
        // Typed text that is not in the list becomes the single returned tag.
        List<String> tags = shadowOf(label).getResultIntent().getStringArrayListExtra("tags");
        assertEquals(Arrays.asList("night ride"), tags);
    }
}
