/*
 * Declares the binding type for fragment_access_details. It holds the views that have ids and the
 * AccessDetailsViewModel variable, and offers inflate and bind factories that return this type.
 * The factories pass the layout id and a binding component to ViewDataBinding, and the variable is
 * set through the abstract setViewModel.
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

public abstract class FragmentAccessDetailsBinding extends ViewDataBinding {

    /**
     * Views with ids, assigned once in the constructor with the types they have in the layout.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView accessList;
    @NonNull
    public final android.widget.LinearLayout containerFooter;
    @NonNull
    public final android.widget.LinearLayout pendingButton;
    @NonNull
    public final android.widget.LinearLayout qrButton;
    @NonNull
    public final android.widget.LinearLayout validatedButton;
    /**
     * Holds the view model passed to setViewModel. getViewModel returns it, and it is null until
     * one is set.
     */
    @Bindable
    protected com.evlelia.backstage.viewmodels.AccessDetailsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the binding will track, passed on to
     * ViewDataBinding.
     */
    protected FragmentAccessDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView accessList
        , android.widget.LinearLayout containerFooter
        , android.widget.LinearLayout pendingButton
        , android.widget.LinearLayout qrButton
        , android.widget.LinearLayout validatedButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accessList = accessList;
        this.containerFooter = containerFooter;
        this.pendingButton = pendingButton;
        this.qrButton = qrButton;
        this.validatedButton = validatedButton;
    }
    /**
     * Implementations store the value in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable com.evlelia.backstage.viewmodels.AccessDetailsViewModel viewModel);
    @Nullable
    public com.evlelia.backstage.viewmodels.AccessDetailsViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Inflates fragment_access_details with the default binding component. With attachToRoot true
     * the view is added to root.
     */
    @NonNull
    public static FragmentAccessDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated variant taking an explicit component. The non-deprecated overloads pass
     * DataBindingUtil.getDefaultComponent() here.
     */
    @NonNull
    @Deprecated
    public static FragmentAccessDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAccessDetailsBinding>inflateInternal(inflater, com.evlelia.backstage.R.layout.fragment_access_details, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and without attaching, using the default component.
     */
    @NonNull
    public static FragmentAccessDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAccessDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAccessDetailsBinding>inflateInternal(inflater, com.evlelia.backstage.R.layout.fragment_access_details, null, false, component);
    }
    /**
     * Binds a view that was already inflated from fragment_access_details, using the default
     * component.
     */
    @NonNull
    public static FragmentAccessDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAccessDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAccessDetailsBinding)bind(component, view, com.evlelia.backstage.R.layout.fragment_access_details);
    }
}
