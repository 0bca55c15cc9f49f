package com.evlelia.backstage.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evlelia.backstage.R;

/**
 * Result of a scan or a grant. The kind picks the icon colour: 1 granted (green), 2 already granted
 * (orange), anything else denied or information (red). Callers fill the texts; the button, back and
 * an outside touch all dismiss it, so a dismiss listener sees every way it closes.
 */
public final class ScanDialog extends AlertDialog {

    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private TextView content1;
    private TextView content2;

    public ScanDialog(Context context, int kind) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan, null);
        setView(view);

        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        content1 = view.findViewById(R.id.content);
        content2 = view.findViewById(R.id.content_2);
        view.findViewById(R.id.button).setOnClickListener(v -> dismiss());

        final int color;
        switch (kind) {
            case 1:
                color = android.R.color.holo_green_dark;
                break;
            case 2:
                color = android.R.color.holo_orange_dark;
                break;
            default:
                color = android.R.color.holo_red_dark;
                break;
        }
        icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)));

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public TextView getContent1() {
        return content1;
    }

    public TextView getContent2() {
        return content2;
    }

}
