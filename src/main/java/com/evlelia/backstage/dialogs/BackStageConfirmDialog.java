/*
 * Shows a two-button confirmation dialog that cannot be cancelled, with an optional title, icon
 * and content. The cancel button only dismisses. The confirm button runs the caller's action and
 * then dismisses. Setters return the dialog for chaining. show() fills in default OK and Cancel
 * labels and a dismiss-only confirm handler when the caller left them unset.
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

public final class BackStageConfirmDialog extends AlertDialog {

    private ImageView icon;
    private TextView title;
    private TextView content;
    private Button confirmButton, cancelButton;

    public BackStageConfirmDialog(Context context) {
        this(context, 0, null);
    }

    public BackStageConfirmDialog(Context context, int title) {
        this(context, title, null);
    }

    public BackStageConfirmDialog(Context context, int title, View.OnClickListener action) {
        super(context);
        setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setView(view);

        icon = view.findViewById(R.id.icon);
        this.title = view.findViewById(R.id.title);
        this.content = view.findViewById(R.id.content);
        confirmButton = view.findViewById(R.id.button_confirm);
        cancelButton = view.findViewById(R.id.button_cancel);

        // No setter replaces this handler, so cancelling never runs caller code.
        cancelButton.setOnClickListener((v) -> {
            dismiss();
        });

        // A title id of 0 means no title; the title view is made visible only when a real resource
        // is given.
        if (title != 0) {
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
        }

        if (action != null) {
            setButtonAction(action);
        }

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public BackStageConfirmDialog setDialogIcon(int icon, int tint) {
        this.icon.setImageResource(icon);
        this.icon.setImageTintList(ColorStateList.valueOf(tint));
        this.icon.setVisibility(View.VISIBLE);
        return this;
    }

    public BackStageConfirmDialog setDialogIcon(int icon) {
        this.icon.setImageResource(icon);
        this.icon.setVisibility(View.VISIBLE);
        return this;
    }

    public BackStageConfirmDialog setDialogContent(int content) {
        this.content.setText(content);
        return this;
    }

    public BackStageConfirmDialog setCancelButtonText(int text) {
        cancelButton.setText(text);
        return this;
    }

    public BackStageConfirmDialog setConfirmButtonText(int text) {
        confirmButton.setText(text);
        return this;
    }

    /**
     * Sets the label and the action in one call, the same as setConfirmButtonText followed by
     * setButtonAction.
     */
    public BackStageConfirmDialog setConfirmButton(int text, View.OnClickListener action) {
        confirmButton.setText(text);
        setButtonAction(action);
        return this;
    }

    /**
     * Each call replaces the previous confirm listener. A null action still yields a button that
     * only dismisses.
     */
    public BackStageConfirmDialog setButtonAction(View.OnClickListener action) {
        confirmButton.setOnClickListener(v -> {
            if (action != null) {
                action.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    @Override
    public void show() {
        // Empty labels get defaults only here, so labels set before show are kept. For example,
        // with only setConfirmButtonText called, the cancel button still shows the default cancel
        // text.
        if (confirmButton.getText().length() == 0) {
            confirmButton.setText(R.string.action_ok);
        }
        if (cancelButton.getText().length() == 0) {
            cancelButton.setText(R.string.action_cancel);
        }
        // A handler set earlier through the constructor or setButtonAction is kept; only a button
        // with no handler gets plain dismiss.
        if (!confirmButton.hasOnClickListeners()) {
            confirmButton.setOnClickListener(v -> dismiss());
        }
        super.show();
    }

}
