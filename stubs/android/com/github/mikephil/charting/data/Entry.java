/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x), which no registry here
 * serves: only the members the app calls, compiled into the app. LineChart draws its data set's
 * points as a plain line.
 */
package com.github.mikephil.charting.data;

/**
 * One data point.
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
