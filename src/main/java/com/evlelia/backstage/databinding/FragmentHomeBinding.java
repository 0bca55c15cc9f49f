/*
 * Base type for the home screen binding. It holds the GridView that a subclass maps from the
 * inflated views and the HomeViewModel that the subclass's setViewModel stores. Every inflate
 * overload ends in inflateInternal with R.layout.fragment_home, and both bind overloads end in
 * ViewDataBinding.bind with the same layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.HomeViewModel;

/**
 * Holds the module grid of fragment_home and the bindable HomeViewModel.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Final, so it always refers to the GridView mapped at construction.
     */
    @NonNull
    public final GridView actionList;

    /**
     * Set only through the subclass's setViewModel. It stays null until a model is set.
     */
    @Bindable
    protected HomeViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass may track. It is handed unchanged
     * to ViewDataBinding.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, GridView actionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionList = actionList;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        // Returns the model last stored, or null if none has been set.
        return mViewModel;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the two-argument form, which inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout parameters are not resolved against any container.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        // view must be the root of a fragment_home layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general binding, which is cast to this type.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
