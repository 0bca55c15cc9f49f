/*
 * Holds a validated flag that starts false, together with a ticket-access request taken from a
 * TicketsAccessViewModel. initialize must run before getRequest, which returns null until then.
 * This class does not create the request; it only holds the one it was given.
 */
package com.evlelia.backstage.viewmodels;

import android.app.Application;

import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.lifecycle.RMutableLiveData;
import io.albera.cms.viewmodels.AppViewModel;

import java.util.List;

public final class AccessDetailsViewModel extends AppViewModel {

    private final RMutableLiveData<Boolean> validated = new RMutableLiveData<>();

    private ApiRequest<List<TicketAccess>> request;

    public AccessDetailsViewModel(Application application) {
        super(application);
        validated.setValue(false);
    }

    public void initialize(TicketsAccessViewModel viewModel) {
        // Keeps the other view model's request object instead of issuing a new one, so both see
        // the same data.
        request = viewModel.getRequest();
    }

    public RLiveData<Boolean> getValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        Boolean oldValue = this.validated.getValue();
        // Skips setValue when the flag is unchanged, so observers are not notified twice.
        if (oldValue == null || oldValue != validated) {
            this.validated.setValue(validated);
        }
    }

    public ApiRequest<List<TicketAccess>> getRequest() {
        return request;
    }

}
