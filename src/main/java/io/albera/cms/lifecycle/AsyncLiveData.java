/*
 * LiveData whose value is produced by a receiver on a background thread and posted back,
 * recomputed whenever it becomes active or refresh is called.
 */
package io.albera.cms.lifecycle;

import io.albera.cms.threads.Threads;

public final class AsyncLiveData<T> extends RLiveData<T>
{
    private final DataReceiver<T> receiver;

    AsyncLiveData(DataReceiver<T> receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onActive() {
        refresh();
    }

    public void refresh() {
        Threads.executeLastAsync(this, () -> postValue(receiver.onReceive()));
    }
}
