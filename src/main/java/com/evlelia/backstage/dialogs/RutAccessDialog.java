/*
 * Asks for an identity number as either a rut or a passport, chosen by two radio buttons. On a
 * button press, the trimmed and uppercased input is checked against the rule for the checked type.
 * A match goes with the dialog to ActionListener; otherwise the invalid message is shown. The
 * message hides once typing or switching the type makes the input valid. The window sits near the
 * top without dimming, the keyboard opens on start, and the close action only dismisses.
 */
package com.evlelia.backstage.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;

import io.albera.cms.threads.Threads;
import io.albera.cms.ui.UiUtils;

import java.util.regex.Pattern;

public final class RutAccessDialog extends AlertDialog {

    @FunctionalInterface
    public interface ActionListener {
        void onEnterRut(RutAccessDialog dialog, String rut);
    }

    private CompoundButton rutRadio;
    private CompoundButton passportRadio;
    private TextView invalidIdText;
    private EditText idInput;
    private Button button;

    public RutAccessDialog(Context context) {
        this(context, null);
    }

    public RutAccessDialog(Context context, ActionListener action) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rut_access, null);
        setView(view);

        rutRadio = view.findViewById(R.id.radio_rut);
        passportRadio = view.findViewById(R.id.radio_passport);
        invalidIdText = view.findViewById(R.id.text_invalid_id);
        idInput = view.findViewById(R.id.input_id);
        button = view.findViewById(R.id.button);

        // The keyboard's go action goes through performClick, so it follows the same validation as
        // tapping.
        idInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                button.performClick();
                return true;
            }
            return false;
        });

        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Like the radio handlers, this only hides the message; it is shown only on a
                // button press.
                if (invalidIdText.getVisibility() == View.VISIBLE && checkAndGetRut(s.toString()) != null) {
                    invalidIdText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // Validity depends on which radio is checked, so switching re-runs the hide check. For
        // example, "ABC" fails as a rut, but once passport is checked it matches and the message
        // hides.
        rutRadio.setOnCheckedChangeListener((v, checked) -> {
            if (checked) {
                idInput.setHint(R.string.hint_input_rut);
                performValidations();
            }
        });

        passportRadio.setOnCheckedChangeListener((v, checked) -> {
            if (checked) {
                idInput.setHint(R.string.hint_input_passport);
                performValidations();
            }
        });

        view.findViewById(R.id.action_close).setOnClickListener(v -> dismiss());

        if (action != null) {
            setButtonAction(action);
        }

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            // Clearing the dim flag leaves the screen behind fully visible. Top gravity with a
            // 120dp y offset places the dialog that far below the top edge. For example, at
            // density 2.0 the offset is 240px.
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());

            window.setAttributes(params);
        }
    }

    public RutAccessDialog setId(String id) {
        if (id != null) {
            idInput.setText(id);
        }
        return this;
    }

    /**
     * This checks the current input, unlike the watcher, which checks the text it receives.
     */
    private void performValidations() {
        if (invalidIdText.getVisibility() == View.VISIBLE && checkAndGetRut() != null) {
            invalidIdText.setVisibility(View.GONE);
        }
    }

    @Nullable
    private String checkAndGetRut() {
        final String id = idInput.getText().toString();
        return checkAndGetRut(id);
    }

    @Nullable
    private String checkAndGetRut(String id) {
        // Uppercasing lets a lowercase check letter match and is kept in the result. For example,
        // " 12.345.678-k " becomes "12.345.678-K", and "12345678-K" also passes through the
        // undotted branch. When neither radio is checked, the passport rule applies. Input made
        // only of spaces trims to empty and fails both rules.
        id = id.trim().toUpperCase();
        Pattern pattern;
        if (rutRadio.isChecked()) {
            //1-2 digits, then two dot-separated groups of 3 digits or 6 plain digits, dash, check digit (0-9 or K)
            pattern = Pattern.compile("[0-9]{1,2}(((\\.[0-9]{3}){2}-[0-9K])|([0-9]{6})-[0-9K])");
        } else {
            //Any non-empty string
            pattern = Pattern.compile(".+");
        }

        if (!pattern.matcher(id).matches()) {
            return null;
        }

        return id;
    }

    public RutAccessDialog setButtonAction(ActionListener listener) {
        // With a valid id the dialog stays open; the listener receives it to close or reuse. With
        // a null listener, a valid id leads to no action.
        button.setOnClickListener((view) -> {
            final String id = checkAndGetRut();
            if (id != null) {
                if (listener != null) {
                    listener.onEnterRut(this, id);
                }
            } else {
                invalidIdText.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    public Button getButton() {
        return button;
    }

    @Override
    public void show() {
        // Defaults are applied at show time, only for a label or handler still unset.
        if (button.getText().length() == 0) {
            button.setText(R.string.action_ok);
        }
        if (!button.hasOnClickListeners()) {
            button.setOnClickListener(v -> dismiss());
        }
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keyboard is requested through Threads.executeAfterAnim, while focus is requested
        // directly on the next line.
        Threads.executeAfterAnim(() -> {
            UiUtils.showKeyboard(idInput);
        });
        idInput.requestFocus();
    }

}
