/*
 * Binds an EventViewModel to a RelativeLayout root so that one TextView shows the localized name
 * of the event held in the view model's item live data. Setting the view model, or a change
 * reported by that live data, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits, walks viewModel.item.getValue().getLocalizedName() with a
 * null check at each step, and writes the result into the text view. The divider, function list
 * and summary button are only looked up at construction and are never updated here.
 */
package com.evlelia.backstage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;

public class FragmentFunctionsBindingImpl extends FragmentFunctionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the array that mapBindings fills. Slot 0 (root) and slot
        // 1 (text) are not listed here, so the array needs 5 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.function_list, 3);
        sViewsWithIds.put(R.id.fab_summary, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // dirty flag bits: 0x1 viewModel.item, 0x2 viewModel, 0x4 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFunctionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views indexed by slot; the
        // private constructor below casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFunctionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: field 0 is the viewModel.item live data,
        // which matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags on the bound views keeps a later lookup from mistaking them for views
        // that still need to be found.
        this.rootLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Runs the first binding pass, so the text is filled even if no view model is ever set (it
        // then becomes null).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; since 0x4 lies inside the 0x7 mask in executeBindings,
                // one bit is enough to force a full recompute.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare. A value that is not an
        // EventViewModel makes the cast throw.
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
            // Bit 0x2 marks the view model itself as changed, which forces the item live data to
            // be read and registered again.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding's own bindable viewModel property, then schedules
        // executeBindings.
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id is ignored and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Event>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Event> object, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind for the bit just set.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags in one locked step means a change that arrives while
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        com.evlelia.backstage.viewmodels.EventViewModel viewModel = mViewModel;
        java.lang.String viewModelItemLocalizedName = null;
        com.evlelia.backstage.models.Event viewModelItemValue = null;
        io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.Event> viewModelItem = null;

        // 0x7 covers the item, view model and invalidate-all bits, so any of them leads to a full
        // recompute of the text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                }
                // Called even with null: with a null view model, this drops the observer from the
                // previous item live data so stale updates stop arriving.
                updateLiveDataRegistration(0, viewModelItem);


                if (viewModelItem != null) {
                    // read viewModel.item.getValue()
                    viewModelItemValue = viewModelItem.getValue();
                }


                // If the view model, its item or the item's current value is null,
                // viewModelItemLocalizedName stays null and the text view is cleared.
                if (viewModelItemValue != null) {
                    // read viewModel.item.getValue().localizedName
                    viewModelItemLocalizedName = viewModelItemValue.getLocalizedName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelItemLocalizedName);
        }
    }
}
