/*
 * Shows, for each genre, how many rows the genre table's stock query returns, and lets the user
 * pick a genre to answer from that stock. onCreate opens the genre DBAdapter and calls getStock
 * once per genre with the same ORDER argument. Each count goes into its label, and a genre's
 * button is disabled when its count is zero; then every cursor and the adapter are closed. A click
 * stores the chosen genre name under "GenreGenre" in the "hoikushi" preferences, starts
 * QuestionDisplayActivity with FROM set to "stock" and finishes this screen. Down presses of the
 * back key are consumed before default dispatch.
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
import android.widget.ImageView;
import android.widget.TextView;

public class StockDescriptionActivity extends Activity implements View.OnClickListener{

    /**
     * Preferences file "hoikushi", opened at the end of onCreate; onClick writes the chosen genre
     * into it.
     */
    private SharedPreferences saveGenre;
    /**
     * Kept for the life of the screen; it is assigned before the click listeners below are
     * registered, so those clicks find it set.
     */
    SharedPreferences.Editor editor;
    /**
     * Passed unchanged as the first argument of every getStock call in onCreate.
     */
    public static final String ORDER = "0";
    /**
     * Screen diagonal from DisplaySizeCheck, used to size label text as (int)(inch*3) dip: 5.5
     * inches gives 16.5, truncated to 16 dip.
     */
    private double inch;
    /**
     * Open only inside onCreate, and closed only after its last cursor is closed.
     */
    private DBAdapter dbAdapter_genre;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_genredescription );

        inch = DisplaySizeCheck.getDisplayInch(this);
        findViewById( R.id.back ).
                setBackgroundResource( R.mipmap.program_background);
        ((ImageView)findViewById(R.id.title)).setImageResource(R.mipmap.stock_title);

        TextView descriptionText = (TextView )findViewById( R.id.genre_descriptionText );
        descriptionText.setText(getString(R.string.stock_description));
        descriptionText.setTextColor(Color.BLACK);

        // The adapter must be opened before getStock is called, and every cursor taken from it is
        // closed before the adapter is closed at the end of this block.
        dbAdapter_genre = new DBAdapter(this,"genre");
        dbAdapter_genre.open();

        TextView progress = (TextView)findViewById( R.id.genre_hoikugenriProgress);
        // The row count is both the label text, such as "12問", and the switch for the button: zero
        // rows disables the button, so an empty genre cannot be started.
        Cursor cur = dbAdapter_genre.getStock(ORDER, "保育原理");
        progress.setText( cur.getCount() + "問" );
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.hoikugenri_btn).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_kyouikugenriProgress);
        // Each cursor is closed before the variable is reused for the next genre, so only one is
        // open at a time.
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "教育原理");
        progress.setText(cur.getCount() + "問");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.kyouikugenri_btn).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_yougoProgress);
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "社会的養護");
        // From this genre on, the label shows "-" instead of the count, but the count still
        // decides whether the button is enabled.
        progress.setText("-");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.yougo_btn).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_shakaifukushiProgress);
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "社会福祉");
        progress.setText("-");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.shakaifukushi_btn).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_jidoukateifukushiProgress);
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "児童家庭福祉");
        progress.setText("-");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.jidoukateifukushi_btn).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_shinrigakuProgress);
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "保健の心理学");
        progress.setText("-");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.shinrigaku_btn).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_hokenProgress);
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "子どもの保健");
        progress.setText("-");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.hoken_btn ).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_shokutoeiyouProgress);
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "子どもの食と栄養");
        progress.setText("-");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.shokutoeiyou_btn ).setEnabled(false);
        }

        progress = (TextView)findViewById( R.id.genre_jisshuuProgress);
        cur.close();
        cur = dbAdapter_genre.getStock(ORDER, "保育実習理論");
        progress.setText("-");
        progress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch*3));
        progress.setTextColor(Color.BLACK);
        if(cur.getCount() < 1){
            findViewById( R.id.jisshuu_btn ).setEnabled(false);
        }

        // The last cursor is closed here, before the adapter itself.
        cur.close();
        dbAdapter_genre.close();

        // プリファレンスの準備
        saveGenre = getSharedPreferences("hoikushi", Context.MODE_PRIVATE);
        // The editor is created before the listeners are registered below, so onClick never meets
        // it unset for these buttons.
        editor = saveGenre.edit();

        findViewById( R.id.hoikugenri_btn ).setOnClickListener(this);
        findViewById( R.id.kyouikugenri_btn ).setOnClickListener(this);

    }

    /**
     * Maps the clicked button id to its genre name, stores it and moves on; an id matching no
     * branch does nothing. apply() updates the in-memory preferences at once and writes to disk in
     * the background, so a read made by the next screen sees the new value.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hoikugenri_btn) {
            editor.putString("GenreGenre","保育原理");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.kyouikugenri_btn) {
            editor.putString("GenreGenre","教育原理");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.yougo_btn) {
            editor.putString("GenreGenre","社会的養護");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.jidoukateifukushi_btn) {
            editor.putString("GenreGenre","児童家庭福祉");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.shakaifukushi_btn) {
            editor.putString("GenreGenre","社会福祉");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.shinrigaku_btn) {
            editor.putString("GenreGenre","保健の心理学");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.hoken_btn) {
            editor.putString("GenreGenre","子どもの保健");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.shokutoeiyou_btn) {
            editor.putString("GenreGenre","子どもの食と栄養");
            editor.apply();
            moveQuestionDiaplay();
        } else if (id == R.id.jisshuu_btn) {
            editor.putString("GenreGenre","保育実習理論");
            editor.apply();
            moveQuestionDiaplay();
        }
    }

    /**
     * Marks the launch with FROM = "stock" and finishes this screen, so it is not kept under the
     * question screen, and its counts are rebuilt by onCreate the next time it opens.
     */
    private void moveQuestionDiaplay(){
        Intent intent = new Intent(this,QuestionDisplayActivity.class);
        intent.putExtra("FROM","stock");
        startActivity(intent);
        finish();
    }

    /**
     * Closes the screen without storing a genre or starting a question screen.
     */
    public void onClickReturnButton(View view){
        finish();
    }

    /**
     * Only the down press of the back key is consumed, by returning true before the default
     * dispatch; its up press and every other key go through super.dispatchKeyEvent.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            switch(event.getKeyCode()){
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
