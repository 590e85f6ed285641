/*
 * Wraps the SQLite file hoikushi.db, which holds two tables: genre, which has one row per question
 * line with its flags kept as text, and score, which has one row per genre with the last three
 * scores and a count. A caller constructs an adapter for one table, calls open(), runs queries or
 * updates, and then calls close(). The table being used lives in a static field, so the most
 * recently constructed adapter sets it for every instance. Flags are plain strings, "true"/"false"
 * for stock and rounds and "unanswered"/"correct"/"incorrect" for judges, and most lookups match
 * on programorder, genre and the question text together.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {
    static final String DATABASE_NAME = "hoikushi.db";
    static final int DATABASE_VERSION = 1;
    /**
     * Judge values compared against the judge, stockjudge and testjudge columns, alongside
     * UNANSWERED.
     */
    final private String CORRECT = "correct";
    final private String INCORRECT = "incorrect";
    // ジャンル、問題テーブルIDを収納する
    public static final String GENRE_TABLE = "genre";
    public static final String PROGRAM_TABLE = "program";
    //スコアテーブルID
    public static final String SCORE_TABLE = "score";

    // 現在のテーブル名
    public static String table_name;

    //テーブルID
    public static final String COL_ID = "_id";

    // 実行順番
    public static final String COL_ORDER = "programorder";
    /**
     * Holds STOCK_TRUE or STOCK_FALSE as text; getAlreadyStock() turns it back into a Boolean.
     */
    public static final String COL_STOCK = "stock";
    // 模擬試験回数
    public static final String COL_TIMES = "times";
    // ラウンドを収納
    public static final String COL_ROUND = "round";

    public static final String COL_GENRE = "genre";
    // 問題のデータを収納
    public static final String COL_DATA = "data";
    // ユーザーの回答を収納
    public static final String COL_JUDGE = "judge";
    // 付箋の正否を収納
    public static final String COL_STOCKJUDGE = "stockjudge";

    /**
     * Starting value for all three judge columns, and the value restored by deleteJudge(),
     * deleteStockJudge(), deleteAllJudge() and resetTest().
     */
    public static final String UNANSWERED = "unanswered";

    public static final String STOCK_TRUE = "true";
    public static final String STOCK_FALSE = "false";

    // スコアテーブルのカラムスコアを収納
    public static final String COL_SCORE1 = "score1";
    public static final String COL_SCORE2 = "score2";
    public static final String COL_SCORE3 = "score3";

    // 模擬試験用ラウンドを収納する
    public static final String COL_TESTROUND = "testround";
    // 模擬試験用回答を収納
    public static final String COL_TESTJUDGE = "testjudge";

    // 模擬試験の出題から除外する問題
    public static final String TESTOMISSION = "%ひとつ前の問題%";

    /**
     * Null until open() is called; every query method dereferences it.
     */
    protected SQLiteDatabase db;
    protected final Context context;
    protected DatabaseHelper dbHelper;

    // ROUNDを収納
    final private String ROUND_TRUE = "true";
    /**
     * Text values for the round and testround columns; they are the same strings as STOCK_TRUE and
     * STOCK_FALSE.
     */
    final private String ROUND_FALSE = "false";

    // コンストラクタ・テーブル名は指定
    public DBAdapter(Context context, String table) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
        // Overwrites the static table name, so creating another adapter redirects the queries of
        // adapters that already exist.
        table_name = table;
    }

    // DBを開く
    public DBAdapter open() {
        // The first call creates the file and both tables through DatabaseHelper.onCreate().
        db = dbHelper.getWritableDatabase();
        return this;
    }

    // DBを閉じる
    public void close() {
        // Closes the helper's connection; open() must be called again before the db field is used.
        dbHelper.close();
    }

    // 全問の問題の回答を未回答に戻す
    public boolean deleteAllJudge() {
        ContentValues values = new ContentValues();
        values.put(COL_JUDGE, UNANSWERED);
        // A null where clause touches every row of the current table, so it returns false only
        // when the table is empty.
        return db.update(table_name, values, null, null) > 0;
    }

    // 正誤を取り消す
    public void deleteJudge(String programOrder, String genre) {
        ContentValues values = new ContentValues();
        values.put(COL_JUDGE, UNANSWERED);
        // String.valueOf on a null argument yields the text "null", which becomes the bound value.
        db.update(table_name, values, COL_ORDER + "=? and " + COL_GENRE + "=?",
                new String[]{String.valueOf(programOrder), String.valueOf(genre)});
    }

    // 次回の付箋の正誤を取り消す
    public void deleteStockJudge(String programOrder, String genre) {
        ContentValues values = new ContentValues();
        values.put(COL_STOCKJUDGE, UNANSWERED);
        db.update(table_name, values, COL_ORDER + "=? and " + COL_GENRE + "=?",
                new String[]{String.valueOf(programOrder), String.valueOf(genre)});
    }

    // テーブル内の全データを取得
    public Cursor getAll() {
        return db.query(table_name, null, null, null, null, null, null);
    }

    // 問題のデータを返す
    public Cursor getData(String programOrder, String genre) {
        // Returns an open cursor over the data column, and the caller must close it. programorder
        // is compared as text, so the order 0 stored by saveAllProgram() is matched by the string
        // "0".
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_GENRE + "=?",
                new String[]{programOrder, genre}, null, null, null);
    }

    // テストのデータを取得
    public Cursor getTestData(String programOrder, String genre) {
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_GENRE + "=? and " + COL_TESTROUND + "=?",
                new String[]{programOrder, genre, ROUND_TRUE}, null, null, null);
    }

    // 未解答問題のみを返す
    public Cursor getUnanswered(String programOrder, String genre) {
        // Needs three things at once: the round is still open, the genre matches, and the judge is
        // unanswered.
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_ROUND + "=? and " + COL_GENRE + "=? and " + COL_JUDGE + "=?",
                new String[]{programOrder, ROUND_TRUE, genre, UNANSWERED}, null, null, null);
    }

    // 未回答の付箋問題を返す
    public Cursor getStockUnanswered(String programOrder, String genre) {
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_ROUND + "=? and " + COL_GENRE + "=? and " + COL_STOCK + "=? and " + COL_STOCKJUDGE + "=?",
                new String[]{programOrder, ROUND_TRUE, genre, STOCK_TRUE, UNANSWERED}, null, null, null);
    }

    // 不正解問題のみを返す
    public Cursor getIncorrect(String programOrder, String genre) {
        // Unlike getUnanswered(), this does not filter on round.
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_GENRE + "=? and " + COL_JUDGE + "=?",
                new String[]{programOrder, genre, INCORRECT}, null, null, null);
    }

    // 直後の正解問題のみを返す
    public Cursor getProvisionalCorrect(String programOrder, String genre) {
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_GENRE + "=? and " + COL_JUDGE + "=?",
                new String[]{programOrder, genre, CORRECT}, null, null, null);
    }

    // 前回ラウンドの正答問題のみを返す
    public Cursor getTestCorrect(String genre) {
        // Filters on genre and testjudge only, so the row's order does not matter.
        return db.query(table_name, new String[]{COL_DATA}, COL_GENRE + "=? and " + COL_TESTJUDGE + "=?",
                new String[]{genre, CORRECT}, null, null, null);
    }

    // 付箋が貼ってある問題のみを返す
    public Cursor getStock(String programOrder, String genre) {
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_ROUND + "=? and " + COL_GENRE + "=? and " + COL_STOCK + "=?",
                new String[]{programOrder, ROUND_TRUE, genre, STOCK_TRUE}, null, null, null);
    }

    // 正解した付箋問題のみを返す
    public Cursor getStockCorrect(String programOrder, String genre) {
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_ROUND + "=? and " + COL_GENRE + "=? and " + COL_STOCK + "=? and " + COL_STOCKJUDGE + "=?",
                new String[]{programOrder, ROUND_TRUE, genre, STOCK_TRUE, CORRECT}, null, null, null);
    }

    // ラウンドが残っている問題のみを返す
    public Cursor getRound(String programOrder, String genre) {
        return db.query(table_name, new String[]{COL_DATA}, COL_ORDER + "=? and " + COL_GENRE + "=? and " + COL_ROUND + "=?",
                new String[]{programOrder, genre, ROUND_TRUE}, null, null, null);
    }

    // 模擬試験ラウンドをセットする
    public void setTestRound(String genre, String num) {
        ContentValues values = new ContentValues();
        values.put(COL_TESTROUND, ROUND_TRUE);

        // Picks up to num random rows of the genre, where num is used as the SQL LIMIT text, e.g.
        // "10". Rows whose data matches the LIKE pattern TESTOMISSION are left out. Each pick is
        // then marked by genre and data text, so every row sharing that text gets testround
        // "true".
        Cursor cursor = db.query(table_name, new String[]{COL_DATA}, COL_GENRE + "=? and " + COL_DATA + " not like ?",
                new String[]{genre, TESTOMISSION}, null, null, "RANDOM()", num);

        cursor.moveToFirst();
        String setDatatext;
        do {
            setDatatext = cursor.getString(cursor.getColumnIndexOrThrow(COL_DATA));
            db.update(table_name, values, COL_GENRE + "=? and " + COL_DATA + "=?",
                    new String[]{String.valueOf(genre), String.valueOf(setDatatext)});
        } while (cursor.moveToNext());
        cursor.close();
    }

    // 模擬試験ラウンドが出題されている問題のみを返す
    public Cursor getTestRound(String genre) {
        return db.query(table_name, new String[]{COL_DATA}, COL_GENRE + "=? and " + COL_TESTROUND + "=?",
                new String[]{genre, ROUND_TRUE}, null, null, null);
    }

    // 模擬試験回数を返す
    public int getTestTimes(String genre) {
        // Meant for the score table, it reads the times column of the first row for the genre.
        Cursor cursor = db.query(table_name, new String[]{COL_TIMES}, COL_GENRE + "=?",
                new String[]{genre}, null, null, null);

        cursor.moveToFirst();
        int times = cursor.getInt(0);
        cursor.close();

        return times;
    }

    // 受け取ったプログラムのジャンルを返す
    public String getGenre(String programOrder) {
        // Returns the genre of the first row with that order when several rows share it.
        Cursor cursor = db.query(table_name, new String[]{COL_GENRE}, COL_ORDER + "=?",
                new String[]{programOrder}, null, null, null);

        cursor.moveToFirst();
        String genre = cursor.getString(cursor.getColumnIndexOrThrow(COL_GENRE));
        cursor.close();
        return genre;
    }

    // 付箋が貼られているかを返す
    public Boolean getAlreadyStock(String programOrder, String setDatatext) {
        Cursor cursor = db.query(table_name, new String[]{COL_STOCK}, COL_ORDER + "=? and " + COL_DATA + "=?",
                new String[]{programOrder, setDatatext}, null, null, null);

        cursor.moveToFirst();
        String stockboolean = cursor.getString(cursor.getColumnIndexOrThrow(COL_STOCK));
        cursor.close();

        // Boolean.valueOf gives true only for "true" in any letter case; "false" or any other text
        // gives false.
        return Boolean.valueOf(stockboolean);
    }

    //データベースを更新して付箋のセットまたはデリートを行う
    public void saveStock(String programOrder, String genre, String setDatatext, String stockOn) {
        ContentValues values = new ContentValues();
        values.put(COL_STOCK, stockOn);
        // Matches on order, genre and text, so every identical row changes together.
        db.update(table_name, values, COL_ORDER + "=? and " + COL_GENRE + "=? and " + COL_DATA + "=?",
                new String[]{String.valueOf(programOrder), String.valueOf(genre), String.valueOf(setDatatext)});
    }

    //正誤データを正しく登録
    public void saveJudge(String programOrder, String genre, String setDatatext, String judge) {
        ContentValues values = new ContentValues();
        values.put(COL_JUDGE, judge);
        db.update(table_name, values, COL_ORDER + "=? and " + COL_GENRE + "=? and " + COL_DATA + "=?",
                new String[]{String.valueOf(programOrder), String.valueOf(genre), String.valueOf(setDatatext)});
    }

    // 付箋の正誤データを登録
    public void saveStockJudge(String programOrder, String genre, String setDatatext, String stockJudge) {
        ContentValues values = new ContentValues();
        values.put(COL_STOCKJUDGE, stockJudge);
        db.update(table_name, values, COL_ORDER + "=? and " + COL_GENRE + "=? and " + COL_DATA + "=?",
                new String[]{String.valueOf(programOrder), String.valueOf(genre), String.valueOf(setDatatext)});
    }

    // 模擬試験正誤データを登録
    public void saveTestJudge(String genre, String setDatatext, String stockJudge) {
        ContentValues values = new ContentValues();
        values.put(COL_TESTJUDGE, stockJudge);
        db.update(table_name, values, COL_GENRE + "=? and " + COL_DATA + "=?",
                new String[]{String.valueOf(genre), String.valueOf(setDatatext)});
    }

    // スコアを整数型の配列で返す
    public int[] getScore(String genre) {
        // score1 holds the newest result, and score3 the oldest of the three kept.
        Cursor cursor = db.query(table_name, new String[]{COL_SCORE1, COL_SCORE2, COL_SCORE3}, COL_GENRE + "=?", new String[]{genre},
                null, null, null);

        cursor.moveToFirst();
        int[] score = new int[]{0, 0, 0};

        score[0] = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SCORE1));
        score[1] = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SCORE2));
        score[2] = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SCORE3));
        cursor.close();
        return score;
    }

    // スコアをセットする
    public void setScore(String genre, int score) {
        // Shifts scores down one place and increments times. Example: with 70/60/50 and times 3,
        // setScore(genre, 80) stores 80/70/60 and times 4, and the old 50 is dropped.
        Cursor cursor = db.query(table_name, new String[]{COL_SCORE1, COL_SCORE2, COL_TIMES}, COL_GENRE + "=?", new String[]{genre},
                null, null, null);

        cursor.moveToFirst();

        ContentValues values = new ContentValues();
        values.put(COL_SCORE1, score);
        values.put(COL_SCORE2, cursor.getInt(cursor.getColumnIndexOrThrow(COL_SCORE1)));
        values.put(COL_SCORE3, cursor.getInt(cursor.getColumnIndexOrThrow(COL_SCORE2)));
        values.put(COL_TIMES, cursor.getInt(cursor.getColumnIndexOrThrow(COL_TIMES)) + 1);
        cursor.close();
        db.update(table_name, values, COL_GENRE + "=?", new String[]{String.valueOf(genre)});
    }

    // 問題データを登録する
    public void saveAllProgram(int programOrder, String genre, String genreData) {
        // Every column starts at its initial state: no stock, round open, all judges unanswered,
        // and not chosen for a test round. Each NOT NULL column of the genre table is supplied
        // here.
        ContentValues values = new ContentValues();
        values.put(COL_ORDER, programOrder);
        values.put(COL_STOCK, STOCK_FALSE);
        values.put(COL_ROUND, ROUND_TRUE);
        values.put(COL_GENRE, genre);
        values.put(COL_DATA, genreData);
        values.put(COL_JUDGE, UNANSWERED);
        values.put(COL_STOCKJUDGE, UNANSWERED);
        values.put(COL_TESTROUND, ROUND_FALSE);
        values.put(COL_TESTJUDGE, UNANSWERED);

        db.insert(table_name, null, values);
    }

    // トランザクション開始
    public void beginTransaction() {
        db.beginTransaction();
    }

    // トランザクション終了（成功時）
    public void successfulTransaction() {
        // Only when this is called before endTransaction() are the changes committed; without it,
        // endTransaction() rolls them back.
        db.setTransactionSuccessful();
    }

    // トランザクション終了（エラー時を含む）
    public void endTransaction() {
        db.endTransaction();
    }

    // スコア取り扱いのテストテーブルを作成
    public void createTest(String genre) {
        // Inserts a zeroed score row for one genre; this goes into the score table when the
        // adapter was built with SCORE_TABLE.
        ContentValues values = new ContentValues();
        values.put(COL_GENRE, genre);
        values.put(COL_SCORE1, 0);
        values.put(COL_SCORE2, 0);
        values.put(COL_SCORE3, 0);
        values.put(COL_TIMES, 0);
        db.insert(table_name, null, values);
    }

    // 模擬試験関係を初期化
    public void resetTest() {
        ContentValues values = new ContentValues();
        values.put(COL_TESTROUND, ROUND_FALSE);
        values.put(COL_TESTJUDGE, UNANSWERED);
        // Clears test selection and test answers on every row of the current table at once.
        db.update(table_name, values, null, null);
    }

    // 問題のデータを変更する
    public void updateData(String setDatatext, String changeDatatext) {
        ContentValues values = new ContentValues();
        values.put(COL_DATA, changeDatatext);
        // Matches by question text alone, across all genres and orders.
        db.update(table_name, values, COL_DATA + "=?", new String[]{String.valueOf(setDatatext)});
    }

    // IDを指定して問題のデータを変更する
    public void updateAllData(int id, String changeDatatext) {
        ContentValues values = new ContentValues();
        values.put(COL_DATA, changeDatatext);
        // The id goes into the where text rather than as a bound argument; 5 gives the clause _id=
        // "5" and targets that single row.
        db.update(table_name, values, "_id= \"" + id + "\"", null);
    }

    // DBのテーブルを削除（全ての情報を消失）
    public void deleteTable() {
        // Deletes all rows but keeps the table and its schema.
        db.delete(table_name, null, null);
    }

    // DB本体を削除
    public void deleteDatabase() {
        // Removes the whole database file; a later open() recreates it empty through onCreate().
        context.deleteDatabase(dbHelper.getDatabaseName());
    }

    // テーブルを作成
    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Version 1; raising it makes SQLiteOpenHelper run onUpgrade() on existing files.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        // テーブル作成
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every genre-table column except _id is NOT NULL, so an insert that leaves any of
            // them out is rejected.
            db.execSQL("CREATE TABLE " + GENRE_TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY,"
                    + COL_ORDER + " TEXT NOT NULL,"
                    + COL_STOCK + " TEXT NOT NULL,"
                    + COL_ROUND + " TEXT NOT NULL,"
                    + COL_GENRE + " TEXT NOT NULL,"
                    + COL_DATA + " TEXT NOT NULL,"
                    + COL_JUDGE + " TEXT NOT NULL,"
                    + COL_STOCKJUDGE + " TEXT NOT NULL,"
                    + COL_TESTROUND + " TEXT NOT NULL,"
                    + COL_TESTJUDGE + " TEXT NOT NULL"
                    + ");");

            // The score columns allow NULL, unlike the genre table's columns.
            db.execSQL("CREATE TABLE " + SCORE_TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY,"
                    + COL_GENRE + " TEXT NOT NULL,"
                    + COL_SCORE1 + " INTEGER,"
                    + COL_SCORE2 + " INTEGER,"
                    + COL_SCORE3 + " INTEGER,"
                    + COL_TIMES + " INTEGER);"
            );
        }

        // テーブル再作成
        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
            // Dropping and recreating both tables discards all stored progress and scores.
            db.execSQL("DROP TABLE IF EXISTS " + GENRE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SCORE_TABLE);
            onCreate(db);
        }
    }
}
