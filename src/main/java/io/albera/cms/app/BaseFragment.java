/*
 * Base for fragments hosted in a BaseActivity. It builds fragments with parameters stored in their
 * arguments, and shows nested fragments in a child container through the same performer scheme as
 * the activity. It turns a Boolean observer into a delayed loading indicator, taking the loading
 * view from the fragment first and from the activity second and caching it until the view is
 * destroyed. Results of activities started through startActionOnResult go to a listener registered
 * for each request. onResume, onPause and onHiddenChanged are folded into onVisible and onHidden
 * calls that fire only on a real change.
 */
package io.albera.cms.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.albera.cms.threads.Threads;
import io.albera.cms.ui.UiUtils;
import io.albera.cms.utils.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseFragment<A extends BaseActivity<A, F>, F extends BaseFragment<A, F>> extends Fragment {
    private static final Logger log = Logger.getLogger(BaseFragment.class);
    /**
     * Last loading value received; the delayed task reads it when it runs.
     */
    private final AtomicBoolean loadingState = new AtomicBoolean(false);
    private final Handler loadingHandler = new Handler();
    private final Runnable switchLoadingTask = () -> setContentLoading(loadingState.get());
    /**
     * Pending result listeners keyed by request code; each one is removed when its result arrives.
     */
    private final Map<Integer, ActivityResultListener> resultListeners = new HashMap<>();
    /**
     * Starts at 1000 and is incremented before each use, so the first request code is 1001 and
     * codes are unique within this fragment instance.
     */
    private final AtomicInteger lastRequestCode = new AtomicInteger(1000);
    private final Map<String, Object> paramsCache = new HashMap<>();

    private ViewModelProvider viewModelProvider;

    protected View mLoadingView;
    private boolean isVisible = false;
    private FragmentTransactionPerformer<A, F> transactionPerformer;

    /**
     * Unlike the activity, showing waits one animation duration, and hiding runs at once on the
     * calling thread rather than being posted, cancelling any pending show. For example, with 300
     * ms animations a load that ends within 300 ms never shows the indicator. Null and repeated
     * values are ignored.
     */
    protected final Observer<Boolean> mLoadingObserver = loading -> {
        if (loading != null && loadingState.get() != loading) {
            loadingState.set(loading);
            if (loading) {
                loadingHandler.postDelayed(switchLoadingTask, AppApplication.get().getAnimDuration());
            } else {
                loadingHandler.removeCallbacks(switchLoadingTask);
                switchLoadingTask.run();
            }
        }
    };

    public final ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider;
    }

    /**
     * Each parameter is stored under its class's full name, the key getParameter reads, so of two
     * parameters of the same class only the later one is kept. Arguments are set only when at
     * least one parameter is given. A class that cannot be created through an accessible
     * no-argument constructor causes a RuntimeException wrapping the reflection error.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> fragmentClass, Serializable... params) {
        T fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (java.lang.InstantiationException ie) {
            log.error(ie, "Unable to instantiate fragment %s", fragmentClass);
            throw new RuntimeException(ie);
        } catch (IllegalAccessException ia) {
            log.error(ia, "Unable to access fragment %s", fragmentClass);
            throw new RuntimeException(ia);
        }

        if (params != null && params.length > 0) {
            Bundle bundle = new Bundle();
            for (Serializable param : params) {
                bundle.putSerializable(param.getClass().getName(), param);
            }
            fragment.setArguments(bundle);
            log.debug("Fragment instantiated: %s %s", fragment.getClass().getSimpleName(), bundle);
        }

        return fragment;
    }

    /**
     * The caller fills the bundle itself; getParameter finds only values stored under the full
     * class name of the requested type.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> fragmentClass, FragmentParameter parametrize) {
        T fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (java.lang.InstantiationException ie) {
            log.error(ie, "Unable to instantiate fragment %s", fragmentClass);
            throw new RuntimeException(ie);
        } catch (IllegalAccessException ia) {
            log.error(ia, "Unable to access fragment %s", fragmentClass);
            throw new RuntimeException(ia);
        }

        if (parametrize != null) {
            Bundle bundle = new Bundle();
            parametrize.onBindParameters(bundle);
            fragment.setArguments(bundle);
            log.debug("Fragment instantiated: %s %s", fragment.getClass().getSimpleName(), bundle);
        }

        return fragment;
    }

    /**
     * Same lookup as the activity's getParameter, but over the fragment arguments; null results
     * are not cached.
     */
    @SuppressWarnings("unchecked")
    public final <T extends Serializable> T getParameter(Class<T> clazz) {
        String paramName = clazz.getName();
        if (paramsCache.containsKey(paramName)) {
            return clazz.cast(paramsCache.get(paramName));
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }

        Serializable value = bundle.getSerializable(paramName);
        if (value == null) {
            return null;
        }

        paramsCache.put(paramName, value);
        return clazz.cast(paramsCache.get(paramName));
    }

    /**
     * Subclasses need an accessible no-argument constructor for newInstance to work.
     */
    protected BaseFragment() {
    }

    @IdRes
    protected int getFragmentContainer() {
        return 0;
    }

    protected void onFragmentTransactionReady(FragmentTransaction ft) {
        ft.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
        );
    }

    protected void onFragmentReady(F fragment) {
    }

    /**
     * A container id of 0 logs an error and shows nothing; otherwise the fragment goes into this
     * fragment's child fragment manager.
     */
    public final void showNestedFragment(F fragment, @BaseActivity.FragmentMode int mode, Pair... animations) {
        if (getFragmentContainer() == 0) {
            log.error("Fragment container not defined. Override #getFragmentContainer on Activity");
            return;
        }
        Utils.applyFragmentTransaction(getFragmentTransactionPerformer(), fragment, mode, animations);
    }

    @SuppressWarnings("unchecked")
    public final A appActivity() {
        return (A) requireActivity();
    }

    /**
     * Override to pick the loading view from this fragment's view; null falls back to the
     * activity's loading view.
     */
    protected View getLoadingView(View fragmentView) {
        return null;
    }

    /**
     * Does nothing while detached or before the view exists. The loading view is cached after the
     * first successful lookup, until the view is destroyed.
     */
    protected final void setContentLoading(boolean loading) {
        if (getActivity() == null) {
            return;
        }

        View fragmentView = getView();
        if (fragmentView == null) {
            return;
        }

        if (mLoadingView == null) {
            mLoadingView = findLoadingView(fragmentView);
        }

        setViewLoading(mLoadingView, loading);
    }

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
     * The listener is kept until onActivityResult receives this request code; the code is returned
     * so callers can tell requests apart.
     */
    protected final int startActionOnResult(Intent intent, ActivityResultListener listener) {
        int requestCode = lastRequestCode.incrementAndGet();
        resultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
        return requestCode;
    }

    protected void setToolbarTitle(@StringRes int titleRes) {
        setToolbarTitle(titleRes, 0);
    }

    /**
     * A resource id of 0 clears the title or subtitle instead of leaving the old text. Nothing
     * happens when the activity has no support action bar.
     */
    protected void setToolbarTitle(@StringRes int titleRes, @StringRes int subtitleRes) {
        BaseActivity activity = appActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            if (titleRes != 0) {
                actionBar.setTitle(titleRes);
            } else {
                actionBar.setTitle(null);
            }
            if (subtitleRes != 0) {
                actionBar.setSubtitle(subtitleRes);
            } else {
                actionBar.setSubtitle(null);
            }
        }
    }

    protected void setToolbarTitle(CharSequence title) {
        setToolbarTitle(title, null);
    }

    /**
     * Sets the text directly on the activity's toolbar, where a null subtitle clears it. Does
     * nothing when the activity has no toolbar.
     */
    protected void setToolbarTitle(CharSequence title, CharSequence subtitle) {
        BaseActivity activity = appActivity();
        Toolbar toolbar = activity.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);
        }
    }

    /**
     * Ignores calls that repeat the current state, so onVisible and onHidden alternate. For
     * example, hiding a resumed fragment calls onHidden once, and the following onPause calls
     * nothing.
     */
    protected void onVisibilityChanged(boolean visible) {
        if (isVisible == visible) {
            return;
        }
        if ((isVisible = visible)) {
            onVisible();
        } else {
            onHidden();
        }
    }

    protected void onVisible() {

    }

    protected void onHidden() {

    }


    /**
     * Same adapter as the activity's, but over the child fragment manager and this fragment's
     * context, which requireContext demands be attached.
     */
    private FragmentTransactionPerformer<A, F> getFragmentTransactionPerformer() {
        if (transactionPerformer == null) {
            transactionPerformer = new FragmentTransactionPerformer<A, F>() {
                @Override
                public FragmentManager getFragmentManager() {
                    return getChildFragmentManager();
                }

                @Override
                public Context getContext() {
                    return requireContext();
                }

                @Override
                public void onFragmentTransactionReady(FragmentTransaction ft) {
                    BaseFragment.this.onFragmentTransactionReady(ft);
                }

                @Override
                public void onFragmentReady(F fragment) {
                    BaseFragment.this.onFragmentReady(fragment);
                }

                @Override
                public int getFragmentContainer() {
                    return BaseFragment.this.getFragmentContainer();
                }
            };
        }
        return transactionPerformer;
    }

    /**
     * If both lookups return null, setContentLoading repeats the search on its next call.
     */
    private View findLoadingView(View fragmentView) {
        View loadingView = getLoadingView(fragmentView);
        if (loadingView == null) {
            loadingView = appActivity().getLoadingView();
        }
        return loadingView;
    }

    /**
     * Return true to consume back, and BaseActivity then stops without popping or finishing.
     * Called only while this fragment is visible.
     */
    public boolean onBackPressed() {
        return false;
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing the listener means it runs at most once per request; every result still reaches
        // super.
        ActivityResultListener listener = resultListeners.remove(requestCode);
        if (listener != null) {
            Threads.executeOnMainThread(() -> listener.onResult(resultCode, data));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the soft keyboard as each fragment is created.
        UiUtils.hideKeyboard(this);

    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    /**
     * A view coming back from the back stack is a new one, with its own loading view to look up.
     */
    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoadingView = null;
    }

    /**
     * Lets callers fill a fragment's argument bundle themselves through newInstance.
     */
    public interface FragmentParameter {
        void onBindParameters(Bundle bundle);
    }
}
