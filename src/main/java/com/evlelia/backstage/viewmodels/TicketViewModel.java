package com.evlelia.backstage.viewmodels;

import com.evlelia.backstage.models.Ticket;

import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.lifecycle.RMediatorLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

/**
 * Backs one ticket row. The checkbox state starts from the ticket's own selection, and changing it
 * changes the ticket too, since the grant counts read the tickets.
 */
public final class TicketViewModel extends ItemViewModel<Ticket> {

    private RMediatorLiveData<Boolean> selected;

    public RLiveData<Boolean> getSelected() {
        if (selected == null) {
            selected = new RMediatorLiveData<>();
            // Each new ticket brings its own selection; no ticket reads as not selected.
            selected.addSource(getItem(), item -> selected.setValue(item != null && item.isSelected()));
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        Ticket ticket = getItem().getValue();
        if (ticket != null) {
            ticket.setSelected(selected);
        }
        // An equal value is not set again, so the checkbox's own change does not come back to it.
        LiveDataUtils.setIfNotEquals(getSelected(), selected);
    }

}
