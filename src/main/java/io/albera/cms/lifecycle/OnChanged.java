/*
 * Builder that registers sources on a mediator and returns it.
 */
package io.albera.cms.lifecycle;

public interface OnChanged<T, S> {

  OnChanged<T, S> using(RLiveData<S> liveData);

  RMediatorLiveData<T> get();
}
