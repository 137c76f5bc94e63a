package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drarator.www.acegearneo.activities.ClubApplyActivity;
import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.ClubSettingActivity;
import com.drarator.www.acegearneo.activities.ClubsshowActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.networkrefs.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club screens against the stand-in server's seed: Riverside Cyclists (1, founded by bob,
 * alice admin, carol member), Summit Seekers (2, carol's, alice member), Powder Crew (3, alice's),
 * Harbour Paddlers (4, dave's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubsTest {

    static boolean isMember(int userId, String clubName) throws Exception {
        for (Club club : ApiClient.createService().getUserClubs("" + userId, "0", "100").execute().body()) {
            if (club.getClubName().equals(clubName)) return true;
        }
        return false;
    }

    /** Taps the row of a list at an adapter position once it is laid out. */
    static void tapRow(Activity activity, int listId, int position, int clickId) {
        RecyclerView list = activity.findViewById(listId);
        AppRun.runUntil(10000, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (clickId == 0 ? row : row.findViewById(clickId)).performClick();
    }

    static Activity openClub(Intent intent, String name) throws Exception {
        assertEquals(ClubDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppRun.open(intent);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(detail).contains(name));
        return detail;
    }

    @Test
    public void aClubOpensFromTheDrawersClubListAndFromAllClubs() throws Exception {
        MainActivity main = MainScreenTest.openMain("13800000001", "alice123");
        MainScreenTest.tapRow(main, 5);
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
        MainScreenTest.openMain("13800000001", "alice123");
        Club club = new Club();
        club.setClubId(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("club", club);
        Activity detail = openClub(open, "Summit Seekers");
        assertTrue(isMember(1, "Summit Seekers"));

        detail.findViewById(R.id.imageSettingButton).performClick();
        Intent settings = AppRun.nextStarted(1000);
        assertEquals(ClubSettingActivity.class.getName(), settings.getComponent().getClassName());
        Activity setting = AppRun.open(settings);
        setting.findViewById(R.id.buttonQuitClub).performClick();
        AppRun.runUntil(5000, setting::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isMember(1, "Summit Seekers"));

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
        int[] fields = {R.id.club_ed_name, R.id.club_ed_personname, R.id.club_ed_phone, R.id.club_ed_number,
                R.id.club_ed_area, R.id.club_ed_introduction};
        String[] values = {"Summit Seekers", "Dave", "13800000004", "40", "Chengdu", "Hikes every month"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        form.findViewById(R.id.club_tv_submit).performClick();
        AppRun.runUntil(5000, form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }
}
