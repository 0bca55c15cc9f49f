/*
 * Exposes the function list of fragment_detailed_functions and stores an EventViewModel for the
 * layout. Each static inflate or bind entry ends in ViewDataBinding with
 * R.layout.fragment_detailed_functions, and the result is cast to this type. The overloads without
 * a component add DataBindingUtil's default component and then forward to the Object-typed
 * overloads.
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
import com.evlelia.backstage.viewmodels.EventViewModel;

/**
 * Holds the function list of fragment_detailed_functions and the bindable EventViewModel.
 */
public abstract class FragmentDetailedFunctionsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView functionList;

    /**
     * Stays null until setViewModel is called, so getViewModel can return null.
     */
    @Bindable
    protected EventViewModel mViewModel;

    /**
     * functionList is taken from the mapped view array and is fixed for the binding's life.
     * _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected FragmentDetailedFunctionsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView functionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionList = functionList;
    }

    /**
     * The concrete subclass implements this and decides whether the change schedules a rebind.
     */
    public abstract void setViewModel(@Nullable EventViewModel viewModel);

    @Nullable
    public EventViewModel getViewModel() {
        // This returns exactly what the last setViewModel call stored.
        return mViewModel;
    }

    @NonNull
    public static FragmentDetailedFunctionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentDetailedFunctionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths for this layout end here, with this one layout id.
        return ViewDataBinding.<FragmentDetailedFunctionsBinding>inflateInternal(inflater, R.layout.fragment_detailed_functions, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDetailedFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentDetailedFunctionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDetailedFunctionsBinding>inflateInternal(inflater, R.layout.fragment_detailed_functions, null, false, component);
    }

    @NonNull
    public static FragmentDetailedFunctionsBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_detailed_functions.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentDetailedFunctionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view coming from fragment_detailed_functions, because the
        // binding is looked up by that layout id.
        return (FragmentDetailedFunctionsBinding)bind(component, view, R.layout.fragment_detailed_functions);
    }
}
