/*
 * Bundles an observable Event, a Function and a TicketsRequestWrapper into one immutable value.
 * The constructor stores each reference as given, with no null checks, and each getter returns
 * that same reference, so callers share the objects rather than copies of them.
 */
package com.evlelia.backstage.ui.models;

import com.evlelia.backstage.http.models.TicketsRequestWrapper;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;

import io.albera.cms.lifecycle.RLiveData;

public final class TicketsFunctionHolder {

    private final RLiveData<Event> event;
    private final Function function;
    private final TicketsRequestWrapper ticketsRequestWrapper;

    public TicketsFunctionHolder(RLiveData<Event> event, Function function, TicketsRequestWrapper ticketsRequestWrapper) {
        this.event = event;
        this.function = function;
        this.ticketsRequestWrapper = ticketsRequestWrapper;
    }

    public RLiveData<Event> getEvent() {
        return event;
    }

    public Function getFunction() {
        return function;
    }

    public TicketsRequestWrapper getTicketsRequestWrapper() {
        return ticketsRequestWrapper;
    }
}
