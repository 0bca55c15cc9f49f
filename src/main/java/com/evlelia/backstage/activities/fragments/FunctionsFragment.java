/*
 * Lists the functions of one event within a home module and routes a chosen function to that
 * module's screen. onCreate restores the module and event id, initializes a fragment-scoped
 * EventViewModel with the activity-scoped EventsViewModel, and passes the functions request to
 * RequestUtils.launchIfElapsedMillis with a 300000 ms window. resolveFunctionAction is static so
 * that EventsFragment and HomeFragment can use the same routing when an event has just one
 * function. In the view, a floating button opens the detailed summary for access reports or shows
 * a not-implemented toast for sales, and a long press on the event text shows its description.
 */
package com.evlelia.backstage.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.AppActivity;
import com.evlelia.backstage.activities.Messages;
import com.evlelia.backstage.databinding.FragmentFunctionsBinding;
import com.evlelia.backstage.databinding.ItemFunctionBinding;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.ui.adapters.FunctionsAdapter;
import com.evlelia.backstage.viewmodels.EventViewModel;
import com.evlelia.backstage.viewmodels.EventsViewModel;

import io.albera.cms.http.RequestUtils;
import io.albera.cms.threads.Threads;

public final class FunctionsFragment extends AppFragment implements FunctionsAdapter.FunctionListener {
    private static final String HOME_ACTION_ARG = "home_action";
    private static final String EVENT_ID_ARG = "event";

    private FragmentFunctionsBinding binding;

    private HomeModule module;
    private long eventId;
    private EventViewModel model;

    public static FunctionsFragment newInstance(@NonNull HomeModule module, long eventId) {
        return AppFragment.newInstance(FunctionsFragment.class, args -> {
            args.putInt(HOME_ACTION_ARG, module.ordinal());
            args.putLong(EVENT_ID_ARG, eventId);
        });
    }

    /**
     * Each branch that navigates defers adding the target fragment through
     * Threads.executeAfterAnim and checks the calling fragment's visibility only when the task
     * runs, so leaving that screen first cancels the navigation; the activity is captured before
     * the switch.
     */
    public static void resolveFunctionAction(AppFragment fragment, HomeModule module, long eventId, long functionId) {
        final AppActivity activity = fragment.appActivity();
        switch (module) {
            case ACCESS_REPORT:
                Threads.executeAfterAnim(() -> {
                    if (fragment.isVisible()) {
                        activity.addFragment(AccessReportFragment.newInstance(functionId, eventId));
                    }
                });
                break;
            case ACCESS_DETAIL:
                Threads.executeAfterAnim(() -> {
                    if (fragment.isVisible()) {
                        activity.addFragment(AccessDetailFragment.newInstance(functionId, eventId));
                    }
                });
                break;
            // PROTOCOL and SECURITY open the same screen, which receives the module, and the add
            // waits until QRProtocolFragment.onPermission invokes its callback.
            case PROTOCOL:
            case SECURITY:
                QRProtocolFragment.onPermission(activity, () ->
                        Threads.executeAfterAnim(() -> {
                            if (fragment.isVisible()) {
                                activity.addFragment(QRProtocolFragment.newInstance(functionId, eventId, module));
                            }
                        }));
                break;
            // The scanner screen likewise waits for QRScanningFragment.onPermission to invoke its
            // callback before the deferred add.
            case QR_READER:
                QRScanningFragment.onPermission(activity, () ->
                        Threads.executeAfterAnim(() -> {
                            if (fragment.isVisible()) {
                                activity.addFragment(QRScanningFragment.newInstance(functionId, eventId));
                            }
                        }));
                break;
            // Modules without a case, SALES among them, only show a not-implemented toast.
            default:
                Toast.makeText(activity, R.string.error_not_implemented, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // Ordinal decoding: reordering HomeModule constants changes the mapping, and an index
        // outside values() throws.
        module = HomeModule.values()[args.getInt(HOME_ACTION_ARG)];
        eventId = args.getLong(EVENT_ID_ARG);

        // Initialize model
        model = getViewModelProvider().get(EventViewModel.class);
        final EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);
        // initialize must run before the functions request and the functions list are read, here
        // and in the view callbacks.
        model.initialize(module, eventsModel, eventId);

        // Refresh functions
        RequestUtils.launchIfElapsedMillis(model.getFunctionsRequest(), 300000L);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Initialize binding
        binding = FragmentFunctionsBinding.inflate(inflater, container, false);

        // Returning true consumes the long press, so no regular click follows it.
        binding.text.setOnLongClickListener(view -> {
            onEventLongClick();
            return true;
        });
        // Setup layout view before binding
        final TextView emptyText = binding.getRoot().findViewById(R.id.empty_text);
        if (emptyText != null) {
            emptyText.setText(R.string.msg_no_functions);
        }
        final RecyclerView functionList = binding.functionList;

        // Setup adapter
        if (functionList.getAdapter() == null) {
            // The adapter takes the model's functions as its source, with this fragment as click
            // listener.
            final FunctionsAdapter adapter = new FunctionsAdapter(this);
            adapter.setListener(this);
            adapter.setSource(model.getFunctions());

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

        // Tied to the view lifecycle, so each recreated view observes the loading state afresh.
        model.getFunctionsRequest().getLoading().observe(getViewLifecycleOwner(), mLoadingObserver);

        // For access reports the button opens the detailed summary and is shown only while the
        // function list is non-null and non-empty; for sales it is shown with a toast; for other
        // modules its visibility stays as the layout sets it.
        if (module == HomeModule.ACCESS_REPORT) {
            binding.fabSummary.setOnClickListener(v -> Threads.executeAfterAnim(() -> {
                if (isVisible()) {
                    appActivity().addFragment(DetailedFunctionsFragment.newInstance(module, eventId));
                }
            }));

            model.getFunctions().observe(getViewLifecycleOwner(), functions ->
                    binding.fabSummary.setVisibility(functions == null || functions.isEmpty() ? View.GONE : View.VISIBLE));
        }
        if (module == HomeModule.SALES) {
            binding.fabSummary.setVisibility(View.VISIBLE);
            binding.fabSummary.setOnClickListener(v -> {
                Toast.makeText(requireContext(), R.string.error_not_implemented, Toast.LENGTH_SHORT).show();
            });
        }
        model.getFunctionsRequest().getResponse().observe(getViewLifecycleOwner(), response -> {
            if (response == null) return;

            final View emptyTextContainer = binding.getRoot().findViewById(R.id.empty_text_container);
            if (emptyTextContainer == null) return;

            // The message shows only for a successful, empty response; failures hide it.
            final boolean empty = response.isSuccessful() && response.data().isEmpty();
            emptyTextContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }

    private void onEventLongClick() {
        // Reads the event once; no dialog appears when its English description is null, and the
        // title uses the trimmed localized name.
        model.getItem().once(this, event -> {
            if (event.getDescriptionEN() != null) {
                Messages.createDialog(appActivity(), true)
                        .setTitle(event.getLocalizedName().trim())
                        .setMessage(event.getDescriptionEN())
                        .setPositiveButton(R.string.action_ok, null)
                        .show();
            }
        });
    }

    @Override
    protected void onVisible() {
        setToolbarTitle(module.getTextRes());
    }

    @Override
    public void onClicked(ItemFunctionBinding binding, Function function) {
        // A tap goes through the same router that EventsFragment and HomeFragment use.
        resolveFunctionAction(this, module, eventId, function.getId());
    }
}
