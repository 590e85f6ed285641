/*
 * Tests of reviewing stocked questions. Before each test, a drill of the first genre answers its
 * first four questions correctly, stocks the 2nd and 4th, and then leaves. Each test opens the
 * stock screen from the main screen again. It then reads the database through column, which finds
 * a row by matching the question's line from the asset file. Database rows persist across the quiz
 * screens within a test, so one review can resume where an interrupted one stopped.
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
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.util.List;

/** J9 stock screen, J10 stock review, J11 stock result. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    /**
     * These genres had no questions answered in setup, so the stock screen is expected to disable
     * their buttons.
     */
    private static final int[] OTHER_BUTTONS = {R.id.yougo_btn, R.id.jidoukateifukushi_btn,
            R.id.shakaifukushi_btn, R.id.shinrigaku_btn, R.id.hoken_btn, R.id.shokutoeiyou_btn, R.id.jisshuu_btn};

    private MainActivity main;
    /**
     * Indexes 1 and 3 hold the two stocked questions, in asked order.
     */
    private List<String> lines;

    /** Stocks the 2nd and 4th questions of 保育原理 in a genre drill, then leaves it. */
    @Before
    public void stockTwo() throws IOException {
        ShadowSettings.setCanDrawOverlays(true);
        main = startMain();
        lines = lines("hoikugenri.txt");
        click(main, R.id.top_startGenre);
        GenreDescriptionActivity genre = next(main, GenreDescriptionActivity.class);
        click(genre, R.id.hoikugenri_btn);
        QuestionDisplayActivity quiz = next(genre, QuestionDisplayActivity.class);
        for (int i = 0; i < 4; i++) {
            answer(quiz, true);
            // i is 1 and then 3, so the 2nd and 4th questions are stocked, each after its answer
            // and before moving on.
            if (i % 2 == 1) {
                click(quiz, R.id.stock_on_button);
            }
            click(quiz, R.id.next_button);
        }
        // Leaving by interruption returns to the main screen, so each test can start again from
        // there.
        TestSupport.interrupt(quiz);
    }

    private StockDescriptionActivity stockScreen() {
        // Each call taps the main screen again and takes the intent that tap sent.
        click(main, R.id.top_startProgram);
        return next(main, StockDescriptionActivity.class);
    }

    @Test
    public void stockScreenCountsStockedQuestionsAndDisablesEmptyGenres() {
        StockDescriptionActivity stock = stockScreen();
        assertEquals(stock.getString(R.string.stock_description), text(stock, R.id.genre_descriptionText));
        // Only the drilled genre counts its two stocks. The next genre shows zero and the unplayed
        // ones a dash.
        assertEquals("2問", text(stock, R.id.genre_hoikugenriProgress));
        assertEquals("0問", text(stock, R.id.genre_kyouikugenriProgress));
        assertEquals("-", text(stock, R.id.genre_yougoProgress));
        assertTrue(stock.findViewById(R.id.hoikugenri_btn).isEnabled());
        assertFalse(stock.findViewById(R.id.kyouikugenri_btn).isEnabled());
        for (int button : OTHER_BUTTONS) {
            assertFalse(stock.findViewById(button).isEnabled());
        }

        click(stock, R.id.hoikugenri_btn);
        assertTrue(stock.isFinishing());
        // The FROM extra set to stock is what puts the quiz into review mode.
        assertEquals("stock", next(stock, QuestionDisplayActivity.class).getIntent().getStringExtra("FROM"));
    }

    @Test
    public void reviewAsksOnlyStockedQuestionsResumesAndSavesStockJudges() {
        StockDescriptionActivity stock = stockScreen();
        click(stock, R.id.hoikugenri_btn);
        QuestionDisplayActivity quiz = next(stock, QuestionDisplayActivity.class);
        // In review, progress counts only the stocked questions, so the first of two reads 1 / 2.
        assertEquals("1 / 2", text(quiz, R.id.program_progress));
        // The question text is the second tab-separated field of its file line.
        assertEquals(lines.get(1).split("\t")[1], text(quiz, R.id.question_text));
        answer(quiz, false);
        click(quiz, R.id.next_button);
        // A review answer is written to the stock judge only, so the drill's correct judge stays
        // as it was.
        assertEquals("incorrect", column(lines.get(1), DBAdapter.COL_STOCKJUDGE));
        assertEquals("correct", column(lines.get(1), DBAdapter.COL_JUDGE));
        TestSupport.interrupt(quiz);

        stock = stockScreen();
        click(stock, R.id.hoikugenri_btn);
        quiz = next(stock, QuestionDisplayActivity.class);
        // The review resumes at the second stocked question instead of starting over.
        assertEquals("2 / 2", text(quiz, R.id.program_progress));
        assertEquals(lines.get(3).split("\t")[1], text(quiz, R.id.question_text));
        answer(quiz, true);
        click(quiz, R.id.next_button);
        // Answering the last stocked question closes the quiz and opens the result in stock mode.
        assertTrue(quiz.isFinishing());
        assertEquals("stock", next(quiz, ResultActivity.class).getIntent().getStringExtra("FROM"));
    }

    @Test
    public void resultShowsStockCountOnlyResetsStockJudgesAndReturnsToStockScreen() {
        StockDescriptionActivity stock = stockScreen();
        click(stock, R.id.hoikugenri_btn);
        QuestionDisplayActivity quiz = next(stock, QuestionDisplayActivity.class);
        for (int i = 0; i < 2; i++) {
            answer(quiz, true);
            click(quiz, R.id.next_button);
        }
        ResultActivity result = next(quiz, ResultActivity.class);
        // In stock mode, the comment begins with how many questions are still stocked.
        assertTrue(text(result, R.id.result_comment).startsWith("現在2問ストックされています。"));
        for (int area : new int[]{R.id.result_resultscore_area, R.id.result_resultpercentage_area,
                R.id.result_scoreBar_area, R.id.result_margin1, R.id.result_margin2, R.id.result_margin3}) {
            assertEquals(View.GONE, result.findViewById(area).getVisibility());
        }
        // Finishing a review resets both stock judges to unanswered. The question stays stocked
        // even though it was answered correctly.
        assertEquals("unanswered", column(lines.get(1), DBAdapter.COL_STOCKJUDGE));
        assertEquals("unanswered", column(lines.get(3), DBAdapter.COL_STOCKJUDGE));
        assertEquals("true", column(lines.get(3), DBAdapter.COL_STOCK));

        // This waits on the real clock, which Thread.sleep moves but idling the looper does not,
        // before tapping return.
        TestSupport.sleep(2100);
        click(result, R.id.result_return);
        assertTrue(result.isFinishing());
        // The return button goes back to the stock screen, not to the main screen.
        next(result, StockDescriptionActivity.class);
    }
}
