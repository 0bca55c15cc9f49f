/*
 * Binds one event row: a RelativeLayout root whose text view shows the display name of the Event
 * held in the view model's item LiveData. Setting the view model, or a change in that LiveData,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears the
 * bits, re-reads viewModel.item.value.displayName and writes it to the text view. The item
 * LiveData is observed through local field slot 0, and that registration is renewed on each pass
 * so it follows whatever LiveData the current view model returns.
 */
package com.evlelia.backstage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;

public class ItemEventBindingImpl extends ItemEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views listed here are found by id, at the given slot; the root (slot 0) and text
        // (slot 1) are filled by mapBindings from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_menu, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: slot 0, the item LiveData used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone already meets the 0x7 mask in
                // executeBindings, so the next pass rewrites the text view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.evlelia.backstage.BR.viewModel == variableId) {
            setViewModel((com.evlelia.backstage.viewmodels.EventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.EventViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The viewModel id is the same id that setVariable accepts, so both paths mark the same
            // change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Event>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Event> ViewModelItem, int fieldId) {
        // Only BR._all marks the item bit and returns true; any other field id returns false and
        // schedules nothing.
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlelia.backstage.viewmodels.EventViewModel ViewModel = mViewModel;
        java.lang.CharSequence viewModelItemDisplayName = null;
        io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Event> ViewModelItem = null;
        com.evlelia.backstage.models.Event viewModelItemValue = null;

        // Any of the three bits re-reads the whole chain; e.g. setViewModel alone leaves 0x2, and
        // 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.item
                    ViewModelItem = ViewModel.getItem();
                }
                // Runs even when ViewModelItem is null, which drops the observer on the previous
                // LiveData so it no longer marks this row dirty.
                updateLiveDataRegistration(0, ViewModelItem);


                if (ViewModelItem != null) {
                    // read ViewModel.item.value
                    viewModelItemValue = ViewModelItem.getValue();
                }


                if (viewModelItemValue != null) {
                    // read ViewModel.item.value.displayName
                    viewModelItemDisplayName = viewModelItemValue.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model, LiveData, value or display name all arrive here as null and clear
            // the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelItemDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.item
        flag 1 (0x2L): ViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
