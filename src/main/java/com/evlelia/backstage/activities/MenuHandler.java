/*
 * Maps drawer item ids to actions for AppActivity.onNavigationItemSelected. About and sign-out run
 * after the drawer animation through Threads.executeAfterAnim and return true. Language and RUT
 * update run at once and return false. Any other id shows a not-implemented toast and returns
 * false.
 */
package com.evlelia.backstage.activities;

import android.view.MenuItem;
import android.widget.Toast;

import com.evlelia.backstage.R;
import com.evlelia.backstage.dialogs.AboutDialog;

import io.albera.cms.threads.Threads;

final class MenuHandler {

  private MenuHandler() {
  }

  static boolean handle(final AppActivity activity, final MenuItem item, final int menuItemId) {
    switch (menuItemId) {
      case R.id.nav_about:
        Threads.executeAfterAnim(() -> activity.showDialog(new AboutDialog(activity)));
        break;

      case R.id.nav_language:
        AppUtils.onChangeLanguage(activity);
        return false;

      case R.id.nav_rut:
        activity.onUpdateRut();
        return false;

      case R.id.nav_sign_out:
        Threads.executeAfterAnim(() -> AppUtils.onLogOut(activity));
        break;

      default:
        Toast.makeText(activity, R.string.error_not_implemented, Toast.LENGTH_SHORT).show();
        return false;
    }
    return true;
  }

}
