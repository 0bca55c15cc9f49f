/*
 * Declares the typed view fields and the inflate and bind entry points for the
 * fragment_user_tickets layout, and leaves the view model setter to a concrete subclass. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, and those call ViewDataBinding to build the binding. mViewModel is read
 * back through getViewModel.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.AccessDetailViewModel;

/**
 * The twelve view fields are final and set once in the constructor from the views the concrete
 * binding mapped.
 */
public abstract class FragmentUserTicketsBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonAll;
    @NonNull
    public final LinearLayout buttonsContainer;
    @NonNull
    public final LinearLayout descriptionContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final FloatingActionButton fabQr;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final Button pendingButton;
    @NonNull
    public final RecyclerView ticketList;
    @NonNull
    public final TextView ticketText;
    @NonNull
    public final RelativeLayout userContainer;
    @NonNull
    public final Button validatedButton;

    @Bindable
    protected AccessDetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the concrete binding uses. The remaining
     * arguments are stored unchanged into the view fields.
     */
    protected FragmentUserTicketsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonAll, LinearLayout buttonsContainer, LinearLayout descriptionContainer, View divider, TextView emailText, FloatingActionButton fabQr, TextView nameText, Button pendingButton, RecyclerView ticketList, TextView ticketText, RelativeLayout userContainer, Button validatedButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAll = buttonAll;
        this.buttonsContainer = buttonsContainer;
        this.descriptionContainer = descriptionContainer;
        this.divider = divider;
        this.emailText = emailText;
        this.fabQr = fabQr;
        this.nameText = nameText;
        this.pendingButton = pendingButton;
        this.ticketList = ticketList;
        this.ticketText = ticketText;
        this.userContainer = userContainer;
        this.validatedButton = validatedButton;
    }

    /**
     * Implemented by the concrete binding. getViewModel below returns mViewModel, which stays null
     * until something assigns it.
     */
    public abstract void setViewModel(@Nullable AccessDetailViewModel viewModel);

    @Nullable
    public AccessDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUserTicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; when attachToRoot is true, the inflated view
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentUserTicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_user_tickets and returns the binding that ViewDataBinding
        // builds for it, typed as this class.
        return ViewDataBinding.<FragmentUserTicketsBinding>inflateInternal(inflater, R.layout.fragment_user_tickets, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserTicketsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentUserTicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the inflated view is left detached and its root layout params
        // are not resolved against a container.
        return ViewDataBinding.<FragmentUserTicketsBinding>inflateInternal(inflater, R.layout.fragment_user_tickets, null, false, component);
    }

    @NonNull
    public static FragmentUserTicketsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentUserTicketsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view inflated from fragment_user_tickets instead of inflating a new
        // one.
        return (FragmentUserTicketsBinding)bind(component, view, R.layout.fragment_user_tickets);
    }
}
