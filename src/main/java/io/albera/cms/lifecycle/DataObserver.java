/*
 * Observer that forwards only non-null values that differ by equals from the last forwarded one,
 * and can resend that last value on demand. Passing A, A, null, B forwards A then B, and refresh
 * then forwards B again.
 */
package io.albera.cms.lifecycle;

import androidx.lifecycle.Observer;

public final class DataObserver<T> implements Observer<T>
{
    private final ObserverNonNull<T> delegated;
    private T lastValue;

    public DataObserver(ObserverNonNull<T> delegated) {
        this.delegated = delegated;
    }

    @Override
    public final void onChanged(T data) {
        if (data != null && !data.equals(lastValue)) {
            this.lastValue = data;
            delegated.onChanged(data);
        }
    }

    public void refresh() {
        T lastValue = this.lastValue;
        if (lastValue != null) {
            delegated.onChanged(lastValue);
        }
    }
}
