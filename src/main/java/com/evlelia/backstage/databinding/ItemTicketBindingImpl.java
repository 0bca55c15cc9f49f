/*
 * Keeps a ticket row in step with its TicketViewModel. The checkbox's checked state follows the
 * selected LiveData, while the name, seat and type texts and the checkbox's enabled state follow
 * the Ticket in the item LiveData. Four dirty bits record what changed: item, selected, the view
 * model itself, and a full invalidate. These bits are set by setViewModel, invalidateAll or the
 * LiveData callbacks behind onFieldChange. executeBindings snapshots and clears the bits, reads
 * only the branches they touch, re-registers the observed LiveData and writes the affected views.
 */
package com.evlelia.backstage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;

public class ItemTicketBindingImpl extends ItemTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only description_container is mapped by id, to slot 5; slots 1 to 4 are found through
        // binding tags on the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description_container, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemTicketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root 0, name 1, type 2, seat 3, checkbox 4, description container 5, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slot 0 for viewModel.item and slot 1 for
        // viewModel.selected, the ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.checkbox.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.seatText.setTag(null);
        this.typeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is the full-invalidate bit; it falls inside both the 0xd and 0xe
                // masks in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x8L;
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
            setViewModel((com.evlelia.backstage.viewmodels.TicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.TicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 (0x4) marks the view model itself as replaced; it is in both masks, so both
            // LiveData are re-read and re-registered against the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 was registered with viewModel.item and slot 1 with viewModel.selected in
                // executeBindings, so each cast matches what was observed.
                return onChangeViewModelItem((io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Ticket>) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Ticket> ViewModelItem, int fieldId) {
        // LiveData changes arrive with fieldId BR._all; returning true makes the base class
        // schedule a rebind, while false leaves the flags unchanged.
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelSelected, int fieldId) {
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
        // Copies and zeroes the flags under the lock, so a change arriving during the rebind sets
        // fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlelia.backstage.viewmodels.TicketViewModel viewModel = mViewModel;
        java.lang.String viewModelItemValueName = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> viewModelSelected = null;
        java.lang.String viewModelItemValueType = null;
        boolean viewModelItemValueAccessEnabled = false;
        java.lang.Boolean viewModelSelectedValue = null;
        io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Ticket> viewModelItem = null;
        com.evlelia.backstage.models.Ticket viewModelItemValue = null;
        java.lang.String viewModelItemValueSeatText = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is item, viewModel and full-invalidate. Example: when only selected changes,
                // the flags are 0x2, and 0x2 & 0xd is 0, so this block and the text writes are
                // skipped. Because 0x2 & 0xe is nonzero, only the checkbox is re-checked.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.item
                            viewModelItem = viewModel.getItem();
                        }
                        // Runs even when viewModel is null, so null is passed for slot 0 and the
                        // observer on the previous item LiveData is dropped.
                        updateLiveDataRegistration(0, viewModelItem);


                        if (viewModelItem != null) {
                            // read viewModel.item.value
                            viewModelItemValue = viewModelItem.getValue();
                        }

                        // With no Ticket the texts stay null and accessEnabled stays false, so the
                        // texts are cleared and the checkbox is enabled.
                        if (viewModelItemValue != null) {
                            // read viewModel.item.value.name
                            viewModelItemValueName = viewModelItemValue.getName();
                            // read viewModel.item.value.type
                            viewModelItemValueType = viewModelItemValue.getType();
                            // read viewModel.item.value.seatText
                            viewModelItemValueSeatText = viewModelItemValue.getSeatText();
                            // read viewModel.item.value.accessEnabled
                            viewModelItemValueAccessEnabled = viewModelItemValue.isAccessEnabled();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selected
                            viewModelSelected = viewModel.getSelected();
                        }
                        updateLiveDataRegistration(1, viewModelSelected);


                        if (viewModelSelected != null) {
                            // read viewModel.selected.value
                            viewModelSelectedValue = viewModelSelected.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // safeUnbox turns a null selected value into false, so the box stays unchecked until
            // the LiveData holds a value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedValue));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The checkbox is enabled only when the ticket's accessEnabled is false.
            this.checkbox.setEnabled(!(viewModelItemValueAccessEnabled));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelItemValueName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seatText, viewModelItemValueSeatText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, viewModelItemValueType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.item
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
