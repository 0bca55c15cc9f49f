/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x), which no registry here
 * serves: only the members the app calls, compiled into the app. LineChart draws its data set's
 * points as a plain line.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
