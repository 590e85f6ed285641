/*
 * Drives the genre path through the real screens: main screen, genre screen, quiz, then result,
 * using TestSupport helpers to click, answer, take the next started activity and read a stored
 * column by line text. Each test starts from a freshly started main activity, and the quiz helper
 * expects the genre screen to finish once a genre opens. The tests cover which genres open and
 * their answered rates, how every question type lays out and is judged, what is stored for answers
 * and stock, the back-one, interruption and resume rules, and the result screen's score, reset and
 * timed return.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.answer;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.click;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.column;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.lines;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.next;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.startMain;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** J6 genre screen, J7 genre drill, J8 genre result. */
@RunWith(RobolectricTestRunner.class)
public class GenreTest {
    /**
     * In genre-button order; only the first two are trial genres with a rate, every other one must
     * show "-".
     */
    private static final int[] GENRE_PROGRESS = {R.id.genre_hoikugenriProgress, R.id.genre_kyouikugenriProgress,
            R.id.genre_yougoProgress, R.id.genre_jidoukateifukushiProgress, R.id.genre_shakaifukushiProgress,
            R.id.genre_shinrigakuProgress, R.id.genre_hokenProgress, R.id.genre_shokutoeiyouProgress,
            R.id.genre_jisshuuProgress};
    /** The optional sections of the quiz, in the order of VISIBLE below. */
    private static final int[] SECTIONS = {R.id.group1_1gun_layout, R.id.group1_jirei_layout,
            R.id.group1_bunshou_layout, R.id.group2_2gun_layout, R.id.group2_setsumon_layout,
            R.id.group2_gogun_layout, R.id.group2_zu_layout, R.id.sentakushi_text,
            R.id.sentakushi_text_large, R.id.sentakushi_image};
    /** For types 1 to 10, which of SECTIONS show. */
    private static final String[] VISIBLE = {"1001000100", "0100100100", "0010010100", "0010000100",
            "0100000100", "0000000010", "0000001100", "0010001100", "0100100001", "0000000001"};

    private MainActivity main;

    @Before
    public void start() {
        ShadowSettings.setCanDrawOverlays(true);
        main = startMain();
    }

    private GenreDescriptionActivity genreScreen() {
        click(main, R.id.top_startGenre);
        return next(main, GenreDescriptionActivity.class);
    }

    private QuestionDisplayActivity quiz(int genreButton) {
        GenreDescriptionActivity genre = genreScreen();
        click(genre, genreButton);
        assertTrue(genre.isFinishing());
        return next(genre, QuestionDisplayActivity.class);
    }

    @Test
    public void genreScreenShowsAnsweredRatesAndOpensOnlyTrialGenres() {
        GenreDescriptionActivity genre = genreScreen();
        assertEquals(genre.getString(R.string.genre_description), text(genre, R.id.genre_descriptionText));
        // Rates are integer percentages of answered questions.
        assertEquals("0%", text(genre, R.id.genre_hoikugenriProgress));
        assertEquals("0%", text(genre, R.id.genre_kyouikugenriProgress));
        for (int i = 2; i < GENRE_PROGRESS.length; i++) {
            assertEquals("-", text(genre, GENRE_PROGRESS[i]));
        }
        // Non-trial genre buttons start nothing, and the back key does not finish this screen;
        // only the "戻る" button does.
        click(genre, R.id.yougo_btn);
        click(genre, R.id.jisshuu_btn);
        assertNull(shadowOf(genre).getNextStartedActivity());
        genre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(genre.isFinishing());

        click(genre, R.id.hoikugenri_btn);
        QuestionDisplayActivity quiz = next(genre, QuestionDisplayActivity.class);
        // The quiz is marked as coming from the genre screen, and the chosen genre's name is
        // stored under KEY_GENRE_GENRE.
        assertEquals("genre", quiz.getIntent().getStringExtra("FROM"));
        assertEquals("保育原理", main.getSharedPreferences(MainActivity.PREF_KEY, Context.MODE_PRIVATE)
                .getString(MainActivity.KEY_GENRE_GENRE, ""));
        // One right and two wrong answers, all three counting as answered.
        for (int i = 0; i < 3; i++) {
            answer(quiz, i == 0);
            click(quiz, R.id.next_button);
        }

        genre = genreScreen();
        // 3 answered of 22 gives 300 / 22 = 13 in integer division, so "13%", wrong answers
        // included.
        assertEquals(3 * 100 / 22 + "%", text(genre, R.id.genre_hoikugenriProgress));
        assertEquals("0%", text(genre, R.id.genre_kyouikugenriProgress));
        click(genre, "戻る");
        assertTrue(genre.isFinishing());
    }

