/*
 * Shows a description text sized to the screen and offers buttons that open SuccessRoadActivity
 * with a "MENU" extra naming the page it should show.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class SuccessMenuActivity extends Activity {


    /**
     * These are the values for the "MENU" extra; SuccessRoadActivity switches on APP and ABOUT to
     * choose its layout.
     */
    public static final String ABOUT = "about";
    public static final String APP = "app";
    public static final String PROGRAM = "program";
    public static final String GENRE = "genre";
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_successmenu );
        double inch = DisplaySizeCheck.getDisplayInch(this);

        TextView descriptionText = (TextView)findViewById(R.id.successmenu_descriptionText);
        descriptionText.setText(getString(R.string.successmenu_description));
        descriptionText.setTextColor(Color.BLACK);
        // Text size is (int)(inch * 3.0) dip, so a 5.2-inch screen gives 15 dip.
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (inch * 3.0));
    }
    /**
     * This screen is not finished here, so closing the detail page returns to this menu.
     */
    public void onClickAboutDesButton( View view ){
        Intent intent = new Intent( this, SuccessRoadActivity.class );
        intent.putExtra( "MENU", ABOUT );
        startActivity( intent );
    }
    public void onClickAppDesButton(View view){
        Intent intent = new Intent(this, SuccessRoadActivity.class);
        intent.putExtra("MENU",APP);
        startActivity(intent);
    }

    public void onClickReturnButton( View view ){
        finish();
    }

}
