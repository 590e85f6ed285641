// Stand-in for the chart library's RadarChart (not served by the registries): a View that draws
// a web with one spoke a label, each data set as a polygon in its colour scaled between the y
// axis minimum and maximum, the labels round the web and a legend of the data sets.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

public class RadarChart extends View {
    private static final int WEB_RINGS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private RadarData data;
    private String description = "";
    private int skipWebLineCount = 0;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Draws only every (count + 1)th spoke of the web. */
    public void setSkipWebLineCount(int count) {
        skipWebLineCount = count;
    }

    /** This chart takes no touches, so it never rotates; nothing to switch off. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** This chart takes no touches, so nothing is ever highlighted; nothing to switch off. */
    public void setHighlightEnabled(boolean enabled) {
    }

    /** Opens the web round its spokes over durationX and grows the polygons over durationY. */
    public void animateXY(int durationX, int durationY, final Easing.EasingOption easingX,
                          final Easing.EasingOption easingY) {
        ValueAnimator x = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        x.addUpdateListener(animation -> {
            phaseX = easingX.getInterpolation(animation.getAnimatedFraction());
            invalidate();
        });
        ValueAnimator y = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        y.addUpdateListener(animation -> {
            phaseY = easingY.getInterpolation(animation.getAnimatedFraction());
            invalidate();
        });
        x.start();
        y.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = xAxis.getTextSize() * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - textSize * 4;
        int count = data.getXVals().size();

        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < count; i += skipWebLineCount + 1) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint);
        }
        for (int ring = 1; ring <= WEB_RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / WEB_RINGS, null, count), paint);
        }

        float range = yAxis.getAxisMaxValue() - yAxis.getAxisMinValue();
        for (RadarDataSet set : data.getDataSets()) {
            Path path = polygon(cx, cy, radius * phaseY / range, set, count);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(2 * density);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(85);
                canvas.drawPath(path, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        float labelRadius = radius + textSize * 1.5f;
        for (int i = 0; i < count; i++) {
            // Kept whole inside the view at the sides.
            String label = data.getXVals().get(i);
            float half = paint.measureText(label) / 2;
            float x = Math.max(half, Math.min(getWidth() - half, x(cx, labelRadius, i, count)));
            canvas.drawText(label, x, y(cy, labelRadius, i, count) + textSize / 3, paint);
        }
        for (RadarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (Entry entry : set.getEntries()) {
                float r = radius * phaseY * value(entry) / range;
                canvas.drawText(String.valueOf((int) entry.getVal()),
                        x(cx, r, entry.getXIndex(), count), y(cy, r, entry.getXIndex(), count), paint);
            }
        }

        paint.setTextAlign(Paint.Align.LEFT);
        float legendY = getHeight() - textSize;
        float legendX = textSize;
        for (RadarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(legendX, legendY - textSize, legendX + textSize, legendY, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), legendX + textSize * 1.5f, legendY, paint);
            legendX += paint.measureText(set.getLabel()) + textSize * 3;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - textSize, legendY, paint);
    }

    /** The web's ring at radius when set is null, else set's values scaled by scale. */
    private Path polygon(float cx, float cy, float scale, RadarDataSet set, int count) {
        Path path = new Path();
        int points = set == null ? count : set.getEntries().size();
        for (int i = 0; i < points; i++) {
            Entry entry = set == null ? null : set.getEntries().get(i);
            int index = entry == null ? i : entry.getXIndex();
            float r = entry == null ? scale : scale * value(entry);
            if (i == 0) {
                path.moveTo(x(cx, r, index, count), y(cy, r, index, count));
            } else {
                path.lineTo(x(cx, r, index, count), y(cy, r, index, count));
            }
        }
        path.close();
        return path;
    }

    /** The entry's distance from the axis minimum, kept inside the web. */
    private float value(Entry entry) {
        float range = yAxis.getAxisMaxValue() - yAxis.getAxisMinValue();
        return Math.max(0f, Math.min(range, entry.getVal() - yAxis.getAxisMinValue()));
    }

    private double angle(int index, int count) {
        // The first spoke points up; the rest follow clockwise, opened by the X animation.
        return Math.toRadians(-90 + 360.0 * index / count * phaseX);
    }

    private float x(float cx, float r, int index, int count) {
        return cx + (float) (r * Math.cos(angle(index, count)));
    }

    private float y(float cy, float r, int index, int count) {
        return cy + (float) (r * Math.sin(angle(index, count)));
    }
}
