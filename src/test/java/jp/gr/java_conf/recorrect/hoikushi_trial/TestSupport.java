package jp.gr.java_conf.recorrect.hoikushi_trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as its user does: from screen to screen through the intents it sends. */
final class TestSupport {
    private TestSupport() {}

    /** Opens the start screen and lets its CreateDB finish behind the progress dialog. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForCreateDB();
        return main;
    }

    /** Waits for CreateDB's worker, then runs its onPostExecute on the main looper. */
    static void waitForCreateDB() {
        long end = System.currentTimeMillis() + 30000;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            while (dialog.isShowing() && dialog.findViewById(R.id.progress_text) != null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("CreateDB did not finish");
                }
                shadowOf(Looper.getMainLooper()).idle();
                sleep(10);
            }
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that from started last, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view under root that shows exactly this text. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        TextView view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the answer button of the shown question's key, or one that is not its key. */
    static void answer(Activity quiz, boolean correct) {
        String key = ((TextView) quiz.findViewById(R.id.answer)).getText().toString();
        String[] keys = {"1", "2", "3", "4", "5", "×"};
        int[] buttons = {R.id.answer1_button, R.id.answer2_button, R.id.answer3_button,
                R.id.answer4_button, R.id.answer5_button, R.id.answerbatsu_button};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key) == correct) {
                click(quiz, buttons[i]);
                return;
            }
        }
    }

    /** A column of the genre-table row that holds this question line. */
    static String column(String line, String column) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication(), DBAdapter.GENRE_TABLE).open();
        Cursor rows = db.getAll();
        try {
            while (rows.moveToNext()) {
                if (line.equals(rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_DATA)))) {
                    return rows.getString(rows.getColumnIndexOrThrow(column));
                }
            }
            throw new AssertionError("no row holds " + line);
        } finally {
            rows.close();
            db.close();
        }
    }

    /** The lines of one question file. */
    static List<String> lines(String file) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open(file), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Leaves a quiz through its interruption dialog's yes. */
    static void interrupt(Activity quiz) {
        click(quiz, R.id.program_interruption);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
