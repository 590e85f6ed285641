// Stand-in for the chart library's YAxis (not served by the registries): the values that
// RadarChart puts at the centre and at the rim of its web.
package com.github.mikephil.charting.components;

public class YAxis {
    private float min = 0f;
    private float max = 100f;

    public void setAxisMaxValue(float max) {
        this.max = max;
    }

    public void setAxisMinValue(float min) {
        this.min = min;
    }

    public float getAxisMaxValue() {
        return max;
    }

    public float getAxisMinValue() {
        return min;
    }
}
