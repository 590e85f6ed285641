/*
 * Drives the mock-test path: main screen, test screen, quiz in test mode, then result. setScores
 * seeds the score table directly; each setScore call pushes a newest score and bumps the test
 * count, so seeding 70, 55, 60 shows 60, 55, 70. The radar chart's data is read by reflection and
 * each data set flattened by x index into genre order. The tests cover score order and colour,
 * radar averaging, question count and selection with test judges, and scoring at 5 points per
 * answer with its pass marks.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.answer;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.click;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.column;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.next;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.startMain;
import static jp.gr.java_conf.recorrect.hoikushi_trial.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** J12 test screen, J13 mock test, J14 test result. */
@RunWith(RobolectricTestRunner.class)
public class MockTest {
    /**
     * Colour of a passing mark on the test screen: below, 60 and 70 of 保育原理 and 30 of 教育原理 are
     * orange while 55, 25 and 0 are not, matching the pass marks of 60 (20 questions × 5) and 30
     * (10 × 5) checked in passMarksAtTheirEdges.
     */
    private static final int ORANGE = Color.rgb(244, 165, 0);

    private MainActivity main;

    @Before
    public void start() {
        ShadowSettings.setCanDrawOverlays(true);
        main = startMain();
    }

    private TestDescriptionActivity testScreen() {
        click(main, R.id.top_startTest);
        return next(main, TestDescriptionActivity.class);
    }

    private QuestionDisplayActivity mockTest(int genreButton) {
        TestDescriptionActivity screen = testScreen();
        click(screen, genreButton);
        assertTrue(screen.isFinishing());
        return next(screen, QuestionDisplayActivity.class);
    }

    /** Answers every question, the first `correct` of them rightly, and opens the result. */
    private ResultActivity take(int genreButton, int correct) {
        QuestionDisplayActivity quiz = mockTest(genreButton);
        // Runs until the quiz finishes, so the question count needn't be known.
        for (int i = 0; !quiz.isFinishing(); i++) {
            answer(quiz, i < correct);
            click(quiz, R.id.next_button);
        }
        return next(quiz, ResultActivity.class);
    }

    private static void setScores(String genre, int... scores) {
        DBAdapter score = new DBAdapter(RuntimeEnvironment.getApplication(), DBAdapter.SCORE_TABLE).open();
        for (int s : scores) {
            score.setScore(genre, s);
        }
        score.close();
    }

    private static RadarData radar(TestDescriptionActivity screen) throws ReflectiveOperationException {
        // The chart keeps its data in a field declared on RadarChart itself and not exposed, hence
        // reflection.
        Field data = RadarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        return (RadarData) data.get(screen.findViewById(R.id.test_radarchart));
    }

    /** The plotted values of one data set, in genre order. */
    private static float[] values(RadarDataSet set) {
        float[] values = new float[set.getEntries().size()];
        for (int i = 0; i < values.length; i++) {
            // Entries must be stored in genre order, each x index equal to its position.
            assertEquals(i, set.getEntries().get(i).getXIndex());
            values[i] = set.getEntries().get(i).getVal();
        }
        return values;
    }

