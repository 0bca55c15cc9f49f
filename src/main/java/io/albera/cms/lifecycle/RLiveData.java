/*
 * Live data that counts its setValue calls in mVersion, so mediators can skip values they have
 * already delivered.
 */
package io.albera.cms.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public abstract class RLiveData<T> extends LiveData<T> implements Reactive<T> {

  int mVersion = -1;

  @Override
  protected void setValue(T value) {
    // Incremented before super.setValue, because observers are notified inside it and must already
    // see the new version. Otherwise the first set would still read -1, matching a fresh Source,
    // and would be skipped.
    mVersion++;
    //ensure the data will be distributed to the observers
    super.setValue(value);
  }

  @Override
  protected void postValue(T value) {
    // A posted value arrives later through setValue, so it is counted there.
    super.postValue(value);
  }

  @NonNull
  @Override
  public String toString() {
    return String.format("{value: %s}", getValue());
  }

}
