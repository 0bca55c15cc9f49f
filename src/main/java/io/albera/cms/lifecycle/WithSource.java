/*
 * Declares builder steps that turn emissions from a source of S into a mediator of T, with merge
 * returning a builder so calls can chain.
 */
package io.albera.cms.lifecycle;

import androidx.lifecycle.Observer;

public interface WithSource<T, S> {

    RMediatorLiveData<T> doAction(Observer<S> action);

    RMediatorLiveData<T> doOnMainThread(LiveWatcher<S, T> watcher);

    RMediatorLiveData<T> doAsync(LiveWatcher<S, T> watcher);

    WithSource<T, S> merge(RLiveData<S> liveData);

}
