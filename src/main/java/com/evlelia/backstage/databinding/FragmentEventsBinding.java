/*
 * Base type for the event-list binding. It holds the RecyclerView that a concrete subclass takes
 * from the mapped views and the EventsViewModel that the subclass's setViewModel stores. Every
 * inflate overload ends in inflateInternal with R.layout.fragment_events, and both bind overloads
 * end in ViewDataBinding.bind with the same layout id. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.EventsViewModel;

/**
 * Holds the event list of fragment_events and the bindable EventsViewModel.
 */
public abstract class FragmentEventsBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view the subclass mapped. Being final, it always
     * refers to that same view.
     */
    @NonNull
    public final RecyclerView eventList;

    /**
     * Written only by the subclass's setViewModel. It stays null until a model is set.
     */
    @Bindable
    protected EventsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass may track. It goes straight to
     * ViewDataBinding, and the concrete subclass passes 0.
     */
    protected FragmentEventsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView eventList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventList = eventList;
    }

    public abstract void setViewModel(@Nullable EventsViewModel viewModel);

    @Nullable
    public EventsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the two-argument form, which inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout parameters are not resolved against any container.
        return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, null, false, component);
    }

    @NonNull
    public static FragmentEventsBinding bind(@NonNull View view) {
        // view must be the root of a fragment_events layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentEventsBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general binding, which is cast to this type.
        return (FragmentEventsBinding)bind(component, view, R.layout.fragment_events);
    }
}
