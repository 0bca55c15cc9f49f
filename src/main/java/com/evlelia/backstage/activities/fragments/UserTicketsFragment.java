/*
 * Shows the tickets of one order for a function of an event and lets staff grant entry to the
 * selected pending ones. onCreate reads the arguments packed by newInstance. It then takes the
 * order's TicketAccess live data from the activity's EventsViewModel and links it into this
 * fragment's AccessDetailViewModel, which both the layout binding and the TicketsAdapter read. The
 * grant button checks the selection and either opens GrantAccessDialog directly or, when RUT is
 * enabled, first asks for a RUT code, checks it against the RUT file and then opens the dialog
 * prefilled with it. A successful validation relaunches the shared tickets request so the list
 * reloads, and onVisible fills the toolbar title once the event and function are known.
 */
package com.evlelia.backstage.activities.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evlelia.backstage.R;
import com.evlelia.backstage.app.AppVersion;
import com.evlelia.backstage.databinding.FragmentUserTicketsBinding;
import com.evlelia.backstage.dialogs.GrantAccessDialog;
import com.evlelia.backstage.dialogs.RutAccessDialog;
import com.evlelia.backstage.dialogs.ScanDialog;
import com.evlelia.backstage.http.models.TicketsRequestWrapper;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.models.Ticket;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.ui.Formatter;
import com.evlelia.backstage.ui.TicketsHelper;
import com.evlelia.backstage.ui.adapters.TicketsAdapter;
import com.evlelia.backstage.utils.RutManager;
import com.evlelia.backstage.viewmodels.AccessDetailViewModel;
import com.evlelia.backstage.viewmodels.EventsViewModel;

import io.albera.cms.app.BaseFragment;
import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.RequestUtils;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;

import java.util.List;

/**
 * Implements TicketListener so the adapter can report selection toggles back to this fragment.
 */
