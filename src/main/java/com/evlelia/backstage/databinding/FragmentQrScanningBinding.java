/*
 * Declares the typed view handles and the QRViewModel slot for the fragment_qr_scanning layout:
 * three image buttons for autofocus, flash and split, three floating action buttons for details,
 * report and the RUT access, a RUT image and text, and the scanner container with its overlay. A
 * subclass must implement setViewModel and do the actual binding. The static inflate and bind
 * methods hand the layout id to ViewDataBinding, and the overloads without a component use
 * DataBindingUtil's default component. Every view handle is final and set once in the constructor.
 */
package com.evlelia.backstage.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentQrScanningBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatImageView fabAutofocus;

    public final FloatingActionButton fabDetails;

    public final AppCompatImageView fabFlash;

    public final FloatingActionButton fabReport;

    public final FloatingActionButton fabRutAccess;

    public final AppCompatImageView fabSplit;

    public final AppCompatImageView imageRut;

    public final FrameLayout scannerContainer;

    public final View scannerOverlay;

    public final AppCompatTextView textRut;

    @androidx.databinding.Bindable
    protected com.evlelia.backstage.viewmodels.QRViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the ten views are
     * passed in the order the parameters list them.
     */
    protected FragmentQrScanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView fabAutofocus, FloatingActionButton fabDetails, AppCompatImageView fabFlash,
            FloatingActionButton fabReport, FloatingActionButton fabRutAccess, AppCompatImageView fabSplit,
            AppCompatImageView imageRut, FrameLayout scannerContainer, View scannerOverlay, AppCompatTextView textRut) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabAutofocus = fabAutofocus;
        this.fabDetails = fabDetails;
        this.fabFlash = fabFlash;
        this.fabReport = fabReport;
        this.fabRutAccess = fabRutAccess;
        this.fabSplit = fabSplit;
        this.imageRut = imageRut;
        this.scannerContainer = scannerContainer;
        this.scannerOverlay = scannerOverlay;
        this.textRut = textRut;
    }

    /**
     * Implementations must store the model in mViewModel and schedule a rebind so the views pick
     * it up.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.evlelia.backstage.viewmodels.QRViewModel ViewModel);

    @androidx.annotation.Nullable
    public com.evlelia.backstage.viewmodels.QRViewModel getViewModel() {
        // Returns whatever was last passed to setViewModel, which may be null.
        return mViewModel;
    }

    @NonNull
    public static FragmentQrScanningBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Lets the inflater attach the new view to root when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentQrScanningBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentQrScanningBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.evlelia.backstage.R.layout.fragment_qr_scanning, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentQrScanningBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as the next overload, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentQrScanningBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the root view to
        // a hierarchy itself.
        return (FragmentQrScanningBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.evlelia.backstage.R.layout.fragment_qr_scanning, null, false, component);
    }
    public static FragmentQrScanningBinding bind(@NonNull android.view.View view) {
        // Binds a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentQrScanningBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The id of fragment_qr_scanning is passed so ViewDataBinding builds the binding that
        // belongs to that layout, and the result is cast to this type.
        return (FragmentQrScanningBinding)bind(component, view, com.evlelia.backstage.R.layout.fragment_qr_scanning);
    }
}
