/*
 * Declares the typed binding for the access detail list item. It exposes the item's text views and
 * containers as public fields and holds the bound AccessDetailViewModel. Its inflate and bind
 * factories all resolve through the item_access_detail layout. The concrete subclass supplies
 * setViewModel and the work of updating the views.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.AccessDetailViewModel;

public abstract class ItemAccessDetailBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; null while no model is
     * bound.
     */
    @Bindable
    protected AccessDetailViewModel mViewModel;

    public final LinearLayout countContainer;
    public final TextView countText;
    public final LinearLayout descriptionContainer;
    public final TextView descriptionText;
    public final TextView emailText;
    public final TextView nameText;
    public final TextView ticketText;
    public final TextView typeText;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes. The view arguments
     * arrive already located in the inflated layout.
     */
    protected ItemAccessDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout countContainer, TextView countText,
        LinearLayout descriptionContainer, TextView descriptionText,
        TextView emailText, TextView nameText, TextView ticketText,
        TextView typeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countContainer = countContainer;
        this.countText = countText;
        this.descriptionContainer = descriptionContainer;
        this.descriptionText = descriptionText;
        this.emailText = emailText;
        this.nameText = nameText;
        this.ticketText = ticketText;
        this.typeText = typeText;
    }

    public abstract void setViewModel(@Nullable AccessDetailViewModel viewModel);

    public AccessDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemAccessDetailBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup root, boolean attachToRoot) {
        // The short forms pass the default binding component. The parentless form inflates with a
        // null parent and attachToRoot false, so the view is returned unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAccessDetailBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemAccessDetailBinding>inflateInternal(inflater, R.layout.item_access_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAccessDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAccessDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemAccessDetailBinding>inflateInternal(inflater, R.layout.item_access_detail, null, false, component);
    }

    public static ItemAccessDetailBinding bind(@NonNull View view) {
        // Looks up or creates the binding for a view inflated from item_access_detail, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAccessDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemAccessDetailBinding)bind(component, view, R.layout.item_access_detail);
    }
}
