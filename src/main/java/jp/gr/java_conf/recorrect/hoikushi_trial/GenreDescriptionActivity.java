/*
 * Shows per-genre answer progress and lets the user pick a genre to study, storing the choice in
 * shared preferences before opening the question screen. onCreate opens the "genre" DBAdapter and,
 * for two genres, compares all rows with unanswered rows to print a whole-number percentage. It
 * sets "-" on the other labels, then closes the cursors and the adapter. The editor created at the
 * end of onCreate is the one onClick writes to, and moveQuestionDiaplay then starts
 * QuestionDisplayActivity and closes this screen. The hardware back key is swallowed, leaving
 * onClickReturnButton as the way out.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class GenreDescriptionActivity extends Activity implements View.OnClickListener{

    public static final String DAY ="0";
    /**
     * Passed as the first argument of every getData and getUnanswered call below.
     */
    public static final String ORDER ="0";
    /**
     * Editor on the PREF_KEY file, created at the end of onCreate and used by onClick to record
     * the chosen genre.
     */
    SharedPreferences.Editor editor;

    /**
     * saveProgram and saveGenre are both opened on the same PREF_KEY preferences file.
     */
    private SharedPreferences saveProgram;
    private SharedPreferences saveGenre;

    /**
     * Screen size from DisplaySizeCheck, multiplied into every dip text size set in onCreate.
     */
    private double inch;
    private DBAdapter dbAdapter_genre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genredescription);

        saveProgram = getSharedPreferences(MainActivity.PREF_KEY, Context.MODE_PRIVATE);

        //画面サイズ
        inch = DisplaySizeCheck.getDisplayInch(this);		//画面サイズ取得

        TextView genre_descriptionText = (TextView) this.findViewById(R.id.genre_descriptionText);
        genre_descriptionText.setText(getString(R.string.genre_description));
        genre_descriptionText.setTextColor(Color.BLACK);
        // Size is 2.3 dip per inch truncated to int: a value of 5.0 gives 11.5, which is set as 11
        // dip.
        genre_descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(2.3 * inch));	//文字サイズ調整

        //データベース読み込み
        dbAdapter_genre = new DBAdapter(this, "genre");
        dbAdapter_genre.open();

        TextView genre_hoikugenriProgress = (TextView) this.findViewById(R.id.genre_hoikugenriProgress);
        Cursor genre_allPrograms_hoikugenri = dbAdapter_genre.getData(ORDER,"保育原理");
        Cursor genre_unansweredPrograms_hoikugenri = dbAdapter_genre.getUnanswered(ORDER,"保育原理");
        // Answered count is all rows minus unanswered rows for this genre, both queried with the
        // same ORDER.
        int genre_answeredCount_hoikugenri = genre_allPrograms_hoikugenri.getCount() - genre_unansweredPrograms_hoikugenri.getCount();
        // Integer arithmetic truncates: 120 rows with 45 unanswered gives 75 answered, 7500/120 =
        // 62, shown as "62%". Multiplying by 100 before dividing keeps small ratios from becoming
        // 0. The genre needs at least one row, since its total is the divisor.
        genre_hoikugenriProgress.setText(100*genre_answeredCount_hoikugenri/genre_allPrograms_hoikugenri.getCount() + "%");
        // Progress labels use 3.0 dip per inch, e.g. 15 dip at 5.0.
        genre_hoikugenriProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_hoikugenriProgress.setTextColor(Color.BLACK);

        TextView genre_kyouikugenriProgress = (TextView) this.findViewById(R.id.genre_kyouikugenriProgress);
        Cursor genre_allPrograms_kyouikugenri = dbAdapter_genre.getData(ORDER,"教育原理");
        Cursor genre_unansweredPrograms_kyouikugenri = dbAdapter_genre.getUnanswered(ORDER,"教育原理");
        int genre_answeredCount_kyouikugenri = genre_allPrograms_kyouikugenri.getCount() - genre_unansweredPrograms_kyouikugenri.getCount();
        genre_kyouikugenriProgress.setText(100*genre_answeredCount_kyouikugenri/genre_allPrograms_kyouikugenri.getCount() + "%");
        genre_kyouikugenriProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_kyouikugenriProgress.setTextColor(Color.BLACK);

        TextView genre_yougoProgress = (TextView) this.findViewById(R.id.genre_yougoProgress);
        Cursor genre_allPrograms_yougo = dbAdapter_genre.getData(ORDER,"社会的養護");
        Cursor genre_unansweredPrograms_yougo = dbAdapter_genre.getUnanswered(ORDER,"社会的養護");
        int genre_answeredCount_yougo = genre_allPrograms_yougo.getCount() - genre_unansweredPrograms_yougo.getCount();
        int genre_rate_yougo = 100*genre_answeredCount_yougo/genre_allPrograms_yougo.getCount();
        // This label shows "-" rather than a percentage, like the six labels that follow.
        genre_yougoProgress.setText("-");
        genre_yougoProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_yougoProgress.setTextColor(Color.BLACK);

        TextView genre_shakaifukushiProgress = (TextView) this.findViewById(R.id.genre_shakaifukushiProgress);
        genre_shakaifukushiProgress.setText("-");
        genre_shakaifukushiProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_shakaifukushiProgress.setTextColor(Color.BLACK);

        TextView genre_jidoukateifukushiProgress = (TextView) this.findViewById(R.id.genre_jidoukateifukushiProgress);
        genre_jidoukateifukushiProgress.setText("-");
        genre_jidoukateifukushiProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_jidoukateifukushiProgress.setTextColor(Color.BLACK);

        TextView genre_shinrigakuProgress = (TextView) this.findViewById(R.id.genre_shinrigakuProgress);
        genre_shinrigakuProgress.setText("-");
        genre_shinrigakuProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_shinrigakuProgress.setTextColor(Color.BLACK);

        TextView genre_hokenProgress = (TextView) this.findViewById(R.id.genre_hokenProgress);
        genre_hokenProgress.setText("-");
        genre_hokenProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_hokenProgress.setTextColor(Color.BLACK);

        TextView genre_shokutoeiyouProgress = (TextView) this.findViewById(R.id.genre_shokutoeiyouProgress);
        genre_shokutoeiyouProgress.setText("-");
        genre_shokutoeiyouProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_shokutoeiyouProgress.setTextColor(Color.BLACK);

        TextView genre_jisshuuProgress = (TextView) this.findViewById(R.id.genre_jisshuuProgress);
        genre_jisshuuProgress.setText("-");
        genre_jisshuuProgress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(3.0 * inch));	//文字サイズ調整
        genre_jisshuuProgress.setTextColor(Color.BLACK);
        // Cursors are closed only after their counts have been read, and before the adapter itself
        // is closed.
        genre_allPrograms_hoikugenri.close();
        genre_unansweredPrograms_hoikugenri.close();
        genre_allPrograms_kyouikugenri.close();
        genre_unansweredPrograms_kyouikugenri.close();
        genre_allPrograms_yougo.close();
        genre_unansweredPrograms_yougo.close();
        // データベースを閉じる
        dbAdapter_genre.close();

        //Preferenceの準備
        saveGenre = getSharedPreferences(MainActivity.PREF_KEY, Context.MODE_PRIVATE);
        // The editor is created after all database work; onClick relies on this field being set.
        editor = saveGenre.edit();

        // Only these two buttons are registered here; the other branches of onClick are reached
        // only for views given this listener elsewhere.
        findViewById(R.id.hoikugenri_btn).setOnClickListener(this);
        findViewById(R.id.kyouikugenri_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch stores a genre name under KEY_GENRE_GENRE, using the same strings as
        // MainActivity.allGenre, then leaves for the quiz screen; any other id does nothing.
        int id = v.getId();
        if (id == R.id.hoikugenri_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"保育原理");
            // apply updates the in-memory preferences at once, so the next screen reads the new
            // genre even though the disk write is asynchronous.
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.kyouikugenri_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"教育原理");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.yougo_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"社会的養護");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.jidoukateifukushi_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"児童家庭福祉");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.shakaifukushi_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"社会福祉");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.shinrigaku_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"保健の心理学");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.hoken_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"子どもの保健");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.shokutoeiyou_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"子どもの食と栄養");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.jisshuu_btn) {
            editor.putString(MainActivity.KEY_GENRE_GENRE,"保育実習理論");
            editor.apply();
            moveQuestionDiaplay();
        }
    }

    //クイズ画面に移動
    private void moveQuestionDiaplay(){
        // The FROM extra marks the request as coming from the genre screen; finish removes this
        // screen from the back stack.
        Intent startIntent = new Intent(GenreDescriptionActivity.this,QuestionDisplayActivity.class);
        startIntent.putExtra("FROM", "genre");
        startActivity(startIntent);
        finish();
    }

    //戻るボタンが押された場合、前の画面に戻る
    public void onClickReturnButton(View v){

        //今の画面を終了
        finish();
    }

    //端末ボタンの操作を無効に
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only the back key's ACTION_DOWN is consumed; its ACTION_UP and all other keys go to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
