package com.drarator.www.acegearneo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.drarator.www.acegearneo.activities.ManageMcnActivity;
import com.drarator.www.acegearneo.activities.MediaHomeActivity;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The media account screens against the stand-in server: the followed and recommended media
 * accounts, following one, and a media account's posts. Nothing built opens the manage screen, so
 * it is started by its intent; the media home is opened from it. A new account follows, so the
 * seed stays as the other tests expect it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    static ManageMcnActivity openManage() throws Exception {
        return (ManageMcnActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ManageMcnActivity.class));
    }

    @Test
    public void aRecommendedMediaAccountFollowedFromTheListIsThenAmongTheFollowed() throws Exception {
        PeopleTest.newUserMain("reader");
        ManageMcnActivity manage = openManage();
        LinearLayout recommended = manage.findViewById(R.id.ll_container_mcns);
        AppRun.runUntil(10000, () -> MainScreenTest.texts(recommended).contains("Trail Weekly"));
        assertEquals(1, recommended.getChildCount());
        assertTrue(MainScreenTest.texts(recommended).contains("关注"));
        recommended.getChildAt(0).findViewById(R.id.btn_action).performClick();
        AppRun.runUntil(10000, () -> {
            try {
                return ApiClient2.getService().getMyMediaUsers("0", "20").execute().body().getContent().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(MainScreenTest.texts(recommended).contains("已关注"));
        // the next visit lists it among the followed, and the recommendations leave it out
        ManageMcnActivity again = openManage();
        RecyclerView followed = again.findViewById(R.id.recycler_view_mcn_list);
        AppRun.runUntil(10000, () -> followed.getAdapter().getItemCount() == 1);
        assertTrue(AppRun.visibleTexts(again).toString(), MainScreenTest.texts(followed).contains("Trail Weekly"));
        assertEquals(0, ((LinearLayout) again.findViewById(R.id.ll_container_mcns)).getChildCount());
        AppRun.screenshot(again, "media-manage");
    }

    @Test
    public void aMediaAccountOpenedFromTheListShowsItsPosts() throws Exception {
        MainScreenTest.openMain("13800000004", "dave1234");
        ManageMcnActivity manage = openManage();
        LinearLayout recommended = manage.findViewById(R.id.ll_container_mcns);
        AppRun.runUntil(10000, () -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        MediaHomeActivity home = (MediaHomeActivity) AppRun.open(AppRun.nextStarted(1000));
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(home).contains("The northern ridge trails reopen this weekend after the storm repairs."));
        List<String> texts = AppRun.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("The northern ridge trails reopen this weekend after the storm repairs.") && texts.contains("Trail Weekly"));
        assertEquals(2, ((RecyclerView) home.findViewById(2131297022)).getAdapter().getItemCount());
        AppRun.screenshot(home, "media-home");
    }
}
