/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x), which no registry here
 * serves: only the members the app calls, compiled into the app. LineChart draws its data set's
 * points as a plain line.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: how many labels it has and how their values are written.
 */
public abstract class AxisBase extends ComponentBase {

    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected IAxisValueFormatter mAxisValueFormatter;

    /**
     * @param force exactly count labels, evenly spread, instead of about count round values
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }
}
