/*
 * Home screen shown after login. On creation it starts the home and events view models with a
 * watcher that makes their request errors offer Retry, and stores whether split mode applies. When
 * the user arrives from the home view model, it fills the drawer header and puts the default
 * fragment in place. If the current version uses RUT files, it then loads the RUT file and either
 * reports an update or offers one when the file is a day or more old.
 */
package com.evlelia.backstage.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.fragments.AppFragment;
import com.evlelia.backstage.activities.fragments.HomeFragment;
import com.evlelia.backstage.app.AppVersion;
import com.evlelia.backstage.dialogs.BackStageConfirmDialog;
import com.evlelia.backstage.models.Profile;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.utils.RutManager;
import com.evlelia.backstage.viewmodels.EventsViewModel;
import com.evlelia.backstage.viewmodels.HomeViewModel;

import io.albera.cms.threads.Threads;
import io.albera.cms.ui.UiUtils;
import io.albera.cms.utils.Logger;
import io.albera.cms.viewmodels.RequestWatcher;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Displays the Home screen to the user.
 */
public final class HomeActivity extends AppActivity {

  private static final Logger log = Logger.getLogger(HomeActivity.class);

  /**
   * Registers each request from the view models as non-cancelable with the shared loading
   * observer, so its error dialogs show Retry instead of OK.
   */
  private final RequestWatcher mandatoryWatcher = (request) -> registerRequest(this, request, false, mLoadingObserver);
  private HomeViewModel homeViewModel;
  private RutManager rutManager;

  @Override
  protected View getLoadingView() {
    return findViewById(R.id.loading_bar);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);

    (homeViewModel = getViewModelProvider().get(HomeViewModel.class)).initialize(this);
    homeViewModel.setWatcher(mandatoryWatcher);

    final EventsViewModel model = getViewModelProvider().get(EventsViewModel.class);
    // syncUser receives the home view model, whose user stream onPostCreate observes.
    model.syncUser(this, homeViewModel);
    model.setWatcher(mandatoryWatcher);
    // Run through Threads.executeAsync: split is enabled exactly when RUT is disabled for the
    // current app version, and the settings are then saved.
    Threads.executeAsync(() -> AppSettings.from(this).setSplitEnabled(!AppVersion.getCurrentVersion().isRutEnabled()).save());
  }

  @Override
  protected void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // May fire more than once. applyDefaultFragment copes with that because it adds HomeFragment
    // only when no fragment is shown, and it removes the launch extra after its first use.
    homeViewModel.getUser().observe(this, user -> {
      if (user != null) {
        final Profile profile = user.getProfile();

        if (mNavigationView != null) {
          // Header index 0 is the first navigation header view, which holds the name text.
          final View view = mNavigationView.getHeaderView(0);
          if (view != null) {
            ((TextView) view.findViewById(R.id.name_text)).setText(profile.getName());
          }
        }

        applyDefaultFragment();

        // Display message only on create.
        if (savedInstanceState == null) {
          Snackbar.make(UiUtils.findRoot(this), getString(R.string.msg_logged_as, profile.getName()), Snackbar.LENGTH_LONG).show();
        }
      }
    });

    if (AppVersion.getCurrentVersion().isRutEnabled()) {
      rutManager = RutManager.getInstance();
      final RutManager.DefaultRutListener listener = new RutManager.DefaultRutListener(this, true) {

        @Override
        public void onRutLoaded(final RutManager.RutFile rutFile, final boolean updated) {
          log.debug("Rut file loaded [updated: %s]", updated);
          // A fresh download is only reported; the age check applies to a file that was already
          // present.
          if (updated) {
            Toast.makeText(HomeActivity.this, R.string.msg_updated_rut, Toast.LENGTH_LONG).show();
          } else {
            final long now = System.currentTimeMillis();
            final Date lastModified = rutFile.lastModified();

            final long diff = now - lastModified.getTime();
            // Days are truncated to whole numbers: a file modified 36 hours ago gives diff
            // 129,600,000 ms and elapsed 1, so the prompt appears; 23 hours gives 0 and nothing is
            // shown.
            final long elapsed = TimeUnit.MILLISECONDS.toDays(diff);
            log.debug("Elapsed time since last update: %s [%s days]", diff, elapsed);

            if (elapsed >= 1) {
              // The file is updated only from the confirm button of this dialog.
              new BackStageConfirmDialog(HomeActivity.this, R.string.title_update_rut).setDialogContent(R.string.msg_update_rut)
                  .setConfirmButton(R.string.action_update, (view) -> rutFile.update(this)).setCancelButtonText(R.string.action_cancel).show();
            }
          }
        }

      };
      rutManager.getRutFile(listener);
    }
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    Log.i("HomeActivity", "onConfigurationChanged: " + newConfig);
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Restored fragments are kept on recreation. A fragment named in the "classLoader" extra is added
   * on top once, using the class name under "class" and optional arguments under "args", as built
   * by TestingActivity.makeBundle. The extra is then removed, so a later user or a recreation does
   * not add it again.
   */
  private void applyDefaultFragment() {
    if (getFragmentList(getSupportFragmentManager()).isEmpty()) {
      showFragment(HomeFragment.newInstance());
    }

    final Intent launchIntent = getIntent();
    final Bundle fragmentBundle = launchIntent.getBundleExtra("classLoader");
    if (fragmentBundle != null) {
      launchIntent.removeExtra("classLoader");
      final String fragmentClass = fragmentBundle.getString("class");
      final Bundle fragmentArguments = fragmentBundle.getBundle("args");

      if (fragmentClass != null) {
        try {
          // Class.forName plus newInstance needs a public no-argument constructor. An unknown
          // class, a failing constructor or a class that is not an AppFragment ends in the catch,
          // so only the home fragment remains.
          final AppFragment fragment = (AppFragment) Class.forName(fragmentClass).newInstance();
          if (fragmentArguments != null) {
            fragment.setArguments(fragmentArguments);
          }
          addFragment(fragment);
        } catch (final Throwable e) {
          e.printStackTrace();
        }
      }
    }
  }


}
