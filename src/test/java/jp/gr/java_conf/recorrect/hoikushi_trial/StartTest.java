/*
 * Robolectric tests of the opening screens. The tests drive the splash timer, the overlay
 * permission dialog, the main menu and the success-road menu, and they move the main looper clock
 * by hand so that timings are exact. TestSupport's startMain and next link the screens: next reads
 * the intent a screen last started, checks its target class and builds that screen from it.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.click;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.findText;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.next;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** J1 start, J4 overlay permission, J5 main menu, J15 success road. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsForOneSecondIgnoringBackThenOpensMain() {
        ShadowSettings.setCanDrawOverlays(true);
        // The looper clock is paused, so this reading marks the moment the splash's timer starts
        // counting.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(findText(splash.getWindow().getDecorView(), splash.getString(R.string.app_name)));

        // A full back press, down then up, must neither close the splash nor move on early.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // This idles to one millisecond before the second is up. For example, if setup moved the
        // clock by 0 ms, this idles 999 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 999 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        // peek leaves the intent in place, so next can still find it once the second has passed.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // This brings the total to exactly 1000 ms, which is when the splash finishes and starts
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
        // The main screen built by next starts its database creation, so the test waits for it
        // before ending.
        TestSupport.waitForCreateDB();
    }

    @Test
    public void overlayDialogSendsToSettingsUntilGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = startMain();
        AlertDialog dialog = null;
        // getShownDialogs also lists dialogs shown earlier and dismissed since, such as the
        // progress dialog. The loop therefore keeps the last one still showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                dialog = (AlertDialog) shown;
            }
        }
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.alert_overray_btn),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult removes the intent it returns, so a later call sees only
        // intents sent after this one.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());

        // Back without the permission: asked again.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // Granted: nothing more.
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is still cancelled, so it is the permission itself, not the code, that
        // stops a further request.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        // With the permission present and the database built, no dialog may stay on screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The button and screen arrays pair up by index, so their lengths and orders must match.
        int[] buttons = {R.id.top_startGenre, R.id.top_startProgram, R.id.top_startTest, R.id.top_successRoad};
        Class<?>[] screens = {GenreDescriptionActivity.class, StockDescriptionActivity.class,
                TestDescriptionActivity.class, SuccessMenuActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click's intent is taken off the queue here, so each pass checks only the screen
            // its own button opened.
            click(main, buttons[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(main, R.id.top_product);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The product button opens the store by a market URI instead of a screen of this app, and
        // the main screen stays open.
        assertEquals("market", store.getData().getScheme());
        assertFalse(main.isFinishing());
    }

    @Test
    public void successRoadMenuOpensAboutAndAppPages() {
        // The menu is built on its own, without going through the main screen.
        SuccessMenuActivity menu = Robolectric.buildActivity(SuccessMenuActivity.class).setup().get();
        assertNotNull(findText(menu.findViewById(R.id.successmenu_descriptionText).getRootView(),
                menu.getString(R.string.successmenu_description)));

        // Clicking by text taps the first view in tree order that shows exactly that text.
        click(menu, "試験について");
        SuccessRoadActivity about = next(menu, SuccessRoadActivity.class);
        assertNotNull(findText(about.getWindow().getDecorView(), "試験について"));
        click(about, "戻る");
        assertTrue(about.isFinishing());

        click(menu, "アプリの使い方");
        SuccessRoadActivity app = next(menu, SuccessRoadActivity.class);
        assertNotNull(findText(app.getWindow().getDecorView(), "アプリの使い方"));
        // The page opened for app usage must not show the about heading, so the intent has to say
        // which page to show.
        assertNull(findText(app.getWindow().getDecorView(), "試験について"));

        click(menu, "戻る");
        // The menu's own back button closes it.
        assertTrue(menu.isFinishing());
    }
}
