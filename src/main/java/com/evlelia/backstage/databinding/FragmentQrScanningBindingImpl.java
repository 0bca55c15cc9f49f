/*
 * Binds the QR scanning screen's views to a QRViewModel and sends three button taps back to it.
 * Seven LiveData values of the view model are observed through numbered slots. A change in slot N
 * arrives in onFieldChange, sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * then snapshots and clears those bits, re-reads only the values whose bits are set, and pushes
 * tints, icons, text and visibility onto the views. An included loading-overlay binding gets the
 * same lifecycle owner and is invalidated and executed together with this one; mDirtyFlags is
 * shared state guarded by synchronizing on this.
 */
package com.evlelia.backstage.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.app.AppVersion;

import io.albera.cms.lifecycle.RLiveData;

/**
 * Implementing the generated click Listener lets the three button callbacks, created with ids 1 to
 * 3 in the constructor, all funnel into _internalCallbackOnClick.
 */
public class FragmentQrScanningBindingImpl extends FragmentQrScanningBinding implements com.evlelia.backstage.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots in total. Slot 0 is the root layout, slots 1 to 6 are the views
        // driven by expressions, slot 7 holds the included overlay binding and slots 8 to 11 are
        // views that only have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Index 0 means the include sits under the root layout; the overlay's binding object will
        // be placed in slot 7 of the bindings array.
        sIncludes.setIncludes(0, 
            new String[] {"view_loading_overlay"},
            new int[] {7},
            new int[] {com.evlelia.backstage.R.layout.view_loading_overlay});
        // These views have ids but no expressions; mapBindings puts them in slots 8 to 11 so the
        // base class can expose them as fields without ever updating them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evlelia.backstage.R.id.scanner_container, 8);
        sViewsWithIds.put(com.evlelia.backstage.R.id.scanner_overlay, 9);
        sViewsWithIds.put(com.evlelia.backstage.R.id.fab_details, 10);
        sViewsWithIds.put(com.evlelia.backstage.R.id.fab_report, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Child binding for the included overlay. Invalidation, the pending-work check, the lifecycle
     * owner and each execution pass are all forwarded to it.
     */
    @NonNull
    private final ViewLoadingOverlayBinding loadingOverlay;
    // listeners
    private final android.view.View.OnClickListener mSplitCallback;
    /**
     * Created once in the constructor and attached during the invalidateAll pass. Each listener
     * carries the id that _internalCallbackOnClick switches on, so the three never need
     * re-creating when the view model changes.
     */
    private final android.view.View.OnClickListener mFlashCallback;
    private final android.view.View.OnClickListener mAutoFocusCallback;

    /**
     * Pending-change bits, one per observed value plus one for viewModel and one for
     * invalidateAll, as listed in the flag mapping at the end. It starts with every bit set, but
     * the constructor's call to invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into the 12-slot array described above, then hands that array to the
     * private constructor, which picks each view out by index.
     */
    public FragmentQrScanningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentQrScanningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData slots this binding can observe, matching cases 0 to 6 in
        // onFieldChange and the slot numbers passed to updateLiveDataRegistration.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags on the mapped views are reset to null now that the views are held in fields.
        this.fabAutofocus.setTag(null);
        this.fabFlash.setTag(null);
        this.fabRutAccess.setTag(null);
        this.fabSplit.setTag(null);
        this.imageRut.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingOverlay = (ViewLoadingOverlayBinding) bindings[7];
        // Registers the overlay as a child of this binding so it takes part in this binding's
        // rebinds.
        setContainedBinding(this.loadingOverlay);
        this.textRut.setTag(null);
        setRootTag(root);
        // listeners
        mSplitCallback = new com.evlelia.backstage.generated.callback.OnClickListener(this, 3);
        mFlashCallback = new com.evlelia.backstage.generated.callback.OnClickListener(this, 2);
        mAutoFocusCallback = new com.evlelia.backstage.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass. That pass is also the one that attaches the click
        // listeners and sets the rut-access button's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x100 alone is enough because every mask tested in
                // executeBindings includes it, so the next pass recomputes every value.
                mDirtyFlags = 0x100L;
        }
        // The overlay is invalidated as well, so its own values refresh during the same pass.
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit set, or if the included overlay still has
            // work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted; returning false tells the caller the id
        // is not used here. A value of another type fails the cast.
        boolean variableSet = true;
        if (com.evlelia.backstage.BR.viewModel == variableId) {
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
            // Bit 0x80 is part of every per-value mask. The next pass therefore re-reads all seven
            // LiveData from the new model and moves the observer slots onto them. The AppVersion
            // check and the click listeners are left as they are.
            mDirtyFlags |= 0x80L;
        }
        // Uses the same id as setVariable, so listeners of the viewModel property are told it
        // changed.
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The overlay gets the same owner, so its LiveData observing follows the same lifecycle as
        // this binding's.
        this.loadingOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // splitEnabled, 1 autoFocusEnabled, 2 rutText, 3 rutVisible, 4 flashEnabled, 5 rutIcon, 6
        // rutIconVisible. The result says whether a dirty bit was set; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSplitEnabled((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAutoFocusEnabled((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRutText((io.albera.cms.lifecycle.RLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelRutVisible((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFlashEnabled((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelRutIcon((io.albera.cms.lifecycle.RLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelRutIconVisible((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSplitEnabled(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelSplitEnabled, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; any other fieldId is ignored
        // and returns false. The six handlers below follow the same pattern, each with its own bit
        // from 0x2 up to 0x40.
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoFocusEnabled(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelAutoFocusEnabled, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRutText(io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelRutText, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRutVisible(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelRutVisible, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlashEnabled(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelFlashEnabled, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRutIcon(io.albera.cms.lifecycle.RLiveData<java.lang.Integer> ViewModelRutIcon, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRutIconVisible(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelRutIconVisible, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locals start at defaults, so a null view model or a missing LiveData yields false, 0 or
        // null. The result is white_50 tints, the flash-off icon, GONE for the rut text and icon,
        // and a null text.
        long dirtyFlags = 0;
        java.lang.String viewModelRutTextGetValue = null;
        Drawable viewModelFlashEnabledDrawable = null;
        boolean viewModelAutoFocusEnabled = false;
        boolean viewModelRutVisible = false;
        boolean viewModelFlashEnabled = false;
        int viewModelFlashEnabledTint = 0;
        boolean viewModelRutIconVisible = false;
        int viewModelRutIcon = 0;
        boolean viewModelSplitEnabled = false;
        boolean getIsRutEnabled = false;
        int viewModelAutoFocusEnabledTint = 0;
        int viewModelSplitEnabledTint = 0;
        int viewModelRutVisibleInt0Int8 = 0;
        int viewModelRutIconVisibleInt0Int8 = 0;
        int getIsRutEnabledInt0Int8 = 0;
        // Snapshot and clear under the lock. A change that arrives while this pass runs sets a
        // fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against one view model, even if setViewModel runs
        // meanwhile.
        com.evlelia.backstage.viewmodels.QRViewModel viewModel = mViewModel;

        // Only a full invalidate recomputes the rut-access visibility; replacing the view model
        // alone never re-reads AppVersion. With no current version the flag stays false and
        // fabRutAccess becomes GONE.
        if ((dirtyFlags & 0x100L) != 0) {
            // read AppVersion.getCurrentVersion().isRutEnabled(), false without a current version
            AppVersion currentVersion = AppVersion.getCurrentVersion();
            if (currentVersion != null) {
                getIsRutEnabled = currentVersion.isRutEnabled();
            }
            if ((dirtyFlags & 0x100L) != 0) {
                if (getIsRutEnabled) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                    }
            }

            // read getIsRutEnabled ? View.VISIBLE : View.GONE
            getIsRutEnabledInt0Int8 = ((getIsRutEnabled) ? (View.VISIBLE) : (View.GONE));
        }

        // 0x1ff covers bits 0 to 8, so this block runs after any observed value, the view model or
        // an invalidate has changed.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // 0x181 is 0x100 | 0x80 | 0x1, so this block runs after invalidateAll, after a new
                // view model, or when splitEnabled itself changed. Each mask below follows the
                // same pattern with its own bit.
                if ((dirtyFlags & 0x181L) != 0) {

                        // read viewModel.splitEnabled
                        RLiveData<java.lang.Boolean> viewModelSplitEnabledLiveData = null;
                        if (viewModel != null) {
                            viewModelSplitEnabledLiveData = viewModel.getSplitEnabled();
                        }
                        // Slot 0 is pointed at the current LiveData, which is null when there is
                        // no view model, so later changes to it come back as onFieldChange(0).
                        updateLiveDataRegistration(0, viewModelSplitEnabledLiveData);


                        if (viewModelSplitEnabledLiveData != null) {
                            // read viewModel.splitEnabled.getValue()
                            java.lang.Boolean viewModelSplitEnabledGetValue = viewModelSplitEnabledLiveData.getValue();
                            // safeUnbox turns a null Boolean into false, so an unset LiveData
                            // behaves as disabled.
                            viewModelSplitEnabled = ViewDataBinding.safeUnbox(viewModelSplitEnabledGetValue);
                        }
                    if ((dirtyFlags & 0x181L) != 0) {
                        if(viewModelSplitEnabled) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                            }
                    }


                       // Example: splitEnabled true gives colorAccent, while false or unset gives
                       // white_50. Both colours are resolved through fabSplit's resources.
                       viewModelSplitEnabledTint = ((viewModelSplitEnabled) ? (getColorFromResource(fabSplit, R.color.colorAccent)) : (getColorFromResource(fabSplit, R.color.white_50)));
                }

                if ((dirtyFlags & 0x182L) != 0) {

                        // read viewModel.autoFocusEnabled
                        RLiveData<java.lang.Boolean> viewModelAutoFocusEnabledLiveData = null;
                        if (viewModel != null) {
                            viewModelAutoFocusEnabledLiveData = viewModel.getAutoFocusEnabled();
                        }
                        updateLiveDataRegistration(1, viewModelAutoFocusEnabledLiveData);


                        if (viewModelAutoFocusEnabledLiveData != null) {
                            // read viewModel.autoFocusEnabled.getValue()
                            java.lang.Boolean viewModelAutoFocusEnabledGetValue = viewModelAutoFocusEnabledLiveData.getValue();
                            viewModelAutoFocusEnabled = ViewDataBinding.safeUnbox(viewModelAutoFocusEnabledGetValue);
                        }
                    if ((dirtyFlags & 0x182L) != 0) {
                        if(viewModelAutoFocusEnabled) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                            }
                    }


                       // When on, autofocus is tinted with the platform white rather than
                       // colorAccent, unlike split and flash; when off it is white_50 like the
                       // others.
                       viewModelAutoFocusEnabledTint = ((viewModelAutoFocusEnabled) ? (getColorFromResource(fabAutofocus, android.R.color.white)) : (getColorFromResource(fabAutofocus, R.color.white_50)));
                }

                if ((dirtyFlags & 0x184L) != 0) {

                        // read viewModel.rutText
                        RLiveData<java.lang.String> viewModelRutTextLiveData = null;
                        if (viewModel != null) {
                            viewModelRutTextLiveData = viewModel.getRutText();
                        }
                        updateLiveDataRegistration(2, viewModelRutTextLiveData);


                        // rutText stays null when the view model or its LiveData is missing, and
                        // that null is what reaches setText below.
                        if (viewModelRutTextLiveData != null) {
                            // read viewModel.rutText.getValue()
                            viewModelRutTextGetValue = viewModelRutTextLiveData.getValue();
                        }
                }

                // rutVisible controls textRut only; imageRut has its own flag, rutIconVisible,
                // read further down.
                if ((dirtyFlags & 0x188L) != 0) {

                        // read viewModel.rutVisible
                        RLiveData<java.lang.Boolean> viewModelRutVisibleLiveData = null;
                        if (viewModel != null) {
                            viewModelRutVisibleLiveData = viewModel.getRutVisible();
                        }
                        updateLiveDataRegistration(3, viewModelRutVisibleLiveData);


                        if (viewModelRutVisibleLiveData != null) {
                            // read viewModel.rutVisible.getValue()
                            java.lang.Boolean viewModelRutVisibleGetValue = viewModelRutVisibleLiveData.getValue();
                            viewModelRutVisible = ViewDataBinding.safeUnbox(viewModelRutVisibleGetValue);
                        }
                    if ((dirtyFlags & 0x188L) != 0) {
                        if(viewModelRutVisible) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                            }
                    }


                    // read viewModelRutVisible ? View.VISIBLE : View.GONE
                    viewModelRutVisibleInt0Int8 = ((viewModelRutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // One boolean drives both the icon and the tint. True gives ic_flash_on tinted
                // colorAccent, and false gives ic_flash_off tinted white_50.
                if ((dirtyFlags & 0x190L) != 0) {

                        // read viewModel.flashEnabled
                        RLiveData<java.lang.Boolean> viewModelFlashEnabledLiveData = null;
                        if (viewModel != null) {
                            viewModelFlashEnabledLiveData = viewModel.getFlashEnabled();
                        }
                        updateLiveDataRegistration(4, viewModelFlashEnabledLiveData);


                        if (viewModelFlashEnabledLiveData != null) {
                            // read viewModel.flashEnabled.getValue()
                            java.lang.Boolean viewModelFlashEnabledGetValue = viewModelFlashEnabledLiveData.getValue();
                            viewModelFlashEnabled = ViewDataBinding.safeUnbox(viewModelFlashEnabledGetValue);
                        }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if(viewModelFlashEnabled) {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                            }
                    }


                    // read viewModelFlashEnabled ? R.drawable.ic_flash_on : R.drawable.ic_flash_off
                    viewModelFlashEnabledDrawable = viewModelFlashEnabled
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(fabFlash.getContext(), R.drawable.ic_flash_on)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(fabFlash.getContext(), R.drawable.ic_flash_off);
                    // read viewModelFlashEnabled ? R.color.colorAccent : R.color.white_50
                    viewModelFlashEnabledTint = ((viewModelFlashEnabled) ? (getColorFromResource(fabFlash, R.color.colorAccent)) : (getColorFromResource(fabFlash, R.color.white_50)));
                }

                if ((dirtyFlags & 0x1a0L) != 0) {

                        // read viewModel.rutIcon
                        RLiveData<java.lang.Integer> viewModelRutIconLiveData = null;
                        if (viewModel != null) {
                            viewModelRutIconLiveData = viewModel.getRutIcon();
                        }
                        updateLiveDataRegistration(5, viewModelRutIconLiveData);


                        if (viewModelRutIconLiveData != null) {
                            // read viewModel.rutIcon.getValue()
                            java.lang.Integer viewModelRutIconGetValue = viewModelRutIconLiveData.getValue();
                            // A null Integer becomes 0, and that 0 is then passed to
                            // TypeAdapters.setImageResource as the resource id.
                            viewModelRutIcon = ViewDataBinding.safeUnbox(viewModelRutIconGetValue);
                        }
                }

                if ((dirtyFlags & 0x1c0L) != 0) {

                        // read viewModel.rutIconVisible
                        RLiveData<java.lang.Boolean> viewModelRutIconVisibleLiveData = null;
                        if (viewModel != null) {
                            viewModelRutIconVisibleLiveData = viewModel.getRutIconVisible();
                        }
                        updateLiveDataRegistration(6, viewModelRutIconVisibleLiveData);


                        if (viewModelRutIconVisibleLiveData != null) {
                            // read viewModel.rutIconVisible.getValue()
                            java.lang.Boolean viewModelRutIconVisibleGetValue = viewModelRutIconVisibleLiveData.getValue();
                            viewModelRutIconVisible = ViewDataBinding.safeUnbox(viewModelRutIconVisibleGetValue);
                        }
                    if ((dirtyFlags & 0x1c0L) != 0) {
                        if(viewModelRutIconVisible) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                            }
                    }


                    // read viewModelRutIconVisible ? View.VISIBLE : View.GONE
                    viewModelRutIconVisibleInt0Int8 = ((viewModelRutIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }


        // batch finished
        if ((dirtyFlags & 0x182L) != 0) {

            // Image tint lists are applied only from API 21; on older devices the tint is skipped,
            // but the bindings after it still run.
            if (getBuildSdkInt() >= 21) {
                this.fabAutofocus.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelAutoFocusEnabledTint));
            }
        }
        // Listeners are attached only on the invalidateAll pass. They need no refresh when the
        // model changes because each reads mViewModel at the moment of the click.
        if ((dirtyFlags & 0x100L) != 0) {

            this.fabAutofocus.setOnClickListener(mAutoFocusCallback);
            this.fabFlash.setOnClickListener(mFlashCallback);
            this.fabRutAccess.setVisibility(getIsRutEnabledInt0Int8);
            this.fabSplit.setOnClickListener(mSplitCallback);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            if (getBuildSdkInt() >= 21) {
                this.fabFlash.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelFlashEnabledTint));
            }
            // The flash drawable is set on every flash change, on any API level, unlike the tint
            // above.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fabFlash, viewModelFlashEnabledDrawable);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            if (getBuildSdkInt() >= 21) {
                this.fabSplit.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelSplitEnabledTint));
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The icon is a resource id taken from the view model and applied through the app's
            // own adapter.
            com.evlelia.backstage.ui.adapters.TypeAdapters.setImageResource(this.imageRut, viewModelRutIcon);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.imageRut.setVisibility(viewModelRutIconVisibleInt0Int8);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRut, viewModelRutTextGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.textRut.setVisibility(viewModelRutVisibleInt0Int8);
        }
        // Runs the overlay's pending bindings last, inside the same pass.
        executeBindingsOn(loadingOverlay);

    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // sourceId is the id given to each callback in the constructor: 1 autofocus, 2 flash, 3
        // split.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evlelia.backstage.viewmodels.QRViewModel viewModel = mViewModel;



                // mViewModel is copied to a local so the null check and the call use the same
                // model; a tap while no view model is set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleAutoFocus();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evlelia.backstage.viewmodels.QRViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleFlash();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evlelia.backstage.viewmodels.QRViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleSplit();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.splitEnabled
        flag 1 (0x2L): viewModel.autoFocusEnabled
        flag 2 (0x4L): viewModel.rutText
        flag 3 (0x8L): viewModel.rutVisible
        flag 4 (0x10L): viewModel.flashEnabled
        flag 5 (0x20L): viewModel.rutIcon
        flag 6 (0x40L): viewModel.rutIconVisible
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): set by invalidateAll
    flag mapping end*/
}
