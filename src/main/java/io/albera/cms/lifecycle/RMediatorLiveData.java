/*
 * Mediator that forwards values from RLiveData sources to a per-source observer, subscribing to
 * each source only while it has active observers itself. Each source is wrapped in a Source that
 * records the last mVersion it passed on, so re-subscribing on reactivation does not replay a
 * value already delivered. doOnValueChanged and withSource are builders that register several
 * sources with one shared observer, and addDataSource feeds a source's values straight into this
 * mediator.
 */
package io.albera.cms.lifecycle;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.albera.cms.threads.Threads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RMediatorLiveData<T> extends RMutableLiveData<T> {

    /**
     * One Source per source live data, keyed by that live data.
     */
    private SafeIterableMap<LiveData<?>, Source<?>> mSources = new SafeIterableMap<>();

    @MainThread
    public <S> void addSource(RLiveData<S> source, Observer<S> onChanged) {
        Source<S> e = new Source<>(source, onChanged);
        // putIfAbsent returns any existing entry: re-adding with the same observer instance is
        // ignored, while a different instance, compared by identity, throws.
        Source<S> existing = (Source<S>) mSources.putIfAbsent(source, e);
        if (existing != null && existing.mObserver != onChanged) {
            throw new IllegalArgumentException(
                    "This source was already added with the different observer");
        }
        if (existing != null) {
            return;
        }
        // While inactive, onActive plugs the source later.
        if (hasActiveObservers()) {
            e.plug();
        }
    }

    public <S> OnChanged<T, S> doOnValueChanged(Observer<S> onChanged) {
        return new OnChanged<T, S>() {
            @Override
            public OnChanged<T, S> using(RLiveData<S> liveData) {
                addSource(liveData, onChanged);
                return this;
            }

            @Override
            public RMediatorLiveData<T> get() {
                return RMediatorLiveData.this;
            }
        };
    }

    public <S> WithSource<T, S> withSource(RLiveData<S> source) {
        final List<RLiveData<S>> sources = new ArrayList<>();
        sources.add(source);
        return new WithSource<T, S>() {
            @Override
            public WithSource<T, S> merge(RLiveData<S> liveData) {
                sources.add(liveData);
                return this;
            }

            @Override
            public RMediatorLiveData<T> doOnMainThread(
                    LiveWatcher<S, T> onUpdate) {
                return doAction(s -> {
                    // The watcher receives this mediator as the live data to write into.
                    onUpdate.onUpdated(s, RMediatorLiveData.this);
                });
            }

            @Override
            public RMediatorLiveData<T> doAsync(LiveWatcher<S, T> onUpdate) {
                return doAction(s -> Threads.executeAsync(RMediatorLiveData.this, () -> {
                    onUpdate.onUpdated(s, RMediatorLiveData.this);
                }));
            }

            @Override
            public RMediatorLiveData<T> doAction(Observer<S> action) {
                // Every collected source gets the same action, so a source already added with
                // another observer makes addSource throw.
                for (RLiveData<S> liveData : sources) {
                    addSource(liveData, action);
                }
                return RMediatorLiveData.this;
            }
        };
    }

    public void addDataSource(RLiveData<T> liveData) {
        // Values from liveData become this mediator's own values.
        addSource(liveData, this::setValue);
    }

    @MainThread
    public <S> void removeSource(LiveData<S> toRemove) {
        Source<?> source = mSources.remove(toRemove);
        if (source != null) {
            source.unplug();
        }
    }

    @CallSuper
    @Override
    protected void onActive() {
        // Subscribes to every source when the first observer becomes active.
        for (Map.Entry<LiveData<?>, Source<?>> source : mSources) {
            source.getValue().plug();
        }
    }

    @CallSuper
    @Override
    protected void onInactive() {
        // Drops every source subscription once no observer is active.
        for (Map.Entry<LiveData<?>, Source<?>> source : mSources) {
            source.getValue().unplug();
        }
    }

    private static class Source<V> implements Observer<V> {
        final RLiveData<V> mLiveData;
        final Observer<V> mObserver;
        /**
         * The last source version passed on; -1 means nothing has been forwarded yet.
         */
        int mVersion = -1;

        Source(RLiveData<V> liveData, final Observer<V> observer) {
            mLiveData = liveData;
            mObserver = observer;
        }

        void plug() {
            mLiveData.observeForever(this);
        }

        void unplug() {
            mLiveData.removeObserver(this);
        }

        @Override
        public void onChanged(@Nullable V v) {
            // For example, a source set twice has mVersion 1 and was forwarded at 0 and at 1.
            // After unplug and plug, observeForever delivers the current value again at version 1,
            // and it is skipped.
            if (mVersion != mLiveData.mVersion) {
                mVersion = mLiveData.mVersion;
                mObserver.onChanged(v);
            }
        }
    }
}
