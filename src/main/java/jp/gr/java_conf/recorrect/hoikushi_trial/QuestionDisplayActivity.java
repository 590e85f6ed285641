/*
 * Runs one quiz session: it loads a question set from DBAdapter according to the FROM intent extra
 * (genre practice, stocked questions or a test round), shows the current question, grades the
 * tapped choice and saves the result. questionData holds the position and supplies each question
 * as the string list in question. displayQuestion lays that list out by its type code,
 * clickAnswerButton sets judge and answer_flag, and nextQuestion writes judge to the table for the
 * current mode before showing the next question. When QuestionData.setQuestion returns true, the
 * session moves to ResultActivity. On the first run after the FirstDescription preference is set,
 * a full-screen overlay is added through WindowManager and has to be removed by hand.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class QuestionDisplayActivity extends Activity implements View.OnClickListener{

    /**
     * The app's private "hoikushi" preferences, read for the current genre ("GenreGenre") and the
     * one-shot "FirstDescription" flag.
     */
    private SharedPreferences saveProgram;
    /**
     * Used only to clear "FirstDescription" so the overlay is shown once.
     */
    private SharedPreferences.Editor editor;

    private FrameLayout programView;

    /**
     * Value of the "FROM" extra, compared with FROM_GENRE, FROM_STOCK and FROM_TEST to choose the
     * loading query, the background, the hidden buttons and which save call records judgments.
     */
    private String from;
    private String genre;
    /**
     * Set to "0" in onCreate and passed unchanged to every genre and stock DBAdapter call; the
     * test-mode calls do not take it.
     */
    private String order;
    private DBAdapter dbAdapter;
    private Cursor cursor;
    private QuestionData questionData;
    /**
     * Fields of the current question, by index as used here: 0 is the type code for the layout
     * switch, 1 the question text, 2 and 3 the extra passages or image names, 4 the choices text
     * or image name, 5 the correct answer string and 6 the explanation.
     */
    private ArrayList<String> question;

    /**
     * The two judgment values that nextQuestion saves; displayQuestion writes a third value,
     * "unanswered", when a genre or stock question is shown.
     */
    private final String CORRECT = "correct";
    private final String INCORRECT = "incorrect";

    /**
     * Screen size from DisplaySizeCheck; each text size and the large-screen field heights scale
     * linearly with it. For example, 5.0 gives a 40 dip title and 13 dip body text.
     */
    private double inch;
    /**
     * Set by clickAnswerButton and read by nextQuestion, which saves whatever value it last held.
     */
    private String judge;


    /**
     * Confirmation text for the interruption dialog, loaded once in onCreate.
     */
    private String interruptionMessage;

    private boolean displayDrawNote = false;
    private boolean displayAnswer = false;

    /**
     * Return value of questionData.setQuestion(); true means showResult runs instead of drawing a
     * question.
     */
    private boolean transitionResult = false;

    /**
     * Overlay view attached straight to the WindowManager, not to the activity layout. It stays on
     * screen until removeView is called, so the return button, onUserLeaveHint and onStop each
     * remove it.
     */
    private View firstDescription_view;

    public ScrollView scrollView;

    private WindowManager windowManager;

    /**
     * True only while the overlay is attached; each removal path checks and clears it, so
     * removeView is called once at most.
     */
    private boolean disp_firstDescription = false;

    /**
     * The three FROM_ values are compared with the "FROM" extra using equals, so the sender must
     * pass these exact strings.
     */
    public static final String FROM_GENRE = "genre";

    public static final String FROM_STOCK = "stock";

    public static final String FROM_TEST = "test";

    /**
     * Name passed to every DBAdapter constructor in this class.
     */
    public static final String GENRE_TABLE = "genre";

    private static final long CLICK_DELAY = 100;

    /**
     * Static, so its value is shared by every instance of this activity; it is reset when a
     * question is shown, on back-one and on leave hint.
     */
    private static long startTime;

    /**
     * Labels written to seigo_text after grading: the first in red for a correct answer, the
     * second in blue otherwise.
     */
    private final String SEIKAI ="正解";
    private final String FUSEIKAI ="不正解";

    /**
     * Becomes true once a choice is graded, so later taps on answer buttons do nothing until
     * nextQuestion or onClickBackoneButton clears it.
     */
    private boolean answer_flag = false;

    /**
     * Reads the mode and genre, shows the one-time overlay if needed, loads the question set and
     * its starting position for the mode, wires the buttons and shows the first question.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        inch = DisplaySizeCheck.getDisplayInch(this);

        saveProgram = getSharedPreferences("hoikushi", MODE_PRIVATE);
        editor = saveProgram.edit();

        Intent intent = getIntent();

        from = intent.getStringExtra("FROM");

        // Defaults to an empty string when no genre has been stored; the value goes straight into
        // the DB queries.
        genre = saveProgram.getString("GenreGenre", "");

        order = "0";

        interruptionMessage = getString(R.string.alert_genre_message);

        // The flag is cleared before the overlay is added, so the overlay appears on this launch
        // only, even if the activity is later recreated.
        if(saveProgram.getBoolean("FirstDescription",false)){

            editor.putBoolean("FirstDescription", false);
            editor.apply();

            disp_firstDescription = true;

            LayoutInflater layoutInflater = LayoutInflater.from(this);

            int layout_type;

            // From Android O on, TYPE_APPLICATION_OVERLAY is the overlay window type; older
            // releases use TYPE_SYSTEM_ALERT.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) layout_type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            else layout_type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            // Full-screen, translucent window parameters so the explanation covers the whole
            // display above the question screen.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    layout_type,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT

            );

            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);


            // Inflated with no parent because it is attached to the WindowManager, not to a view
            // group.
            firstDescription_view = layoutInflater.inflate(R.layout.firstprogramdescription, null);

            ImageButton return_btn =(ImageButton) firstDescription_view.findViewById(R.id.return_btn);

            return_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Guards against removing a view that onUserLeaveHint or onStop has already
                    // removed.
                    if(disp_firstDescription){

                        windowManager.removeView(firstDescription_view);
                        disp_firstDescription = false;
                    }

                }

            });


            windowManager.addView(firstDescription_view, layoutParams);

        }

        dbAdapter = new DBAdapter(this, GENRE_TABLE);
        dbAdapter.open();


        // Genre mode: loads the round for the genre, then sets the position to the total count
        // minus the still-unanswered count. For example, 20 questions with 5 unanswered gives 15,
        // the number already answered, so the session resumes from there.
        if (from.equals(FROM_GENRE)){

            cursor = dbAdapter.getRound(order, genre);
            this.questionData = new QuestionData(cursor, genre);
            cursor.close();

            Cursor unanswered = dbAdapter.getUnanswered(order, genre);
            questionData.setQuestionNum(questionData.getQuestionCount()-unanswered.getCount());
            unanswered.close();

            // The adapter is closed before the layout is set; displayQuestion and the click
            // handlers each open their own adapter.
            dbAdapter.close();

            setContentView(R.layout.activity_questiondisplay);

            programView = (FrameLayout)findViewById(R.id.program_view);
            programView.setBackgroundResource(R.mipmap.genre_question_background);

        }else if(from.equals(FROM_STOCK)) {

            // Stock mode uses the same resume arithmetic, counted over stocked questions only.
            cursor = dbAdapter.getStock(order, genre);
            this.questionData = new QuestionData(cursor, genre);
            cursor.close();

            Cursor stockUnanswered = dbAdapter.getStockUnanswered(order, genre);
            questionData.setQuestionNum(questionData.getQuestionCount()-stockUnanswered.getCount());
            stockUnanswered.close();

            dbAdapter.close();

            setContentView(R.layout.activity_questiondisplay);

            programView = (FrameLayout)findViewById(R.id.program_view);
            programView.setBackgroundResource(R.mipmap.program_question_background);

        }else if(from.equals(FROM_TEST)){

            // The test round holds 20 questions, except for the two named genres, which get 10.
            // setTestRound prepares the round before getTestRound reads it back.
            String round = "20";
            if(genre.equals("教育原理") || genre.equals("社会的養護"))round="10";

            dbAdapter.setTestRound(genre, round);

            cursor = dbAdapter.getTestRound(genre);
            this.questionData = new QuestionData(cursor, genre);
            cursor.close();

            dbAdapter.close();

            setContentView(R.layout.activity_questiondisplay);

            programView = (FrameLayout)findViewById(R.id.program_view);
            programView.setBackgroundResource(R.mipmap.test_question_background);

            // In a test the interruption and back-one buttons are hidden. Together with the
            // swallowed back key, this leaves no on-screen way out before the result screen.
            findViewById(R.id.program_interruption).setVisibility(View.INVISIBLE);
            findViewById(R.id.program_backone).setVisibility(View.INVISIBLE);
        }

        // All six answer buttons route through onClick, which maps each one to the answer string
        // it stands for.
        findViewById(R.id.answer1_button).setOnClickListener(this);
        findViewById(R.id.answer2_button).setOnClickListener(this);
        findViewById(R.id.answer3_button).setOnClickListener(this);
        findViewById(R.id.answer4_button).setOnClickListener(this);
        findViewById(R.id.answer5_button).setOnClickListener(this);
        findViewById(R.id.answerbatsu_button).setOnClickListener(this);

        findViewById(R.id.stock_on_button).setOnClickListener(this);
        findViewById(R.id.stock_off_button).setOnClickListener(this);
        findViewById(R.id.next_button).setOnClickListener(this);

        // On screens above 6 the choice and stock rows get a fixed pixel height of 15 times the
        // size; 10.0 gives 150 px.
        if(inch>6){

            final LinearLayout ll1 = (LinearLayout)findViewById(R.id.choice_field);
            ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) ll1.getLayoutParams();
            lp1.height = (int)(15 * inch);
            ll1.setLayoutParams(lp1);

            final LinearLayout ll2 = (LinearLayout)findViewById(R.id.stock_field);
            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) ll2.getLayoutParams();
            lp2.height = (int)(15 * inch);
            ll2.setLayoutParams(lp2);

        }

        displayQuestion();

    }

    /**
     * Steps back one question, but only from position 2 or later. Because displayQuestion marks
     * the shown question "unanswered" again in genre and stock mode, any earlier judgment for it
     * is overwritten until it is answered again.
     */
    public void onClickBackoneButton(View v){

        if(questionData.getQuestionNum() > 1){

            startTime = System.currentTimeMillis();
            questionData.backQuestionNum();
            answer_flag = false;
            displayQuestion();

        }

    }

    /**
     * Asks before leaving. The positive button finishes without the result screen; judgments
     * already saved stay in the DB. The negative button only closes the dialog.
     */
    public void onClickInterruptionButton(View v){

        AlertDialog.Builder dlg =
                new AlertDialog.Builder(this);
        dlg.setIcon(R.mipmap.alert_icon);
        dlg.setTitle(R.string.alert_title);
        dlg.setMessage(interruptionMessage);
        // 肯定ボタンに表示する文字列
        dlg.setPositiveButton(
                R.string.alert_positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }
        );// 否定ボタンと処理
        dlg.setNegativeButton(
                R.string.alert_negative,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
        dlg.show();

    }

    /**
     * Sets the title and progress, advances questionData through setQuestion, then either opens
     * the result screen or redraws every section for the current question's type code.
     */
    private void displayQuestion(){

        final TextView title = (TextView) findViewById(R.id.program_title);
        title.setText(questionData.getGenre());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(8*inch));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);

        // Called on every display, both after nextQuestion and after backQuestionNum, and its
        // return value decides whether the session is over.
        transitionResult = questionData.setQuestion();

        final TextView progress = (TextView) findViewById(R.id.program_progress);
        // Shows position over total, for example "3 / 20"; this runs before the end check, so it
        // is also updated on the call that leads to the result screen.
        progress.setText(questionData.getQuestionNum()+" / "+questionData.getQuestionCount());
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.3*inch));
        progress.setTextColor(Color.BLACK);

        if(transitionResult){

            showResult();

        }else{

            // Marks the question as unanswered as soon as it is shown, so leaving mid-question
            // keeps it counted as unanswered by the resume arithmetic in onCreate. Test mode
            // writes nothing here.
            dbAdapter = new DBAdapter(this, GENRE_TABLE);
            dbAdapter.open();

            if (from.equals(FROM_GENRE)) {

                dbAdapter.saveJudge(order, genre, questionData.getQuestionLine(), "unanswered");

            }else if(from.equals(FROM_STOCK)) {

                dbAdapter.saveStockJudge(order, genre, questionData.getQuestionLine(), "unanswered");

            }

            dbAdapter.close();

            question = questionData.getQuestion();

            scrollView = (ScrollView) findViewById(R.id.scroll);
            // Posted so the scroll to the top runs after the new content has been laid out, not
            // against the previous question's height.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });

            // Every optional section is made visible first because the previous question's type
            // may have hidden some; each switch case then hides the sections its type does not
            // use.
            findViewById(R.id.group1_1gun_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.group1_jirei_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.group1_bunshou_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.group2_2gun_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.group2_setsumon_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.group2_gogun_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.group2_zu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.stock_on_button).setVisibility(View.VISIBLE);
            findViewById(R.id.stock_off_button).setVisibility(View.VISIBLE);
            findViewById(R.id.answer_margin).setVisibility(View.VISIBLE);
            findViewById(R.id.group1_margin).setVisibility(View.VISIBLE);
            findViewById(R.id.group2_margin).setVisibility(View.VISIBLE);
            findViewById(R.id.stock_on_button).setVisibility(View.VISIBLE);
            findViewById(R.id.stock_off_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sentakushi_image).setVisibility(View.VISIBLE);
            findViewById(R.id.sentakushi_text).setVisibility(View.VISIBLE);
            findViewById(R.id.sentakushi_text_large).setVisibility(View.VISIBLE);

            final TextView question_text = (TextView) findViewById(R.id.question_text);
            // "///" in the stored text marks a line break and becomes a newline here; the same
            // replacement is used for every text field.
            question_text.setText(question.get(1).replaceAll("///", "\n"));
            question_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));

            // Type codes "1" to "10" each choose a set of sections; a code outside that range
            // leaves every section visible with the previous texts.
            switch (question.get(0)){

                // Type 1: two passage blocks from indexes 2 and 3.
                case "1":
                    ((TextView) findViewById(R.id.group1_1gun_text)).setText(question.get(2).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group1_1gun_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    ((TextView) findViewById(R.id.group2_2gun_text)).setText(question.get(3).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group2_2gun_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    findViewById(R.id.group1_bunshou_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_jirei_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    break;

                // Type 2: a case passage from index 2 and a sub-question from index 3.
                case "2":
                    ((TextView) findViewById(R.id.group1_jirei_text)).setText(question.get(2).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group1_jirei_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    ((TextView) findViewById(R.id.group2_setsumon_text)).setText(question.get(3).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group2_setsumon_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_bunshou_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    break;

                // Type 3: a prose passage from index 2 and a second block from index 3.
                case "3":
                    ((TextView) findViewById(R.id.group1_bunshou_text)).setText(question.get(2).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group1_bunshou_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    ((TextView) findViewById(R.id.group2_gogun_text)).setText(question.get(3).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group2_gogun_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_jirei_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    break;

                // Type 4: only the prose passage from index 2, with the first group margin
                // removed.
                case "4":
                    ((TextView) findViewById(R.id.group1_bunshou_text)).setText(question.get(2).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group1_bunshou_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_jirei_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    findViewById(R.id.group1_margin).setVisibility(View.GONE);
                    break;

                // Type 5: only the case passage from index 2, with the first group margin removed.
                case "5":
                    ((TextView) findViewById(R.id.group1_jirei_text)).setText(question.get(2).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group1_jirei_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_bunshou_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    findViewById(R.id.group1_margin).setVisibility(View.GONE);
                    break;

                // Type 6: the choices from index 4 are shown in the large text view instead of the
                // normal one, and both group margins are removed.
                case "6":
                    ((TextView) findViewById(R.id.sentakushi_text_large)).setText(question.get(4).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.sentakushi_text_large)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_jirei_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_bunshou_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text).setVisibility(View.GONE);
                    findViewById(R.id.group1_margin).setVisibility(View.GONE);
                    findViewById(R.id.group2_margin).setVisibility(View.GONE);
                    break;

                // Type 7: index 2 names a mipmap resource that is looked up at run time;
                // getIdentifier returns 0 when no resource has that name.
                case "7":
                    ((ImageView) findViewById(R.id.group2_zu_image)).setImageResource(getResources().getIdentifier(question.get(2), "mipmap", getPackageName()));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_jirei_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_bunshou_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    findViewById(R.id.group1_margin).setVisibility(View.GONE);
                    break;

                // Type 8: a prose passage from index 2 plus a figure named by index 3.
                case "8":
                    ((TextView) findViewById(R.id.group1_bunshou_text)).setText(question.get(2).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group1_bunshou_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    ((ImageView) findViewById(R.id.group2_zu_image)).setImageResource(getResources().getIdentifier(question.get(3), "mipmap", getPackageName()));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_jirei_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_image).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    break;

                // Type 9: case and sub-question texts, with the choices shown as the image named
                // by index 4 instead of text.
                case "9":
                    ((TextView) findViewById(R.id.group1_jirei_text)).setText(question.get(2).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group1_jirei_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    ((TextView) findViewById(R.id.group2_setsumon_text)).setText(question.get(3).replaceAll("///", "\n"));
                    ((TextView) findViewById(R.id.group2_setsumon_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
                    ((ImageView) findViewById(R.id.sentakushi_image)).setImageResource(getResources().getIdentifier(question.get(4), "mipmap", getPackageName()));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_bunshou_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    break;

                // Type 10: only the choice image named by index 4, with both margins removed.
                case "10":
                    ((ImageView) findViewById(R.id.sentakushi_image)).setImageResource(getResources().getIdentifier(question.get(4), "mipmap", getPackageName()));
                    findViewById(R.id.group1_1gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_jirei_layout).setVisibility(View.GONE);
                    findViewById(R.id.group1_bunshou_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_2gun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_setsumon_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_gogun_layout).setVisibility(View.GONE);
                    findViewById(R.id.group2_zu_layout).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text).setVisibility(View.GONE);
                    findViewById(R.id.sentakushi_text_large).setVisibility(View.GONE);
                    findViewById(R.id.group1_margin).setVisibility(View.GONE);
                    findViewById(R.id.group2_margin).setVisibility(View.GONE);
                    break;

            }


            // The normal choice text is always filled from index 4, even for types that hide this
            // view.
            final TextView sentakushi_text = (TextView) findViewById(R.id.sentakushi_text);
            sentakushi_text.setText(question.get(4).replaceAll("///", "\n"));
            sentakushi_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));
            // The typeface is reset on every question because the view is reused; without this, a
            // font chosen for one question would carry over to the next.
            sentakushi_text.setTypeface(Typeface.DEFAULT);


            // Choice text containing this marker sequence is drawn with the font bundled in the
            // app's assets instead of the default.
            if(question.get(4).contains("　○")){


                sentakushi_text.setTypeface(Typeface.createFromAsset(getAssets(), "ipag.ttf"));


            }

            // The correct answer from index 5 is shown in the answer area, which stays hidden
            // until a choice is tapped.
            final TextView answer_text = (TextView) findViewById(R.id.answer);
            answer_text.setText(question.get(5));
            answer_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(4.5*inch));

            final TextView kaisetsu_text = (TextView) findViewById(R.id.kaisetsu_text);
            kaisetsu_text.setText(question.get(6).replaceAll("///", "\n"));
            kaisetsu_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.7*inch));

            // Hides the answer and explanation area for the new question; clickAnswerButton shows
            // it again.
            final LinearLayout answer_layout = (LinearLayout) findViewById(R.id.kaitoulayout);
            answer_layout.setVisibility(View.GONE);

        }

        startTime = System.currentTimeMillis();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Disables the next and stock buttons so taps made during the transition cannot write to the
     * DB, then starts ResultActivity with the same FROM value and finishes this activity so it is
     * not left on the back stack.
     */
    private void showResult(){

        findViewById(R.id.next_button).setEnabled(false);
        findViewById(R.id.stock_on_button).setEnabled(false);
        findViewById(R.id.stock_off_button).setEnabled(false);

        Intent intent = new Intent(QuestionDisplayActivity.this, ResultActivity.class);
        intent.putExtra("FROM", from);
        startActivity(intent);
        finish();

    }

    /**
     * Answer buttons pass "1" to "5" or "×", which clickAnswerButton compares as exact strings
     * with index 5 of the question. Stock buttons toggle the stored stock flag and swap which
     * button is visible.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.answer1_button) {
            clickAnswerButton("1");

        } else if (id == R.id.answer2_button) {
            clickAnswerButton("2");

        } else if (id == R.id.answer3_button) {
            clickAnswerButton("3");

        } else if (id == R.id.answer4_button) {
            clickAnswerButton("4");

        } else if (id == R.id.answer5_button) {
            clickAnswerButton("5");

        } else if (id == R.id.answerbatsu_button) {
            clickAnswerButton("×");

        } else if (id == R.id.stock_on_button) {
            // Each stock toggle opens a fresh adapter, writes "true" or "false" for the current
            // question line and closes it again; stock_on and stock_off are never visible together
            // after a toggle.
            dbAdapter = new DBAdapter(this, GENRE_TABLE);
            dbAdapter.open();
            dbAdapter.saveStock(order, genre, questionData.getQuestionLine(),"true");
            findViewById(R.id.stock_on_button).setVisibility(View.GONE);
            findViewById(R.id.stock_off_button).setVisibility(View.VISIBLE);
            dbAdapter.close();

        } else if (id == R.id.stock_off_button) {
            dbAdapter = new DBAdapter(this, GENRE_TABLE);
            dbAdapter.open();
            dbAdapter.saveStock(order, genre, questionData.getQuestionLine(),"false");
            findViewById(R.id.stock_off_button).setVisibility(View.GONE);
            findViewById(R.id.stock_on_button).setVisibility(View.VISIBLE);
            dbAdapter.close();

        } else if (id == R.id.next_button) {
            nextQuestion();
        }

    }

    /**
     * Grades the first tap only, shows the verdict, reveals the answer area and shows the single
     * stock button that matches the question's current stock state.
     */
    public void clickAnswerButton(String clickAnswer){

        if (!answer_flag){

            final TextView seigo_text = (TextView) findViewById(R.id.seigo_text);

            // Exact string match with the stored answer: tapping 3 when index 5 is "3" gives
            // CORRECT, while "×" matches only an answer stored as "×".
            if (clickAnswer.equals(question.get(5))){

                judge = CORRECT;
                seigo_text.setText(SEIKAI);
                seigo_text.setTextColor(ContextCompat.getColor(this, R.color.red));

            }else {

                judge = INCORRECT;
                seigo_text.setText(FUSEIKAI);
                seigo_text.setTextColor(ContextCompat.getColor(this, R.color.blue));

            }

            seigo_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(4.5*inch));

            final LinearLayout answer_layout = (LinearLayout) findViewById(R.id.kaitoulayout);
            answer_layout.setVisibility(View.VISIBLE);

            dbAdapter = new DBAdapter(this, GENRE_TABLE);

            dbAdapter.open();

            // If the question is already stocked, only the off button remains; otherwise only the
            // on button remains.
            if(dbAdapter.getAlreadyStock(order, questionData.getQuestionLine())){

                findViewById(R.id.stock_on_button).setVisibility(View.GONE);

            }else {

                findViewById(R.id.stock_off_button).setVisibility(View.GONE);

            }

            dbAdapter.close();

            // Removes the spacer that keeps room for the answer area while it is hidden.
            findViewById(R.id.answer_margin).setVisibility(View.GONE);

            answer_flag = true;

        }

    }

    /**
     * Saves judge for the current question to the table for the mode, then clears answer_flag and
     * shows the next question. The next button calls this whether or not a choice was tapped, so
     * it saves whatever judge holds at that moment.
     */
    private void nextQuestion(){

        dbAdapter = new DBAdapter(this, GENRE_TABLE);

        dbAdapter.open();

        if (from.equals(FROM_GENRE)) {

            dbAdapter.saveJudge(order, genre, questionData.getQuestionLine(), judge);

        }else if(from.equals(FROM_STOCK)){

            dbAdapter.saveStockJudge(order, genre, questionData.getQuestionLine(), judge);

        } else if (from.equals(FROM_TEST)){

            // Test judgments are saved per genre and line without the order value used by the
            // other modes.
            dbAdapter.saveTestJudge(genre, questionData.getQuestionLine(), judge);

        }


        dbAdapter.close();

        answer_flag = false;

        displayQuestion();

    }

    /**
     * Runs when the user leaves the app, for example with the home key. The overlay is removed
     * here because a window added through WindowManager does not close with the activity.
     */
    @Override
    public void onUserLeaveHint() {

        startTime = System.currentTimeMillis();

        if(disp_firstDescription){

            windowManager.removeView(firstDescription_view);
            disp_firstDescription = false;

        }

    }

    /**
     * The overlay is removed before super.onStop for the same reason, covering exits that do not
     * trigger onUserLeaveHint.
     */
    @Override
    public void onStop(){

        if(disp_firstDescription){

            windowManager.removeView(firstDescription_view);
            disp_firstDescription = false;

        }

        super.onStop();

    }

    /**
     * The back key's down event is consumed, so back cannot close the screen; in genre and stock
     * mode the only exit before the end is the interruption dialog's confirm button.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

}
