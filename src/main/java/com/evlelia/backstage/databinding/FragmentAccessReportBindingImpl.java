package com.evlelia.backstage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_access_report. The layout has no expressions of its own: it contains the four
 * report cards, whose bindings are invalidated, executed and given the lifecycle owner together
 * with this one.
 */
public class FragmentAccessReportBindingImpl extends FragmentAccessReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 8 binding slots, matching the count passed to mapBindings. The four cards are
        // included under the tagged card container in slot 1 and take slots 2 to 5, and slots 6
        // and 7 hold the two buttons, which only have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"item_report_general_access", "item_report_producer_retrieval", "item_report_category_access", "item_report_graphic"},
            new int[] {2, 3, 4, 5},
            new int[] {com.evlelia.backstage.R.layout.item_report_general_access,
                com.evlelia.backstage.R.layout.item_report_producer_retrieval,
                com.evlelia.backstage.R.layout.item_report_category_access,
                com.evlelia.backstage.R.layout.item_report_graphic});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evlelia.backstage.R.id.button_send, 6);
        sViewsWithIds.put(com.evlelia.backstage.R.id.fab_qr, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAccessReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAccessReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.evlelia.backstage.databinding.ItemReportCategoryAccessBinding) bindings[4]
            , (com.evlelia.backstage.databinding.ItemReportGeneralAccessBinding) bindings[2]
            , (com.evlelia.backstage.databinding.ItemReportGraphicBinding) bindings[5]
            , (com.evlelia.backstage.databinding.ItemReportProducerRetrievalBinding) bindings[3]
            );
        setContainedBinding(this.itemReportCategoryAccess);
        setContainedBinding(this.itemReportGeneralAccess);
        setContainedBinding(this.itemReportGraphic);
        setContainedBinding(this.itemReportProducerRetrieval);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Each included card keeps its own dirty state, so each is invalidated separately.
        itemReportGeneralAccess.invalidateAll();
        itemReportProducerRetrieval.invalidateAll();
        itemReportCategoryAccess.invalidateAll();
        itemReportGraphic.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemReportGeneralAccess.hasPendingBindings()) {
            return true;
        }
        if (itemReportProducerRetrieval.hasPendingBindings()) {
            return true;
        }
        if (itemReportCategoryAccess.hasPendingBindings()) {
            return true;
        }
        if (itemReportGraphic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables. Any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemReportGeneralAccess.setLifecycleOwner(lifecycleOwner);
        itemReportProducerRetrieval.setLifecycleOwner(lifecycleOwner);
        itemReportCategoryAccess.setLifecycleOwner(lifecycleOwner);
        itemReportGraphic.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The included cards are bound in the same pass, in layout order.
        executeBindingsOn(itemReportGeneralAccess);
        executeBindingsOn(itemReportProducerRetrieval);
        executeBindingsOn(itemReportCategoryAccess);
        executeBindingsOn(itemReportGraphic);
    }
}
