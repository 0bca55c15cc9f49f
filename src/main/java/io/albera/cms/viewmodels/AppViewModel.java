package io.albera.cms.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.threads.Threads;

import java.util.List;
import java.util.Vector;

/**
 * Root view model implementation that contains system api request list and communication methods.
 *
 */

public abstract class AppViewModel extends AndroidViewModel {

    private final List<ApiRequest<?>> requestList;
    private RequestWatcher mWatcher;
    private boolean cleared;

    protected AppViewModel(Application application) {
        super(application);
        // Vector synchronizes each call, so single adds and clears stay consistent across threads.
        requestList = new Vector<>();
    }

    /**
     * Sets a watcher that gets alerted when a new request is created in this view model.
     */

    public final void setWatcher(@Nullable RequestWatcher watcher) {
        this.mWatcher = watcher;
    }

    /**
     * Notifies the view model that a request was created. The request is registered on the main thread.
     */

    protected final void requestCreated(@NonNull ApiRequest<?> request) {
        Threads.executeOnMainThread(() -> {
            // A request that gets here after onCleared is closed at once instead of kept.
            if (cleared) {
                request.close();
                return;
            }
            requestList.add(request);

            // Read once so the null check and the call see the same watcher if setWatcher runs in
            // between.
            RequestWatcher watcher = mWatcher;
            if (watcher != null) { watcher.onRequestCreated(request); }
        });
    }

    @Override
    protected void onCleared() {
        // Dropped first so requests registered after clearing alert no watcher.
        this.mWatcher = null;
        cleared = true;

        for (ApiRequest<?> request : requestList) { request.close(); }
        requestList.clear();
    }
}
