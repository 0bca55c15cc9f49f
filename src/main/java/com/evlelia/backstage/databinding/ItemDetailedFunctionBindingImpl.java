/*
 * Keeps an item_detailed_function row in step with a DetailedFunctionViewModel, showing its
 * event's localized name, function date and time, function stats and enclosure as text. Four
 * observables are tracked under local field ids 0 to 3. Their change callbacks, setViewModel and
 * invalidateAll set bits in mDirtyFlags, with the last two also requesting a rebind.
 * executeBindings takes and clears those bits, re-reads only the affected observables,
 * re-registers them, and writes the matching TextViews; the six views captured by id only are
 * never written here.
 */
package com.evlelia.backstage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;

import io.albera.cms.lifecycle.RLiveData;

public class ItemDetailedFunctionBindingImpl extends ItemDetailedFunctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go in slots 5 to 10 of the bindings
        // array, after the root (0) and the four bound TextViews (1 to 4).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.percent_container, 5);
        sViewsWithIds.put(R.id.percent_progress, 6);
        sViewsWithIds.put(R.id.percent_text, 7);
        sViewsWithIds.put(R.id.content_container, 8);
        sViewsWithIds.put(R.id.image_icon, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }
    /**
     * Root RelativeLayout, held so its lookup tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemDetailedFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, four bound views and six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemDetailedFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four is the count of observables tracked, matching local field ids 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Only views found through their binding tag have it cleared; the id-only views are left
        // as they are.
        this.dateText.setTag(null);
        this.detailsText.setTag(null);
        this.enclosureText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Forces a first full pass so every bound TextView is written, with null text while no
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit and falls within every mask tested in
                // executeBindings, so replacing the bits rather than OR-ing them loses nothing.
                mDirtyFlags = 0x20L;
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
        // Ids other than viewModel are ignored and reported as not set.
        if (com.evlelia.backstage.BR.viewModel == variableId) {
            setViewModel((com.evlelia.backstage.viewmodels.DetailedFunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.DetailedFunctionViewModel ViewModel) {
        // Bit 0x10 is in all four masks, so a new or null view model makes the next pass re-read
        // and re-register every observable; the field is set before the rebind request so that
        // pass sees it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must stay equal to the indexes passed to updateLiveDataRegistration: 0
        // stats, 1 event, 2 date and time, 3 enclosure.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFunctionStats((RLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEvent((RLiveData<com.evlelia.backstage.models.Event>) object, fieldId);
            case 2 :
                return onChangeViewModelFunctionDateTime((RLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEnclosure((RLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFunctionStats(RLiveData<java.lang.String> ViewModelFunctionStats, int fieldId) {
        switch (fieldId) {
            // Only the catch-all field id marks the stats bit dirty; other ids return false and
            // cause no rebind.
            case com.evlelia.backstage.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEvent(RLiveData<com.evlelia.backstage.models.Event> ViewModelEvent, int fieldId) {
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
    private boolean onChangeViewModelFunctionDateTime(RLiveData<java.lang.String> ViewModelFunctionDateTime, int fieldId) {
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
    private boolean onChangeViewModelEnclosure(RLiveData<java.lang.String> ViewModelEnclosure, int fieldId) {
        switch (fieldId) {
            case com.evlelia.backstage.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and resets the bits under the lock, so bits set during this pass remain
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFunctionStatsGet = null;
        java.lang.String viewModelEventLocalizedName = null;
        java.lang.String viewModelFunctionDateTimeGet = null;
        java.lang.String viewModelEnclosureGet = null;
        RLiveData<java.lang.String> viewModelFunctionStats = null;
        com.evlelia.backstage.viewmodels.DetailedFunctionViewModel viewModel = mViewModel;
        RLiveData<com.evlelia.backstage.models.Event> viewModelEvent = null;
        com.evlelia.backstage.models.Event viewModelEventGetValue = null;
        RLiveData<java.lang.String> viewModelFunctionDateTime = null;
        RLiveData<java.lang.String> viewModelEnclosure = null;

        // 0x3f covers all six bits; each mask below pairs one observable bit with the view-model
        // (0x10) and invalidate-all (0x20) bits, for example 0x31 for the function stats.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.functionStats
                        viewModelFunctionStats = viewModel.getFunctionStats();
                    }
                    // Passing a null observable here drops the listener on whatever was registered
                    // under index 0 before.
                    updateLiveDataRegistration(0, viewModelFunctionStats);


                    if (viewModelFunctionStats != null) {
                        // read viewModel.functionStats.getValue()
                        viewModelFunctionStatsGet = viewModelFunctionStats.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.event
                        viewModelEvent = viewModel.getEvent();
                    }
                    updateLiveDataRegistration(1, viewModelEvent);


                    if (viewModelEvent != null) {
                        // read viewModel.event.getValue()
                        viewModelEventGetValue = viewModelEvent.getValue();
                    }


                    // The title depends on two nullable steps, the event observable and its
                    // current value; if either is null, the title text is set to null.
                    if (viewModelEventGetValue != null) {
                        // read viewModel.event.getValue().getLocalizedName()
                        viewModelEventLocalizedName = viewModelEventGetValue.getLocalizedName();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.functionDateTime
                        viewModelFunctionDateTime = viewModel.getFunctionDateTime();
                    }
                    updateLiveDataRegistration(2, viewModelFunctionDateTime);


                    if (viewModelFunctionDateTime != null) {
                        // read viewModel.functionDateTime.getValue()
                        viewModelFunctionDateTimeGet = viewModelFunctionDateTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enclosure
                        viewModelEnclosure = viewModel.getEnclosure();
                    }
                    updateLiveDataRegistration(3, viewModelEnclosure);


                    if (viewModelEnclosure != null) {
                        // read viewModel.enclosure.getValue()
                        viewModelEnclosureGet = viewModelEnclosure.getValue();
                    }
            }
        }
        // Each TextView is written only when its mask matched, so a change to one observable
        // touches only its own view: a date and time change sets 0x4, which matches 0x34 but none
        // of 0x31, 0x32 or 0x38.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelFunctionDateTimeGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailsText, viewModelFunctionStatsGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enclosureText, viewModelEnclosureGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelEventLocalizedName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.functionStats
        flag 1 (0x2L): viewModel.event
        flag 2 (0x4L): viewModel.functionDateTime
        flag 3 (0x8L): viewModel.enclosure
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
