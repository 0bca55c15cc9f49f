/*
 * Shows a single-button message dialog that cannot be cancelled. The icon and content are set in
 * the constructor or through chained setters that return the dialog. show() adds a default OK
 * label and a dismiss-only handler when the caller supplied neither. A button action always runs
 * before the dialog dismisses.
 */
package com.evlelia.backstage.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;

public final class BackStageAlertDialog extends AlertDialog {

    private ImageView icon;
    private TextView content;
    private Button button;

    public BackStageAlertDialog(Context context, int content) {
        this(context, content, null);
    }

    public BackStageAlertDialog(Context context, int content, View.OnClickListener action) {
        super(context);
        setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        setView(view);

        icon = view.findViewById(R.id.icon);
        this.content = view.findViewById(R.id.content);
        button = view.findViewById(R.id.button);

        // A content id of 0 means no resource, so the layout's own text is kept.
        if (content != 0) {
            this.content.setText(content);
        }

        if (action != null) {
            setButtonAction(action);
        }

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public BackStageAlertDialog setDialogIcon(int icon, int tint) {
        this.icon.setImageResource(icon);
        // A single-colour state list tints the icon the same in every state; the one-argument
        // overload leaves any existing tint unchanged.
        this.icon.setImageTintList(ColorStateList.valueOf(tint));
        this.icon.setVisibility(View.VISIBLE);
        return this;
    }

    public BackStageAlertDialog setDialogIcon(int icon) {
        this.icon.setImageResource(icon);
        this.icon.setVisibility(View.VISIBLE);
        return this;
    }

    public BackStageAlertDialog setDialogContent(int content) {
        this.content.setText(content);
        return this;
    }

    public BackStageAlertDialog setButtonText(int text) {
        button.setText(text);
        return this;
    }

    public BackStageAlertDialog setButtonAction(View.OnClickListener action) {
        // Dismiss runs after the action and also when the action is null, so the button closes the
        // dialog in both cases.
        button.setOnClickListener(v -> {
            if (action != null) {
                action.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    @Override
    public void show() {
        // Defaults are filled at show time, so labels and listeners set between construction and
        // show take precedence; changes made after show are not checked again.
        if (button.getText().length() == 0) {
            button.setText(R.string.action_ok);
        }
        if (!button.hasOnClickListeners()) {
            button.setOnClickListener(v -> dismiss());
        }
        super.show();
    }

}
