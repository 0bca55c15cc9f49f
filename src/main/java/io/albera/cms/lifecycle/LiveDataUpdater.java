/*
 * Pairs a LiveData with a way to trigger its refresh.
 */
package io.albera.cms.lifecycle;

public interface LiveDataUpdater<T>
{
    void refresh();

    RLiveData<T> data();
}
