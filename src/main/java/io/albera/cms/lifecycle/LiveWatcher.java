/*
 * Callback that gets a new value and the live data to write into.
 */
package io.albera.cms.lifecycle;

public interface LiveWatcher<X, Y> {
  void onUpdated(X value, RMutableLiveData<Y> liveData);
}
