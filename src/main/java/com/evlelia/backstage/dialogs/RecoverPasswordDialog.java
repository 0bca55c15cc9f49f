/*
 * Collects an email address for password recovery. The button trims the input and checks it
 * against the platform email pattern. A match is passed with the dialog to ActionListener;
 * otherwise the invalid-email message is shown. The message hides as soon as typing makes the
 * address valid, and the keyboard's send action presses the button. A valid send does not dismiss
 * the dialog; the listener receives the dialog so it can close it.
 */
package com.evlelia.backstage.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;

public final class RecoverPasswordDialog extends AlertDialog {

    @FunctionalInterface
    public interface ActionListener {
        void onSendEmail(RecoverPasswordDialog dialog, String email);
    }

    private TextView emailInvalidText;
    private EditText emailInput;
    private Button button;

    public RecoverPasswordDialog(Context context) {
        this(context, null);
    }

    public RecoverPasswordDialog(Context context, ActionListener action) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recover, null);
        setView(view);

        emailInvalidText = view.findViewById(R.id.text_email_invalid);
        emailInput = view.findViewById(R.id.input_email);
        button = view.findViewById(R.id.button);

        // The send action goes through performClick, so it uses the same validation and listener
        // as tapping the button.
        emailInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                button.performClick();
                return true;
            }
            return false;
        });

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only hides the message; showing it happens on a button press, so no error
                // appears while the user is still typing.
                if (emailInvalidText.getVisibility() == View.VISIBLE && checkAndGetEmail(s.toString()) != null) {
                    emailInvalidText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        if (action != null) {
            setButtonAction(action);
        }

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * A null email leaves the current text. A non-null one replaces it and passes through the text
     * watcher above.
     */
    public RecoverPasswordDialog setEmail(String email) {
        if (email != null) {
            emailInput.setText(email);
        }
        return this;
    }

    @Nullable
    private String checkAndGetEmail() {
        final String email = emailInput.getText().toString();
        return checkAndGetEmail(email);
    }

    @Nullable
    private String checkAndGetEmail(String email) {
        email = email.trim();

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return null;
        }

        return email;
    }

    public RecoverPasswordDialog setButtonAction(ActionListener listener) {
        // With a valid email the dialog stays open and the listener decides what to do with it.
        // With a null listener, a valid email leads to no action.
        button.setOnClickListener((view) -> {
            final String email = checkAndGetEmail();
            if (email != null) {
                if (listener != null) {
                    listener.onSendEmail(this, email);
                }
            } else {
                emailInvalidText.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    /**
     * Exposed so callers can change the button, for example its enabled state or label, while a
     * request runs.
     */
    public Button getButton() {
        return button;
    }

    @Override
    public void show() {
        // Defaults are applied at show time: an OK label and a dismiss-only handler when neither
        // the constructor nor setButtonAction set one.
        if (button.getText().length() == 0) {
            button.setText(R.string.action_ok);
        }
        if (!button.hasOnClickListeners()) {
            button.setOnClickListener(v -> dismiss());
        }
        super.show();
    }

}
