/*
 * Binds one function row by copying three strings from FunctionViewModel LiveData into text views:
 * functionDate into text, functionTime into textTime and enclosure into textEnclosure. Each
 * LiveData has its own observer slot (0 time, 1 date, 2 enclosure) and its own dirty bit, while
 * 0x8 marks a new view model and 0x10 a full invalidation. executeBindings takes and clears the
 * bits, then re-reads and rewrites only the views whose mask matches, so a change in one LiveData
 * leaves the other two views untouched.
 */
package com.evlelia.backstage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;

public class ItemFunctionBindingImpl extends ItemFunctionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // container (slot 4) and divider (slot 5) are found by id; slots 0 to 3 (root, text,
        // textEnclosure, textTime) come from binding tags.
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields, one per LiveData, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        this.textEnclosure.setTag(null);
        this.textTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in all three masks, so the pass after this writes every text view.
                mDirtyFlags = 0x10L;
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
            setViewModel((com.evlelia.backstage.viewmodels.FunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.FunctionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also in all three masks: a new view model re-reads all three LiveData and
            // moves each observer onto the new ones.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFunctionTime((io.albera.cms.lifecycle.RLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFunctionDate((io.albera.cms.lifecycle.RLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnclosure((io.albera.cms.lifecycle.RLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFunctionTime(io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelFunctionTime, int fieldId) {
        // Only BR._all sets the bit and returns true so a rebind follows; other field ids change
        // nothing.
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFunctionDate(io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelFunctionDate, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnclosure(io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelEnclosure, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock keeps changes arriving mid-pass as fresh bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlelia.backstage.viewmodels.FunctionViewModel ViewModel = mViewModel;
        java.lang.String viewModelFunctionTimeValue = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelFunctionDate = null;
        java.lang.String viewModelEnclosureValue = null;
        java.lang.String viewModelFunctionDateValue = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelEnclosure = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelFunctionTime = null;

        // 0x1f is the union of all five bits; each inner mask is 0x18 (view model plus full
        // invalidation) joined with one LiveData bit.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a functionDate change sets only 0x2, and 0x2 & 0x19 is zero, so this block
            // is skipped and the time observer stays as it is.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.functionTime
                        ViewModelFunctionTime = ViewModel.getFunctionTime();
                    }
                    // A null LiveData here removes slot 0's previous observer rather than leaving
                    // it on an old view model's data.
                    updateLiveDataRegistration(0, ViewModelFunctionTime);


                    if (ViewModelFunctionTime != null) {
                        // read ViewModel.functionTime.value
                        viewModelFunctionTimeValue = ViewModelFunctionTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.functionDate
                        ViewModelFunctionDate = ViewModel.getFunctionDate();
                    }
                    updateLiveDataRegistration(1, ViewModelFunctionDate);


                    if (ViewModelFunctionDate != null) {
                        // read ViewModel.functionDate.value
                        viewModelFunctionDateValue = ViewModelFunctionDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.enclosure
                        ViewModelEnclosure = ViewModel.getEnclosure();
                    }
                    updateLiveDataRegistration(2, ViewModelEnclosure);


                    if (ViewModelEnclosure != null) {
                        // read ViewModel.enclosure.value
                        viewModelEnclosureValue = ViewModelEnclosure.getValue();
                    }
            }
        }
        // text shows functionDate, not functionTime; a null view model, LiveData or value writes
        // null.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelFunctionDateValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEnclosure, viewModelEnclosureValue);
        }
        // Uses the same mask as the read block for functionTime, so textTime is written only when
        // its value was read and is never blanked by the still-null default.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTime, viewModelFunctionTimeValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.functionTime
        flag 1 (0x2L): ViewModel.functionDate
        flag 2 (0x4L): ViewModel.enclosure
        flag 3 (0x8L): ViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
