/*
 * Lists the events of one home module, with a search box and a shortcut past the function list.
 * onCreate restores the module and, through the activity-scoped EventsViewModel, passes that
 * module's events request to RequestUtils.launchIfElapsedMillis with a five-minute window.
 * onCreateView feeds the model's events into an adapter kept across view recreations, and the
 * options menu filters that adapter with a short debounce. Tapping an event loads its functions:
 * exactly one function runs that function's action directly, otherwise FunctionsFragment is added
 * with a shared-element transition on the event name.
 */
package com.evlelia.backstage.activities.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.Messages;
import com.evlelia.backstage.databinding.FragmentEventsBinding;
import com.evlelia.backstage.databinding.ItemEventBinding;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.ui.adapters.EventsAdapter;
import com.evlelia.backstage.viewmodels.EventsViewModel;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.RequestUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class EventsFragment extends AppFragment implements EventsAdapter.EventListener {

    private static final String HOME_ACTION_ARG = "home_action";
    /**
     * Five minutes, i.e. 300000 ms.
     */
    private static final long EVENTS_REFRESH_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5L);

    private FragmentEventsBinding binding;

    private HomeModule module;
    /**
     * Created once per fragment instance and reused by later onCreateView calls, so its filter
     * state and last query outlive the view.
     */
    private EventsAdapter adapter;
    private EventsViewModel model;
    /**
     * Holds the most recently launched functions request so a later tap can remove this fragment's
     * observers from it before starting another.
     */
    private ApiRequest<List<Function>> functionsRequest;

    public static EventsFragment newInstance(@NonNull HomeModule module) {
        return AppFragment.newInstance(EventsFragment.class, args -> args.putInt(HOME_ACTION_ARG, module.ordinal()));
    }

    public EventsFragment() {
        // Enables the options menu, so onCreateOptionsMenu is called and the search item gets set
        // up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        module = HomeModule.values()[args.getInt(HOME_ACTION_ARG)];

        // Initialize model
        model = appActivity().getViewModelProvider().get(EventsViewModel.class);

        // Refresh events
        RequestUtils.launchIfElapsedMillis(model.getEventsRequest(module), EVENTS_REFRESH_INTERVAL_MILLIS);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_events, menu);

        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem == null) return;

        final SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView == null) return;

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Posting on the main looper keeps the deferred filterBy call on the UI thread.
            private Handler handler = new Handler(Looper.getMainLooper());
            private String q;
            private Runnable searchTask = () -> adapter.filterBy(q);

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit cancels any pending debounced search and filters at once with the
                // submitted text.
                handler.removeCallbacks(searchTask);
                adapter.filterBy(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Debounce: each change cancels the pending search and reposts it 300 ms later, so
                // typing "rock" quickly runs a single filter for "rock" 300 ms after the last key.
                handler.removeCallbacks(searchTask);
                q = query;
                handler.postDelayed(searchTask, 300);
                return true;
            }
        });
        // Restores the adapter's last query into the newly created search view, expanded when that
        // query is non-empty and collapsed and cleared otherwise; the listener is attached first,
        // so setting the text here can reach onQueryTextChange.
        String query = adapter.getLastFilterQuery();
        if (query != null && !query.isEmpty()) {
            searchView.setQuery(query, false);
            searchView.setIconified(false);
        } else {
            searchView.setQuery("", true);
            searchView.setIconified(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Initialize binding
        binding = FragmentEventsBinding.inflate(inflater, container, false);

        // Setup layout view before binding
        final TextView emptyText = binding.getRoot().findViewById(R.id.empty_text);

        if (emptyText != null) {
            emptyText.setText(R.string.msg_no_events);
        }
        final RecyclerView eventList = binding.eventList;

        // Add dividers between list items
        eventList.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));

        // Setup adapter
        if (adapter == null) {
            adapter = new EventsAdapter(this);
            adapter.setListener(this);
        }
        // The source is set again on every new view so the reused adapter shows this module's
        // events.
        adapter.setSource(model.getEvents(module));
        // Scrolls back to the top whenever a non-empty list arrives, such as after a filter; an
        // empty list leaves the position unchanged.
        adapter.setContentListener((adp, newList) -> {
            if (!newList.isEmpty()) {
                binding.eventList.scrollToPosition(0);
            }
        });

        // Bind adapter to list view
        if (eventList.getAdapter() == null) {
            eventList.setAdapter(adapter);
        }
        binding.setViewModel(model);
        binding.setLifecycleOwner(this);

        // Return created view
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the function screens, this one attaches no loading observer; only the empty
        // message follows the events response.
        model.getEventsRequest(module).getResponse().observe(getViewLifecycleOwner(), response -> {
            if (response == null) return;

            final View emptyTextContainer = binding.getRoot().findViewById(R.id.empty_text_container);
            if (emptyTextContainer == null) return;

            final boolean empty = response.isSuccessful() && response.data().isEmpty();
            emptyTextContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onVisible() {
        setToolbarTitle(module.getTextRes());
    }

    @Override
    public void onClicked(ItemEventBinding binding, Event event) {
        // Observers this fragment registered on the previous tap's request are removed before a
        // new tap replaces it.
        if (functionsRequest != null) {
            functionsRequest.removeObservers(this);
        }
        functionsRequest = model.getFunctionsRequest(module, event.getId());
        functionsRequest.launchIfNull();

        functionsRequest.getData().once(this, list -> {
            // If the fragment is hidden by the time the data arrives, the tap does nothing.
            if (!isVisible()) {
                return;
            }
            // Check if single function, if so invoke click action directly
            if (list.size() == 1) {
                final Function function = list.get(0);
                // Invoke feature action immediately
                FunctionsFragment.resolveFunctionAction(EventsFragment.this, module, event.getId(), function.getId());
            } else {
                // Pairs the row's name view with the transition name "eventName" for the
                // shared-element animation into FunctionsFragment.
                executeAfterAnim(() -> appActivity().addFragment(FunctionsFragment.newInstance(module, event.getId()),
                        Pair.create(binding.text, "eventName")));
            }
        });
    }

    @Override
    public void onLongClicked(ItemEventBinding binding, Event event) {
        // Title is the trimmed localized name, and the body is the English description.
        Messages.createDialog(appActivity(), true)
                .setTitle(event.getLocalizedName().trim())
                .setMessage(event.getDescriptionEN())
                .setPositiveButton(R.string.action_ok, null)
                .show();
    }

    @Override
    public void onMenuClicked(ItemEventBinding binding, Event event) {
        // Menu clicks on a row follow the same path as a plain tap.
        onClicked(binding, event);
    }
}