    @Test
    public void testScreenShowsLastScoresAndRadarResetsTestStateAndOpensTest() throws Exception {
        setScores("保育原理", 70, 55, 60);
        setScores("教育原理", 30, 25);
        setScores("社会的養護", 50);
        DBAdapter genre = new DBAdapter(main, DBAdapter.GENRE_TABLE).open();
        // A leftover test round that opening the test screen must clear.
        genre.setTestRound("保育原理", "20");
        genre.close();

        TestDescriptionActivity screen = testScreen();
        assertEquals(screen.getString(R.string.test_description_top), text(screen, R.id.test_descriptionText));
        int[] hoiku = {R.id.test_hoikugenriScore1, R.id.test_hoikugenriScore2, R.id.test_hoikugenriScore3};
        int[] kyouiku = {R.id.test_kyouikugenriScore1, R.id.test_kyouikugenriScore2, R.id.test_kyouikugenriScore3};
        String[] hoikuScores = {"60", "55", "70"};
        // Newest first; 教育原理 has only two scores, so its third shows "0".
        String[] kyouikuScores = {"25", "30", "0"};
        for (int i = 0; i < 3; i++) {
            assertEquals(hoikuScores[i], text(screen, hoiku[i]));
            assertEquals(kyouikuScores[i], text(screen, kyouiku[i]));
            assertEquals(i != 1, ((TextView) screen.findViewById(hoiku[i])).getCurrentTextColor() == ORANGE);
            assertEquals(i == 1, ((TextView) screen.findViewById(kyouiku[i])).getCurrentTextColor() == ORANGE);
            // Relies on the three score ids of a genre being consecutive integers.
            assertEquals("-", text(screen, R.id.test_yougoScore1 + i));
            assertEquals("-", text(screen, R.id.test_jisshuuScore1 + i));
        }

        RadarData radar = radar(screen);
        // Labels show plain averages: (60 + 55 + 70) / 3 = 61 and (30 + 25) / 2 = 27 in integer
        // division.
        assertEquals("保育原理 : 61点", radar.getXVals().get(0));
        assertEquals("教育原理 : 27点", radar.getXVals().get(1));
        // 保育原理 plots 61 as is; 教育原理 27 and 社会的養護 50 are doubled to 54 and 100; unscored genres sit
        // at the floor of 10. The second set is a constant 60 for every genre.
        assertArrayEquals(new float[]{61, 54, 100, 10, 10, 10, 10, 10, 10}, values(radar.getDataSets().get(0)), 0);
        assertArrayEquals(new float[]{60, 60, 60, 60, 60, 60, 60, 60, 60}, values(radar.getDataSets().get(1)), 0);

        genre = new DBAdapter(main, DBAdapter.GENRE_TABLE).open();
        assertEquals(0, genre.getTestRound("保育原理").getCount());
        genre.close();

        click(screen, R.id.yougo_btn);
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(screen, R.id.kyouikugenri_btn);
        assertEquals("test", next(screen, QuestionDisplayActivity.class).getIntent().getStringExtra("FROM"));
        assertEquals("教育原理", main.getSharedPreferences(MainActivity.PREF_KEY, Context.MODE_PRIVATE)
                .getString(MainActivity.KEY_GENRE_GENRE, ""));
    }

    @Test
    public void radarAveragesByTimesWithDoublingAndFloor() throws Exception {
        setScores("保育原理", 70);                // times 1: the last score
        setScores("教育原理", 20, 40);            // times 2: (40 + 20) / 2, doubled
        setScores("社会的養護", 3, 3, 3);         // times 3: 3, doubled but under 5: floor
        setScores("児童家庭福祉", 90, 30, 60, 90); // times 4: the last three
        setScores("社会福祉", 8);                 // under 10: floor
        RadarData radar = radar(testScreen());
        assertArrayEquals(new float[]{70, 60, 10, 60, 10, 10, 10, 10, 10}, values(radar.getDataSets().get(0)), 0);
        assertEquals("子ども家庭福祉 : 60点", radar.getXVals().get(3));
        assertEquals("保育の心理学 : 0点", radar.getXVals().get(5));
        assertEquals("社会的養護 : 3点", radar.getXVals().get(2));

        setScores("社会的養護", 9, 9);            // 9, 9, 3: 7, doubled from 5 up
        assertEquals(14, values(radar(testScreen()).getDataSets().get(0))[2], 0);
    }

