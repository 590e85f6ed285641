/*
 * Boots the app under Robolectric as a launcher would and prints what the user first sees. The
 * splash activity is set up, and the main looper is advanced so its delayed start fires. The
 * activity named in the captured intent is then built with that same intent. The screen's class
 * name, every button label in its view tree, and each dialog still showing are printed to standard
 * output.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a device's launcher does, with Robolectric as the host: the launcher activity
 * runs, its 1 s splash passes, and the screen it opens is printed. Not part of the test run; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Delayed main-looper tasks run only when its clock is advanced; without this no activity
        // has been started yet and intent is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The screen is read from the intent's component, so whatever class the splash chose is
        // the one built.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.waitForCreateDB();

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printButtons(activity.getWindow().getDecorView());
        // getShownDialogs also lists dialogs already dismissed, so isShowing keeps only those
        // still on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Assumes every showing dialog is an AlertDialog with a message view and a
                // positive button.
                System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText()
                        + " [" + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
            }
        }
    }

    /**
     * Depth-first walk in child order; a Button is a TextView, not a ViewGroup, so recursion stops
     * at it.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
