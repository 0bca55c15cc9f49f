/*
 * Start screen listing the enabled home modules as actions. A tap walks the event-to-function
 * chain: it loads the module's events; a single event leads to loading that event's functions, and
 * a single function then runs its action through FunctionsFragment.resolveFunctionAction.
 * Otherwise EventsFragment or FunctionsFragment is added instead. Each step keeps its latest
 * request in a field and removes this fragment's observers from the previous one before launching
 * again, and each step does nothing if the fragment is hidden when its data arrives.
 */
package com.evlelia.backstage.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.FragmentHomeBinding;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.ui.adapters.HomeActionsAdapter;
import com.evlelia.backstage.viewmodels.EventsViewModel;
import com.evlelia.backstage.viewmodels.HomeViewModel;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.threads.Threads;

import java.util.Arrays;
import java.util.List;

public final class HomeFragment extends AppFragment implements HomeActionsAdapter.HomeActionListener {
    private HomeViewModel model;
    /**
     * Latest request of each step, kept so repeated taps can remove this fragment's observers from
     * the earlier request.
     */
    private ApiRequest<List<Event>> eventsRequest;
    private ApiRequest<List<Function>> functionsRequest;

    public static HomeFragment newInstance() {
        return AppFragment.newInstance(HomeFragment.class);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize model
        model = appActivity().getViewModelProvider().get(HomeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Initialize binding
        final FragmentHomeBinding binding = FragmentHomeBinding.inflate(inflater, container, false);
        final AbsListView actionList = binding.actionList;

        if (actionList.getAdapter() == null) {
            // The adapter is attached only after the user value is first delivered, so the action
            // list stays empty until then.
            model.getUser().once(this, user -> {
                actionList.setAdapter(onCreateActionListAdapter());
            });
        }
        binding.setViewModel(model);
        binding.setLifecycleOwner(this);

        // Return created view
        return binding.getRoot();
    }

    private HomeActionsAdapter onCreateActionListAdapter() {
        final HomeActionsAdapter adapter = new HomeActionsAdapter(this);
        adapter.setListener(this);
        // All HomeModule values are wrapped and filtered by isEnabled, so disabled modules are not
        // listed; onClicked still checks isEnabled and shows a toast for a disabled module.
        adapter.setSource(LiveDataUtils.wrap(Arrays.asList(HomeModule.values())).filter(HomeModule::isEnabled));

        return adapter;
    }

    @Override
    protected void onVisible() {
        setToolbarTitle(R.string.app_name);
    }

    @Override
    public void onClicked(final HomeModule module) {
        if (module.isEnabled()) {
            onLaunchEventsFragment(module);
        } else {
            Toast.makeText(requireContext(), R.string.msg_action_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true, where AppFragment returns false.
        return true;
    }

    private void onLaunchEventsFragment(HomeModule module) {
        // Trigger single event search
        EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);

        if (eventsRequest != null) {
            eventsRequest.removeObservers(this);
        }
        eventsRequest = eventsModel.getEventsRequest(module);
        eventsRequest.launchIfNull();

        eventsRequest.getData().once(this, events -> {
            if (!isVisible()) {
                return;
            }
            // Check if single event, if so to display functions search
            if (events.size() != 1) {
                // Launch events fragment
                onDisplayEventsFragment(module);
            } else {
                // Display single event
                onDisplaySingleEvent(eventsModel, module, events.get(0));
            }
        });
    }

    private void onDisplaySingleEvent(EventsViewModel eventsModel, HomeModule module, Event event) {
        if (functionsRequest != null) {
            functionsRequest.removeObservers(this);
        }
        functionsRequest = eventsModel.getFunctionsRequest(module, event.getId());
        functionsRequest.launchIfNull();

        functionsRequest.getData().once(this, list -> {
            if (!isVisible()) {
                return;
            }
            // Check if single function, if so invoke its action directly
            if (list.size() != 1) {
                // Launch functions fragment
                onDisplayFunctionsFragment(module, event);
            } else {
                // Display single function
                onDisplaySingleFunction(module, event, list.get(0));
            }
        });
    }

    private void onDisplaySingleFunction(HomeModule module, Event event, Function function) {
        // No visibility check here: resolveFunctionAction defers its navigation once more and
        // checks visibility itself.
        Threads.executeAfterAnim(() -> FunctionsFragment.resolveFunctionAction(HomeFragment.this, module, event.getId(), function.getId()));
    }

    private void onDisplayFunctionsFragment(HomeModule module, Event event) {
        Threads.executeAfterAnim(() -> {
            if (isVisible()) {
                appActivity().addFragment(FunctionsFragment.newInstance(module, event.getId()));
            }
        });
    }

    private void onDisplayEventsFragment(HomeModule module) {
        Threads.executeAfterAnim(() -> {
            if (isVisible()) {
                appActivity().addFragment(EventsFragment.newInstance(module));
            }
        });
    }
}
