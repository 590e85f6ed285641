package jp.gr.java_conf.recorrect.hoikushi_trial;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size of the device: in pixels, and as the diagonal in inches that the screens scale
 * their text by.
 */
public class DisplaySizeCheck {

    // 画面サイズ（ピクセル）を返す
    public static Point getDisplayPixel(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    // 画面の対角線の長さ（インチ）を返す
    public static double getDisplayInch(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point point = getDisplayPixel(context);
        double width = point.x / metrics.xdpi;
        double height = point.y / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