    @Test
    public void drillShowsEachTypeJudgesAnswersAndSavesThemAndStock() throws IOException {
        QuestionDisplayActivity quiz = quiz(R.id.kyouikugenri_btn);
        List<String> lines = lines("kyouikugenri.txt");
        // Lines must come in file order. Fields: 0 type (1 to 10), 1 question with "///" for line
        // breaks, 4 choices, 5 answer, 6 explanation.
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            String[] field = line.split("\t");
            int type = Integer.parseInt(field[0]);
            assertEquals("教育原理", text(quiz, R.id.program_title));
            assertEquals((i + 1) + " / " + lines.size(), text(quiz, R.id.program_progress));
            assertEquals(field[1].replaceAll("///", "\n"), text(quiz, R.id.question_text));
            for (int s = 0; s < SECTIONS.length; s++) {
                assertEquals(line + " section " + s, VISIBLE[type - 1].charAt(s) == '1',
                        quiz.findViewById(SECTIONS[s]).getVisibility() == View.VISIBLE);
            }
            // Types 7 and 8 put the image in group2_zu_image, 9 and 10 in sentakushi_image; its
            // mipmap name is field 2 for type 7, field 3 for type 8 and field 4 otherwise.
            if (type >= 7) {
                int zu = type == 7 ? 2 : type == 8 ? 3 : 4;
                ImageView image = quiz.findViewById(type <= 8 ? R.id.group2_zu_image : R.id.sentakushi_image);
                assertEquals(quiz.getResources().getIdentifier(field[zu], "mipmap", quiz.getPackageName()),
                        shadowOf(image.getDrawable()).getCreatedFromResId());
            }
            Typeface face = ((TextView) quiz.findViewById(R.id.sentakushi_text)).getTypeface();
            assertEquals(field[4].contains("　○"), face != Typeface.DEFAULT);
            assertEquals(View.GONE, quiz.findViewById(R.id.kaitoulayout).getVisibility());

            // Even indexes are answered rightly, odd wrongly; 正解 is red, 不正解 blue, and the answer
            // panel appears only after answering.
            boolean correct = i % 2 == 0;
            answer(quiz, correct);
            TextView seigo = quiz.findViewById(R.id.seigo_text);
            assertEquals(correct ? "正解" : "不正解", seigo.getText().toString());
            assertEquals(quiz.getColor(correct ? R.color.red : R.color.blue), seigo.getCurrentTextColor());
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.kaitoulayout).getVisibility());
            assertEquals(field[5], text(quiz, R.id.answer));
            assertEquals(field[6].replaceAll("///", "\n"), text(quiz, R.id.kaisetsu_text));

            // On the second question, stock on hides its button and stores "true", off stores
            // "false"; turned on again, it must still read "true" after the drill ends.
            if (i == 1) {
                click(quiz, R.id.stock_on_button);
                assertEquals("true", column(line, DBAdapter.COL_STOCK));
                assertEquals(View.GONE, quiz.findViewById(R.id.stock_on_button).getVisibility());
                click(quiz, R.id.stock_off_button);
                assertEquals("false", column(line, DBAdapter.COL_STOCK));
                click(quiz, R.id.stock_on_button);
            }
            click(quiz, R.id.next_button);
            // The last question's judge is skipped: finishing the drill resets all judges to
            // "unanswered", as the result test shows.
            if (i < lines.size() - 1) {
                assertEquals(correct ? "correct" : "incorrect", column(line, DBAdapter.COL_JUDGE));
            }
        }
        assertTrue(quiz.isFinishing());
        assertEquals("true", column(lines.get(1), DBAdapter.COL_STOCK));
        assertEquals("genre", next(quiz, ResultActivity.class).getIntent().getStringExtra("FROM"));
    }

    @Test
    public void drillRulesResumeBackOneJudgeOnceInterruptionAndDescription() throws IOException {
        List<String> lines = lines("hoikugenri.txt");
        QuestionDisplayActivity quiz = quiz(R.id.hoikugenri_btn);

        // The first quiz after install shows the description over it; its button closes it.
        ShadowWindowManagerImpl windows = Shadow.extract(quiz.getSystemService(Context.WINDOW_SERVICE));
        // The description is a view added straight to the window manager, found by its return_btn;
        // clicking that button must remove it.
        View description = windows.getViews().stream()
                .filter(v -> v.findViewById(R.id.return_btn) != null).findFirst().get();
        description.findViewById(R.id.return_btn).performClick();
        assertFalse(windows.getViews().contains(description));

        // Back-one at the first question stays there.
        click(quiz, R.id.program_backone);
        assertEquals("1 / 22", text(quiz, R.id.program_progress));

        // An answer is judged once: a later tap changes nothing.
        answer(quiz, true);
        answer(quiz, false);
        assertEquals("正解", text(quiz, R.id.seigo_text));
        click(quiz, R.id.next_button);
        assertEquals("correct", column(lines.get(0), DBAdapter.COL_JUDGE));
        answer(quiz, false);
        click(quiz, R.id.next_button);

        // Back-one steps to the question before, which can be answered again.
        click(quiz, R.id.program_backone);
        assertEquals("2 / 22", text(quiz, R.id.program_progress));
        assertEquals(lines.get(1).split("\t")[1].replaceAll("///", "\n"), text(quiz, R.id.question_text));
        answer(quiz, true);
        assertEquals("正解", text(quiz, R.id.seigo_text));
        click(quiz, R.id.next_button);

        // Interruption: no stays, yes leaves.
        click(quiz, R.id.program_interruption);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button keeps the quiz open; TestSupport.interrupt goes through the leaving
        // path.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.isFinishing());
        TestSupport.interrupt(quiz);
        assertTrue(quiz.isFinishing());

        // Reopened, the drill resumes after the answered questions, without the description.
        quiz = quiz(R.id.hoikugenri_btn);
        // Two questions were answered, so the drill resumes at the third, and the description
        // overlay is not shown again.
        assertEquals("3 / 22", text(quiz, R.id.program_progress));
        assertEquals(lines.get(2).split("\t")[1].replaceAll("///", "\n"), text(quiz, R.id.question_text));
        windows = Shadow.extract(quiz.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().noneMatch(v -> v.findViewById(R.id.return_btn) != null));
    }

    @Test
    public void resultShowsScoreResetsJudgesAndReturnsToGenreScreen() throws IOException {
        List<String> lines = lines("hoikugenri.txt");
        QuestionDisplayActivity quiz = quiz(R.id.hoikugenri_btn);
        int correct = 0;
        for (int i = 0; i < lines.size(); i++) {
            // Every third question is right (i = 0, 3, ..., 21), so 8 of 22, and 100 * 8 / 22 = 36
            // in integer division.
            answer(quiz, i % 3 == 0);
            correct += i % 3 == 0 ? 1 : 0;
            click(quiz, R.id.next_button);
        }
        ResultActivity result = next(quiz, ResultActivity.class);
        int percentage = 100 * correct / lines.size();
        assertEquals(correct + " / " + lines.size() + " 問", text(result, R.id.result_score));
        assertEquals(percentage + "%", text(result, R.id.result_percentage));
        assertNotEquals("", text(result, R.id.result_comment));
        // Finishing the drill puts every judge of the genre back to "unanswered".
        for (String line : lines) {
            assertEquals("unanswered", column(line, DBAdapter.COL_JUDGE));
        }

        ProgressBar bar = result.findViewById(R.id.result_scoreBar);
        // The bar fills by animation and must reach the percentage within 1.9 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(percentage, bar.getProgress());

        // Return is ignored until 2 s (of the wall clock) have passed.
        click(result, R.id.result_return);
        assertNull(shadowOf(result).getNextStartedActivity());
        // The guard reads the real clock, not the looper's, so the test really sleeps; 2.1 s
        // clears the 2 s mark with a margin.
        TestSupport.sleep(2100);
        click(result, R.id.result_return);
        assertTrue(result.isFinishing());
        next(result, GenreDescriptionActivity.class);
    }
}
