/*
 * Shows the tickets of one function as a searchable list that can be switched between validated
 * and pending entries, and opens a holder's tickets when a row is picked. The ticket request comes
 * from the activity-scoped EventsViewModel. TicketsAccessViewModel wraps that request and holds
 * the search filter, and AccessDetailsViewModel is built on top of it for the list and the
 * validated toggle. The search field belongs to the activity rather than this screen. It is wired
 * up in onCreate, shown and hidden with the screen's visibility, and unhooked in onDestroy.
 */
package com.evlelia.backstage.activities.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.FragmentAccessDetailsBinding;
import com.evlelia.backstage.databinding.ItemAccessDetailBinding;
import com.evlelia.backstage.http.models.TicketsRequestWrapper;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.ui.Formatter;
import com.evlelia.backstage.ui.adapters.TicketAccessAdapter;
import com.evlelia.backstage.viewmodels.AccessDetailsViewModel;
import com.evlelia.backstage.viewmodels.EventsViewModel;
import com.evlelia.backstage.viewmodels.TicketsAccessViewModel;

import io.albera.cms.http.RequestUtils;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;

public final class AccessDetailFragment extends AppFragment implements TicketAccessAdapter.TicketListener {

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String FUNCTION_ARG = "function";
	private static final String EVENT_ID_ARG = "event";

	/**
	 * Passed to the events model when looking up the event and function for the toolbar title.
	 */
	private static final HomeModule MODULE = HomeModule.ACCESS_DETAIL;

	public static AccessDetailFragment newInstance(long functionId, long eventId) {
		return newInstance(AccessDetailFragment.class, args -> {
			args.putLong(FUNCTION_ARG, functionId);
			args.putLong(EVENT_ID_ARG, eventId);
		});
	}

	private FragmentAccessDetailsBinding binding;
	private TicketsAccessViewModel rootModel;
	private AccessDetailsViewModel model;

	private EditText searchView;
	private TextWatcher searchWatcher;
	/**
	 * Debounces typing: a single runnable instance lets each keystroke cancel the search still
	 * pending from the previous one.
	 */
	private final Handler searchHandler = new Handler();
	private final Runnable searchAction = this::onSearch;

	private long functionId;
	private long eventId;

	public AccessDetailFragment() {
		// Needed for onCreateOptionsMenu to be called at all.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.home_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.menu_home) {
			// The home item drops every stacked fragment rather than only this one.
			appActivity().clearFragmentStack();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void onSearch() {
		// Pushes the current text into the shared filter, which the list reads through the view
		// models.
		if (searchView != null) rootModel.setFilter(searchView.getText().toString());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		functionId = args.getLong(FUNCTION_ARG);
		eventId = args.getLong(EVENT_ID_ARG);

		// Taken from the activity's provider, so this wrapper is the same one other screens use
		// for this function.
		final TicketsRequestWrapper wrapper = appActivity().getViewModelProvider()
			.get(EventsViewModel.class)
			.getTicketsRequestWrapper(functionId);

		rootModel = getViewModelProvider().get(TicketsAccessViewModel.class);
		// Order matters: rootModel must hold the wrapper before model is initialized from it.
		rootModel.initialize(wrapper);
		model = getViewModelProvider().get(AccessDetailsViewModel.class);
		model.initialize(rootModel);

		searchView = appActivity().findViewById(R.id.search_text);
		if (searchView != null) {
			// Cleared only on a fresh start, so text kept across recreation still applies.
			if (savedInstanceState == null) searchView.setText("");
			searchView.addTextChangedListener(searchWatcher = new TextWatcher() {
				// Read once when the watcher is built, so a changed setting applies to the next
				// screen.
				private final long delay = AppSettings.from(requireContext()).getAutoSearchDelayMS();

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					searchHandler.removeCallbacks(searchAction);

					// With delay 500, three keys typed 200 ms apart run one search, 500 ms after
					// the last key; a delay of 0 or less searches on the next loop pass.
					if (delay <= 0) searchHandler.post(searchAction);
					else searchHandler.postDelayed(searchAction, delay);
				}

				@Override
				public void afterTextChanged(Editable s) {}
			});
			searchView.setOnEditorActionListener((v, actionId, event) -> {
				// The keyboard's search key filters at once instead of waiting out the delay.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearch();
					return true;
				}

				return false;
			});
		}

