/*
 * Derives display values for one function of an event from a TicketsFunctionHolder: its date and
 * time, attendance figures, attendance percentage and enclosure, plus the holder's event, function
 * and tickets-request wrapper. Each value is built lazily on first request and cached in its
 * field. The date, stats and percent strings chain off getFunction, which maps the held item to
 * its Function. They therefore update whenever the holder changes.
 */
package com.evlelia.backstage.viewmodels;

import com.evlelia.backstage.R;
import com.evlelia.backstage.app.AppApplication;
import com.evlelia.backstage.http.models.TicketsRequestWrapper;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.ui.Formatter;
import com.evlelia.backstage.ui.models.TicketsFunctionHolder;

import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

public final class DetailedFunctionViewModel extends ItemViewModel<TicketsFunctionHolder> {

    private RLiveData<String> functionDateTime;
    private RLiveData<String> functionStats;
    private RLiveData<String> functionStatsPercent;
    private RLiveData<String> enclosure;

    private RLiveData<Event> event;
    private RLiveData<Function> function;
    private RLiveData<TicketsRequestWrapper> ticketsWrapper;

    public RLiveData<String> getFunctionDateTime() {
        if (functionDateTime == null) {
            // A null function yields null rather than formatting a missing date.
            functionDateTime = getFunction().map(item -> {
                if (item == null)
                    return null;
                return Formatter.dateTime(item.getDate());
            });
        }
        return functionDateTime;
    }

    public RLiveData<String> getFunctionStats() {
        if (functionStats == null) {
            functionStats = getFunction()
                    .map(item -> {
                        if (item == null)
                            return null;
                        // Fills the seat-stats template with accessed tickets first and sold
                        // tickets second, for example 30 accessed against 120 sold.
                        return AppApplication.get().getString(R.string.msg_seat_stats, item.getAccessedTickets(), item.getSoldTickets());
                    });
        }
        return functionStats;
    }

    public RLiveData<String> getFunctionStatsPercent() {
        if (functionStatsPercent == null) {
            functionStatsPercent = getFunction()
                    .map(item -> {
                        // Gives the integer percentage of sold tickets that were accessed,
                        // truncated. For example, 30 of 120 gives 3000 / 120 = 25, and 1 of 3
                        // gives 33. A null function or zero sold gives 0, which avoids dividing by
                        // zero.
                        int percent = item == null || item.getSoldTickets() == 0 ? 0 : (item.getAccessedTickets() * 100 / item.getSoldTickets());
                        return AppApplication.get().getString(R.string.msg_percent, percent);
                    });
        }
        return functionStatsPercent;
    }

    public RLiveData<Event> getEvent() {
        if (event == null) {
            // Uses switchMap because the holder's event is itself a LiveData (EventViewModel
            // passes its item LiveData in), so the result follows that source rather than a single
            // value.
            event = getItem().switchMap(item -> {
                if (item == null)
                    return null;
                return item.getEvent();
            });
        }
        return event;
    }

    public RLiveData<Function> getFunction() {
        if (function == null) {
            function = getItem().map(item -> {
                if (item == null)
                    return null;
                return item.getFunction();
            });
        }
        return function;
    }


    public RLiveData<TicketsRequestWrapper> getTicketsWrapper() {
        if (ticketsWrapper == null) {
            ticketsWrapper = getItem().map(item -> {
                if (item == null)
                    return null;
                return item.getTicketsRequestWrapper();
            });
        }
        return ticketsWrapper;
    }

    public RLiveData<String> getEnclosure() {
        if (enclosure == null) {
            enclosure = getItem().map(item -> {
                // Checks the function as well as the holder, so a holder without a function yields
                // null instead of failing.
                if (item == null || item.getFunction() == null)
                    return null;
                return item.getFunction().getEnclosure();
            });
        }
        return enclosure;
    }
}
