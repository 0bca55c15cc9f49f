/*
 * Shows an access report for one function: animated counters for general access and producer
 * retrieval, a per-zone bar for each zone, and a line chart of accesses over time. ReportViewModel
 * is initialized in onCreate with the activity-scoped EventsViewModel and the ids from the
 * arguments. Each card then gets its own init overload, called from onViewCreated, which observes
 * the LiveData that card needs. The refresh menu item and the refresh button both call the same
 * viewModel.refresh(), and observers redraw the cards when the data changes.
 */
package com.evlelia.backstage.activities.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.FragmentAccessReportBinding;
import com.evlelia.backstage.databinding.ItemReportCategoryAccessBinding;
import com.evlelia.backstage.databinding.ItemReportGeneralAccessBinding;
import com.evlelia.backstage.databinding.ItemReportGraphicBinding;
import com.evlelia.backstage.databinding.ItemReportProducerRetrievalBinding;
import com.evlelia.backstage.dialogs.BackStageAlertDialog;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.models.TicketReport;
import com.evlelia.backstage.models.Zone;
import com.evlelia.backstage.ui.Formatter;
import com.evlelia.backstage.viewmodels.EventsViewModel;
import com.evlelia.backstage.viewmodels.ReportViewModel;

import io.albera.cms.anim.AnimationHandler;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.math.MathUtils;
import io.albera.cms.ui.UiUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccessReportFragment extends AppFragment {

	private static final String FUNCTION_ARG = "function";
	private static final String EVENT_ID_ARG = "event";

	private static final HomeModule MODULE = HomeModule.ACCESS_REPORT;

	/**
	 * Stores the ids as arguments so they survive recreation; onCreate reads them back.
	 */
	public static AccessReportFragment newInstance(long functionId, long eventId) {
		return newInstance(AccessReportFragment.class, args -> {
			args.putLong(FUNCTION_ARG, functionId);
			args.putLong(EVENT_ID_ARG, eventId);
		});
	}

	private FragmentAccessReportBinding binding;
	private ReportViewModel viewModel;

	private long functionId;
	private long eventId;

	public AccessReportFragment() {
		// Needed for the refresh menu to be inflated.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_reports, menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			viewModel.refresh();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		functionId = args.getLong(FUNCTION_ARG);
		eventId = args.getLong(EVENT_ID_ARG);

		final EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);

		viewModel = getViewModelProvider().get(ReportViewModel.class);
		// The module value is the one also used for the title lookup in onVisible.
		viewModel.init(MODULE, eventsModel, functionId, eventId);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentAccessReportBinding.inflate(inflater, container, false);

		binding.buttonSend.setOnClickListener(v -> onEmailFailed());
		binding.fabQr.setOnClickListener(v -> QRScanningFragment.onPermission(appActivity(), () -> {
			// Pops back to the scanner when it is already the top fragment instead of adding
			// another.
			if (QRScanningFragment.class.equals(appActivity().getLastFragmentType())) requireFragmentManager().popBackStack();
			else appActivity().addFragment(QRScanningFragment.newInstance(functionId, eventId));
		}));
		binding.itemReportGeneralAccess.refreshButton.setOnClickListener(v -> viewModel.refresh());

		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The overload is chosen by the binding type, one per card.
		init(binding.itemReportGeneralAccess);
		init(binding.itemReportProducerRetrieval);
		init(binding.itemReportCategoryAccess);
		init(binding.itemReportGraphic);
	}

	private void init(ItemReportGeneralAccessBinding binding) {
		// Last shown value, so the next animation starts from it
		final AtomicInteger last = new AtomicInteger(0);

		viewModel.getGeneralProgress().observe(getViewLifecycleOwner(), progress -> {
			if (progress == null) return;

			// Counts from the last shown value to the new one over 500 ms, after ANIMATION_DELAY.
			// For example, going from 10 to 30, a fraction of 0.5 gives 10 + (int)(0.5 × 20) = 20.
			AnimationHandler.animate(500L, binding.generalAccessText)
				.using(last.intValue(), progress)
				.startDelayed(ANIMATION_DELAY, (from, to, fraction) -> from + (int) (fraction * (to - from)),
					(tv, count) -> tv.setText(String.valueOf(count)));
			last.set(progress);
		});
		viewModel.getGeneralTotal().observe(getViewLifecycleOwner(), total -> {
			// A null total shows as "/0".
			final int availableTickets = total != null ? total : 0;

			binding.generalTotalText.setText(String.format(Locale.ROOT, "/%d", availableTickets));
		});
	}

	private void init(ItemReportProducerRetrievalBinding binding) {
		// Last shown value, so the next animation starts from it
		final AtomicInteger last = new AtomicInteger(0);

		viewModel.getProducerRetirementProgress().observe(getViewLifecycleOwner(), progress -> {
			if (progress == null) return;

			// Same counting animation as the general card, kept separate by its own last value.
			AnimationHandler.animate(500L, binding.producerText)
				.using(last.intValue(), progress)
				.startDelayed(ANIMATION_DELAY, (from, to, fraction) -> from + (int) (fraction * (to - from)),
					(tv, count) -> tv.setText(String.valueOf(count)));
			last.set(progress);
		});
		viewModel.getProducerRetirementTotal().observe(getViewLifecycleOwner(), total -> {
			final int availableTickets = total != null ? total : 0;

			binding.producerMaxText.setText(String.format(Locale.ROOT, "/%d", availableTickets));
		});
	}

	private void init(LineChart graph) {
	}

	private void init(ItemReportCategoryAccessBinding binding) {
		// The pair holds the general access count (first) and the zone list (second); both must be
		// present.
		viewModel.getGeneralProgress().mergeWith(viewModel.getZones()).observe(getViewLifecycleOwner(), data -> {
			if (data == null || data.first == null || data.second == null) return;

			// A floor of 1 keeps the division below and the bar maximum from being zero.
			final int totalAccesses = Math.max(data.first, 1);
			final List<Zone> zones = data.second;

			if (zones.isEmpty()) {
				// Hides the card when there are no zones at all.
				binding.getRoot().setVisibility(View.GONE);
				return;
			}

			binding.getRoot().setVisibility(View.VISIBLE);

			{
				final ViewGroup parent = binding.containerGraphs;
				final int viewCount = parent.getChildCount();

				// Reuses the existing rows and only removes extras from the end or inflates the
				// missing ones, so the children match the zones one to one.
				if (viewCount > zones.size()) {
					for (int i = viewCount; i > zones.size(); i--) parent.removeViewAt(i - 1);
				} else if (viewCount < zones.size()) {
					final LayoutInflater inflater = LayoutInflater.from(requireContext());
					for (int i = viewCount; i < zones.size(); i++)
						inflater.inflate(R.layout.item_report_category_graph, parent);
				}
			}

			for (int i = 0; i < zones.size(); i++) {
				final Zone zone = zones.get(i);
				final View graph = binding.containerGraphs.getChildAt(i);
				final int access = zone.getAccessCount();
				// The duration scales with the zone's share and is clamped to 400–1000 ms. With 20
				// of 100 accesses, 20 × 15 = 300, clamped to 400; with 50 of 100, it is 750.
				final int duration = MathUtils.clamp(Math.abs(access * 100 / totalAccesses) * 15, 400, 1000);

				((TextView)graph.findViewById(R.id.title)).setText(zone.getName());

				final ProgressBar progressBar = graph.findViewById(R.id.progress);
				final TextView accesses = graph.findViewById(R.id.text_count);
				// Alternates between the two primary colors by row parity.
				final int primaryColorId = (i & 1) == 0 ? android.R.attr.colorPrimaryDark : android.R.attr.colorPrimary;

				progressBar.setProgressTintList(ColorStateList.valueOf(UiUtils.getAttribute(requireContext(), primaryColorId)));
				// With the maximum set to the total, each bar shows the zone's share of all
				// accesses.
				progressBar.setMax(totalAccesses);

				// Always animates from 0, unlike the counters, which start from their last value.
				AnimationHandler.animate(duration, Pair.create(progressBar, accesses))
					.using(0, access)
					.start((from, to, fraction) -> from + (int) (fraction * (to - from)), (views, number) -> {
						views.first.setProgress(number.intValue());
						views.second.setText(String.valueOf(number));
					});
			}
		});
	}

	public static final long ANIMATION_DELAY = 300L;
	/**
	 * The number of time buckets and chart points, also used as the label count on both axes.
	 */
	public static final int GRAPH_INTERVAL_COUNT = 4;

	private void init(ItemReportGraphicBinding binding) {
		LineChart graph = binding.graph;
		graph.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		graph.getXAxis().setLabelCount(GRAPH_INTERVAL_COUNT, true);
		graph.getAxisRight().setEnabled(false);
		graph.getAxisLeft().setLabelCount(GRAPH_INTERVAL_COUNT, true);
		// Left-axis labels are blanked; point values are drawn on the line instead.
		graph.getAxisLeft().setValueFormatter((value, axis) -> "");
		graph.getLegend().setEnabled(false);
		graph.setNoDataText(requireContext().getString(R.string.msg_no_chart_data));
		graph.getDescription().setEnabled(false);
		graph.setTouchEnabled(false);

		viewModel.getTickets().observe(getViewLifecycleOwner(), tickets -> {
			// An empty or null list leaves the chart as it was.
			if (tickets == null || tickets.isEmpty()) return;

			ArrayList<Entry> entries = new ArrayList<>();
			// The first and last tickets are taken as the span ends, so the list is expected to be
			// in access-date order.
			long startTime = tickets.get(0).getAccessDate().getTime();
			long endTime = tickets.get(tickets.size() - 1).getAccessDate().getTime();
			if(endTime - startTime < DateUtils.HOUR_IN_MILLIS){
				// A span under an hour is widened by an hour on each side, making it at least two
				// hours.
				startTime -= DateUtils.HOUR_IN_MILLIS;
				endTime += DateUtils.HOUR_IN_MILLIS;
			}
			final long startTimeFixed = startTime;
			long totalSeconds = (endTime - startTimeFixed) / DateUtils.SECOND_IN_MILLIS;

			// WARN: GRAPH AMOUNT IS +1 COMPARED TO TIME
			int[] intervalData = new int[GRAPH_INTERVAL_COUNT];
			// Rounds the bucket width up. For 10 s in 4 buckets, (10 + 3) / 4 = 3.
			long widthSeconds = (totalSeconds + (GRAPH_INTERVAL_COUNT - 1)) / GRAPH_INTERVAL_COUNT;


			// Counting tickets per interval
			for (TicketReport ticket : tickets) {
				long ticketTimeSeconds = (ticket.getAccessDate().getTime() - startTimeFixed) / DateUtils.SECOND_IN_MILLIS;
				// The bucket index is the offset divided by (width + 1). With width 3, a ticket at
				// 10 s lands in bucket 10 / 4 = 2.
				int counterPos = (int) (ticketTimeSeconds / (widthSeconds + 1));

				intervalData[counterPos]++;
			}

			// Building graph points
			for (int i = 0; i < GRAPH_INTERVAL_COUNT; i++) {
				// Each point sits at the end of its interval, in seconds from the start. For 10 s
				// the points are 2, 5, 7 and 10.
				final long intervalSeconds = (i + 1) * totalSeconds / GRAPH_INTERVAL_COUNT;
				entries.add(new Entry(intervalSeconds, intervalData[i]));
			}

			// Make BE NOICE that this gives back every DAY. It does not know timezones, no daylight savings time!
			DateFormat graphTimeLabel = DateFormat.getTimeInstance(DateFormat.SHORT);
			// Both label formats use UTC so that labels do not shift with the device zone.
			graphTimeLabel.setTimeZone(TimeZone.getTimeZone("UTC"));
			DateFormat graphDateLabel = new SimpleDateFormat("ddMMM", Locale.ROOT);
			graphDateLabel.setTimeZone(TimeZone.getTimeZone("UTC"));
			Boolean[] graphShowDate = new Boolean[GRAPH_INTERVAL_COUNT];
			// The first label carries a date when the span is at least a day.
			graphShowDate[0] = TimeUnit.SECONDS.toDays(totalSeconds)>0;
			boolean needsDateUi = false;
			long currentDay = 0;
			// A later label carries a date only when its day count differs from the last one that
			// did.
			for(int i=1; i< GRAPH_INTERVAL_COUNT;i++){
				final long intervalSeconds = (i + 1) * totalSeconds / GRAPH_INTERVAL_COUNT;
				final long day = TimeUnit.SECONDS.toDays(intervalSeconds);
				if(day==currentDay){
					graphShowDate[i]=false;
				}else{
					graphShowDate[i]=true;
					currentDay=day;
					needsDateUi = true;
				}
			}

			graph.getXAxis().setValueFormatter((value, axis) -> {
				long currentTimeMillis = (long) value * DateUtils.SECOND_IN_MILLIS + startTimeFixed;
				// Maps an axis value back to its bucket the same way tickets were counted, so the
				// bucket's date flag decides the label form.
				int graphPos = (int) ((currentTimeMillis - startTimeFixed) / DateUtils.SECOND_IN_MILLIS / (widthSeconds+1));
				if(graphShowDate[graphPos]){
					return graphDateLabel.format(new Date(currentTimeMillis)) + " " + graphTimeLabel.format(new Date(currentTimeMillis));
				}else{
					return graphTimeLabel.format(new Date(currentTimeMillis));
				}
			});
			graph.getXAxis().setAvoidFirstLastClipping(true);

			if(needsDateUi){
				// TODO: add UI here
				return;
			}
			// The legend is disabled, so the "Label" text is never shown.
			LineDataSet dataSet = new LineDataSet(entries, "Label");
			dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
			dataSet.setCubicIntensity(0.1f);
			dataSet.setLineWidth(2f);
			int color = UiUtils.getAttribute(requireContext(), android.R.attr.colorAccent);
			dataSet.setCircleColor(color);
			dataSet.setCircleRadius(4);
			dataSet.setCircleHoleRadius(2);
			dataSet.setColor(color);
			dataSet.setValueTextSize(10f);
			// Point values are drawn as whole counts.
			dataSet.setValueFormatter((value, entry, index, handler) -> String.format(Locale.ROOT,"%.0f",value));

			ArrayList<ILineDataSet> newDataSets = new ArrayList<>();
			newDataSets.add(dataSet);
			graph.setData(new LineData(newDataSets));
			// Redraws the chart with the new data.
			graph.invalidate();
		});
	}

	private void onEmailSent() {
		appActivity().showDialog(new BackStageAlertDialog(requireContext(), R.string.text_report_sent)
			.setDialogIcon(R.drawable.ic_email_sent, UiUtils.getAttribute(requireContext(), R.attr.colorAccent))
			.setButtonText(R.string.action_ok));
	}

	private void onEmailFailed() {
		appActivity().showDialog(new BackStageAlertDialog(requireContext(), R.string.text_report_not_sent)
			.setDialogIcon(R.drawable.ic_email_failed, UiUtils.getAttribute(requireContext(), R.attr.colorAccent))
			.setButtonText(R.string.action_ok));
	}

	@Override
	protected void onVisible() {
		// Sets the toolbar title once, on the first pair where both the event and the function are
		// present, and then detaches.
		final EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);

		final RLiveData<Pair<Event, Function>> merge = LiveDataUtils.merge(
			eventsModel.getEvent(MODULE, eventId),
			eventsModel.getFunction(MODULE, eventId, functionId));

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
	}
}
