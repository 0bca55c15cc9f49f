/*
 * Base type for the functions screen binding. It holds four mapped views (a divider, the summary
 * FloatingActionButton, the function RecyclerView and a TextView) plus the bindable EventViewModel
 * that a subclass's setViewModel stores. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_functions, and both bind overloads end in ViewDataBinding.bind with that
 * layout id. Overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.EventViewModel;

/**
 * Holds the views of fragment_functions (the event name, the function list and the summary
 * button) and the bindable EventViewModel.
 */
public abstract class FragmentFunctionsBinding extends ViewDataBinding {
    /**
     * The divider is kept as a plain View, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final FloatingActionButton fabSummary;
    @NonNull
    public final RecyclerView functionList;
    @NonNull
    public final TextView text;

    /**
     * Written only by the subclass's setViewModel. It stays null until a model is set.
     */
    @Bindable
    protected EventViewModel mViewModel;

    /**
     * The four views are assigned in parameter order. A subclass must pass each mapped slot in the
     * matching position, or a field ends up holding the wrong view. _localFieldCount goes straight
     * to ViewDataBinding.
     */
    protected FragmentFunctionsBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, FloatingActionButton fabSummary, RecyclerView functionList, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.fabSummary = fabSummary;
        this.functionList = functionList;
        this.text = text;
    }

    /**
     * Implemented by the concrete subclass, which decides whether storing the model also schedules
     * a pass.
     */
    public abstract void setViewModel(@Nullable EventViewModel viewModel);

    @Nullable
    public EventViewModel getViewModel() {
        // Returns the model last stored, or null if none has been set.
        return mViewModel;
    }

    @NonNull
    public static FragmentFunctionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentFunctionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFunctionsBinding>inflateInternal(inflater, R.layout.fragment_functions, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the two-argument form, which inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentFunctionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout parameters are not resolved against any container.
        return ViewDataBinding.<FragmentFunctionsBinding>inflateInternal(inflater, R.layout.fragment_functions, null, false, component);
    }

    @NonNull
    public static FragmentFunctionsBinding bind(@NonNull View view) {
        // view must be the root of a fragment_functions layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentFunctionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general binding, which is cast to this type.
        return (FragmentFunctionsBinding)bind(component, view, R.layout.fragment_functions);
    }
}
