/*
 * Represents one event taken from the shared EventsViewModel and lists that event's functions.
 * initialize must run first: it links this item to the matching event in the parent's list and
 * takes the parent's functions request for that event, and getFunctions and getTickets rely on
 * both. getTickets wraps each function with the event and a per-function tickets wrapper, and the
 * parent owns all of these.
 */
package com.evlelia.backstage.viewmodels;

import com.evlelia.backstage.http.models.TicketsRequestWrapper;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.ui.models.TicketsFunctionHolder;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

import java.util.ArrayList;
import java.util.List;

public final class EventViewModel extends ItemViewModel<Event> {

    private EventsViewModel eventsViewModel;
    private ApiRequest<List<Function>> functionsRequest;
    private RLiveData<List<TicketsFunctionHolder>> tickets;

    public void initialize(HomeModule module, EventsViewModel eventsViewModel, long eventId) {
        this.eventsViewModel = eventsViewModel;

        // link ties this view model's item to the event found by id in the module's events list,
        // so the item follows updates to that list.
        link(eventsViewModel.getEvent(module, eventId));
        functionsRequest = eventsViewModel.getFunctionsRequest(module, eventId);
    }

    public ApiRequest<List<Function>> getFunctionsRequest() {
        return functionsRequest;
    }

    public RLiveData<List<Function>> getFunctions() {
        return getFunctionsRequest().getData();
    }

    public TicketsRequestWrapper getTicketsRequestWrapper(long functionId) {
        return eventsViewModel.getTicketsRequestWrapper(functionId);
    }

    public RLiveData<List<TicketsFunctionHolder>> getTickets() {
        if (tickets == null) {
            tickets = getFunctions()
                    .map(items -> {
                        // The list is rebuilt whenever the functions list changes. Each holder
                        // receives this view model's item LiveData, not a snapshot of the event.
                        // Its wrapper comes from the parent's cache, so a function keeps the same
                        // wrapper across rebuilds.
                        List<TicketsFunctionHolder> list = new ArrayList<>(items.size());
                        for (Function item : items) {
                            list.add(new TicketsFunctionHolder(getItem(), item, getTicketsRequestWrapper(item.getId())));
                        }
                        return list;
                    });
        }
        return tickets;
    }

}
