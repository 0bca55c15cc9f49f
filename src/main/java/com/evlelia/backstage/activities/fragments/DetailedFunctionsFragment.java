/*
 * Shows a per-function summary list for one event within a home module. onCreate restores the
 * module and event id from the arguments, initializes a fragment-scoped EventViewModel with the
 * activity-scoped EventsViewModel, and passes the functions request to
 * RequestUtils.launchIfElapsedMillis with a 10000 ms window. The view lists the model's tickets,
 * drives the loading bar and empty message from that request, and a row tap opens the access
 * report for that row's function.
 */
package com.evlelia.backstage.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.FragmentDetailedFunctionsBinding;
import com.evlelia.backstage.databinding.ItemDetailedFunctionBinding;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.ui.adapters.DetailedFunctionsAdapter;
import com.evlelia.backstage.ui.models.TicketsFunctionHolder;
import com.evlelia.backstage.viewmodels.EventViewModel;
import com.evlelia.backstage.viewmodels.EventsViewModel;

import io.albera.cms.http.RequestUtils;
import io.albera.cms.threads.Threads;

public final class DetailedFunctionsFragment extends AppFragment implements DetailedFunctionsAdapter.DetailedFunctionListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides use these constants
     * so they stay in step.
     */
    private static final String HOME_ACTION_ARG = "home_action";
    private static final String EVENT_ID_ARG = "event";

    private FragmentDetailedFunctionsBinding binding;

    private HomeModule module;
    private long eventId;
    private EventViewModel model;

    public static DetailedFunctionsFragment newInstance(@NonNull HomeModule module, long eventId) {
        return AppFragment.newInstance(DetailedFunctionsFragment.class, args -> {
            args.putInt(HOME_ACTION_ARG, module.ordinal());
            args.putLong(EVENT_ID_ARG, eventId);
        });
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // The module travels as its enum ordinal, so reordering HomeModule constants changes which
        // module an index maps to, and an index outside values() throws.
        module = HomeModule.values()[args.getInt(HOME_ACTION_ARG)];
        eventId = args.getLong(EVENT_ID_ARG);

        // Initialize model
        model = getViewModelProvider().get(EventViewModel.class);
        // Only the events model is taken from the activity's provider; the per-event model above
        // comes from this fragment's own provider.
        final EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);
        // initialize must run before getFunctionsRequest below and before getTickets in
        // onCreateView read the model.
        model.initialize(module, eventsModel, eventId);

        // Refresh functions
        RequestUtils.launchIfElapsedMillis(model.getFunctionsRequest(), 10000L);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Initialize binding
        binding = FragmentDetailedFunctionsBinding.inflate(inflater, container, false);

        // Setup layout view before binding
        final TextView emptyText = binding.getRoot().findViewById(R.id.empty_text);
        if (emptyText != null) {
            emptyText.setText(R.string.msg_no_functions);
        }
        final RecyclerView functionList = binding.functionList;

        // Setup adapter
        if (functionList.getAdapter() == null) {
            // The adapter takes the model's tickets as its source, and this fragment is both its
            // constructor argument and its click listener.
            final DetailedFunctionsAdapter adapter = new DetailedFunctionsAdapter(this);
            adapter.setListener(this);
            adapter.setSource(model.getTickets());

            // Bind adapter to list view
            functionList.setAdapter(adapter);
        }
        binding.setViewModel(model);
        binding.setLifecycleOwner(this);

        // Return created view
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observing with the view lifecycle owner ties both observers to this view, so a recreated
        // view registers fresh ones without keeping the old ones.
        model.getFunctionsRequest().getLoading().observe(getViewLifecycleOwner(), mLoadingObserver);

        model.getFunctionsRequest().getResponse().observe(getViewLifecycleOwner(), response -> {
            if (response == null) return;

            final View emptyTextContainer = binding.getRoot().findViewById(R.id.empty_text_container);
            if (emptyTextContainer == null) return;

            // The empty message shows only for a successful response with no items; a failed
            // response hides it, as does a successful one with at least one item.
            final boolean empty = response.isSuccessful() && response.data().isEmpty();
            emptyTextContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onVisible() {
        setToolbarTitle(module.getTextRes());
    }

    @Override
    public void onClicked(ItemDetailedFunctionBinding binding, TicketsFunctionHolder holder) {
        // The visibility check runs inside the deferred task, so leaving this screen before it
        // fires skips opening the access report.
        Threads.executeAfterAnim(() -> {
            if (isVisible()) {
                appActivity().addFragment(AccessReportFragment.newInstance(holder.getFunction().getId(), eventId));
            }
        });
    }
}
