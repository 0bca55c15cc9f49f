/*
 * Login screen. LoginViewModel holds the credentials and creates the requests, and this activity,
 * registered as the model's RequestWatcher, attaches observers that show progress, error dialogs
 * and retry prompts. A successful login saves the username and password in settings and opens
 * HomeActivity with the user. The view model is initialized only once the splash is hidden. A
 * forgot-password dialog runs a separate recovery request, and its outcome is shown in alert
 * dialogs.
 */
package com.evlelia.backstage.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.ActivityLoginBinding;
import com.evlelia.backstage.dialogs.BackStageAlertDialog;
import com.evlelia.backstage.dialogs.RecoverPasswordDialog;
import com.evlelia.backstage.models.User;
import com.evlelia.backstage.models.errors.ErrorResponse;
import com.evlelia.backstage.models.errors.GenericError;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.viewmodels.LoginViewModel;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.ui.UiUtils;
import io.albera.cms.viewmodels.RequestWatcher;

/**
 * Allow the scanner to log in into the app.
 */
public class LoginActivity extends AppActivity implements RequestWatcher {

  private LoginViewModel model;

  private void onLoginRequestLaunched() {
    UiUtils.hideKeyboard(this);
    Toast.makeText(this, R.string.msg_logging_in, Toast.LENGTH_SHORT).show();
  }

  private void onLoginError(final ErrorResponse error) {
    final AlertDialog dialog = Messages.showErrorDialog(this, R.string.title_login_error, error);

    // Messages adds no return-to-login listener for LoginActivity, so on an invalid session this
    // dismiss listener instead puts the user back on the password field.
    if (error.isSessionInvalid()) {
      dialog.setOnDismissListener(this::onWrongCredentialsDialogClosed);
    }
  }

  private void onWrongCredentialsDialogClosed(final DialogInterface dialog) {
    final EditText password = findViewById(R.id.password);
    // Selecting all lets the user overwrite the rejected password in one go.
    password.selectAll();
    UiUtils.showKeyboard(password);
    password.requestFocus();
  }

  @Override
  public void onBackPressed() {
    // Do nothing here!
  }

  private void onForgotPasswordClicked() {
    showDialog(new RecoverPasswordDialog(this).setEmail(model.getRecoverPasswordEmail()).setButtonAction((dialog, email) -> {
      dialog.dismiss();
      final ApiRequest<User> recoverPasswordRequest = model.getRecoverPasswordRequest(email);
      // If the model hands back a request that already has observers, they are not attached again,
      // so each response is handled once.
      if (!recoverPasswordRequest.getResponse().hasActiveObservers()) {
        recoverPasswordRequest.getResponse().observe(this, response -> {
          if (response == null) {
            return;
          }
          // Success needs both a successful response and data not flagged as an error. Only a
          // failed call offers Retry; an error response or error data ends in the failure dialog.
          if (response.isSuccessful() && !response.data().isError()) {
            onEmailSent();
          } else if (response.hasFailed()) {
            Messages.showConnectionErrorDialog(this, (d, which) -> recoverPasswordRequest.launch());
          } else {
            onEmailFailed();
          }
        });
        recoverPasswordRequest.getLoading().observe(this, (loading) -> {
          // While loading, the dialog's button is disabled and the shared loading indicator is on;
          // a null or false value restores both.
          if (loading != null && loading) {
            mLoadingObserver.onChanged(true);
            dialog.getButton().setEnabled(false);
          } else {
            mLoadingObserver.onChanged(false);
            dialog.getButton().setEnabled(true);
          }
        });
      }
      recoverPasswordRequest.launch();
    }));
  }

  private void onPasswordImeAction(final LoginViewModel model) {
    model.getLoginRequest().launch();
  }

  private void onLoginCompleted(final User user) {
    startActivity(HomeActivity.class, user);
  }

  private void onLoginSuccessful(final LoginViewModel model) {
    AppSettings.from(this).setUsername(model.getUsername().getValue()).setPassword(model.getPassword().getValue()).save();
  }

  @Override
  public void onRequestCreated(final ApiRequest<?> request) {
    request.getResponse().observe(this, response -> {
      if (response == null) {
        return;
      }

      if (response.hasError()) {
        onLoginError(response.error(GenericError.class));
      } else if (response.hasFailed()) {
        Messages.showConnectionErrorDialog(this, (d, which) -> request.launch());
      }
    });

    request.getLoading().observe(this, loading -> {
      // The keyboard is hidden and the toast shown only when loading becomes true; every value,
      // null included, is still passed on to the loading observer.
      if (loading != null && loading) {
        onLoginRequestLaunched();
      }
      mLoadingObserver.onChanged(loading);
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

    (model = getViewModelProvider().get(LoginViewModel.class)).setCredentialsListener((username, password) -> {
      // Focus rules: both fields empty focuses the username; only the password empty focuses the
      // password; both filled selects the password text; an empty username with a typed password
      // does nothing.
      if (TextUtils.isEmpty(username)) {
        if (TextUtils.isEmpty(password)) {
          binding.username.requestFocus();
        }
      } else if (TextUtils.isEmpty(password)) {
        binding.password.requestFocus();
      } else {
        binding.password.selectAll();
      }
    });

    model.setWatcher(this);
    // The async callback saves the entered credentials to settings, and the observer opens
    // HomeActivity for each non-null user it receives.
    model.getLoginRequest().getData().async(user -> onLoginSuccessful(model)).observe(this, user -> {
      if (user != null) {
        onLoginCompleted(user);
      }
    });

    binding.password.setOnEditorActionListener((view, actionId, event) -> {
      // Done on the password keyboard submits the login; other actions return false so default
      // handling still runs.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onPasswordImeAction(model);
        return true;
      }
      return false;
    });
    binding.forgotPasswordText.setOnClickListener(view -> onForgotPasswordClicked());
    binding.setViewModel(model);
    binding.setLifecycleOwner(this);

    model.getSplashVisible().observe(this, visible -> {
      // Initialization waits until the splash reports hidden.
      if (!visible) {
        model.initialize();
      }
    });
  }

  private void onEmailSent() {
    showDialog(new BackStageAlertDialog(this, R.string.text_recover_email_sent).setDialogIcon(R.drawable.ic_email_sent,
        UiUtils.getAttribute(this, R.attr.colorAccent)).setButtonText(R.string.action_ok));
  }

  private void onEmailFailed() {
    showDialog(new BackStageAlertDialog(this, R.string.text_report_not_sent).setDialogIcon(R.drawable.ic_email_failed,
        UiUtils.getAttribute(this, R.attr.colorAccent)).setButtonText(R.string.action_ok));
  }

}
