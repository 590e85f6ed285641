/*
 * Builds the test overview screen. It shows three stored scores per genre, resets the genre
 * table's test state, and draws a radar chart of each genre's average against a fixed line at 60.
 * Two adapters on the score table are open at once: one fills the score labels and supplies test
 * counts, and the other supplies the scores averaged for the chart. Both are closed before the
 * chart is set up. A genre click stores its name under "GenreGenre" in the "hoikushi" preferences,
 * starts QuestionDisplayActivity with FROM set to "test" and finishes this screen.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import java.util.ArrayList;

public class TestDescriptionActivity extends Activity implements View.OnClickListener{
    public static final String HOIKUSHINRIGAKU ="保育の心理学";

    private SharedPreferences saveGenre;
    /**
     * Assigned in onCreate before the genre listeners are registered.
     */
    SharedPreferences.Editor editor;
    /**
     * Screen diagonal, used for text sizes of (int)(inch * 3.2) dip and for the block heights on
     * large screens.
     */
    private double inch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testdescription);
        inch = DisplaySizeCheck.getDisplayInch(this);
        // On screens above 6 inches the description block gets a fixed height. The cast applies to
        // inch before the multiply, so 7.9 inches gives 7 * 40 = 280 pixels.
        if(inch > 6){
            LinearLayout other_view = (LinearLayout)findViewById(R.id.test_description_field);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) other_view.getLayoutParams();
            mlp.height = (int)inch * 40;
            other_view.setLayoutParams(mlp);
        }

        TextView descriptionText = (TextView)findViewById( R.id.test_descriptionText );
        descriptionText.setText(getString(R.string.test_description_top));
        descriptionText.setTextColor(Color.BLACK);

        // Kept open through the radar loop, where it supplies getTestTimes, and closed only after
        // that loop.
        DBAdapter dbAdapter_score = new DBAdapter(this,"score");
        dbAdapter_score.open();
        int[] testScore;

        //総合テスト得点を表示
        testScore = dbAdapter_score.getScore("保育原理");
        for(int i = 0;i<3;++i){
            // Ids are looked up by name, such as "test_hoikugenriScore1" to
            // "test_hoikugenriScore3", so the layout must define each of them.
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_hoikugenriScore"+(i+1), "id", getPackageName())));
            textView.setText(String.valueOf(testScore[i]));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
            // Scores of 60 or more turn orange; lower scores keep the layout's color.
            if(testScore[i] >= 60) textView.setTextColor(Color.rgb(244,165,0));
        }
        testScore = dbAdapter_score.getScore("教育原理");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_kyouikugenriScore"+(i+1), "id", getPackageName())));
            textView.setText(String.valueOf(testScore[i]));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
            // This genre uses 30 as its threshold, so a score of 45 turns orange here but would
            // not in the row above.
            if(testScore[i] >= 30) textView.setTextColor(Color.rgb(244,165,0));
        }
        testScore = dbAdapter_score.getScore("社会的養護");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_yougoScore"+(i+1), "id", getPackageName())));
            // These genres show "-" in every slot, whatever getScore returned.
            textView.setText("-");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
        }
        testScore = dbAdapter_score.getScore("児童家庭福祉");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_jidoukateifukushiScore"+(i+1), "id", getPackageName())));
            textView.setText("-");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
        }
        testScore = dbAdapter_score.getScore("社会福祉");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_shakaifukushiScore"+(i+1), "id", getPackageName())));
            textView.setText("-");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
        }
        testScore = dbAdapter_score.getScore("保健の心理学");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_shinrigakuScore"+(i+1), "id", getPackageName())));
            textView.setText("-");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
        }
        testScore = dbAdapter_score.getScore("子どもの保健");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_hokenScore"+(i+1), "id", getPackageName())));
            textView.setText("-");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
        }
        testScore = dbAdapter_score.getScore("子どもの食と栄養");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_shokutoeiyouScore"+(i+1), "id", getPackageName())));
            textView.setText("-");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
        }
        testScore = dbAdapter_score.getScore("保育実習理論");
        for(int i = 0;i<3;++i){
            TextView textView = ((TextView)findViewById(
                    getResources().getIdentifier("test_jisshuuScore"+(i+1), "id", getPackageName())));
            textView.setText("-");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(inch * 3.2));
        }
        // プリファレンスの準備
        saveGenre = getSharedPreferences("hoikushi", Context.MODE_PRIVATE);
        editor = saveGenre.edit();

        DBAdapter dbAdapter_genre = new DBAdapter(this,"genre");
        dbAdapter_genre.open();
        // resetTest runs on every creation of this screen, before the genre buttons get their
        // listeners, so it always precedes a test started from here.
        dbAdapter_genre.resetTest();
        dbAdapter_genre.close();

        findViewById( R.id.hoikugenri_btn ).setOnClickListener( this );
        findViewById( R.id.kyouikugenri_btn ).setOnClickListener( this );


        // This second adapter on the score table supplies the scores averaged for the chart; it is
        // closed together with the first one after the loop.
        DBAdapter dbAdapter = new DBAdapter(this,"score");
        dbAdapter.open();
        //レーダ
        if(inch > 6) {
            LinearLayout other_view = (LinearLayout)findViewById(R.id.radar_field);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) other_view.getLayoutParams();
            // Uses the same height rule as the description block with a factor of 80, so 7.9
            // inches gives 7 * 80 = 560 pixels.
            mlp.height = (int)inch * 80;
            other_view.setLayoutParams(mlp);
        }

        ArrayList<Entry> valsetDataScore = new ArrayList<Entry>();
        ArrayList<Entry> valsetDataAverage = new ArrayList<Entry>();
        ArrayList<String> labelName = new ArrayList<String>();
        // Entry i and label i both come from allGenre[i], so the chart's axis order follows that
        // array.
        for(int i=0; i<MainActivity.allGenre.length; ++i){
            String gen = MainActivity.allGenre[i];
            int[] score = dbAdapter.getScore(gen);
            int count = dbAdapter_score.getTestTimes(gen);
            // This starts as the integer mean of all three scores and is replaced below when fewer
            // tests were taken. A count of 1 uses score[0], a count of 2 averages the first two,
            // and any other count keeps the three-way mean. Scores 70, 50 and 0 give 60 after two
            // tests and 23 after three.
            int avr = (score[0] + score[1] + score[2]) / 3;

            switch(count){
                case 1:
                    avr = score[0];
                    break;
                case 2:
                    avr = (score[0] + score[1]) / 2;
                    break;
                default:
                    break;
            }
            //低得点は最小値10で表示
            if( avr < 10){
                // For these two genres the plotted value is doubled, but below 5 it is floored at
                // 10, so averages 3, 7 and 40 plot as 10, 14 and 80. Other genres plot their
                // average, floored at 10.
                if( (gen.equals("教育原理")) || (gen.equals("社会的養護")) ){
                    if( avr < 5){valsetDataScore.add(new Entry( 10, i)); }
                    else{ valsetDataScore.add(new Entry( avr * 2, i)); }
                }
                else{ valsetDataScore.add(new Entry( 10, i)); }
            }
            else if( (gen.equals("教育原理")) || (gen.equals("社会的養護")) ){
                valsetDataScore.add(new Entry( avr * 2, i)); }//大きく
            else{ valsetDataScore.add(new Entry( avr, i)); }//普通

            // The second series is a constant 60 on every axis.
            valsetDataAverage.add(new Entry( 60, i));
            // Labels show the unscaled average, and two genres get display names that differ from
            // the keys they are stored under.
            if(gen.equals( "保健の心理学")) labelName.add("保育の心理学" + " : " + avr + "点");
            else if(gen.equals( "児童家庭福祉") ) labelName.add( "子ども家庭福祉" + " : " + avr + "点");
            else labelName.add(gen + " : " + avr + "点");
        }
        dbAdapter.close();
        // Both adapters are closed here, after the last getTestTimes call.
        dbAdapter_score.close();
        RadarChart radar = (RadarChart)findViewById(R.id.test_radarchart);
        //ラインの設定
        RadarDataSet DataScore = new RadarDataSet(valsetDataScore, getString(R.string.test_radar_result));
        RadarDataSet DataAverage = new RadarDataSet(valsetDataAverage, getString(R.string.test_radar_average));
        //ライン１の設定
        DataScore.setColor(Color.RED);
        DataScore.setDrawFilled(true);
        DataScore.setDrawValues(false);
        //ライン２の設定
        DataAverage.setColor(Color.BLUE);
        DataAverage.setDrawValues(false);

        ArrayList<RadarDataSet> dataSets = new ArrayList<RadarDataSet>();
        dataSets.add(DataScore);  //ライン１番
        dataSets.add(DataAverage);   //ライン２番
        // Labels and both series line up by the index i set in the loop.
        RadarData data = new RadarData(labelName,dataSets);
        radar.setData(data);
        //グラフの回転
        radar.setRotationEnabled(false);
        // A skip count of 0 means every web line is drawn.
        radar.setSkipWebLineCount(0);
        //グラフの説明欄
        radar.setDescription("");
        //ハイライト設定
        radar.setHighlightEnabled(false);
        //Y軸
        YAxis yAxis = radar.getYAxis();
            //最大値を設定
       yAxis.setAxisMaxValue(100.0f);
           //最小値を設定
       yAxis.setAxisMinValue(0.0f);
        //X軸のテキストサイズ
        XAxis xAxis = radar.getXAxis();
        xAxis.setTextSize(8.0f);
        //再描画
        radar.invalidate();
        //チャートアニメーション(x:2000ms,y:2000ms,EaseInOutQuad,EaseInOutQuad)
        radar.animateXY(2000, 2000, Easing.EasingOption.EaseInOutQuad,Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Uses the same genre mapping as the stock screen; an id that matches no branch does nothing.
     * apply() updates the in-memory preferences at once, so a read made right after sees the
     * chosen genre.
     */
    @Override
    public void onClick( View v ) {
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
     * Marks the launch with FROM = "test" and finishes this screen, so its scores and chart are
     * rebuilt, and resetTest runs again, when it is next opened.
     */
    private void moveQuestionDiaplay(){
        Intent intent = new Intent(this,QuestionDisplayActivity.class);
        intent.putExtra("FROM","test");
        startActivity(intent);
        finish();
    }
    public void onClickReturnButton(View view){
        finish();
    }

    /**
     * Only the down press of the back key is consumed, by returning true before the default
     * dispatch; every other event goes through super.dispatchKeyEvent.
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
