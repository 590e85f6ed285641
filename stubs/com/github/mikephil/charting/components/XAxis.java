// Stand-in for the chart library's XAxis (not served by the registries): the size of the labels
// that RadarChart draws around its web, in dp.
package com.github.mikephil.charting.components;

public class XAxis {
    private float textSize = 10f;

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
