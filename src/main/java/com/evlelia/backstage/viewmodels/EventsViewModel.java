/*
 * Creates and caches the network requests behind the event screens: the current and historic event
 * lists, functions per event, reports per function and ticket wrappers per function. Each getter
 * creates its request on first use, registers it with requestCreated and stores it, so later calls
 * with the same key return the same instance. The event requests read the userId parameter, which
 * syncUser fills from the home view model's user. A module's isForHistoric flag chooses between
 * the current and historic variants.
 */
package com.evlelia.backstage.viewmodels;

import android.app.Application;
import android.util.LongSparseArray;

import androidx.lifecycle.LifecycleOwner;

import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.http.models.TicketsRequestWrapper;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.models.Report;
import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.requests.Parameter;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.AppViewModel;

import java.util.Collections;
import java.util.List;

public final class EventsViewModel extends AppViewModel {

    /**
     * Shared by both event requests; it holds no value until syncUser sees a non-null user.
     */
    private final Parameter<Long> userId = new Parameter.Numeric();

    private ApiRequest<List<Event>> eventsRequest;
    private ApiRequest<List<Event>> eventsHistoricRequest;

    /**
     * Keyed by event id. Current and historic functions are kept in separate arrays, so a historic
     * lookup never returns a current request for the same id.
     */
    private final LongSparseArray<ApiRequest<List<Function>>> functions = new LongSparseArray<>();
    private final LongSparseArray<ApiRequest<List<Function>>> historicFunctions = new LongSparseArray<>();
    /**
     * Keyed by function id and shared by getTicketsRequestWrapper and getTicketsRequest.
     */
    private final LongSparseArray<TicketsRequestWrapper> ticketsWrappers = new LongSparseArray<>();

    private final LongSparseArray<ApiRequest<Report>> reports = new LongSparseArray<>();

    public EventsViewModel(Application application) {
        super(application);
    }

    public void syncUser(LifecycleOwner owner, HomeViewModel viewModel) {
        // Observes for the owner's lifetime, so each later non-null user updates the parameter. A
        // null user is ignored and the previous id stays.
        viewModel.getUser().observe(owner, item -> {
            if (item != null) {
                userId.setValue(item.getId());
            }
        });
    }

    public ApiRequest<List<Event>> getEventsRequest(HomeModule module) {
        // The historic flag picks which cached field is read. The creation branch below must store
        // into that same field, or every call would create a new request.
        ApiRequest<List<Event>> request = module.isForHistoric() ? eventsHistoricRequest : eventsRequest;
        if (request == null) {
            if (module.isForHistoric()) {
                request = HttpClient.from(getApplication()).events().indexHistoric(userId).withAutoLaunch();
                eventsHistoricRequest = request;
            } else {
                request = HttpClient.from(getApplication()).events().index(userId).withAutoLaunch();
                eventsRequest = request;
            }
            request.setDataInterceptor(items -> {
                // Sorts events by name ignoring case, so "beta" comes before "Charlie".
                Collections.sort(items, (e1, e2) -> e1.getName().compareToIgnoreCase(e2.getName()));
                return items;
            });
            // Registers the new request with the base view model, once per created request.
            requestCreated(request);
        }
        return request;
    }

    public RLiveData<List<Event>> getEvents(HomeModule module) {
        return getEventsRequest(module).getData();
    }

    public RLiveData<Event> getEvent(HomeModule module, long id) {
        // Looks up the event with the given id in that module's list, so the result depends on
        // that list having loaded.
        return getEvents(module).find(item -> item.getId() == id);
    }

    public ApiRequest<List<Function>> getFunctionsRequest(HomeModule module, long eventId) {
        LongSparseArray<ApiRequest<List<Function>>> array = module.isForHistoric() ?
                historicFunctions :
                functions;
        // Uses the same check-then-create pattern as the event lists, keyed by event id within the
        // chosen array.
        ApiRequest<List<Function>> request = array.get(eventId);
        if (request == null) {
            if (module.isForHistoric()) {
                request = HttpClient.from(getApplication()).functions().indexHistoric(eventId).withAutoLaunch();
                historicFunctions.put(eventId, request);
            } else {
                request = HttpClient.from(getApplication()).functions().index(eventId).withAutoLaunch();
                functions.put(eventId, request);
            }
            request.setDataInterceptor(items -> {
                if (items != null) {
                    // Orders functions by date, earliest first; a null list passes through
                    // unchanged.
                    Collections.sort(items, (o1, o2) -> o1.getDate().compareTo(o2.getDate()));
                }
                return items;
            });
            requestCreated(request);
        }
        return request;
    }

    public RLiveData<List<Function>> getFunctions(HomeModule module, long eventId) {
        return getFunctionsRequest(module, eventId).getData();
    }

    public RLiveData<Function> getFunction(HomeModule module, long eventId, long functionId) {
        return getFunctions(module, eventId)
                .find(item -> functionId == item.getId());
    }

    public ApiRequest<Report> getReportRequest(long functionId) {
        // Reports are not split by the historic flag, so there is one request per function id.
        ApiRequest<Report> request = reports.get(functionId);
        if (request == null) {
            request = HttpClient.from(getApplication()).functions()
                    .getReport(functionId)
                    .withAutoLaunch();
            reports.put(functionId, request);
            requestCreated(request);
        }
        return request;
    }

    public TicketsRequestWrapper getTicketsRequestWrapper(long functionId) {
        TicketsRequestWrapper wrapper = ticketsWrappers.get(functionId);
        if (wrapper == null) {
            // The wrapper builds its own request, which is registered here exactly once, when the
            // wrapper is first cached.
            wrapper = new TicketsRequestWrapper(functionId);
            ticketsWrappers.put(functionId, wrapper);
            requestCreated(wrapper.getRequest());
        }
        return wrapper;
    }

    public ApiRequest<List<TicketAccess>> getTicketsRequest(long functionId) {
        // Goes through the wrapper cache, so the returned request is the same one the function's
        // cached wrapper holds.
        return getTicketsRequestWrapper(functionId).getRequest();
    }

}
