/*
 * Declares the typed view handles and the QRViewModel slot for the fragment_qr_protocol layout,
 * leaving the binding logic to a subclass that implements setViewModel. Its static inflate and
 * bind methods go through ViewDataBinding with the layout id, and the overloads without a
 * component use DataBindingUtil's default component. Each view handle is final and is set once in
 * the constructor.
 */
package com.evlelia.backstage.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentQrProtocolBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatImageView fabAutofocus;

    public final AppCompatImageView fabFlash;

    public final FrameLayout scannerContainer;

    public final View scannerOverlay;

    @androidx.databinding.Bindable
    protected com.evlelia.backstage.viewmodels.QRViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the four views
     * come from the slots the subclass resolves.
     */
    protected FragmentQrProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView fabAutofocus, AppCompatImageView fabFlash, FrameLayout scannerContainer,
            View scannerOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabAutofocus = fabAutofocus;
        this.fabFlash = fabFlash;
        this.scannerContainer = scannerContainer;
        this.scannerOverlay = scannerOverlay;
    }

    /**
     * Implementations must store the model in mViewModel and schedule a rebind so the views
     * reflect it.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.evlelia.backstage.viewmodels.QRViewModel ViewModel);

    @androidx.annotation.Nullable
    public com.evlelia.backstage.viewmodels.QRViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentQrProtocolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Lets the inflater attach the new view to root when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentQrProtocolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentQrProtocolBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.evlelia.backstage.R.layout.fragment_qr_protocol, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentQrProtocolBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentQrProtocolBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the root view to
        // a hierarchy itself.
        return (FragmentQrProtocolBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.evlelia.backstage.R.layout.fragment_qr_protocol, null, false, component);
    }
    public static FragmentQrProtocolBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentQrProtocolBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (FragmentQrProtocolBinding)bind(component, view, com.evlelia.backstage.R.layout.fragment_qr_protocol);
    }
}
