/*
 * Base for activities that host BaseFragment subclasses in one container, wiring up toolbar,
 * navigation drawer, dialogs, permissions and a delayed loading indicator. Fragment display calls
 * go through a lazily built FragmentTransactionPerformer, which hands the activity's fragment
 * manager, container id and hook methods to Utils. A back-stack listener keeps the drawer usable
 * only while the back stack is empty. Back presses try, in order, the drawer, an open search view
 * and the visible fragments, and only then the default. Subclasses must assign mToolbar,
 * mDrawerLayout and mNavigationView by the end of onCreate so that onPostCreate can wire them.
 * They must also override getFragmentContainer before showing fragments.
 */
package io.albera.cms.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import io.albera.cms.utils.Logger;
import io.albera.cms.utils.PermissionHandler;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseActivity<A extends BaseActivity<A, F>, F extends BaseFragment<A, F>>
        extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Restricts the mode argument of showFragment to the three constants below at compile time;
     * being source-retained, it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FRAGMENT_REMOVE_ALL, FRAGMENT_KEEP_ALL, FRAGMENT_REMOVE_CURRENT})
    public @interface FragmentMode {
    }

    /**
     * showFragment(F, Pair...) uses this mode; addFragment passes FRAGMENT_KEEP_ALL and
     * replaceFragment passes FRAGMENT_REMOVE_CURRENT.
     */
    public static final int FRAGMENT_REMOVE_ALL = 0;
    public static final int FRAGMENT_KEEP_ALL = 1;
    public static final int FRAGMENT_REMOVE_CURRENT = 2;

    private static final Logger log = Logger.getLogger(BaseActivity.class);
    /**
     * Last loading value seen by mLoadingObserver; switchLoadingTask reads it when it runs, so a
     * delayed task applies the current value rather than the one it was posted for.
     */
    private final AtomicBoolean loadingState = new AtomicBoolean(false);
    private final Handler loadingHandler = new Handler();
    private final Runnable switchLoadingTask = () -> setContentLoading(loadingState.get());
    /**
     * Showing is delayed by twice the app's animation duration, while hiding is posted at once and
     * cancels any pending show. For example, with 300 ms animations a load that ends after 400 ms
     * never shows the indicator, while one lasting a second shows it from 600 ms on. Null and
     * repeated values are ignored, so each real change posts at most one task.
     */
    public final Observer<Boolean> mLoadingObserver = loading -> {
        if (loading != null && loadingState.get() != loading) {
            loadingState.set(loading);
            if (loading) {
                loadingHandler.postDelayed(switchLoadingTask, AppApplication.get().getAnimDuration() * 2);
            } else {
                loadingHandler.removeCallbacks(switchLoadingTask);
                loadingHandler.post(switchLoadingTask);
            }
        }
    };
    private final PermissionHandler permissionHandler = PermissionHandler.getInstance();
    /**
     * Values read by getParameter, keyed by full class name; only non-null values are stored, so a
     * missing parameter is looked up in the intent again on each call.
     */
    private final Map<String, Object> paramsCache = new HashMap<>();
    /**
     * Dialogs shown through showDialog, kept so onDestroy can dismiss them.
     */
    private final List<Dialog> dialogs = new LinkedList<>();

    private ViewModelProvider viewModelProvider;

    protected Toolbar mToolbar;
    protected AppBarLayout mAppBar;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected DrawerLayout mDrawerLayout;
    protected NavigationView mNavigationView;
    protected ActionBar mActionBar;
    protected View mLoadingView;

    /**
     * Built on first use by getFragmentTransactionPerformer and reused afterwards.
     */
    private FragmentTransactionPerformer<A, F> transactionPerformer;

    /**
     * While any back-stack entry exists, the drawer is locked closed and its indicator hidden, so
     * the toolbar button then acts as back through the listener set in onPostCreate. With an empty
     * stack the drawer is usable again. The null checks cover activities without a drawer and
     * calls made before onPostCreate builds the toggle.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                if (mDrawerToggle != null) {
                    mDrawerToggle.setDrawerIndicatorEnabled(true);
                }
            } else {
                if (mDrawerLayout != null) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                if (mDrawerToggle != null) {
                    mDrawerToggle.setDrawerIndicatorEnabled(false);
                }
            }
        }
    };

    /**
     * Created lazily and kept, so each call returns the same provider scoped to this activity.
     */
    public final ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider;
    }

    /**
     * True once finish() has been called as well as after destruction, so late callbacks can check
     * it before touching the UI.
     */
    public boolean isFinished() {
        return isFinishing() || (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED);
    }

    public final void checkPermission(PermissionHandler.PermissionListener listener, String... permissions) {
        permissionHandler.checkPermission(this, listener, permissions);
    }

    public final <T extends Activity> void startActivity(Class<T> activity, Serializable... params) {
        startActivity(activity, null, params);
    }

    /**
     * The options bundle from Utils.getTransitionOptions goes with the intent, and the parameters
     * go into extras through Utils.setIntentParameters. The started activity's getParameter reads
     * an extra named after the full class name of the requested type.
     */
    public final <T extends Activity> void startActivity(Class<T> activity, View[] transitionViews, Serializable... params) {
        Bundle bundle = Utils.getTransitionOptions(this, transitionViews);

        Intent intent = new Intent(this, activity);
        Utils.setIntentParameters(intent, params);
        startActivity(intent, bundle);
    }

    /**
     * Returns null when there is no intent or no extra under the class's full name; clazz.cast
     * throws ClassCastException if the stored value is of another type.
     */
    @SuppressWarnings("unchecked")
    public final <T extends Serializable> T getParameter(Class<T> clazz) {
        String paramName = clazz.getName();
        if (paramsCache.containsKey(paramName)) {
            return clazz.cast(paramsCache.get(paramName));
        }

        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        Serializable value = intent.getSerializableExtra(paramName);
        if (value == null) {
            return null;
        }

        paramsCache.put(paramName, value);
        return clazz.cast(paramsCache.get(paramName));
    }


    /**
     * Tapping the item that is already checked returns false without closing the drawer. Otherwise
     * the subclass hook decides, and only when it returns true are the drawers closed and the item
     * marked as selected.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.isChecked()) {
            return false;
        }

        DrawerLayout drawer = mDrawerLayout;
        if (onNavigationItemSelected(menuItem, menuItem.getItemId())) {
            drawer.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Override to handle a drawer item by its id; return true to have the drawer closed.
     */
    protected boolean onNavigationItemSelected(MenuItem menuItem, int id) {
        return false;
    }

    /**
     * 0 means no container, which makes showFragment log an error and do nothing.
     */
    @IdRes
    protected int getFragmentContainer() {
        return 0;
    }

    /**
     * Fades are used for entering, exiting and the matching pop animations; override to change
     * them.
     */
    protected void onFragmentTransactionReady(FragmentTransaction ft) {
        ft.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
        );
    }

    /**
     * Hook reached through the transaction performer; empty by default.
     */
    protected void onFragmentReady(F fragment) {
    }

    public final void showFragment(F fragment, @FragmentMode int mode, Pair... animations) {
        if (getFragmentContainer() == 0) {
            log.error("Fragment container not defined. Override #getFragmentContainer on Activity");
            return;
        }
        Utils.applyFragmentTransaction(getFragmentTransactionPerformer(), fragment, mode, animations);
    }

    public final void showFragment(F fragment, Pair... animations) {
        showFragment(fragment, FRAGMENT_REMOVE_ALL, animations);
    }


    public final void addFragment(F fragment, Pair... animations) {
        showFragment(fragment, FRAGMENT_KEEP_ALL, animations);
    }

    public final void replaceFragment(F fragment, Pair... animations) {
        showFragment(fragment, FRAGMENT_REMOVE_CURRENT, animations);
    }

    /**
     * Pops back to the first entry inclusively, so every back-stack entry goes. It runs the pops
     * at once, so the stack is already empty when this returns. Does nothing on an empty stack.
     */
    public final void clearFragmentStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.executePendingTransactions();
        }
    }

    /**
     * Delegates to Utils.popFragmentUntil with inclusive set to false; the variant below passes
     * true.
     */
    public final <T extends F> boolean popFragmentsUntil(Class<T> fragmentClass) {
        return Utils.popFragmentUntil(this, fragmentClass, false);
    }

    public final <T extends F> boolean popFragmentsInclusiveUntil(Class<T> fragmentClass) {
        return Utils.popFragmentUntil(this, fragmentClass, true);
    }

    /**
     * Matches the exact class, so subclasses of fragmentClass are not found. The first match in
     * the fragment manager's list wins, and null is returned when none matches. Only this
     * activity's own fragment manager is searched, not child fragments.
     */
    @SuppressWarnings("unchecked")
    public final <T extends BaseFragment> T getFragment(Class<T> fragmentClass) {
        T found = null;
        for (Fragment fragment : getFragmentList(getSupportFragmentManager())) {
            if (fragmentClass.equals(fragment.getClass())) {
                found = (T) fragment;
                break;
            }
        }

        return found;
    }

    @SuppressWarnings("unchecked")
    protected <T extends BaseFragment> T getLastFragmentOnStack() {
        return (T) Utils.getLastFragmentOnStack(getSupportFragmentManager());
    }

    @SuppressWarnings("rawtypes")
    public Class<? extends BaseFragment> getLastFragmentType() {
        BaseFragment lastFragment = getLastFragmentOnStack();
        return lastFragment != null ? lastFragment.getClass() : null;
    }

    public final Toolbar getToolbar() {
        return mToolbar;
    }

    public final AppBarLayout getAppBar() {
        return mAppBar;
    }

    /**
     * Override to supply the view that setContentLoading toggles; null means no indicator.
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * Adapts this activity to the performer interface, so the transaction code in Utils gets the
     * support fragment manager, this context, the container and the overridable hooks.
     * BaseFragment builds the same adapter over its child fragment manager.
     */
    private FragmentTransactionPerformer<A, F> getFragmentTransactionPerformer() {
        if (transactionPerformer == null) {
            transactionPerformer = new FragmentTransactionPerformer<A, F>() {
                @Override
                public FragmentManager getFragmentManager() {
                    return getSupportFragmentManager();
                }

                @Override
                public Context getContext() {
                    return BaseActivity.this;
                }

                @Override
                public void onFragmentTransactionReady(FragmentTransaction ft) {
                    BaseActivity.this.onFragmentTransactionReady(ft);
                }

                @Override
                public void onFragmentReady(F fragment) {
                    BaseActivity.this.onFragmentReady(fragment);
                }

                @Override
                public int getFragmentContainer() {
                    return BaseActivity.this.getFragmentContainer();
                }
            };
        }
        return transactionPerformer;
    }

    /**
     * Dismisses every tracked dialog and empties the list; called from onDestroy.
     */
    final void cleanUpDialogs() {
        for (ListIterator<Dialog> iterator = dialogs.listIterator(); iterator.hasNext(); ) {
            Dialog dialog = iterator.next();
            dialog.dismiss();
            iterator.remove();
        }
    }

    /**
     * Drops dialogs that are no longer showing, so the list does not keep growing with each
     * showDialog call.
     */
    final void cleanNotShowingDialogs() {
        for (ListIterator<Dialog> iterator = dialogs.listIterator(); iterator.hasNext(); ) {
            Dialog dialog = iterator.next();
            if (!dialog.isShowing()) {
                iterator.remove();
            }
        }
    }

    /**
     * The dialog is tracked even if it is already showing, so onDestroy still dismisses it.
     */
    public final void showDialog(Dialog dialog) {
        cleanNotShowingDialogs();
        dialogs.add(dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The loading view is looked up once and cached; while getLoadingView returns null, the lookup
     * repeats on each call.
     */
    protected final void setContentLoading(boolean loading) {
        if (mLoadingView == null) {
            mLoadingView = getLoadingView();
        }

        setViewLoading(mLoadingView, loading);
    }

    /**
     * A SwipeRefreshLayout gets its refresh spinner switched; any other view is shown or set to
     * GONE, so it frees its layout space when hidden.
     */
    protected final void setViewLoading(View loadingView, boolean loading) {
        if (loadingView == null) {
            return;
        }

        if (loadingView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) loadingView).setRefreshing(loading);
        } else {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps only BaseFragment instances, in the fragment manager's order, and returns a deque so
     * onBackPressed can take them from the end.
     */
    protected final <T extends BaseFragment> Deque<T> getFragmentList(FragmentManager fm) {
        LinkedList<T> fragmentList = new LinkedList<>();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof BaseFragment) {
                fragmentList.add((T) fragment);
            }
        }

        return fragmentList;
    }

    @Override
    public void onBackPressed() {
        // try to close drawer first
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
            return;
        }

        // then try to close search
        Toolbar toolbar = mToolbar;
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                for (int i = 0, count = menu.size(); i < count; i++) {
                    View itemView = menu.getItem(i).getActionView();
                    if (itemView instanceof SearchView) {
                        SearchView searchView = (SearchView) itemView;
                        if (!searchView.isIconified()) {
                            searchView.setIconified(true);
                            return;
                        }
                    }
                }
            }
        }

        // then try to go through the fragments
        FragmentManager fm = getSupportFragmentManager();
        Deque<BaseFragment> fragmentList = getFragmentList(fm);
        if (fragmentList.size() > 0) {
            // Hidden fragments are skipped. If a visible fragment declines and the back stack is
            // empty, back goes straight on to super.
            do {
                // The most recently listed fragment is asked first.
                BaseFragment fragment = fragmentList.removeLast();
                if (!fragment.isVisible()) {
                    continue;
                }

                if (fragment.onBackPressed()) {
                    return;
                }

                // While back-stack entries remain, the next earlier fragment gets its turn before
                // the default behaviour.
                if (fm.getBackStackEntryCount() == 0) {
                    break;
                }
            } while (!fragmentList.isEmpty());
        }

        // then default OS back behaviour
        super.onBackPressed();
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission handler sees each result first; only results it does not handle reach
        // super.
        if (!permissionHandler.handleResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, but first run by hand in onPostCreate, once the drawer toggle exists.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @CallSuper
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so the views assigned there are in
        // place.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (mDrawerLayout != null) {
                mActionBar = getSupportActionBar();
                if (mActionBar != null) {
                    mActionBar.setHomeButtonEnabled(true);
                    mActionBar.setDisplayHomeAsUpEnabled(true);
                }
                // 0 and 0 are passed as the open and close description resources.
                mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, 0, 0);
                mDrawerToggle.syncState();
                // ActionBarDrawerToggle calls this listener instead of opening the drawer while
                // its indicator is disabled, which the back-stack listener does whenever the back
                // stack is non-empty.
                mDrawerToggle.setToolbarNavigationClickListener(button -> onBackPressed());
                mDrawerLayout.addDrawerListener(mDrawerToggle);

                if (mNavigationView != null) {
                    // keep the original icon colors
                    mNavigationView.setItemIconTintList(null);
                    mNavigationView.setNavigationItemSelectedListener(this);
                }
            }
        }

        // Applies the drawer state for the current back stack, which may already hold entries
        // after a restore, since the listener fires only on later changes.
        backStackListener.onBackStackChanged();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // Dialogs are dismissed, and the listener and the pending loading switch that refer back
        // to this activity are cleared, before super tears down.
        cleanUpDialogs();
        loadingHandler.removeCallbacks(switchLoadingTask);
        if (mDrawerToggle != null) {
            mDrawerToggle.setToolbarNavigationClickListener(null);
        }
        super.onDestroy();
    }

}
