package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;

import com.drarator.www.acegearneo.activities.EntryActivity;
import com.drarator.www.acegearneo.activities.LoginActivity;
import com.drarator.www.acegearneo.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: the app from its launcher, with the stand-in server up, screen by screen until the
 * splash hands over. Each screen's activity and texts are printed and its picture written under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromTheLauncher() throws Exception {
        Activity entry = AppRun.launch();
        assertNotNull(BaseApp.getContext());
        assertEquals(EntryActivity.class, entry.getClass());
        assertTrue(AppRun.visibleTexts(entry).contains(entry.getString(R.string.app_name)));
        AppRun.show(entry, "start-1-entry");

        Intent next = AppRun.nextStarted(15000);
        assertNotNull("the splash opens a screen after its 4 s", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        AppRun.show(AppRun.open(next), "start-2-login");
    }
}
