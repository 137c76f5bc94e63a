package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
 * The start: the app from its launcher, with the stand-in server up, screen by screen. Each screen's
 * activity and texts are printed and its picture written under target/. On a fresh store the
 * splash hands over to the login screen; with -Dstart.login=USER:PASSWORD the start logs in there,
 * then starts the app again, so that the stored login opens the main screen.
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
        Activity login = AppRun.open(next);
        AppRun.show(login, "start-2-login");

        String account = System.getProperty("start.login", "");
        if (account.contains(":")) {
            ((EditText) login.findViewById(R.id.editPhoneEmail)).setText(account.substring(0, account.indexOf(':')));
            ((EditText) login.findViewById(R.id.editPass)).setText(account.substring(account.indexOf(':') + 1));
            login.findViewById(R.id.buttonLogin).performClick();
            Intent main = AppRun.nextStarted(15000);
            assertNotNull("login opens the main screen", main);
            Activity first = AppRun.open(main);
            AppRun.runUntil(3000, () -> false);
            AppRun.show(first, "start-3-after-login");
            // A person taps the first-run tutorial away; the app remembers that.
            first.findViewById(R.id.tutorialContainer).performClick();

            Activity again = AppRun.launch();
            Intent stored = AppRun.nextStarted(15000);
            assertEquals(MainActivity.class.getName(), stored.getComponent().getClassName());
            Activity home = AppRun.open(stored);
            AppRun.runUntil(3000, () -> false);
            AppRun.show(home, "start-4-main");
            again.finish();
        }
    }
}
