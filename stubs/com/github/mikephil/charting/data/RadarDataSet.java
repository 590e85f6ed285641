// Stand-in for the chart library's RadarDataSet (not served by the registries): the entries of
// one polygon, with its name, its colour and whether it is filled and its values written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class RadarDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.CYAN;
    private boolean drawFilled = false;
    private boolean drawValues = true;

    public RadarDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
