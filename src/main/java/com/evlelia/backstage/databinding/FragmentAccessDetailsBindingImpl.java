/*
 * Binds the access-details screen to an AccessDetailsViewModel's validated flag. A "pending"
 * button and a "validated" button set that flag to false and true. executeBindings recolours each
 * button's icon and label so the selected one uses the accent color. Changes reach the binding
 * either through setViewModel or through the LiveData observer on validated. Both set bits in
 * mDirtyFlags, and executeBindings reads those bits and clears them.
 */
package com.evlelia.backstage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.generated.callback.OnClickListener;

public class FragmentAccessDetailsBindingImpl extends FragmentAccessDetailsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Views found only by id fill slots 8 to 10, after the bound views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evlelia.backstage.R.id.access_list, 8);
        sViewsWithIds.put(com.evlelia.backstage.R.id.container_footer, 9);
        sViewsWithIds.put(com.evlelia.backstage.R.id.qr_button, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * The icon and label in slots 3 and 4 belong to the pending button, and those in slots 6 and 7
     * to the validated button. Their colors follow the validated flag.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Callback id 1 is the pending button and id 2 the validated button. Each id comes back as
     * sourceId in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits are 0x1 validated LiveData, 0x2 view model and 0x4 full refresh. The starting -1 is
     * replaced with 0x4 by the invalidateAll call in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentAccessDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAccessDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observed field, validated, in registration slot 0. The casts take the slots
        // filled by mapBindings: 2 pending button, 5 validated button, 8 list, 9 footer and 10 QR
        // button.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Each bound view has its tag cleared once mapBindings has located it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.pendingButton.setTag(null);
        this.validatedButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x4 is in mask 0x7, so the next pass reads validated again and reattaches the click
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the viewModel id is accepted, and any other id returns false with nothing changed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.evlelia.backstage.BR.viewModel == variableId) {
            setViewModel((com.evlelia.backstage.viewmodels.AccessDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x2, which is in mask 0x7, so the next pass reads the new view model's validated flag
     * and moves the observer onto it.
     */
    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.AccessDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the validated LiveData registered in executeBindings. Any other slot is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValidated((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the _all field id counts. It sets 0x1 so the colors are recomputed.
     */
    private boolean onChangeViewModelValidated(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelValidated, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock. Changes arriving while views are updated
     * leave bits for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelValidatedValue = null;
        int pendingTextColor = 0;
        int validatedImageTint = 0;
        io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> viewModelValidated = null;
        com.evlelia.backstage.viewmodels.AccessDetailsViewModel viewModel = mViewModel;
        boolean viewModelValidatedValueUnboxed = false;
        int validatedTextColor = 0;
        int pendingImageTint = 0;

        // Any of 0x1, 0x2 or 0x4 leads to reading validated and computing all four colors.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read ViewModel.validated
                        viewModelValidated = viewModel.getValidated();
                    }


                    // Moves observer slot 0 to the current LiveData, or clears it when there is
                    // none. Delivery depends on a lifecycle owner having been set on this binding.
                    updateLiveDataRegistration(0, viewModelValidated);


                    // If validated is null or holds null, safeUnbox gives false, so the pending
                    // button is shown as selected.
                    if (viewModelValidated != null) {
                        // read ViewModel.validated.value
                        viewModelValidatedValue = viewModelValidated.getValue();
                    }


                    // read safeUnbox(ViewModel.validated.value)
                    viewModelValidatedValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValidatedValue);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelValidatedValueUnboxed) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read safeUnbox(ViewModel.validated.value) ? @color/textColorSecondary : @color/colorAccentSecondary
                    pendingTextColor = ((viewModelValidatedValueUnboxed) ? (getColorFromResource(mboundView4, com.evlelia.backstage.R.color.textColorSecondary)) : (getColorFromResource(mboundView4, com.evlelia.backstage.R.color.colorAccentSecondary)));
                    // read safeUnbox(ViewModel.validated.value) ? @color/colorAccentSecondary : @color/textColorSecondary
                    validatedImageTint = ((viewModelValidatedValueUnboxed) ? (getColorFromResource(mboundView6, com.evlelia.backstage.R.color.colorAccentSecondary)) : (getColorFromResource(mboundView6, com.evlelia.backstage.R.color.textColorSecondary)));
                    // read safeUnbox(ViewModel.validated.value) ? @color/colorAccentSecondary : @color/textColorSecondary
                    validatedTextColor = ((viewModelValidatedValueUnboxed) ? (getColorFromResource(mboundView7, com.evlelia.backstage.R.color.colorAccentSecondary)) : (getColorFromResource(mboundView7, com.evlelia.backstage.R.color.textColorSecondary)));
                    // read safeUnbox(ViewModel.validated.value) ? @color/textColorSecondary : @color/colorAccentSecondary
                    pendingImageTint = ((viewModelValidatedValueUnboxed) ? (getColorFromResource(mboundView3, com.evlelia.backstage.R.color.textColorSecondary)) : (getColorFromResource(mboundView3, com.evlelia.backstage.R.color.colorAccentSecondary)));
            }
        // Example: validated true gives the pending icon and label textColorSecondary and the
        // validated ones colorAccentSecondary. False swaps them, so the accent marks the selected
        // button.
        if ((dirtyFlags & 0x7L) != 0) {

            // setImageTintList needs API 21. Below that the icons keep their tint while the label
            // colors still change.
            if (getBuildSdkInt() >= 21) {
                this.mboundView3.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(pendingImageTint));
                this.mboundView6.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(validatedImageTint));
            }
            this.mboundView4.setTextColor(pendingTextColor);
            this.mboundView7.setTextColor(validatedTextColor);
        }
        // Click listeners are attached only on a full refresh (0x4). They read mViewModel when
        // clicked, so a later view-model swap needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.pendingButton.setOnClickListener(mCallback1);
            this.validatedButton.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The pending button (1) sets validated to false and the validated button (2) sets it to
        // true. With no view model set, or an unknown sourceId, a click does nothing.
        if (sourceId == 1) {
            // Callback #1
            com.evlelia.backstage.viewmodels.AccessDetailsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setValidated(false);
            }
        }
        else if (sourceId == 2) {
            // Callback #2
            com.evlelia.backstage.viewmodels.AccessDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setValidated(true);
            }
        }
    }
}
