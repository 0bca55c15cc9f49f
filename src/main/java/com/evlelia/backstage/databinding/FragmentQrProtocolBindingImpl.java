/*
 * Connects a QRViewModel to the QR protocol screen: two image buttons toggle autofocus and flash,
 * and their tint and icon follow the model's autoFocusEnabled and flashEnabled live data. Setting
 * the model or a change in either live data sets bits in mDirtyFlags; executeBindings consumes
 * them and recomputes only the button the changed bits affect. A loading overlay binding included
 * in the layout is kept in step: invalidation, pending checks, the lifecycle owner and each
 * binding pass are passed on to it. Clicks go through two callback objects that carry a source id,
 * and _internalCallbackOnClick turns that id into a call on the current model.
 */
package com.evlelia.backstage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;

public class FragmentQrProtocolBindingImpl extends FragmentQrProtocolBinding implements com.evlelia.backstage.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all: the included loading overlay is attached under the root (slot 0) and
        // placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_loading_overlay"},
            new int[] {3},
            new int[] {com.evlelia.backstage.R.layout.view_loading_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2, the autofocus and flash buttons, are found through their layout tags
        // rather than this map.
        sViewsWithIds.put(R.id.scanner_container, 4);
        sViewsWithIds.put(R.id.scanner_overlay, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final com.evlelia.backstage.databinding.ViewLoadingOverlayBinding mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    // dirty flag bits: 0x1 autoFocusEnabled, 0x2 flashEnabled, 0x4 viewModel, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentQrProtocolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQrProtocolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: 0 is autoFocusEnabled and 1 is flashEnabled, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.fabAutofocus.setTag(null);
        this.fabFlash.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (com.evlelia.backstage.databinding.ViewLoadingOverlayBinding) bindings[3];
        // Registers the overlay binding as a child of this one.
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        // listeners
        mCallback18 = new com.evlelia.backstage.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.evlelia.backstage.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single 0x8 bit lies in both the 0xd and 0xe masks, so the first pass
                // computes both buttons and also attaches the click listeners.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the overlay binding as well, so it is fully rebound on the next pass too.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the overlay counts as pending for this binding, even when its own flags
        // are clear.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.evlelia.backstage.BR.viewModel == variableId) {
            // A value that is not a QRViewModel makes the cast throw; unknown ids return false.
            setViewModel((com.evlelia.backstage.viewmodels.QRViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.QRViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both the 0xd and 0xe masks, so a new model re-reads and re-registers
            // both live data fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the overlay the same lifecycle owner, so its own live data is observed for the
        // same lifetime as this screen.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case marks only its own bit, so a flash change does not recompute the
                // autofocus button and vice versa.
                return onChangeViewModelAutoFocusEnabled((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFlashEnabled((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAutoFocusEnabled(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> object, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind for the bit just set.
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlashEnabled(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step lets a change that arrives mid-pass
            // set new bits for a later pass.
            mDirtyFlags = 0;
        }
        com.evlelia.backstage.viewmodels.QRViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelAutoFocusEnabledGetValue = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> viewModelAutoFocusEnabled = null;
        boolean viewModelAutoFocusEnabledGetValueBoolean = false;
        android.graphics.drawable.Drawable viewModelFlashEnabledFabFlashAndroidDrawableIcFlashOnFabFlashAndroidDrawableIcFlashOff = null;
        int colorIntViewModelAutoFocusEnabledViewFabDimensioncolorViewFabAutofocusAndroidColorWhiteViewFabAutofocusColorColorWhite_50 = 0;
        int colorIntViewModelFlashEnabledViewFabDimensioncolorViewFabFlashColorColorAccentViewFabFlashColorColorWhite_50 = 0;
        java.lang.Boolean viewModelFlashEnabledGetValue = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> viewModelFlashEnabled = null;
        boolean viewModelFlashEnabledGetValueBoolean = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is autofocus (0x1), view model (0x4) and invalidate all (0x8); a flash change
            // (0x2) alone skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoFocusEnabled
                        viewModelAutoFocusEnabled = viewModel.getAutoFocusEnabled();
                    }
                    // Registering even a null live data drops the observer of the previous model's
                    // field 0.
                    updateLiveDataRegistration(0, viewModelAutoFocusEnabled);


                    if (viewModelAutoFocusEnabled != null) {
                        // read viewModel.autoFocusEnabled.getValue()
                        viewModelAutoFocusEnabledGetValue = viewModelAutoFocusEnabled.getValue();
                    }

                // safeUnbox turns a null Boolean into false, so with no model or no value the
                // button is shown as off.
                viewModelAutoFocusEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAutoFocusEnabledGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelAutoFocusEnabledGetValueBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.autoFocusEnabled.getValue() ? @android:color/white : @color/white_50
                    colorIntViewModelAutoFocusEnabledViewFabDimensioncolorViewFabAutofocusAndroidColorWhiteViewFabAutofocusColorColorWhite_50 = viewModelAutoFocusEnabledGetValueBoolean ? getColorFromResource(fabAutofocus, android.R.color.white) : getColorFromResource(fabAutofocus, R.color.white_50);
            }
            // 0xe is flash (0x2), view model (0x4) and invalidate all (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flashEnabled
                        viewModelFlashEnabled = viewModel.getFlashEnabled();
                    }
                    // Field 1 is re-registered here, matching case 1 in onFieldChange.
                    updateLiveDataRegistration(1, viewModelFlashEnabled);


                    if (viewModelFlashEnabled != null) {
                        // read viewModel.flashEnabled.getValue()
                        viewModelFlashEnabledGetValue = viewModelFlashEnabled.getValue();
                    }

                viewModelFlashEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlashEnabledGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelFlashEnabledGetValueBoolean) {
                            dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.flashEnabled.getValue() ? @color/colorAccent : @color/white_50
                    colorIntViewModelFlashEnabledViewFabDimensioncolorViewFabFlashColorColorAccentViewFabFlashColorColorWhite_50 = viewModelFlashEnabledGetValueBoolean ? getColorFromResource(fabFlash, R.color.colorAccent) : getColorFromResource(fabFlash, R.color.white_50);
                    // read viewModel.flashEnabled.getValue() ? @drawable/ic_flash_on : @drawable/ic_flash_off
                    viewModelFlashEnabledFabFlashAndroidDrawableIcFlashOnFabFlashAndroidDrawableIcFlashOff = androidx.appcompat.content.res.AppCompatResources.getDrawable(fabFlash.getContext(), viewModelFlashEnabledGetValueBoolean ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setImageTintList exists only from API 21, so on older devices the autofocus tint is
            // not applied.
            if (getBuildSdkInt() >= 21) {
                this.fabAutofocus.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorIntViewModelAutoFocusEnabledViewFabDimensioncolorViewFabAutofocusAndroidColorWhiteViewFabAutofocusColorColorWhite_50));
            }
        }
        // The listeners do not depend on data, so they are set only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.fabAutofocus.setOnClickListener(mCallback19);
            this.fabFlash.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            if (getBuildSdkInt() >= 21) {
                // The same API 21 guard applies; the flash icon below is still set on every
                // version.
                this.fabFlash.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorIntViewModelFlashEnabledViewFabDimensioncolorViewFabFlashColorColorAccentViewFabFlashColorColorWhite_50));
            }
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fabFlash, viewModelFlashEnabledFabFlashAndroidDrawableIcFlashOnFabFlashAndroidDrawableIcFlashOff);
        }
        // Runs the overlay binding's pending pass after this binding's own views are updated.
        executeBindingsOn(mboundView3);
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.evlelia.backstage.viewmodels.QRViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // A click while no model is set is ignored.
                    viewModel.toggleFlash();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.evlelia.backstage.viewmodels.QRViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Toggles autofocus on the model; the tint changes once its live data reports
                    // the new value.
                    viewModel.toggleAutoFocus();
                }
                break;
            }
        }
    }
}
