/*
 * Circular spinner that starts animating as soon as it is built. It reads the theme accent color
 * once into a static field shared by every instance, then reuses it.
 */
package com.evlelia.backstage.ui;

import android.content.Context;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.evlelia.backstage.R;

import io.albera.cms.ui.UiUtils;

public class ProgressDrawable extends CircularProgressDrawable {
    private static int accentColor;

    public ProgressDrawable(Context context) {
        super(context);
        if (accentColor == 0) {
            accentColor = UiUtils.getAttribute(context, R.attr.colorAccent);
        }
        setStrokeWidth(12f);
        setCenterRadius(32f);
        setColorSchemeColors(accentColor);
        start();
    }
}
