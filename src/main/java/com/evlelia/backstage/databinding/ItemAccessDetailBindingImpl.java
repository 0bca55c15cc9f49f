/*
 * Binds an AccessDetailViewModel to an access detail list row, filling the name, email, order,
 * ticket count, ticket type and description text. It uses a dirty-bit scheme: 0x1 item, 0x2
 * ticketsCount, 0x4 ticketsType, 0x8 ticketText, 0x10 the view model and 0x20 a full invalidation.
 * Setting the model or a LiveData change marks bits and requests a rebind. executeBindings then
 * re-reads and reapplies only the groups whose bits are set. There is no click handling, so
 * updates flow one way, from the view model into the text views.
 */
package com.evlelia.backstage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlelia.backstage.R;

public class ItemAccessDetailBindingImpl extends ItemAccessDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two containers are found by id, in slots 7 and 8. Slot 0 is the root, and slots
        // 1 to 6 are the name, email, ticket, type, count and description text views. That gives
        // the 9 slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description_container, 7);
        sViewsWithIds.put(R.id.count_container, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Begins with all bits set until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public ItemAccessDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemAccessDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observed LiveData slots are item, ticketsCount, ticketsType and ticketText, in
        // slot order 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the lookup tags after mapBindings has placed each view in the array.
        this.countText.setTag(null);
        this.descriptionText.setTag(null);
        this.emailText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.ticketText.setTag(null);
        this.typeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Masks such as 0x32 = 0x20 | 0x10 | 0x2 contain 0x20, so this single bit makes
                // executeBindings refresh every text view.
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
        // The viewModel id is also notified in setViewModel; other ids return false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every group mask. Swapping the view model therefore re-reads all
            // four LiveData and moves each registration to the new model's instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings. An
        // unknown slot yields false and no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.TicketAccess>) object, fieldId);
            case 1 :
                return onChangeViewModelTicketsCount((io.albera.cms.lifecycle.RLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTicketsType((io.albera.cms.lifecycle.RLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTicketText((io.albera.cms.lifecycle.RLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.TicketAccess> ViewModelItem, int fieldId) {
        // Only a whole-value notice marks the item group dirty; other field ids return false.
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTicketsCount(io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelTicketsCount, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTicketsType(io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelTicketsType, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTicketText(io.albera.cms.lifecycle.RLiveData<java.lang.String> ViewModelTicketText, int fieldId) {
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
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them under the lock. A change arriving during
        // the pass sets new bits and schedules another rebind rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelItemOrder = null;
        java.lang.String viewModelTicketsCountGetValue = null;
        java.lang.String viewModelTicketTextGetValue = null;
        java.lang.String viewModelItemClientEmail = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.String> viewModelTicketText = null;
        java.lang.String viewModelTicketsTypeGetValue = null;
        java.lang.String viewModelItemClientName = null;
        com.evlelia.backstage.viewmodels.AccessDetailViewModel viewModel = mViewModel;
        io.albera.cms.lifecycle.RLiveData<java.lang.String> viewModelTicketsCount = null;
        io.albera.cms.lifecycle.RLiveData<com.evlelia.backstage.models.TicketAccess> viewModelItem = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.String> viewModelTicketsType = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.item
                        viewModelItem = viewModel.getItem();
                    }
                    // Re-registering even when null keeps slot 0 on the current item LiveData or
                    // releases it.
                    updateLiveDataRegistration(0, viewModelItem);


                    // A null item, value or client leaves the name, email or order text null,
                    // clearing those views.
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
                        // read viewModel.ticketsCount
                        viewModelTicketsCount = viewModel.getTicketsCount();
                    }
                    updateLiveDataRegistration(1, viewModelTicketsCount);


                    // A null ticketsCount LiveData or value sets countText to null; the type and
                    // description groups below behave the same way.
                    if (viewModelTicketsCount != null) {
                        // read viewModel.ticketsCount.getValue()
                        viewModelTicketsCountGetValue = viewModelTicketsCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ticketsType
                        viewModelTicketsType = viewModel.getTicketsType();
                    }
                    updateLiveDataRegistration(2, viewModelTicketsType);


                    if (viewModelTicketsType != null) {
                        // read viewModel.ticketsType.getValue()
                        viewModelTicketsTypeGetValue = viewModelTicketsType.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ticketText
                        viewModelTicketText = viewModel.getTicketText();
                    }
                    updateLiveDataRegistration(3, viewModelTicketText);


                    if (viewModelTicketText != null) {
                        // read viewModel.ticketText.getValue()
                        viewModelTicketTextGetValue = viewModelTicketText.getValue();
                    }
            }
        }
        // Example: if only ticketsType changed, dirtyFlags is 0x4. Of the apply blocks only the
        // 0x34 one matches, so typeText alone is rewritten.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelTicketsCountGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelTicketTextGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelItemClientEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelItemClientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketText, viewModelItemOrder);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, viewModelTicketsTypeGetValue);
        }
    }
}
