/*
 * Base for the app's screen fragments: it ties the generic base fragment to the app activity,
 * points the loading indicator at the layout's loading bar, and offers a delayed-run helper that
 * drops its task when the fragment is hidden.
 */
package com.evlelia.backstage.activities.fragments;

import android.view.View;

import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.AppActivity;

import io.albera.cms.app.AppApplication;
import io.albera.cms.app.BaseFragment;
import io.albera.cms.threads.Threads;

public abstract class AppFragment extends BaseFragment<AppActivity, AppFragment> {
    @Override
    protected View getLoadingView(View rootView) {
        return rootView.findViewById(R.id.loading_bar);
    }

    // Runs the task after half the animation duration, only while the fragment is still visible
    protected final void executeAfterAnim(Runnable runnable) {
        Threads.executeAfterDelay(AppApplication.get().getAnimDuration() / 2, () -> {
            // Visibility is checked when the delay ends, not when the task is scheduled, so
            // leaving the screen in between skips the task.
            if (isVisible()) {
                runnable.run();
            }
        });
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
