/*
 * Drives the interest-management screen under Robolectric against the test server, and checks that
 * the tags on screen match the interests the server stores. open makes a fresh account and waits
 * for the screen's first list. tapFirstResult forces a layout so a row exists to tap. saved reads
 * the server's list directly. Saves reach the server asynchronously, so each server check polls
 * through AppRun.runUntil before it asserts.
 */
package com.drarator.www.acegearneo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drarator.www.acegearneo.activities.ManageInterestActivity;
import com.drarator.www.acegearneo.beans.Interest;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.TagContainerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older "my interests" screen against the stand-in server, which keeps the same interests
 * as the channel screen. Each test uses a new account, which starts with no interests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterestsTest {

    /** Opens the screen for a new account and waits for the first results. */
    private static ManageInterestActivity open(String nickname) throws Exception {
        // A fresh account comes first, so the interest list starts empty and each test's tag lists
        // hold only what it adds.
        PeopleTest.newUserMain(nickname);
        ManageInterestActivity screen = (ManageInterestActivity) AppRun.open(
                new Intent(RuntimeEnvironment.getApplication(), ManageInterestActivity.class));
        RecyclerView results = screen.findViewById(R.id.brand_search_recycler);
        // Five results is the unfiltered list loaded on open; returning before it is filled would
        // let a test tap an empty list.
        AppRun.runUntil(10000, () -> results.getAdapter().getItemCount() == 5);
        return screen;
    }

    /** Taps the first search result, laying the list out first. */
    private static void tapFirstResult(ManageInterestActivity screen) {
        RecyclerView results = screen.findViewById(R.id.brand_search_recycler);
        // A RecyclerView outside a real window has no child views until it is measured and laid
        // out; without this, findViewHolderForAdapterPosition(0) returns null and the click
        // throws.
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** The names of the account's interests as the server holds them. */
    private static List<String> saved() {
        List<String> names = new ArrayList<>();
        try {
            // Every call makes a fresh request, so the result is the stored state, not the
            // screen's.
            for (Interest interest : ApiClient.createService().getMyInterests().execute().body()) names.add(interest.getName());
        } catch (IOException e) {
            // Rethrown unchecked so callers, including lambdas handed to runUntil, need no
            // IOException handling; a failed request fails the test.
            throw new AssertionError(e);
        }
        return names;
    }

    @Test
    public void aFoundInterestIsAddedAndRemoved() throws Exception {
        ManageInterestActivity screen = open("hiker");
        RecyclerView results = screen.findViewById(R.id.brand_search_recycler);
        ((EditText) screen.findViewById(R.id.brand_edit_text)).setText("Hik");
        screen.findViewById(R.id.brand_search).performClick();
        // The search for "Hik" narrows the list to one result, the Hiking interest.
        AppRun.runUntil(10000, () -> results.getAdapter().getItemCount() == 1);
        tapFirstResult(screen);
        // Tags on screen carry a leading '#', while the server stores the bare name, as the check
        // below shows.
        assertEquals(Arrays.asList("#Hiking"), ((TagContainerLayout) screen.findViewById(R.id.brand_my_brands)).getTags());
        // The save is asynchronous, so the server is polled before the exact list is compared.
        AppRun.runUntil(10000, () -> !saved().isEmpty());
        assertEquals(Arrays.asList("Hiking"), saved());
        // the channel screen's call sees the same interest
        assertEquals("Hiking", ApiClient2.getService().getMyLikeInterests("" + ApiClient.getUserId())
                .execute().body().get(0).getChannelName());

        // A second instance of the screen loads its tags from the server, so seeing Hiking here
        // shows the interest was stored, not only kept in the first screen.
        ManageInterestActivity again = (ManageInterestActivity) AppRun.open(
                new Intent(RuntimeEnvironment.getApplication(), ManageInterestActivity.class));
        TagContainerLayout mine = again.findViewById(R.id.brand_my_brands);
        AppRun.runUntil(10000, () -> !mine.getTags().isEmpty());
        assertEquals(Arrays.asList("#Hiking"), mine.getTags());
        // Tapping a tag removes it on screen at once; the deletion on the server follows later and
        // is polled for.
        mine.getChildAt(0).performClick();
        assertTrue(mine.getTags().isEmpty());
        AppRun.runUntil(10000, () -> saved().isEmpty());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void anInterestIsNotAddedTwice() throws Exception {
        ManageInterestActivity screen = open("twice");
        // For a new account the first unfiltered result is Cycling; the second tap on it must be
        // refused with a toast instead of adding a duplicate tag.
        tapFirstResult(screen);
        tapFirstResult(screen);
        assertEquals("已添加此兴趣", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("#Cycling"), ((TagContainerLayout) screen.findViewById(R.id.brand_my_brands)).getTags());
        AppRun.runUntil(10000, () -> !saved().isEmpty());
        assertEquals(Arrays.asList("Cycling"), saved());
    }
}
