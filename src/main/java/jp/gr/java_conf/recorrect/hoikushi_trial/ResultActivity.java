/*
 * Shows the end-of-round result for one of three flows named by the FROM extra (genre, stock or
 * test). It reads the chosen genre from the "hoikushi" preferences, counts rows through DBAdapter,
 * fills the score, percentage and comment views, then clears the per-round judge data. The genre
 * and test flows animate a progress bar and stamp the shared static startTime, which
 * onClickReturnButton checks so the return button only acts after CLICK_DELAY. The test flow also
 * records its raw score in the score table. The back key is swallowed, so the screen is left only
 * through the return button, which opens the description screen matching FROM.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ResultActivity extends Activity {

    /**
     * Static, so it outlives this instance: the stock flow never sets it, so there the button
     * compares against whatever an earlier result screen stored, or 0 if none did.
     */
    private static long startTime;
    /**
     * Milliseconds the return button stays inert after startTime is stamped.
     */
    private static final long CLICK_DELAY = 2000;

    private SharedPreferences saveProgram;
    private SharedPreferences.Editor editor;

    private String genre;
    private String from; //genre,stock,test
    /**
     * Period number passed to the DBAdapter queries; onCreate fixes it at "0".
     */
    private String order;

    private DBAdapter dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        final LinearLayout layout = (LinearLayout)findViewById(R.id.result_view);

        // Preference file holding the selected genre and the per-genre flags written at the end of
        // onCreate.
        saveProgram = getSharedPreferences("hoikushi",MODE_PRIVATE);
        editor = saveProgram.edit();

        //画面インチ取得
        double inch = DisplaySizeCheck.getDisplayInch(this);

        Intent beforeIntent = getIntent();
        // Callers must supply FROM, since the equals calls below and in onClickReturnButton
        // dereference it.
        from = beforeIntent.getStringExtra("FROM");

        //ジャンル取得
        dbAdapter = new DBAdapter(this,"genre");
        dbAdapter.open();
        // Yields an empty string when no genre was saved, and that value is still used as the
        // query key and the preference key.
        genre = saveProgram.getString("GenreGenre","");
        order = "0"; //時期番号


        // Stays empty if FROM matches none of the three branches, so the comment view then shows
        // nothing.
        String comment = "" ;
        if(from.equals("genre")) {
            layout.setBackgroundResource(R.mipmap.genre_background);
        }else if(from.equals("stock")) {
            layout.setBackgroundResource(R.mipmap.program_background);
        }else if(from.equals("test")){
            layout.setBackgroundResource(R.mipmap.test_background);
        }
        if(from.equals("genre")){
            layout.setBackgroundResource(R.mipmap.genre_background);

            //該当範囲の資料本文取得
            Cursor cur = dbAdapter.getData(order, genre);
            //正答取得
            Cursor judgeCur = dbAdapter.getProvisionalCorrect(order, genre);

            //正答の割合取得
            int percentage = 100 * judgeCur.getCount() / cur.getCount();

            //正当率ラベル表示指示
            TextView resultScoreLabel = (TextView)findViewById(R.id.result_resultscore_label);
            // Text size scales with the display diagonal and is truncated to whole dip: a 4.7-inch
            // screen gives (int)23.5 = 23.
            resultScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(5 * inch));
            resultScoreLabel.setTextColor(Color.BLACK);

            //正当率表示
            TextView scoreTextView = (TextView)findViewById(R.id.result_score);
            scoreTextView.setText(judgeCur.getCount()+" / "+cur.getCount()+" 問");
            scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(5 * inch));
            scoreTextView.setTextColor(Color.BLACK);

            //正答率ラベル表示指示
            TextView resultPercentageLabel = (TextView)findViewById(R.id.result_resultpercentage_label);
            resultPercentageLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (5 * inch));
            resultPercentageLabel.setTextColor(Color.BLACK);

            //正答率表示指示
            TextView percentageTextView = (TextView)findViewById(R.id.result_percentage);
            // The percentage multiplies before dividing to keep integer precision: 7 correct of 9
            // gives 700 / 9 = 77, truncated rather than rounded.
            percentageTextView.setText(percentage + "%");
            percentageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (5 * inch));
            percentageTextView.setTextColor(Color.BLACK);

            //プロバイダ（正答データ）削除
            dbAdapter.deleteJudge(order, genre);
            // The cursors close only after deleteJudge, because their counts were already copied
            // into the views and into percentage.
            cur.close();
            judgeCur.close();
            dbAdapter.close();

            // Animates the bar's progress property from 0 up to the percentage over 800 ms after a
            // 1 s delay, so a 77% result fills the bar to 77.
            int[] animeValue = {0,percentage};
            ProgressBar scoreBar = (ProgressBar) findViewById(R.id.result_scoreBar);
            ObjectAnimator scoreAnime = ObjectAnimator.ofInt(scoreBar,"progress",animeValue);
            scoreAnime.setDuration(800);
            scoreAnime.setStartDelay(1000);
            scoreAnime.start();

            // Places the marker line at 78% of the screen width in pixels, e.g. x = 842.4 on a
            // 1080-pixel-wide display, then hides it in this flow.
            double lineX = DisplaySizeCheck.getDisplayPixel(this).x * 0.78;
            ImageView scoreBarLineImage = (ImageView) findViewById(R.id.result_scoreBarLine);
            scoreBarLineImage.setImageResource(R.mipmap.result_scorebar_line);
            scoreBarLineImage.setX((float)lineX);
            scoreBarLineImage.setVisibility(View.INVISIBLE);

            // Starts the CLICK_DELAY window that onClickReturnButton checks.
            startTime = System.currentTimeMillis();

            comment = "ストック機能を有効に活用して、全ての問題が解けるようになるまで何週も繰り返し勉強してください。";

        }else if(from.equals("stock")){
            layout.setBackgroundResource(R.mipmap.program_background);
            //ストックしてある問題文取得
            Cursor cur = dbAdapter.getStock(order, genre);
            //ストックテストのデータ取得
            dbAdapter.getStockCorrect(order, genre).close();

            // The stock flow shows only the comment, so the score, percentage and bar areas and
            // their spacers are removed from the layout.
            findViewById(R.id.result_resultscore_area).setVisibility(View.GONE);
            findViewById(R.id.result_resultpercentage_area).setVisibility(View.GONE);
            findViewById(R.id.result_scoreBar_area).setVisibility(View.GONE);

            findViewById(R.id.result_margin1).setVisibility(View.GONE);
            findViewById(R.id.result_margin2).setVisibility(View.GONE);
            findViewById(R.id.result_margin3).setVisibility(View.GONE);

            // The stock count comes from the getStock cursor and is read before deleteStockJudge
            // runs below.
            comment="現在"+cur.getCount()+"問ストックされています。\n\n" +
                    "ストックされている苦手な問題が解けるようになってきたら、模擬テストに挑戦してみてください。";

            //ストック判定削除
            dbAdapter.deleteStockJudge(order,genre);
            cur.close();
            //DB閉じる
            dbAdapter.close();

        }else if(from.equals("test")){
            layout.setBackgroundResource(R.mipmap.test_background);
            //該当範囲問題数取得
            Cursor cur = dbAdapter.getTestRound(genre);
            //正答数取得
            Cursor judgeCur = dbAdapter.getTestCorrect(genre);

            //正答率ラベル表示指示
            TextView resultPercentageLabel = (TextView)findViewById(R.id.result_resultpercentage_label);
            // In the test flow the percentage label is reused to head the points value shown in
            // result_percentage.
            resultPercentageLabel.setText(R.string.result_testscore);

            //正答率計算
            int percentage = 100 * judgeCur.getCount() / cur.getCount();
            // The raw score is five points per correct answer, e.g. 12 correct gives 60.
            int score = judgeCur.getCount() * 5; //素点

            //正当率ラベル表示指示
            TextView resultScoreLabel = (TextView)findViewById(R.id.result_resultscore_label);
            resultScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(5 * inch));
            resultScoreLabel.setTextColor(Color.BLACK);

            //正当率表示
            TextView scoreTextView = (TextView)findViewById(R.id.result_score);
            scoreTextView.setText(judgeCur.getCount()+" / "+cur.getCount()+" 問");
            scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(5 * inch));
            scoreTextView.setTextColor(Color.BLACK);

            //正答率ラベル表示指示
            resultPercentageLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(5 * inch));
            resultPercentageLabel.setTextColor(Color.BLACK);

            //正答率表示指示
            TextView percentageTextView = (TextView)findViewById(R.id.result_percentage);
            percentageTextView.setText(score+"点");
            percentageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(5 * inch));
            percentageTextView.setTextColor(Color.BLACK);

            int limitScore = 0; //合格基準点
            // The pass mark is 30 for the two named genres and 60 otherwise. With 12 correct, a
            // score of 60 passes the 60 mark because failing requires score < limitScore.
            if(genre.equals("教育原理") || genre.equals("社会的養護")) {
                limitScore = 30;
            }else{
                limitScore = 60;
            }

            if(score < limitScore){ //不合格
                comment = "不合格です。\nストック機能を有効に活用して、繰り返し勉強してください。";
            }else if(limitScore <= score){ //合格
                comment="合格です。\n安定して合格できるようになるまで引き続き勉強してください";
            }

            // The bar still shows the correct-answer percentage, not the points.
            int[] animeValue = {0,percentage};
            ProgressBar scoreBar = (ProgressBar) findViewById(R.id.result_scoreBar);
            ObjectAnimator scoreAnime = ObjectAnimator.ofInt(scoreBar,"progress",animeValue);
            scoreAnime.setDuration(800);
            scoreAnime.setStartDelay(1000);
            scoreAnime.start();

            // The marker sits at 47% of the screen width and, unlike in the genre flow, is left
            // visible.
            double lineX = DisplaySizeCheck.getDisplayPixel(this).x * 0.47;
            ImageView scoreBarLineImage = (ImageView) findViewById(R.id.result_scoreBarLine);
            scoreBarLineImage.setImageResource(R.mipmap.result_scorebar_line);
            scoreBarLineImage.setX((float)lineX);

            //模擬テストステータスリセット
            dbAdapter.resetTest();
            // The cursors close after resetTest, because their counts were already used above.
            cur.close();
            judgeCur.close();
            //DB閉じる
            dbAdapter.close();

            //素点記録
            DBAdapter rankDbAdapter = new DBAdapter(this, "score");
            // A second adapter on the score table, opened after the genre adapter is closed,
            // stores this genre's raw score.
            rankDbAdapter.open();
            rankDbAdapter.setScore(genre,score);
            rankDbAdapter.close();

            startTime = System.currentTimeMillis();
        }

        //ボタンインスタンス取得
        ImageButton returnButton = (ImageButton)findViewById(R.id.result_return);

        //チェッククリア
        editor.putBoolean(genre,true);
        // Marks the genre under its own name as key, for every FROM value; apply writes to disk
        // asynchronously.
        editor.apply();

        //解説表示指示
        TextView commentTextView = (TextView)findViewById(R.id.result_comment);
        // Comment text is slightly smaller than the score text: 3.8 × inch against 5 × inch.
        commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(int)(3.8 * inch));
        commentTextView.setTextColor(Color.BLACK);
        commentTextView.setText(comment);

    }


    /**
     * Handler for the return button. Clicks within CLICK_DELAY of startTime are ignored; otherwise
     * it opens the description screen for FROM and finishes this one so it does not stay on the
     * back stack.
     */
    public void onClickReturnButton(View view){

        if(CLICK_DELAY < System.currentTimeMillis() - startTime) {

            // GenreDescriptionActivity is the fallback when FROM matches none of the three values.
            Intent intent = new Intent(this, GenreDescriptionActivity.class);
            //呼び出し元判定
            if (from.equals("genre")) {
                intent = new Intent(this, GenreDescriptionActivity.class);
            } else if (from.equals("stock")) {
                intent = new Intent(this, StockDescriptionActivity.class);
            } else if (from.equals("test")) {
                intent = new Intent(this, TestDescriptionActivity.class);
            }

            startActivity(intent);
            finish();
        }
    }


    //Backボタン無効化
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed; every other key and action goes to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
