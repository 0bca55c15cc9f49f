package com.evlelia.backstage.viewmodels;

import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.models.Report;
import com.evlelia.backstage.models.TicketReport;
import com.evlelia.backstage.models.Zone;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One function's access report. The request comes from the shared EventsViewModel, so the report
 * is cached across screens; each value below is built on first access and then reused.
 */
public final class ReportViewModel extends ItemViewModel<Report> {

    private ApiRequest<Report> request;

    private RLiveData<Integer> generalProgress;
    private RLiveData<Integer> generalTotal;
    private RLiveData<Integer> producerRetirementProgress;
    private RLiveData<Integer> producerRetirementTotal;
    private RLiveData<List<Zone>> zones;
    private RLiveData<List<TicketReport>> tickets;

    /**
     * Must run before refresh. Reports are cached per function id only, so module and eventId do
     * not change which report is loaded. Later calls keep the first request, as the view model
     * outlives a recreated fragment.
     */
    public void init(HomeModule module, EventsViewModel eventsViewModel, long functionId, long eventId) {
        if (request == null) {
            request = eventsViewModel.getReportRequest(functionId);
            link(request.getData());
        }
    }

    /**
     * Asks the server again; the new report replaces the shown one when it arrives.
     */
    public void refresh() {
        request.launch();
    }

    public RLiveData<Integer> getGeneralProgress() {
        if (generalProgress == null) {
            generalProgress = getItem().map(report -> report.getAccess().getGeneralAccessCount());
        }
        return generalProgress;
    }

    public RLiveData<Integer> getGeneralTotal() {
        if (generalTotal == null) {
            generalTotal = getItem().map(report -> report.getAccess().getGeneralAccessTotal());
        }
        return generalTotal;
    }

    public RLiveData<Integer> getProducerRetirementProgress() {
        if (producerRetirementProgress == null) {
            producerRetirementProgress = getItem().map(report -> report.getAccess().getRetirementByProducerCount());
        }
        return producerRetirementProgress;
    }

    public RLiveData<Integer> getProducerRetirementTotal() {
        if (producerRetirementTotal == null) {
            producerRetirementTotal = getItem().map(report -> report.getAccess().getRetirementByProducerTotal());
        }
        return producerRetirementTotal;
    }

    public RLiveData<List<Zone>> getZones() {
        if (zones == null) {
            zones = getItem().map(report -> report.getAccess().getZones());
        }
        return zones;
    }

    /**
     * The tickets with an access time, earliest first. The chart takes the first and the last one
     * as its time span, so the order matters.
     */
    public RLiveData<List<TicketReport>> getTickets() {
        if (tickets == null) {
            tickets = getItem().map(report -> {
                List<TicketReport> list = new ArrayList<>(report.getTickets().size());
                for (TicketReport ticket : report.getTickets()) {
                    if (ticket.getAccessDate() != null) {
                        list.add(ticket);
                    }
                }
                Collections.sort(list, (t1, t2) -> t1.getAccessDate().compareTo(t2.getAccessDate()));
                return list;
            });
        }
        return tickets;
    }

}
