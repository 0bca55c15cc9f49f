/*
 * Serializable, data-bindable holder for one value that notifies listeners of the BR.value
 * property when it changes. The base class treats a change as a new reference. The Text, Numeric
 * and Decimal subclasses adjust that check and string conversion for their types.
 */
package io.albera.cms.http.requests;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import io.albera.cms.BR;

import java.io.Serializable;

public class Parameter<T> extends BaseObservable implements Serializable
{
    T value;

    @Bindable
    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        // This is a reference comparison. Equal but distinct instances still notify, which is why
        // Numeric and Decimal compare with equals first.
        if (this.value != value) {
            this.value = value;
            notifyPropertyChanged(BR.value);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /**
     * Returns null instead of the text "null" when no value is set, unlike the base toString.
     */
    public static class Text extends Parameter<String>
    {
        @Override
        public String toString() {
            return value;
        }
    }

    public static class Numeric extends Parameter<Long>
    {
        @Override
        public void setValue(Long value) {
            // Example: holding 5L, setting a distinct Long of 5 is equal and sends no
            // notification; from null, any value goes on to the base reference check, which skips
            // only when the new value is null too.
            if (this.value == null || !this.value.equals(value)) {
                super.setValue(value);
            }
        }

        @Override
        public String toString() {
            return value == null ? null : value.toString();
        }
    }

    public static class Decimal extends Parameter<Double>
    {
        @Override
        public void setValue(Double value) {
            if (this.value == null || !this.value.equals(value)) {
                super.setValue(value);
            }
        }

        @Override
        public String toString() {
            return value == null ? null : value.toString();
        }
    }
}