    @Test
    public void mockTestAsksTwentyOrTenQuestionsWithoutOmittedOnesAndSavesJudges() {
        // 保育原理 asks 20 questions, 教育原理 10; back-one and interruption are hidden but keep their
        // space.
        for (int genreButton : new int[]{R.id.hoikugenri_btn, R.id.kyouikugenri_btn}) {
            int count = genreButton == R.id.hoikugenri_btn ? 20 : 10;
            QuestionDisplayActivity quiz = mockTest(genreButton);
            assertEquals(View.INVISIBLE, quiz.findViewById(R.id.program_interruption).getVisibility());
            assertEquals(View.INVISIBLE, quiz.findViewById(R.id.program_backone).getVisibility());
            Set<String> asked = new HashSet<>();
            for (int i = 0; i < count; i++) {
                assertEquals((i + 1) + " / " + count, text(quiz, R.id.program_progress));
                String question = text(quiz, R.id.question_text);
                String explanation = text(quiz, R.id.kaisetsu_text);
                assertFalse(question.contains("ひとつ前の問題"));
                // Maps the shown question back to its stored line; asked.add fails on any repeat,
                // and no question mentioning ひとつ前の問題 may appear.
                String line = lineOf(question, explanation);
                assertTrue(asked.add(line));
                answer(quiz, i % 2 == 0);
                click(quiz, R.id.next_button);
                if (i < count - 1) {
                    // Test answers go to COL_TESTJUDGE; the last one is skipped since finishing
                    // empties the test state.
                    assertEquals(i % 2 == 0 ? "correct" : "incorrect", column(line, DBAdapter.COL_TESTJUDGE));
                }
            }
            assertTrue(quiz.isFinishing());
            next(quiz, ResultActivity.class);
        }
    }

    /** The genre-table line whose question and explanation are shown. */
    private String lineOf(String question, String explanation) {
        // Scans the whole genre table matching both question and explanation after the "///" to
        // line-break swap; with no match it throws naming the question, and finally closes cursor
        // and adapter either way.
        DBAdapter genre = new DBAdapter(main, DBAdapter.GENRE_TABLE).open();
        Cursor rows = genre.getAll();
        try {
            while (rows.moveToNext()) {
                String line = rows.getString(rows.getColumnIndexOrThrow(DBAdapter.COL_DATA));
                String[] field = line.split("\t");
                if (field[1].replaceAll("///", "\n").equals(question)
                        && field[6].replaceAll("///", "\n").equals(explanation)) {
                    return line;
                }
            }
            throw new AssertionError(question);
        } finally {
            rows.close();
            genre.close();
        }
    }

    @Test
    public void resultScoresFivePerAnswerResetsTestStateAndShiftsHistory() {
        setScores("保育原理", 40);
        // 12 of 20 right is 12 × 5 = 60 points, a pass; the seeded 40 moves to second place,
        // giving [60, 40, 0] and a test count of 2.
        ResultActivity result = take(R.id.hoikugenri_btn, 12);
        assertEquals("12 / 20 問", text(result, R.id.result_score));
        assertEquals(result.getString(R.string.result_testscore), text(result, R.id.result_resultpercentage_label));
        assertEquals("60点", text(result, R.id.result_percentage));
        assertTrue(text(result, R.id.result_comment).startsWith("合格です。"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_scoreBarLine).getVisibility());

        DBAdapter genre = new DBAdapter(main, DBAdapter.GENRE_TABLE).open();
        // Test round and test-correct rows are emptied after the result.
        assertEquals(0, genre.getTestRound("保育原理").getCount());
        assertEquals(0, genre.getTestCorrect("保育原理").getCount());
        genre.close();
        DBAdapter score = new DBAdapter(main, DBAdapter.SCORE_TABLE).open();
        assertArrayEquals(new int[]{60, 40, 0}, score.getScore("保育原理"));
        assertEquals(2, score.getTestTimes("保育原理"));
        score.close();

        TestSupport.sleep(2100);
        click(result, R.id.result_return);
        assertTrue(result.isFinishing());
        // In test mode, return goes back to the test screen, not the genre screen.
        next(result, TestDescriptionActivity.class);
    }

    @Test
    public void passMarksAtTheirEdges() {
        // 11 of 20 gives 55 and fails while 12 passes; for 教育原理, 6 of 10 gives 30 and passes, 5
        // gives 25 and fails.
        assertTrue(text(take(R.id.hoikugenri_btn, 11), R.id.result_comment).startsWith("不合格です。"));
        assertTrue(text(take(R.id.kyouikugenri_btn, 6), R.id.result_comment).startsWith("合格です。"));
        ResultActivity result = take(R.id.kyouikugenri_btn, 5);
        assertEquals("25点", text(result, R.id.result_percentage));
        assertTrue(text(result, R.id.result_comment).startsWith("不合格です。"));
    }
}
