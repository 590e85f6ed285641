/*
 * Start screen that prepares shared preferences, asks for the overlay permission and starts
 * database creation either on first run or on an install that lacks the update flag. Overlay
 * handling loops: the dialog button opens the system overlay settings, and onActivityResult calls
 * the check again. The settings screen therefore reopens until Settings.canDrawOverlays reports
 * true. The public button handlers each open another screen, and the back key is swallowed.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends Activity {

    /**
     * Name of the shared preferences file also used by GenreDescriptionActivity; the KEY_
     * constants are keys inside it.
     */
    public static final String PREF_KEY ="hoikushi";

    public static final String KEY_CREATEDB = "CreateDB";
    public static final String KEY_FIRSTDESCRIPTION ="FirstDescription";
    public static final String KEY_UPDATE1_0_8 ="KEY_UPDATE1_0_8";
    public static final String KEY_DAYCOUNT ="DayCount";
    public static final String KEY_TEST_ORDERNUM = "TestOrderNum";
    public static final String KEY_TEST_GENRE = "TestGenre";
    public static final String KEY_GENRE_GENRE = "GenreGenre";

    /**
     * Genre names, the same strings GenreDescriptionActivity stores under KEY_GENRE_GENRE and
     * QuestionData maps to asset files.
     */
    public static final String[] allGenre = {"保育原理","教育原理","社会的養護","児童家庭福祉","社会福祉","保健の心理学","子どもの保健","子どもの食と栄養","保育実習理論"};
    private SharedPreferences.Editor editor;

    /**
     * Tags the overlay-settings request so onActivityResult can recognize its return.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences saveProgram = getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        editor = saveProgram.edit();

        // The dialog appears only when overlay drawing is not allowed yet; database setup below
        // runs without waiting for it.
        startOverrayDialog();

        //データベースを作成する
        if(!saveProgram.getBoolean(KEY_CREATEDB, false)){	//データベースが未作成の場合
            // Runs when KEY_CREATEDB is missing or false. CreateDB gets 0 here and 100 in the
            // update branch; the update flag is written in this same edit so the second branch is
            // not also started.
            CreateDB create_db = new CreateDB(this , 0, true);		//データベース作成をバックグラウンドで始める
            create_db.execute();										//データベース作成
            editor.putBoolean(KEY_FIRSTDESCRIPTION, true);
            editor.putBoolean(KEY_UPDATE1_0_8,true);
            editor.apply();
        }
        // apply updates the in-memory values immediately, so after first-run setup this reads true
        // and is skipped; it runs only where KEY_CREATEDB is true but KEY_UPDATE1_0_8 is missing
        // or false.
        if(!saveProgram.getBoolean(KEY_UPDATE1_0_8, false)){
            CreateDB create_db = new CreateDB(this , 100, true);
            create_db.execute();
            editor.putBoolean(KEY_UPDATE1_0_8,true);
            editor.apply();
        }
    }
    private void startOverrayDialog(){
        if(!canDrawOverlays()){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_overray_title)
                    .setMessage(R.string.alert_overray_message)
                    .setPositiveButton(R.string.alert_overray_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startOverrayCheck();
                        }
                    }).show();
        }
    }

    /**
     * Builds the package-scoped overlay settings intent only while permission is missing; once
     * granted, nothing is started, which ends the loop with onActivityResult.
     */
    private void startOverrayCheck(){
        Intent intent ;
        if (!canDrawOverlays()) {
            /* SYSTEM_ALERT_WINDOWの権限が許可されていない場合 */
            /* ※getPackageName() ... パッケージ名を取得 */
            Uri uri = Uri.parse("package:" + getPackageName());
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,uri);
        } else {
            intent = null;
        }
        if(intent != null){
            startActivityForResult(intent, REQUEST_CODE);
            Toast.makeText(getApplicationContext(), "Please turn ON", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings screen, granted or not, triggers a new check; resultCode is
        // not examined.
        if(requestCode == REQUEST_CODE) {
            startOverrayCheck();
        }
    }

    private boolean canDrawOverlays(){
        return Settings.canDrawOverlays(this);
    }

    public void onClickSuccessRoadButton(View view){
        Intent startIntent = new Intent(MainActivity.this, SuccessMenuActivity.class);
        startActivity(startIntent);
    }

    public void onClickProductButton(View view){
        // Opens a store details page through an ACTION_VIEW intent with a market-scheme URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.hoikushi"));
        startActivity(intent);
    }

    public void onClickStartGenreButton(View view){
        Intent startIntent = new Intent(MainActivity.this,GenreDescriptionActivity.class);
        startActivity(startIntent);
    }

    public void onClickStartStockButton(View view){
        Intent startIntent = new Intent(MainActivity.this,StockDescriptionActivity.class);
        startActivity(startIntent);
    }

    public void onClickStartTestButton(View view){
        Intent startIntent = new Intent(MainActivity.this,TestDescriptionActivity.class);
        startActivity(startIntent);
    }

    //端末ボタンの戻るを無効化
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed; everything else goes to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true; // ここで終了させる
            }
        }
        return super.dispatchKeyEvent(event);

    }
}
