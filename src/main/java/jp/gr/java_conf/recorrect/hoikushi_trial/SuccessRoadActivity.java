/*
 * Shows one of two static layouts, chosen by the "MENU" extra set in SuccessMenuActivity.
 */
package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class SuccessRoadActivity extends Activity {
    private double inch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The about layout is set first, so a MENU value that matches no case leaves it in place.
        setContentView( R.layout.activity_successroad_about );
        inch = DisplaySizeCheck.getDisplayInch(this);


        // The extra must be present, because a switch on a null String throws
        // NullPointerException.
        String menu = getIntent().getStringExtra( "MENU" );
        switch( menu ){
            case SuccessMenuActivity.APP:
                setContentView( R.layout.activity_successroad_app );
                break;
            case SuccessMenuActivity.ABOUT:
                setContentView( R.layout.activity_successroad_about );
                break;
        }
    }

    public void onClickReturnButton( View view ){
        finish();
    }
}
