/*
 * Checks the database the app builds from its bundled question files, and the stepping rules of
 * QuestionData. fileLines is the expected content: each line of the nine asset files paired with
 * its genre, in the order the genre table must hold them. The first-run test starts the main
 * screen with no database flag and compares every row column by column. The update test seeds rows
 * with stale text plus one answer and one stock flag, marks the database as created, and checks
 * that the restart rewrites only the text.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** J2 first run, J3 update, and the QuestionData rules the quiz steps by. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * Parallel to MainActivity.allGenre: FILES[i] holds the questions of allGenre[i], so
     * reordering one without the other mislabels every expected row.
     */
    private static final String[] FILES = {"hoikugenri.txt", "kyouikugenri.txt", "yougo.txt",
            "jidoukateifukushi.txt", "shakaifukushi.txt", "shinrigaku.txt", "hoken.txt",
            "shokutoeiyou.txt", "jisshuu.txt"};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app keeps its first-run and update flags in; tests read and
     * set those flags here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(MainActivity.PREF_KEY, Context.MODE_PRIVATE);

    @Before
    public void permitOverlay() {
        // Reports the draw-over-other-apps permission as granted before any activity starts.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Every line of the nine files, in genre order, each with its genre. */
    private List<String[]> fileLines() throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (int i = 0; i < FILES.length; i++) {
            for (String line : TestSupport.lines(FILES[i])) {
                lines.add(new String[]{MainActivity.allGenre[i], line});
            }
        }
        return lines;
    }

    private String progressText() {
        // The first dialog shown in the test is the progress dialog from startMain; it must not be
        // cancellable by back or an outside tap.
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        return ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString();
    }

    @Test
    public void firstRunFillsBothTablesFromTheFiles() throws IOException {
        TestSupport.startMain();
        // The first-run message; an update shows progressdialog_message_update instead.
        assertEquals(app.getString(R.string.progressdialog_message), progressText());

        List<String[]> lines = fileLines();
        DBAdapter genre = new DBAdapter(app, DBAdapter.GENRE_TABLE).open();
        Cursor rows = genre.getAll();
        // The cursor is walked in step with fileLines, so a missing, extra or out-of-order row
        // fails here.
        assertEquals(lines.size(), rows.getCount());
        for (String[] line : lines) {
            assertTrue(rows.moveToNext());
            assertEquals(line[0], rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_GENRE)));
            assertEquals(line[1], rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_DATA)));
            // Every fresh row starts with order "0", not stocked, in the current round, unanswered
            // for drill, stock and test, and outside the test round; all are stored as strings.
            assertEquals("0", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_ORDER)));
            assertEquals("false", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_STOCK)));
            assertEquals("true", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_ROUND)));
            assertEquals("unanswered", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_JUDGE)));
            assertEquals("unanswered", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_STOCKJUDGE)));
            assertEquals("false", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_TESTROUND)));
            assertEquals("unanswered", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_TESTJUDGE)));
        }
        rows.close();
        genre.close();

        DBAdapter score = new DBAdapter(app, DBAdapter.SCORE_TABLE).open();
        // One score row per genre, each with zero tests taken and its three stored scores summing
        // to zero.
        assertEquals(MainActivity.allGenre.length, score.getAll().getCount());
        for (String name : MainActivity.allGenre) {
            assertEquals(0, score.getTestTimes(name));
            assertEquals(0, score.getScore(name)[0] + score.getScore(name)[1] + score.getScore(name)[2]);
        }
        score.close();

        // After a first run all three flags are true.
        assertTrue(prefs.getBoolean(MainActivity.KEY_CREATEDB, false));
        assertTrue(prefs.getBoolean(MainActivity.KEY_FIRSTDESCRIPTION, false));
        assertTrue(prefs.getBoolean(MainActivity.KEY_UPDATE1_0_8, false));
    }

    @Test
    public void upgradeEmptiesBothTables() {
        DBAdapter score = new DBAdapter(app, DBAdapter.SCORE_TABLE).open();
        score.createTest(QuestionData.HOIKUGENRI);
        DBAdapter genre = new DBAdapter(app, DBAdapter.GENRE_TABLE).open();
        genre.saveAllProgram(0, QuestionData.HOIKUGENRI, "old text");

        // What the next open runs once DATABASE_VERSION is raised.
        SQLiteOpenHelper helper = genre.dbHelper;
        // Runs the upgrade on the adapter's own open connection; although only the genre adapter's
        // helper is called, both tables must end empty.
        helper.onUpgrade(genre.db, DBAdapter.DATABASE_VERSION, DBAdapter.DATABASE_VERSION + 1);
        assertEquals(0, genre.getAll().getCount());
        genre.close();
        score = new DBAdapter(app, DBAdapter.SCORE_TABLE).open();
        assertEquals(0, score.getAll().getCount());
        score.close();
    }

    @Test
    public void updateRewritesQuestionTextByIdAndKeepsAnswersAndStock() throws IOException {
        List<String[]> lines = fileLines();
        DBAdapter genre = new DBAdapter(app, DBAdapter.GENRE_TABLE).open();
        for (int i = 0; i < lines.size(); i++) {
            // Each row has the right genre but text "old text i", so the update can only match
            // rows to file lines by position, not by text.
            genre.saveAllProgram(0, lines.get(i)[0], "old text " + i);
        }
        // Row 1 gets a correct answer and row 2 is stocked; both must survive the rewrite.
        genre.saveJudge("0", lines.get(1)[0], "old text 1", "correct");
        genre.saveStock("0", lines.get(2)[0], "old text 2", DBAdapter.STOCK_TRUE);
        genre.close();
        // Database marked as created but KEY_UPDATE1_0_8 unset, so startMain takes the update
        // path, as the progress message checked next shows.
        prefs.edit().putBoolean(MainActivity.KEY_CREATEDB, true).commit();

        TestSupport.startMain();
        assertEquals(app.getString(R.string.progressdialog_message_update), progressText());
        assertTrue(prefs.getBoolean(MainActivity.KEY_UPDATE1_0_8, false));

        genre = new DBAdapter(app, DBAdapter.GENRE_TABLE).open();
        Cursor rows = genre.getAll();
        assertEquals(lines.size(), rows.getCount());
        // Row i must now hold file line i, with only row 1 keeping its judge and only row 2 its
        // stock.
        for (int i = 0; rows.moveToNext(); i++) {
            assertEquals(lines.get(i)[1], rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_DATA)));
            assertEquals(i == 1 ? "correct" : "unanswered", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_JUDGE)));
            assertEquals(i == 2 ? "true" : "false", rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_STOCK)));
        }
        rows.close();
        genre.close();
    }

    @Test
    public void questionDataStepsThroughItsLineWindow() throws IOException {
        List<String[]> lines = fileLines();
        int count = 0;
        // count is the number of hoikugenri lines, which fileLines lists first; it is the expected
        // size of the unwindowed QuestionData.
        while (count < lines.size() && lines.get(count)[0].equals(QuestionData.HOIKUGENRI)) {
            count++;
        }

        // Lines 3 and 4 (1-based) of the file only.
        QuestionData window = new QuestionData(app.getAssets(), QuestionData.HOIKUGENRI, 3, 2);
        // The window (start 3, count 2) covers lines.get(2) and lines.get(3); setQuestion returns
        // false while it loaded a question and true once past the end, after which the line is
        // null.
        assertEquals(2, window.getQuestionCount());
        assertFalse(window.setQuestion());
        assertEquals(lines.get(2)[1], window.getQuestionLine());
        // A loaded question splits into seven parts, one per tab-separated field of the line.
        assertEquals(7, window.getQuestion().size());
        assertFalse(window.setQuestion());
        assertEquals(lines.get(3)[1], window.getQuestionLine());
        assertTrue(window.setQuestion());
        assertNull(window.getQuestionLine());

        // questionCount 0 keeps every line; setQuestion runs to the end, back steps one behind.
        QuestionData all = new QuestionData(app.getAssets(), QuestionData.HOIKUGENRI, 0, 0);
        assertEquals(count, all.getQuestionCount());
        // After five calls the fifth line (index 4) is showing and getQuestionNum is 5;
        // backQuestionNum makes the next setQuestion load the fourth line (index 3), the one
        // before the shown question.
        for (int i = 0; i < 5; i++) {
            assertFalse(all.setQuestion());
        }
        assertEquals(5, all.getQuestionNum());
        all.backQuestionNum();
        assertFalse(all.setQuestion());
        assertEquals(lines.get(3)[1], all.getQuestionLine());
        // Starts at 4 since the reload left the number at 4; each further false adds one, so
        // ending at count means each remaining line loads once and true comes right after the
        // last.
        int steps = 4;
        while (!all.setQuestion()) {
            steps++;
        }
        assertEquals(count, steps);
        assertEquals(count, all.getQuestionNum());
    }
}
