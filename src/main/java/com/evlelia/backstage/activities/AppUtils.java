/*
 * Static helpers behind the drawer's sign-out and language items and the start-up locale. Sign-out
 * asks for confirmation, clears the saved password and returns to LoginActivity. A language change
 * moves to the next Language, saves it, pushes its Locale into the activity and application
 * resources and the JVM default, then recreates the activity.
 */
package com.evlelia.backstage.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.evlelia.backstage.R;
import com.evlelia.backstage.dialogs.BackStageConfirmDialog;
import com.evlelia.backstage.settings.AppSettings;

import java.util.Locale;

public final class AppUtils {

  private AppUtils() {
  }

  static void onLogOut(final AppActivity activity) {
    // Logout runs only from the confirm button's action.
    activity.showDialog(new BackStageConfirmDialog(activity)
        .setDialogContent(R.string.msg_confirm_logout)
        .setConfirmButtonText(R.string.action_logout)
        .setCancelButtonText(R.string.action_cancel)
        .setDialogIcon(R.drawable.ic_dialog_logout)
        .setButtonAction((view) -> logout(activity)));
  }

  private static void logout(final AppActivity activity) {
    finishLogout(activity);
  }

  private static void finishLogout(final AppActivity activity) {
    // Only the password is cleared; the saved username is kept.
    AppSettings.from(activity).setPassword(null).save();
    activity.startActivity(LoginActivity.class);
    activity.finish();
  }

  static void onChangeLanguage(final AppActivity activity) {
    // The current language comes from the resources' locale string, so ENGLISH moves to SPANISH
    // and SPANISH back to ENGLISH.
    final Language language = Language.next(Language.getLanguage(activity));
    Log.i("AppUtils", "Change language to " + language);
    language.setAsCurrent();
    setLanguage(activity, language);
    // Recreating rebuilds the screen so its views load strings from the new configuration.
    activity.recreate();
  }

  static void setCurrentLanguage(final AppActivity activity) {
    // No stored code, or a code unknown to Language, gives null and leaves the resources
    // untouched.
    final Language language = Language.fromCode(AppSettings.from(activity).getLocale());
    if (language != null) {
      setLanguage(activity, language);
    }
  }

  private static void setLanguage(final AppActivity activity, final Language language) {
    final Locale locale = language.getLocale();
    setLanguageForContext(activity, language);
    setLanguageForContext(activity.getApplicationContext(), language);
    Locale.setDefault(locale);
  }

  private static void setLanguageForContext(final Context context, final Language language) {
    final Resources resources = context.getResources();
    final Configuration config = resources.getConfiguration();
    config.setLocale(language.getLocale());
    resources.updateConfiguration(config, null);
  }

  public static String getLanguageLocale(final Context context) {
    return Language.getLanguage(context).getLocaleString();
  }

}
