/*
 * Holds one genre's questions as text lines and steps through them, splitting the current line
 * into tab-separated fields. Lines come either from a genre's asset text file, optionally limited
 * to a window of lines, or from the data column of a database cursor. For the test marker genre
 * the cursor also fills parallel judge values. setQuestion advances questionNum, the index of the
 * next line, and fills question, questionLine and judge for the getters. backQuestionNum and
 * setQuestionNum reposition the walk.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.content.res.AssetManager;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

public class QuestionData implements Serializable{
    public static final String JISSHUU = "保育実習理論";
    public static final String SHOKUTOEIYOU ="子どもの食と栄養";
    public static final String HOKEN ="子どもの保健";
    public static final String SHINRIGAKU ="保健の心理学";
    public static final String SHAKAIFUKUSHI ="社会福祉";
    public static final String JIDOUKATEIFUKUSHI ="児童家庭福祉";
    public static final String YOUGO ="社会的養護";
    public static final String KYOUIKUGENRI ="教育原理";
    public static final String HOIKUGENRI ="保育原理";
    private static final long serialVersionUID = 2679338024151945026L;
    /**
     * Fields of the current line; a new list replaces it on every setQuestion call, so a list
     * returned earlier keeps its old content.
     */
    private ArrayList<String> question = new ArrayList<>();
    private String genre;
    private String judge;
    /**
     * Zero-based index of the next line to load; setQuestion reads at it and then increments it.
     */
    private int questionNum;
    private final ArrayList<String> questionText;
    /**
     * Either empty or parallel to questionText, holding one judge value per line.
     */
    private final ArrayList<String> judgeText;
    private String questionLine;




    //assets内のファイルの読み込み
    public QuestionData(AssetManager mAsset, String genreName, int questionNum, int questionCount) throws IOException{
        // The questionNum parameter is a 1-based starting line that only selects lines; the
        // questionNum field stays 0, so stepping starts at the first kept line.
        questionText = new ArrayList<>();
        judgeText = new ArrayList<>();
        genre = genreName;

        // With no AssetManager the object keeps its genre but has no lines, so setQuestion returns
        // true at once.
        if(mAsset==null){
            return;
        }

        //以下、ファイル読み込み
        String filePath = "hoikugenri.txt";
        // Genre names not listed fall through to the hoikugenri.txt default set above.
        switch (genreName){
            case "保育原理":
                filePath ="hoikugenri.txt";
                break;
            case "教育原理":
                filePath = "kyouikugenri.txt";
                break;
            case "社会的養護":
                filePath = "yougo.txt";
                break;
            case "児童家庭福祉":
                filePath = "jidoukateifukushi.txt";
                break;
            case "社会福祉":
                filePath = "shakaifukushi.txt";
                break;
            case "保健の心理学":
                filePath = "shinrigaku.txt";
                break;
            case "子どもの保健":
                filePath = "hoken.txt";
                break;
            case "子どもの食と栄養":
                filePath = "shokutoeiyou.txt";
                break;
            case "保育実習理論":
                filePath = "jisshuu.txt";
                break;
        }
        // Opened before the try, so a missing file throws IOException to the caller; once wrapped,
        // closing br also closes this stream.
        InputStream inputStream = mAsset.open(filePath);
        BufferedReader br = null;
        String line;
        try{
            int i = 0;
            br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((line = br.readLine())!= null){
                // A questionCount of 0 keeps every line of the file.
                if(questionCount == 0){
                    questionText.add(line);
                }else {
                    if ((questionNum - 1) <= i && i < (questionNum + questionCount - 1)) {
                        questionText.add(line);
                    }
                }
                i++;
            }
        }finally{
            if (br!= null){
                br.close();
            }
        }

    }

    //カーソルから問題を読み込む
    public QuestionData(Cursor cursor,String gen){
        genre = gen;
        questionText = new ArrayList<>();
        judgeText = new ArrayList<>();
        // The cursor needs at least one row, because the do-while reads the first row without
        // checking what moveToFirst returned.
        int cur_i = cursor.getPosition();	//カーソルの位置を一時的に保存

        //カーソルを最後まで読むまでquestionsに保存
        cursor.moveToFirst();
        do{
            questionText.add(cursor.getString(cursor.getColumnIndexOrThrow("data")));
            // Judge values are read only for the test marker genre; for any other genre judgeText
            // stays empty.
            if(gen.equals("テスト")){
                judgeText.add(cursor.getString(cursor.getColumnIndexOrThrow("judge")));
            }
        }while(cursor.moveToNext());

        // Restores the caller's cursor position after the full pass over the rows.
        cursor.moveToPosition(cur_i);	//カーソルを元の位置に戻す
    }

    /**
     * Returns false when a line was loaded and true when none remain: with 3 lines, calls one to
     * three return false and the fourth returns true.
     */
    public boolean setQuestion(){		//次の問題に切り替え
        questionLine = null;
        question = new ArrayList<>();
        if(questionNum < questionText.size()){		//問題がまだあるなら
            questionLine = questionText.get(questionNum);
            // With no judge lines, judge keeps its previous value.
            if(judgeText.size() != 0){
                judge = judgeText.get(questionNum);
            }
            //tabで区切られているのでそれぞれに分けて持つ
            for(int i = 0;i < questionLine.split("\t").length ; i++) {
                question.add(questionLine.split("\t")[i]);
            }
            questionNum ++;
            return false;
        }else{
            return true;
        }
    }
    public int getQuestionCount(){
        return questionText.size();
    }

    /**
     * questionNum already points past the shown line, so subtracting 2 and then calling
     * setQuestion reloads the previous one: after showing index 4 it is 5, becomes 3, and
     * setQuestion loads index 3.
     */
    public void backQuestionNum() {
        questionNum = questionNum - 2;
    }

    public String getGenre(){
        return genre;
    }

    public String getJudge(){
        return judge;
    }

    public ArrayList<String> getQuestion(){
        return question;
    }

    public String getQuestionLine(){
        return questionLine;
    }



    public int getQuestionNum() {
        return questionNum;
    }

    /**
     * Sets the index of the next line that setQuestion will load.
     */
    public void setQuestionNum(int i) {
        questionNum = i;
    }
}
