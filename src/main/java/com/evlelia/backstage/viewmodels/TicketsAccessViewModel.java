package com.evlelia.backstage.viewmodels;

import androidx.lifecycle.ViewModel;

import com.evlelia.backstage.http.models.TicketsRequestWrapper;
import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.http.ApiRequest;

import java.util.List;

/**
 * The access-detail search of one function. The wrapper and its request belong to the shared
 * EventsViewModel, which registered them, so they are not closed when this view model is cleared.
 */
public final class TicketsAccessViewModel extends ViewModel {

    private TicketsRequestWrapper wrapper;

    /**
     * Must run before getRequest or setFilter.
     */
    public void initialize(TicketsRequestWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public ApiRequest<List<TicketAccess>> getRequest() {
        return wrapper.getRequest();
    }

    /**
     * The filter goes to the server: the wrapper launches its request again with the new text, and
     * an empty text lists every order.
     */
    public void setFilter(String filter) {
        wrapper.setQueryFilter(filter);
    }

}
