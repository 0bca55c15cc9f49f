/*
 * Exposes the views of fragment_access_report to code that inflates or binds it. Each static entry
 * point ends in ViewDataBinding with R.layout.fragment_access_report. The overloads without a
 * component add DataBindingUtil's default component and forward to the deprecated Object-typed
 * ones. The four card fields hold child bindings, not views, so callers reach a card's views
 * through its own binding.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evlelia.backstage.R;

/**
 * Holds the two buttons of fragment_access_report and the bindings of its four included report
 * cards. The layout declares no variable: AccessReportFragment fills the cards itself.
 */
public abstract class FragmentAccessReportBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton buttonSend;
    @NonNull
    public final FloatingActionButton fabQr;
    /**
     * A child binding of an included card layout. The other three card fields are the same kind of
     * field.
     */
    @NonNull
    public final ItemReportCategoryAccessBinding itemReportCategoryAccess;
    @NonNull
    public final ItemReportGeneralAccessBinding itemReportGeneralAccess;
    @NonNull
    public final ItemReportGraphicBinding itemReportGraphic;
    @NonNull
    public final ItemReportProducerRetrievalBinding itemReportProducerRetrieval;

    /**
     * The cards arrive here already built as child bindings from the mapped array. The subclass
     * then registers them as contained bindings, so that their rebinds and lifecycle owner follow
     * this binding.
     */
    protected FragmentAccessReportBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton buttonSend, FloatingActionButton fabQr, ItemReportCategoryAccessBinding itemReportCategoryAccess, ItemReportGeneralAccessBinding itemReportGeneralAccess, ItemReportGraphicBinding itemReportGraphic, ItemReportProducerRetrievalBinding itemReportProducerRetrieval) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSend = buttonSend;
        this.fabQr = fabQr;
        this.itemReportCategoryAccess = itemReportCategoryAccess;
        this.itemReportGeneralAccess = itemReportGeneralAccess;
        this.itemReportGraphic = itemReportGraphic;
        this.itemReportProducerRetrieval = itemReportProducerRetrieval;
    }

    @NonNull
    public static FragmentAccessReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root. With attachToRoot
        // false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentAccessReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths for this layout end here. Inflating fragment_access_report also
        // inflates and binds the four included card layouts.
        return ViewDataBinding.<FragmentAccessReportBinding>inflateInternal(inflater, R.layout.fragment_access_report, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAccessReportBinding inflate(@NonNull LayoutInflater inflater) {
        // The view comes back detached, because no parent is given.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentAccessReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAccessReportBinding>inflateInternal(inflater, R.layout.fragment_access_report, null, false, component);
    }

    @NonNull
    public static FragmentAccessReportBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_access_report, such as the one a fragment
        // returned from onCreateView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentAccessReportBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view coming from fragment_access_report, because the binding is
        // looked up by that layout id.
        return (FragmentAccessReportBinding)bind(component, view, R.layout.fragment_access_report);
    }
}
