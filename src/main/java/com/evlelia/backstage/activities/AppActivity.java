/*
 * Shared base for the app's screens: on creation it applies the stored language and locks portrait
 * orientation, then binds the toolbar, drawer and navigation views and sends drawer selections to
 * MenuHandler. The registerRequest overloads attach observers to an ApiRequest's response and
 * loading streams, and turn an error response or a failed call into dialogs built by Messages. In
 * those dialogs a Retry button relaunches the same request. Subclasses call registerRequest
 * directly or through request watchers. The cancelable flag decides whether an error dialog offers
 * only OK or a Retry button.
 */
package com.evlelia.backstage.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.fragments.AppFragment;
import com.evlelia.backstage.models.errors.GenericError;
import com.evlelia.backstage.utils.RutManager;

import io.albera.cms.app.BaseActivity;
import io.albera.cms.http.ApiRequest;
import io.albera.cms.ui.UiUtils;

/**
 * Provides convenient methods for all Activity subclasses.
 */
@SuppressWarnings("NullableProblems")
public abstract class AppActivity extends BaseActivity<AppActivity, AppFragment> {

  /**
   * Shorthand that uses this activity as lifecycle owner, the inherited loading observer and
   * cancelable set to true.
   */
  public final <T> void registerRequest(final ApiRequest<T> request) {
    registerRequest(this, request, mLoadingObserver);
  }

  public final <T> void registerRequest(final ApiRequest<T> request, final boolean cancelable) {
    registerRequest(this, request, cancelable, mLoadingObserver);
  }

  /**
   * Defaults cancelable to true; a null loadingObserver leaves the loading state unobserved.
   */
  public final <T> void registerRequest(final LifecycleOwner owner,
                                        final ApiRequest<T> request,
                                        final Observer<Boolean> loadingObserver) {
    registerRequest(owner, request, true, loadingObserver);
  }

  public final <T> void registerRequest(final LifecycleOwner owner,
                                        final ApiRequest<T> request,
                                        final boolean cancelable,
                                        final Observer<Boolean> loadingObserver) {
    request.getResponse().observe(owner, response -> {
      // A null response carries nothing to report and is skipped.
      if (response == null) {
        return;
      }

      if (response.hasError()) {
        // With cancelable true the dialog gets OK, which Messages turns into a return to login for
        // an invalid session; otherwise the positive button is Retry and relaunches the request.
        if (cancelable) {
          Messages.showErrorDialog(this, R.string.title_connection_error, response.error(GenericError.class));
        } else {
          Messages.showErrorDialog(this, R.string.title_connection_error, R.string.action_retry, response.error(GenericError.class),
              (dialog, which) -> request.launch());
        }
      } else if (response.hasFailed()) {
        // A failed call, as opposed to an error response, shows the connection dialog; cancelable
        // only decides whether it also has a Cancel button.
        Messages.showConnectionErrorDialog(this, cancelable, (dialog, which) -> request.launch());
      }
    });

    if (loadingObserver != null) {
      request.getLoading().observe(owner, loadingObserver);
    }
  }

  @Override
  protected boolean onNavigationItemSelected(final MenuItem item, int menuItemId) {
    return MenuHandler.handle(this, item, menuItemId);
  }

  /**
   * Called from MenuHandler for the RUT drawer item; the toast appears on each load the listener
   * reports, whatever the updated flag says.
   */
  void onUpdateRut() {
    RutManager.getInstance().getUpdatedRutFile(new RutManager.DefaultRutListener(this, false) {

      @Override
      public void onRutLoaded(final RutManager.RutFile rutFile, final boolean updated) {
        Toast.makeText(AppActivity.this, R.string.msg_updated_rut, Toast.LENGTH_LONG).show();
      }

    });
  }

  @Override
  protected View getLoadingView() {
    return findViewById(R.id.loading_bar);
  }

  @Override
  protected void onFragmentReady(AppFragment fragment) {
    UiUtils.hideKeyboard(this);
    super.onFragmentReady(fragment);
  }

  @Override
  protected int getFragmentContainer() {
    return R.id.content_home;
  }

  @Override
  protected void onFragmentTransactionReady(FragmentTransaction transaction) {
    // Override this method to apply custom settings to the transaction.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied right after super.onCreate, so a subclass that inflates its layout afterwards, as
    // HomeActivity does, already reads strings in the stored language.
    AppUtils.setCurrentLanguage(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    // The inherited view fields are set before super.onPostCreate, so they are already assigned
    // when the base post-create step runs.
    mAppBar = findViewById(R.id.appBarLayout);
    mToolbar = findViewById(R.id.toolbar);
    mDrawerLayout = findViewById(R.id.drawer_layout);
    mNavigationView = findViewById(R.id.nav_view);
    super.onPostCreate(savedInstanceState);
  }

}