		// On a fresh start the request is launched through RequestUtils with a 10 000 ms
		// threshold. On recreation the restored text is reapplied as the filter instead.
		if (savedInstanceState == null) RequestUtils.launchIfElapsedMillis(wrapper.getRequest(), 10_000);
		else searchAction.run();
	}

	/**
	 * The search field outlives this screen, so its watcher goes with the screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (searchView != null) searchView.removeTextChangedListener(searchWatcher);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentAccessDetailsBinding.inflate(inflater, container, false);

		final TextView emptyText = binding.getRoot().findViewById(R.id.empty_text);
		// The shared empty layout shows a "no results" message here.
		if (emptyText != null) emptyText.setText(R.string.msg_no_results);

		binding.qrButton.setOnClickListener(v -> QRScanningFragment.onPermission(appActivity(), () -> {
			// If the scanner is already the top fragment, going back to it avoids stacking a
			// second scanner.
			if (QRScanningFragment.class.equals(appActivity().getLastFragmentType())) getParentFragmentManager().popBackStack();
			else appActivity().addFragment(QRScanningFragment.newInstance(functionId, eventId));
		}));

		binding.setViewModel(model);
		// Lets the data-bound layout observe LiveData from the view model.
		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		rootModel.getRequest().getLoading().observe(getViewLifecycleOwner(), mLoadingObserver);

		if (binding.accessList.getAdapter() == null) {
			final TicketAccessAdapter adapter = new TicketAccessAdapter(this, model.getValidated());
			adapter.setListener(this);
			adapter.setSource(model.getRequest().getData());
			adapter.setContentListener((rAdapter, list) -> {
				final View emptyContainer = binding.getRoot().findViewById(R.id.empty_text_container);
				// The empty message shows only when the filtered list is empty and the request has
				// data, so it stays hidden while loading.
				if (emptyContainer != null) emptyContainer.setVisibility(list.isEmpty() && model.getRequest().hasData() ? View.VISIBLE : View.GONE);
			});

			model.getValidated().observe(getViewLifecycleOwner(), validated -> {
				if (validated == null) return;

				// Picks which rows the adapter keeps: those with validated tickets or those with
				// pending ones.
				if (validated) adapter.setFilter(TicketAccess::hasValidatedTickets);
				else adapter.setFilter(TicketAccess::hasPendingTickets);

				// The adapter is attached only after the first non-null toggle value, so an
				// unfiltered list is never shown.
				if (binding.accessList.getAdapter() == null) binding.accessList.setAdapter(adapter);
			});
		}
	}

	@Override
	protected void onVisible() {
		final EventsViewModel eventsModel = new ViewModelProvider(appActivity()).get(EventsViewModel.class);

		final RLiveData<Pair<Event, Function>> merge = LiveDataUtils.merge(
			eventsModel.getEvent(MODULE, eventId),
			eventsModel.getFunction(MODULE, eventId, functionId));

		// The observer removes itself after the first pair where both the event and the function
		// are present, so the title is set once per visibility.
		merge.observe(getViewLifecycleOwner(), new Observer<Pair<Event, Function>>() {
			@Override
			public void onChanged(Pair<Event, Function> pair) {
				if (pair == null) return;

				final Event event = pair.first;
				final Function function = pair.second;

				if (event == null || function == null) return;

				setToolbarTitle(event.getLocalizedName().trim(), Formatter.dateTime(function.getDate()));
				merge.removeObserver(this);
			}
		});

		// The activity's search field is shown only while this screen is visible.
		if (searchView != null) searchView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onHidden() {
		if (searchView != null) searchView.setVisibility(View.GONE);
	}

	@Override
	public void onSubmit(ItemAccessDetailBinding binding, TicketAccess ticketAccess) {
		final Boolean validated = model.getValidated().getValue();
		// Without a known toggle state the tapped row is not opened.
		if (validated == null) return;

		// The named pairs link row views and toggle buttons to the next screen's views for the
		// transition.
		executeAfterAnim(() -> appActivity().addFragment(
			UserTicketsFragment.newInstance(functionId, eventId, ticketAccess.getOrder(), validated),
			Pair.create(binding.nameText, "userName"),
			Pair.create(binding.emailText, "userEmail"),
			Pair.create(binding.ticketText, "userTicket"),
			Pair.create(this.binding.pendingButton, "pendingButton"),
			Pair.create(this.binding.validatedButton, "validatedButton")));
	}
}