public final class UserTicketsFragment extends AppFragment implements TicketsAdapter.TicketListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String FUNCTION_ARG = "function";

    private static final String EVENT_ID_ARG = "event";

    private static final String ORDER_ARG = "order";

    private static final String VALIDATED_ARG = "validated";

    /**
     * Passed to EventsViewModel in onVisible when asking for the event and function used in the
     * title.
     */
    private static final HomeModule MODULE = HomeModule.ACCESS_DETAIL;

    private FragmentUserTicketsBinding binding;

    /**
     * Shared with the layout through setViewModel, so the binding and the adapter see the same
     * item and validated state.
     */
    private AccessDetailViewModel model;

    private RutManager rutManager;

    private long functionId;

    private long eventId;

    /**
     * Relaunched after every successful validation so the ticket list reflects the new access
     * state.
     */
    private ApiRequest<List<TicketAccess>> ticketsRequest;

    public static UserTicketsFragment newInstance(long functionId, long eventId, String order,
                                                  boolean validated) {
        // The order string may be null; the grant button then shows an invalid-ticket error
        // instead of opening a dialog.
        BaseFragment.FragmentParameter parameter = bundle -> {
            bundle.putLong(FUNCTION_ARG, functionId);
            bundle.putLong(EVENT_ID_ARG, eventId);
            bundle.putString(ORDER_ARG, order);
            bundle.putBoolean(VALIDATED_ARG, validated);
        };
        return newInstance(UserTicketsFragment.class, parameter);
    }

    public UserTicketsFragment() {
        // Without this flag the fragment's options menu is never created, so the home item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_home) {
            // Drops every fragment on the stack to return to the start screen, and returning true
            // marks the item as handled.
            appActivity().clearFragmentStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTicketSelectionChanged(Ticket ticket, boolean selected) {
        // The selected flag lives on the Ticket itself, so this only asks the model to refresh
        // what it exposes.
        model.refreshTickets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built through newInstance; with no arguments the next line
        // throws a NullPointerException.
        Bundle args = getArguments();
        functionId = args.getLong(FUNCTION_ARG);
        eventId = args.getLong(EVENT_ID_ARG);
        boolean validated = args.getBoolean(VALIDATED_ARG);
        String order = args.getString(ORDER_ARG);

        EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);
        TicketsRequestWrapper requestWrapper = eventsModel.getTicketsRequestWrapper(functionId);
        RLiveData<TicketAccess> ticketAccess = requestWrapper.getTicketAccess(order);
        ticketsRequest = requestWrapper.getRequest();

        model = getViewModelProvider().get(AccessDetailViewModel.class);
        model.setValidated(validated);
        model.link(ticketAccess);
        // Re-fetches only if the last launch is older than 10 000 ms, so coming back to this
        // screen quickly reuses the data already loaded.
        RequestUtils.launchIfElapsedMillis(requestWrapper.getRequest(), 10000L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentUserTicketsBinding.inflate(inflater, container, false);

        // The layout may lack an empty_text view, hence the null check before setting the message.
        TextView emptyText = binding.getRoot().findViewById(R.id.empty_text);
        if (emptyText != null) {
            emptyText.setText(R.string.msg_no_results);
        }

        // Reads the current TicketAccess once per click. For example, with RUT enabled and two
        // pending tickets selected the user gets the multiple-tickets error, with one the RUT
        // prompt opens, and with RUT disabled the grant dialog opens with no RUT.
        binding.buttonAll.setOnClickListener(v -> model.getItem().once(this, item -> {
            List<Ticket> pendingTickets = item.getSelectedPendingTickets();
            if (item.getOrder() == null) {
                Toast.makeText(requireContext(), R.string.error_ticket_invalid, Toast.LENGTH_SHORT).show();
            } else if (pendingTickets == null || pendingTickets.isEmpty()) {
                Toast.makeText(requireContext(), R.string.error_no_pending_tickets, Toast.LENGTH_SHORT).show();
            } else {
                if (AppVersion.getCurrentVersion().isRutEnabled()) {
                    if (pendingTickets.size() > 1) {
                        Toast.makeText(requireContext(), R.string.error_multiple_tickets, Toast.LENGTH_SHORT).show();
                    } else {
                        onAskRutCode(pendingTickets, item);
                    }
                } else {
                    onConfirmAccess(pendingTickets, item, null);
                }
            }
        }));

        binding.fabQr.setOnClickListener(v -> QRScanningFragment.onPermission(appActivity(), () -> {
            // If the scanner is already the top fragment, popping back to it avoids stacking a
            // second copy.
            if (QRScanningFragment.class.equals(appActivity().getLastFragmentType())) {
                requireFragmentManager().popBackStack();
            } else {
                appActivity().addFragment(QRScanningFragment.newInstance(functionId, eventId));
            }
        }));

        binding.setViewModel(model);
        // Needed so LiveData expressions in the layout update while this fragment is alive.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only attaches an adapter when the list has none yet.
        if (binding.ticketList.getAdapter() == null) {
            TicketsAdapter adapter = new TicketsAdapter(this);
            adapter.setListener(this);
            adapter.setSource(
                    model.getItem().map(TicketAccess::getTickets).apply(tickets -> {
                        if (!AppVersion.getCurrentVersion().isRutEnabled()) {
                            for (Ticket ticket : tickets) {
                                ticket.setSelected(true);
                            }
                        } else {
                            // Only the first ticket is preselected when RUT validation is enabled
                            boolean first = true;
                            for (Ticket ticket : tickets) {
                                ticket.setSelected(first);
                                first = false;
                            }
                        }
                        return tickets;
                    })
            );
            adapter.setContentListener((ticketsAdapter, tickets) -> {
                // The container may be absent from the layout; when present it is shown only while
                // the filtered list is empty.
                View container = binding.getRoot().findViewById(R.id.empty_text_container);
                if (container != null) {
                    container.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
            model.getValidated().observe(getViewLifecycleOwner(),
                    validated -> {
                        // A null flag leaves the current filter in place.
                        if (validated == null) {
                            return;
                        }
                        // Keeps only tickets whose isAccessEnabled equals the flag, so the list
                        // shows either the enabled tickets or the others, never both.
                        adapter.setFilter(e -> e.isAccessEnabled() == validated);
                    });

            binding.ticketList.setAdapter(adapter);
        }
    }

    /**
     * Opens the grant dialog and, on its button, picks the validation call that fits the
     * selection; rut is non-null only on the RUT path.
     */
    private void onConfirmAccess(List<Ticket> pendingTickets, TicketAccess ticketAccess, String rut) {
        GrantAccessDialog dialog = new GrantAccessDialog(requireContext(), ticketAccess, pendingTickets);
        if (rut != null) {
            dialog.fillRut(rut);
        }
        dialog.getButton().setOnClickListener(v -> {
            // On success the tickets reload and the dialog closes; on failure the dialog stays
            // open so the user can retry.
            TicketsHelper.OnTicketResponse listener = result -> {
                if (result) {
                    ticketsRequest.launch();
                    dialog.dismiss();
                }
            };

            if (rut != null) {
                // The RUT path allows a single pending ticket, so only the first one is sent.
                Ticket ticket = pendingTickets.get(0);
                TicketsHelper.validateRut(appActivity(), functionId, rut, ticket.getId(), null, listener);
            } else {
                // For example, with 4 pending tickets, selecting all 4 validates the whole order,
                // selecting 1 validates that ticket, and selecting 2 or 3 validates that subset.
                // With 1 pending ticket the first branch applies.
                if (pendingTickets.size() == ticketAccess.getPendingCount()) {
                    TicketsHelper.validateOrder(appActivity(), functionId, ticketAccess, null, listener);
                } else if (pendingTickets.size() == 1) {
                    Ticket ticket = pendingTickets.get(0);
                    TicketsHelper.validateTicketAccess(appActivity(), functionId, ticket.getId(), listener);
                } else {
                    TicketsHelper.validateTickets(appActivity(), functionId, ticketAccess, pendingTickets, listener);
                }
            }
        });
        appActivity().showDialog(dialog);
    }

    private void onAskRutCode(List<Ticket> pendingTickets, TicketAccess ticketAccess) {
        appActivity().showDialog(
                new RutAccessDialog(requireContext()).setButtonAction((dialog, rutCode) -> {
                    dialog.dismiss();
                    onValidateRut(rutCode, () -> onConfirmAccess(pendingTickets, ticketAccess, rutCode));
                })
        );
    }

    private void onValidateRut(String rut, Runnable actionIfAccessEnabled) {
        // Loads the RUT file through DefaultRutListener; the action runs only if the file does not
        // contain the code.
        rutManager = RutManager.getInstance();
        rutManager.getRutFile(new RutManager.DefaultRutListener(appActivity(), true) {
            @Override
            public void onRutLoaded(RutManager.RutFile rutFile, boolean updated) {
                if (rutFile.contains(rut)) {
                    // A contained code ends the flow here with an access-denied dialog, and the
                    // grant dialog never opens.
                    ScanDialog dialog = new ScanDialog(UserTicketsFragment.this.appActivity(), 3);
                    dialog.getTitle().setText(R.string.title_access_denied);
                    dialog.getContent1().setText(R.string.msg_blacklisted_rut);
                    dialog.show();
                } else {
                    actionIfAccessEnabled.run();
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        // The event and function are merged so the title waits until both have arrived.
        EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);

        RLiveData<Pair<Event, Function>> merge = LiveDataUtils.merge(
                eventsModel.getEvent(MODULE, eventId),
                eventsModel.getFunction(MODULE, eventId, functionId)
        );
        // Observe it only to update the title
        merge.observe(getViewLifecycleOwner(), new Observer<Pair<Event, Function>>() {
            @Override
            public void onChanged(Pair<Event, Function> data) {
                if (data == null) {
                    return;
                }

                Event event = data.first;
                Function function = data.second;
                if (event != null && function != null) {
                    // Removing the observer after the first full pair keeps later updates from
                    // resetting the title.
                    setToolbarTitle(event.getLocalizedName().trim(), Formatter.dateTime(function.getDate()));
                    merge.removeObserver(this);
                }
            }
        });
    }
}
