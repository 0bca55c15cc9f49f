/*
 * Keeps the item_action row in step with a HomeActionViewModel: its item, text and icon
 * observables drive the root's alpha, the label and the image. setViewModel, invalidateAll and the
 * per-observable change callbacks record changes as bits in mDirtyFlags, and the first two also
 * request a rebind. executeBindings later takes and clears those bits under the object's lock,
 * re-reads only the observables whose bits are set, re-registers them under local field indexes 0
 * to 2, and writes the views. onFieldChange must use the same indexes as those registrations.
 */
package com.evlelia.backstage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.albera.cms.lifecycle.RLiveData;

public class ItemActionBindingImpl extends ItemActionBinding {

    /**
     * Both are null because the layout has no included layouts and no views that are captured by
     * id only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root ConstraintLayout; its alpha shows whether the current item is enabled.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tagged views under root into an array of three slots: 0 root, 1
        // icon, 2 text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of observables tracked, matching local field ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate the bound views once they are captured; setRootTag then
        // marks the root with this binding.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes all three views even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x10 is the invalidate-all bit, and on its own it
                // matches every mask tested in executeBindings, so earlier bits need not be kept.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a view may be stale, including bits set while a rebind is already
            // queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel is ignored and reported as not set.
        if (com.evlelia.backstage.BR.viewModel == variableId) {
            setViewModel((com.evlelia.backstage.viewmodels.HomeActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.HomeActionViewModel ViewModel) {
        // The field is written before the flag and the rebind request so the next pass reads the
        // new view model; bit 0x8 falls inside all three masks, so a new view model refreshes
        // alpha, text and icon and re-registers their observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the indexes passed to updateLiveDataRegistration in
        // executeBindings; returning true tells the base class that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((RLiveData<com.evlelia.backstage.models.HomeModule>) object, fieldId);
            case 1 :
                return onChangeViewModelText((RLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIcon((RLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(RLiveData<com.evlelia.backstage.models.HomeModule> ViewModelItem, int fieldId) {
        switch (fieldId) {
            // Only the catch-all field id marks the item bit dirty; any other id is ignored and
            // yields false.
            case com.evlelia.backstage.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelText(RLiveData<java.lang.Integer> ViewModelText, int fieldId) {
        switch (fieldId) {
            case com.evlelia.backstage.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIcon(RLiveData<java.lang.Integer> ViewModelIcon, int fieldId) {
        switch (fieldId) {
            case com.evlelia.backstage.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock, so changes that arrive
        // during this pass set fresh bits and lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTextGet = 0;
        float viewModelItemIsEnabledViewAlpha1Viewalpha = 0.0f;
        int viewModelIconGet = 0;
        java.lang.Integer viewModelTextGetInt = null;
        com.evlelia.backstage.models.HomeModule viewModelItem = null;
        java.lang.Integer viewModelIconGetInt = null;
        com.evlelia.backstage.viewmodels.HomeActionViewModel viewModel = mViewModel;
        RLiveData<com.evlelia.backstage.models.HomeModule> viewModelItem1 = null;
        boolean viewModelItemIsEnabled = false;
        RLiveData<java.lang.Integer> viewModelText1 = null;
        RLiveData<java.lang.Integer> viewModelIcon = null;

        // 0x1f covers every tracked bit; the masks below select item (0x19), text (0x1a) and icon
        // (0x1c), each also matching when the view-model bit 0x8 or the invalidate-all bit 0x10 is
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.item
                        viewModelItem1 = viewModel.getItem();
                    }
                    // Registering even a null reference drops the listener on the previous
                    // observable, so a replaced or cleared view model stops triggering this
                    // binding.
                    updateLiveDataRegistration(0, viewModelItem1);


                    if (viewModelItem1 != null) {
                        // read viewModel.item.getValue()
                        viewModelItem = viewModelItem1.getValue();
                    }


                    // A null view model, item observable or item value leaves the flag false,
                    // which gives the dimmed alpha of 0.36; an enabled item gets 1.0.
                    if (viewModelItem != null) {
                        // read viewModel.item.getValue().isEnabled()
                        viewModelItemIsEnabled = viewModelItem.isEnabled();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelItemIsEnabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModel.item.getValue().isEnabled() ? 1.0f : 0.36f
                    viewModelItemIsEnabledViewAlpha1Viewalpha = ((viewModelItemIsEnabled) ? (1.0f) : (0.36f));
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText1 = viewModel.getText();
                    }
                    updateLiveDataRegistration(1, viewModelText1);


                    // When the view model or its text observable is null, the Integer stays null
                    // and safeUnbox turns it into 0.
                    if (viewModelText1 != null) {
                        // read viewModel.text.getValue()
                        viewModelTextGetInt = viewModelText1.getValue();
                    }


                    // read safeUnbox(viewModel.text.getValue())
                    viewModelTextGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextGetInt);
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
                    updateLiveDataRegistration(2, viewModelIcon);


                    // The same fallback as for text applies: a missing icon value becomes 0 before
                    // it reaches TypeAdapters.setImageResource.
                    if (viewModelIcon != null) {
                        // read viewModel.icon.getValue()
                        viewModelIconGetInt = viewModelIcon.getValue();
                    }


                    // read safeUnbox(viewModel.icon.getValue())
                    viewModelIconGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconGetInt);
            }
        }
        // View writes are gated by the same masks as the reads above, so a view is touched only
        // when its value was recomputed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.evlelia.backstage.ui.adapters.TypeAdapters.setImageResource(this.icon, viewModelIconGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // View.setAlpha exists only from API 11, so older builds keep the default opacity.
            if(getBuildSdkInt() >= 11) {

                this.mboundView0.setAlpha(viewModelItemIsEnabledViewAlpha1Viewalpha);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The unboxed Integer goes to TextView.setText(int), which treats it as a string
            // resource id.
            this.text.setText(viewModelTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.item
        flag 1 (0x2L): viewModel.text
        flag 2 (0x4L): viewModel.icon
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.item.getValue().isEnabled() ? 1.0f : 0.36f
        flag 6 (0x40L): viewModel.item.getValue().isEnabled() ? 1.0f : 0.36f
    flag mapping end*/
}
