/*
 * Shows a non-cancelable progress dialog, then fills or refreshes the question database on one
 * worker thread and dismisses the dialog on the main thread. execute() runs onPreExecute() on the
 * calling thread, doInBackground() on the executor, and onPostExecute() through the main-looper
 * handler. When db_frag is false, no database work is done and the dialog is only shown and then
 * dismissed. When db_frag is true, a move_day of 100 selects updateAllDB(), and any other value
 * selects createAllDB().
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CreateDB {

    // DB用
    private final Activity mActivity;
    /**
     * When false, only the dialog text changes; doInBackground() skips all database work.
     */
    private final boolean db_frag;
    /**
     * Value 100 selects the update path when db_frag is true; otherwise it is shown to the user as
     * move_day + 1.
     */
    private final int move_day;
    /**
     * Assigned in onPreExecute() and read in onPostExecute(); both run on the main thread.
     */
    private AlertDialog progressDialog;
    private final ExecutorService executor;
    private final Handler handler;

    public CreateDB(Activity activity, int move_day, boolean db_frag) {
        mActivity = activity;
        this.move_day = move_day;
        this.db_frag = db_frag;

        // Executor と Handler の初期化
        executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so onPostExecute() can touch the dialog from the worker's
        // result.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must be called on the main thread because it shows a dialog. Since the executor is shut down
     * right after the single task is queued, a second call on the same instance is rejected by the
     * executor.
     */
    public void execute() {
        onPreExecute();

        // バックグラウンドで doInBackground を実行
        executor.execute(() -> {
            // Runs on the worker thread; the result is always null and is only passed through.
            String result = doInBackground();

            // メインスレッドで onPostExecute を実行
            handler.post(() -> onPostExecute(result));
        });
        // The worker thread ends once the task above has run.
        executor.shutdown();
    }

    protected void onPreExecute() {
        // プログレスダイアログを表示するためのレイアウト生成
        @SuppressLint("InflateParams")
        View view = mActivity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        progressDialog = alertDialog.create();
        progressDialog.show();
        TextView textView = view.findViewById(R.id.progress_text);
        // Example: with db_frag false and move_day 4, the text begins "5日目に移動しています。".
        String showtext = db_frag ? (move_day == 100 ? mActivity.getString(R.string.progressdialog_message_update) : mActivity.getString(R.string.progressdialog_message)) :
                ((move_day + 1) + "日目に移動しています。\nお使いの機種によっては時間がかかる場合があります。\nホームボタンや戻るボタンを押さないでください。");
        textView.setText(showtext);
    }

    /**
     * Any params are ignored.
     */
    protected String doInBackground(String... params) {
        if (db_frag) {
            if (move_day == 100) {
                updateAllDB();
            } else {
                createAllDB();
            }
        }

        return null;
    }

    /**
     * Rebuilds the genre table from the asset question files inside one transaction, then adds a
     * zeroed score row per genre and records the "CreateDB" preference flag.
     */
    private void createAllDB() {
        SharedPreferences pref = mActivity.getSharedPreferences("hoikushi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // DB作成
        DBAdapter dbAdapter = new DBAdapter(mActivity, DBAdapter.GENRE_TABLE);
        dbAdapter.open();
        // Grouping all inserts into one transaction keeps the table rebuild all-or-nothing if
        // reading questions throws.
        dbAdapter.beginTransaction();
        try {
            // Emptying the table first lets SQLite number the new rows from _id 1 in insertion
            // order, which updateAllDB() counts on.
            dbAdapter.deleteTable();

            for (int i = 0; i < MainActivity.allGenre.length; i++) {
                QuestionData questionData = new QuestionData(mActivity.getAssets(), MainActivity.allGenre[i], 0, 0);

                // Keeps saving lines for as long as setQuestion() returns false; every row gets
                // order 0 and the current question line.
                while (!questionData.setQuestion()) {
                    dbAdapter.saveAllProgram(0, questionData.getGenre(), questionData.getQuestionLine());
                }
            }
            dbAdapter.successfulTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            dbAdapter.endTransaction();
        }
        // Closed only after endTransaction() so the commit or rollback has finished.
        dbAdapter.close();

        // A new adapter also resets the shared static table name to the score table.
        dbAdapter = new DBAdapter(mActivity, DBAdapter.SCORE_TABLE);
        dbAdapter.open();
        for (int i = 0; i < MainActivity.allGenre.length; i++) {
            dbAdapter.createTest(MainActivity.allGenre[i]);
        }
        dbAdapter.close();

        // Written after both tables are filled, with apply() storing it asynchronously.
        editor.putBoolean("CreateDB",true);
        editor.apply();
    }

    /**
     * Rewrites only the data column of existing rows, leaving judges, stocks and rounds as they
     * were.
     */
    private void updateAllDB() {
        DBAdapter dbAdapter = new DBAdapter(mActivity, DBAdapter.GENRE_TABLE);
        dbAdapter.open();
        dbAdapter.beginTransaction();
        // Counts rows across all genres in the same order createAllDB() inserted them; e.g. the
        // third line read overall updates _id 3.
        int updateid = 1;

        try {
            for (int i = 0; i < MainActivity.allGenre.length; i++) {
                QuestionData questionData = new QuestionData(mActivity.getAssets(), MainActivity.allGenre[i], 0, 0);

                while (!questionData.setQuestion()) {
                    dbAdapter.updateAllData(updateid, questionData.getQuestionLine());
                    updateid++;
                }
            }
            dbAdapter.successfulTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            dbAdapter.endTransaction();
        }
        dbAdapter.close();
    }

    /**
     * Guarded so a dialog that was never created or is already gone is not dismissed again.
     */
    protected void onPostExecute(String result) {
        // プログレスダイアログを非表示にする
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
