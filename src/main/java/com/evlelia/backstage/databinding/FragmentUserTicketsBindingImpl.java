/*
 * Binds an AccessDetailViewModel to the user tickets screen. It fills the ticket holder's name,
 * email and order, drives a general action button, and styles a pending/validated pair of toggle
 * buttons. Setting the view model, or a change in any of four observed LiveData values, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits and
 * refreshes only the views tied to them. The bits are 0x1 item, 0x2 buttonText, 0x4 buttonEnabled,
 * 0x8 validated, 0x10 the view model itself and 0x20 a full invalidation. Clicks on the two toggle
 * buttons come back through _internalCallbackOnClick, which calls setValidated on the current view
 * model.
 */
package com.evlelia.backstage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlelia.backstage.R;

/**
 * Implements the click Listener so the two toggle-button listeners created in the constructor can
 * route their clicks back into this binding by source id.
 */
public class FragmentUserTicketsBindingImpl extends FragmentUserTicketsBinding implements com.evlelia.backstage.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the layout ids of views that carry no bound expression, each with its slot in the
        // bindings array (7 to 12). Slots 0 to 6 hold the root and the views this class updates,
        // so mapBindings is asked for 13 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttons_container, 7);
        sViewsWithIds.put(R.id.user_container, 8);
        sViewsWithIds.put(R.id.description_container, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.ticket_list, 11);
        sViewsWithIds.put(R.id.fab_qr, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener validatedClickListener;
    @Nullable
    private final android.view.View.OnClickListener pendingClickListener;
    /**
     * Starts with every bit set so nothing counts as clean until the constructor's invalidateAll
     * call replaces the value with the full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentUserTicketsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once and collects the views into a 13-slot array indexed as
        // listed at sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentUserTicketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots this binding observes. It matches the indices 0 to
        // 3 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Button) bindings[2]
            );
        // Clears the tags that marked these views for lookup, after mapBindings has already placed
        // each one in the array.
        this.buttonAll.setTag(null);
        this.emailText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.pendingButton.setTag(null);
        this.ticketText.setTag(null);
        this.validatedButton.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Source ids 2 and 1 are the values _internalCallbackOnClick switches on, so they must
        // stay in step with its cases.
        validatedClickListener = new com.evlelia.backstage.generated.callback.OnClickListener(this, 2);
        pendingClickListener = new com.evlelia.backstage.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; text and listeners reach the views only once
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every mask tested in executeBindings includes it (for
                // example 0x31 = 0x20 | 0x10 | 0x1). This one bit therefore forces every view
                // group to be re-read and reapplied.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the full-invalidation bit, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The viewModel id is the same id notified in setViewModel. Any other id
        // returns false, so the caller knows this layout has no such variable.
        if (com.evlelia.backstage.BR.viewModel == variableId) {
            setViewModel((com.evlelia.backstage.viewmodels.AccessDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.AccessDetailViewModel ViewModel) {
        // The field is written before the dirty bit is set, so a rebind that sees bit 0x10 reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every group mask. A new view model therefore refreshes all four
            // groups and moves each LiveData registration to the new model's instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 item, 1 buttonText, 2
        // buttonEnabled, 3 validated. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.TicketAccess>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelValidated((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.TicketAccess> ViewModelItem, int fieldId) {
        // Only a whole-value change notice marks the item group dirty. Any other field id returns
        // false, so no rebind is requested for it.
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelButtonEnabled, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValidated(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelValidated, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being written sets a fresh bit. That bit triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButtonTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelItemClientEmail = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonEnabled = null;
        java.lang.String viewModelItemClientName = null;
        java.lang.Boolean viewModelValidatedBoxedValue = null;
        boolean viewModelValidatedGetValue = false;
        io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.TicketAccess> viewModelItem = null;
        java.lang.String viewModelItemOrder = null;
        java.lang.Boolean buttonEnabledGetValue = null;
        com.evlelia.backstage.viewmodels.AccessDetailViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelValidatedPendingButtonDrawable = null;
        android.graphics.drawable.Drawable viewModelValidatedValidatedButtonDrawable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxButtonEnabled = false;
        io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> viewModelValidated = null;
        int viewModelValidatedPendingButtonTint = 0;
        int viewModelValidatedPendingButtonTextColor = 0;
        int viewModelValidatedValidatedButtonTextColor = 0;
        int viewModelValidatedValidatedButtonTint = 0;
        boolean viewModelValidatedValidatedButtonEnabled = false;

        // 0x3f covers bits 0x1 through 0x20; when none of them are set, no LiveData is read or
        // re-registered.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.item
                        viewModelItem = viewModel.getItem();
                    }
                    // Registration runs even when the view model or its LiveData is null. The slot
                    // is thereby moved to the current instance or released, and later changes keep
                    // reaching onFieldChange.
                    updateLiveDataRegistration(0, viewModelItem);


                    // A null link anywhere in item, its value or its client leaves the matching
                    // text null, so the views are cleared rather than keeping older values.
                    if (viewModelItem != null) {
                        // read viewModel.item.getValue()
                        com.evlelia.backstage.models.TicketAccess viewModelItemGetValue = viewModelItem.getValue();


                        if (viewModelItemGetValue != null) {
                            com.evlelia.backstage.models.Profile viewModelItemClient = viewModelItemGetValue.getClient();
                            // read viewModel.item.getValue().order
                            viewModelItemOrder = viewModelItemGetValue.getOrder();


                            if (viewModelItemClient != null) {
                                // read viewModel.item.getValue().client.email
                                viewModelItemClientEmail = viewModelItemClient.getEmail();
                                // read viewModel.item.getValue().client.name
                                viewModelItemClientName = viewModelItemClient.getName();
                            }
                        }
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    updateLiveDataRegistration(1, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.getValue()
                        viewModelButtonTextGetValue = viewModelButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonEnabled
                        viewModelButtonEnabled = viewModel.getButtonEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelButtonEnabled);


                    if (viewModelButtonEnabled != null) {
                        // read viewModel.buttonEnabled.getValue()
                        buttonEnabledGetValue = viewModelButtonEnabled.getValue();
                    }
                    // safeUnbox turns a missing or null Boolean into false, so the general button
                    // stays disabled until buttonEnabled holds true.
                    androidxDatabindingViewDataBindingSafeUnboxButtonEnabled = androidx.databinding.ViewDataBinding.safeUnbox(buttonEnabledGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validated
                        viewModelValidated = viewModel.getValidated();
                    }
                    updateLiveDataRegistration(3, viewModelValidated);


                    if (viewModelValidated != null) {
                        // read viewModel.validated.getValue()
                        viewModelValidatedBoxedValue = viewModelValidated.getValue();
                    }
                    // A null validated LiveData or value also unboxes to false. With false, the
                    // pending button gets the pending-selected icon, accent text and a white tint,
                    // and is disabled. The validated button gets the plain icon, white text and an
                    // accent tint, and stays enabled. True swaps every one of these, so only the
                    // button for the state not currently chosen can be clicked.
                    viewModelValidatedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValidatedBoxedValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelValidatedGetValue) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.validated.getValue() ? @color/colorAccent : @android:color/white
                    viewModelValidatedPendingButtonTint = ((viewModelValidatedGetValue) ? (getColorFromResource(pendingButton, R.color.colorAccent)) : (getColorFromResource(pendingButton, android.R.color.white)));
                    // read viewModel.validated.getValue() ? @drawable/ic_validated_selected : @drawable/ic_validated
                    viewModelValidatedValidatedButtonDrawable = ((viewModelValidatedGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(validatedButton.getContext(), R.drawable.ic_validated_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(validatedButton.getContext(), R.drawable.ic_validated)));
                    // read viewModel.validated.getValue()
                    viewModelValidatedValidatedButtonEnabled = (viewModelValidatedGetValue) ? (false) : (true);
                    // read viewModel.validated.getValue() ? @drawable/ic_pending : @drawable/ic_pending_selected
                    viewModelValidatedPendingButtonDrawable = ((viewModelValidatedGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(pendingButton.getContext(), R.drawable.ic_pending)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(pendingButton.getContext(), R.drawable.ic_pending_selected)));
                    // read viewModel.validated.getValue() ? @android:color/white : @color/colorAccent
                    viewModelValidatedPendingButtonTextColor = ((viewModelValidatedGetValue) ? (getColorFromResource(pendingButton, android.R.color.white)) : (getColorFromResource(pendingButton, R.color.colorAccent)));
                    // read viewModel.validated.getValue() ? @color/colorAccent : @android:color/white
                    viewModelValidatedValidatedButtonTextColor = ((viewModelValidatedGetValue) ? (getColorFromResource(validatedButton, R.color.colorAccent)) : (getColorFromResource(validatedButton, android.R.color.white)));
                    // read viewModel.validated.getValue() ? @android:color/white : @color/colorAccent
                    viewModelValidatedValidatedButtonTint = ((viewModelValidatedGetValue) ? (getColorFromResource(validatedButton, android.R.color.white)) : (getColorFromResource(validatedButton, R.color.colorAccent)));
            }
        }
        // Each apply step tests the same mask as its read step, so a view is written only when the
        // values it depends on were recomputed above.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonAll, viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.buttonAll.setEnabled(androidxDatabindingViewDataBindingSafeUnboxButtonEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelItemClientEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelItemClientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketText, viewModelItemOrder);
        }
        // Example: if only validated changed, dirtyFlags is 0x8, so only this block and its read
        // step above run. The name, email and general button are left untouched.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.pendingButton, viewModelValidatedPendingButtonDrawable);
            this.pendingButton.setTextColor(viewModelValidatedPendingButtonTextColor);
            // The pending button is enabled exactly when validated is true, the reverse of the
            // validated button below.
            this.pendingButton.setEnabled(viewModelValidatedGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.validatedButton, viewModelValidatedValidatedButtonDrawable);
            this.validatedButton.setTextColor(viewModelValidatedValidatedButtonTextColor);
            this.validatedButton.setEnabled(viewModelValidatedValidatedButtonEnabled);
            // Background tint lists are applied only on API 21 or newer, where
            // View.setBackgroundTintList exists. Older devices keep the layout's own background.
            if(getBuildSdkInt() >= 21) {
                this.pendingButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelValidatedPendingButtonTint));
                this.validatedButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelValidatedValidatedButtonTint));
            }
        }
        // Listeners are attached only on a full invalidation, which the constructor requests; the
        // two listener objects are final and never change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.pendingButton.setOnClickListener(this.pendingClickListener);
            this.validatedButton.setOnClickListener(this.validatedClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 2 is the validated button's listener and 1 the pending button's, as wired in the
        // constructor. Either case does nothing while no view model is set.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evlelia.backstage.viewmodels.AccessDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Clicking the validated button stores true; the pending case below stores
                    // false.
                    viewModel.setValidated(true);
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evlelia.backstage.viewmodels.AccessDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setValidated(false);
                }
                break;
            }
        }
    }
}
