/*
 * Holds one observable item that callers can set from any thread or feed from linked live data
 * sources, with each emission from a linked source passing through setItem.
 */
package io.albera.cms.viewmodels;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.lifecycle.RMediatorLiveData;

public abstract class ItemViewModel<T> extends ViewModel {

    protected final RMediatorLiveData<T> item;

    public ItemViewModel() {
        item = new RMediatorLiveData<>();
    }

    public RLiveData<T> getItem() {
        return this.item;
    }

    public void setItem(@Nullable T data) {
        // A call on the main looper sets the value at once, and a call from any other thread posts
        // it instead.
        if (Looper.myLooper() == Looper.getMainLooper()) { item.setValue(data); }
        else { item.postValue(data); }
    }

    public final void link(final @NonNull RLiveData<T> data) {
        // Linking the same source again or several sources lets whichever emits last decide the
        // item.
        this.item.addSource(data, this::setItem);
    }
}
