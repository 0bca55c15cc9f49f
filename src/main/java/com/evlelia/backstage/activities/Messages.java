/*
 * Builds alert dialogs and shows them through the activity's showDialog. Error dialogs display an
 * ErrorResponse's localized message with a configurable positive button and a Cancel button.
 * Connection error dialogs offer Retry. Error dialogs also pass any field errors to an activity
 * that implements ValidationListener.
 */
package com.evlelia.backstage.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;
import com.evlelia.backstage.models.errors.ErrorResponse;

import java.util.List;
import java.util.Map;

public final class Messages {

  private Messages() {
  }

  public static AlertDialog.Builder createDialog(final AppActivity activity) {
    return createDialog(activity, true);
  }

  public static AlertDialog.Builder createDialog(final AppActivity activity, final boolean cancelable) {
    return new AlertDialog.Builder(activity).setCancelable(cancelable);
  }

  public static AlertDialog.Builder createConnectionErrorDialog(final AppActivity activity) {
    return createConnectionErrorDialog(activity, true);
  }

  public static AlertDialog.Builder createConnectionErrorDialog(final AppActivity activity, final boolean cancelable) {
    return createDialog(activity, cancelable).setTitle(R.string.title_connection_error).setMessage(R.string.error_connecting_to_server);
  }

  public static AlertDialog showErrorDialog(final AppActivity activity, final int titleRes, final ErrorResponse error) {
    // On an invalid session outside LoginActivity, the OK button opens LoginActivity and finishes
    // the current one; otherwise the listener is null, so OK only closes the dialog.
    return showErrorDialog(activity, titleRes, error,
        error.isSessionInvalid() && !(activity instanceof LoginActivity) ? (dialog, which) -> {
          activity.startActivity(LoginActivity.class);
          activity.finish();
        } : null);
  }

  public static AlertDialog showErrorDialog(final AppActivity activity, final int titleRes, final ErrorResponse error,
      final DialogInterface.OnClickListener callbackListener) {
    return showErrorDialog(activity, titleRes, R.string.action_ok, error, callbackListener);
  }

  public static AlertDialog showErrorDialog(final AppActivity activity, final int titleRes, final int buttonRes, final ErrorResponse error,
      final DialogInterface.OnClickListener callbackListener) {
    final AlertDialog dialog = createDialog(activity).setTitle(titleRes)
        .setMessage(error.getLocalizedMessage())
        .setPositiveButton(buttonRes, callbackListener)
        .setNegativeButton(R.string.action_cancel, (d, which) -> d.dismiss())
        .create();
    activity.showDialog(dialog);

    final Map<String, List<String>> errors = error.getErrors();
    // Field errors are forwarded only when the response has an errors map and the activity
    // implements ValidationListener, and only after the dialog is shown.
    if (errors != null && activity instanceof ValidationListener) {
      ((ValidationListener) activity).onValidationErrors(errors);
    }
    return dialog;
  }

  public static AlertDialog showConnectionErrorDialog(final AppActivity activity, final DialogInterface.OnClickListener onRetry) {
    return showConnectionErrorDialog(activity, true, onRetry);
  }

  public static AlertDialog showConnectionErrorDialog(final AppActivity activity, final boolean cancelable,
      final DialogInterface.OnClickListener onRetry) {
    AlertDialog.Builder builder = createConnectionErrorDialog(activity, cancelable);
    // Only a cancelable dialog gets a Cancel button, whose null listener just closes it; a
    // non-cancelable dialog can be left only through Retry.
    if (cancelable) {
      builder = builder.setNegativeButton(R.string.action_cancel, null);
    }
    final AlertDialog dialog = builder.setPositiveButton(R.string.action_retry, onRetry).create();
    activity.showDialog(dialog);
    return dialog;
  }

  /**
   * Represents a listener to be notified if endpoint errors contain
   * a 'validation' block.
   */
  interface ValidationListener {

    /**
     * @param validationErrors the list of errors.
     */
    void onValidationErrors(final Map<String, List<String>> validationErrors);

  }

}
