/*
 * Shows the splash layout without a title bar for one second. A Handler then posts splashHandler,
 * which starts MainActivity and finishes the splash so it is not returned to.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

public class SplashActivity extends Activity{

    private SharedPreferences.Editor editor;
    private String[][]programOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // タイトル非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature must come before setContentView for the no-title request to apply.
        setContentView(R.layout.splash);

        // 1000ms以上は表示させない
        Handler hdl = new Handler();
        // The Handler is bound to the main thread's looper, so run() executes on the UI thread
        // after the 1000 ms delay.
        hdl.postDelayed(new splashHandler(), 1000);
    }

    //Backボタン無効化
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for Back skips the superclass handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    class splashHandler implements Runnable {
        @Override
        public void run() {
        // スプラッシュ完了後に実行するActivityを指定
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
        }
    }

}
