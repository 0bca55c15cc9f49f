/*
 * Runs a camera QR scanner that checks scanned ticket codes against one function and shows the
 * resulting access protocol in a dialog. A scan flows from onCodeScanned through a format check,
 * an HTTP ticket lookup, TicketsHelper.checkTicketValid and TicketsHelper.validateProtocolQrCode
 * to a result or error dialog. The scanner is disabled while a lookup loads or a dialog is up, and
 * each dialog's dismiss or cancel listener re-enables it. The scanner is built in onCreateView,
 * wired to view-model observers in onViewCreated, paused and resumed with the fragment, and closed
 * in onDestroyView.
 */
package com.evlelia.backstage.activities.fragments;

import android.Manifest;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.AppActivity;
import com.evlelia.backstage.activities.Messages;
import com.evlelia.backstage.databinding.FragmentQrProtocolBinding;
import com.evlelia.backstage.dialogs.ScanDialog;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.models.Protocol;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.models.errors.GenericError;
import com.evlelia.backstage.scanner.QrScanner;
import com.evlelia.backstage.scanner.QrScannerListener;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.ui.Formatter;
import com.evlelia.backstage.ui.TicketsHelper;
import com.evlelia.backstage.utils.BeepManager;
import com.evlelia.backstage.viewmodels.EventsViewModel;
import com.evlelia.backstage.viewmodels.QRViewModel;

import io.albera.cms.app.BaseFragment;
import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.ApiResponse;
import io.albera.cms.lifecycle.DataObserver;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.utils.PermissionHandler;
import io.albera.cms.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QRProtocolFragment extends AppFragment implements QrScannerListener {

    /**
     * Packs the ids and the module's ordinal into the fragment arguments that onCreate reads back,
     * so instances must be created here for onCreate to find them.
     */
    public static QRProtocolFragment newInstance(long functionId, long eventId, HomeModule module) {
        BaseFragment.FragmentParameter putArgs = bundle -> {
            bundle.putLong(FUNCTION_ARG, functionId);
            bundle.putLong(EVENT_ID_ARG, eventId);
            bundle.putInt(MODULE_ARG, module.ordinal());
        };
        return AppFragment.newInstance(QRProtocolFragment.class, putArgs);
    }

    /**
     * Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
     * called.
     */
    public QRProtocolFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_home) {
            // The home item empties the whole fragment stack instead of popping only this screen.
            appActivity().clearFragmentStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the runnable only after the CAMERA permission is granted; on denial it shows a toast
     * and the runnable never runs.
     */
    public static void onPermission(AppActivity activity, Runnable runnable) {
        PermissionHandler.PermissionListener listener = new PermissionHandler.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                runnable.run();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(activity, R.string.error_no_permission, Toast.LENGTH_SHORT).show();
            }
        };
        activity.checkPermission(listener, Manifest.permission.CAMERA);
    }

    /**
     * Argument keys shared by newInstance when writing and onCreate when reading.
     */
    private static final String FUNCTION_ARG = "function";
    private static final String EVENT_ID_ARG = "event";
    private static final String MODULE_ARG = "module";

    private BeepManager beepManager;
    private QrScanner scanner;
    /**
     * The most recent ticket lookup; it is closed before a new one replaces it, and relaunched by
     * the connection-error retry button.
     */
    private ApiRequest<TicketAccess> lastRequest;

    private long functionId;
    private long eventId;
    private HomeModule module;

    private QRViewModel model;
    private AppSettings settings;
    private DataObserver<Boolean> autoFocusObserver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment depends on the bundle that
        // newInstance writes.
        functionId = args.getLong(FUNCTION_ARG);
        eventId = args.getLong(EVENT_ID_ARG);
        // The module comes back by indexing values() with the ordinal stored in newInstance.
        module = HomeModule.values()[args.getInt(MODULE_ARG)];

        settings = AppSettings.from(requireContext());
        model = getViewModelProvider().get(QRViewModel.class);

        // The null checks build the beep manager and the auto-focus observer only once per
        // fragment instance.
        if (beepManager == null) {
            beepManager = new BeepManager(appActivity(), R.raw.scan_success, R.raw.scan_error);
            beepManager.setBeepEnabled(settings.isBeepEnabled());
            beepManager.setVibrateEnabled(settings.isVibrateEnabled());
        }

        if (autoFocusObserver == null) {
            // The observer forwards auto-focus values from the view model to the scanner;
            // onStarted calls refresh on it once the camera is running.
            autoFocusObserver = new DataObserver<>(this::applyCustomCameraSettings);
        }
    }

    private void applyCustomCameraSettings(boolean autoFocus) {
        // This only works once onCreateView has built the scanner, which holds because the
        // observer is attached in onViewCreated.
        scanner.setAutoFocusEnabled(autoFocus);
    }

    @Override
    public void onCodeScanned(String code) {
        // The vibration fires for every scan, before the code's format is checked.
        beepManager.vibrate();
        onValidateTicketCode(code);
    }

    @Override
    public void onStarted(QrScanner qrScanner) {
        autoFocusObserver.refresh();
    }

    @Override
    public void onCameraError(QrScanner qrScanner, Exception e) {
        // Retry turns the scanner back on if it is off; cancel pops the back stack and leaves the
        // screen.
        Messages.createDialog(appActivity())
                .setTitle(R.string.title_camera_error)
                .setMessage(R.string.msg_camera_error)
                .setPositiveButton(R.string.action_retry, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    if (!qrScanner.isEnabled()) {
                        qrScanner.setEnabled(true);
                    }
                })
                .setNegativeButton(R.string.action_cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    requireFragmentManager().popBackStack();
                })
                .show();
    }

    @Override
    public void onAutoFocusStateChanged(boolean enabled) {
        // The persisted value is what onCreateView reads when it next builds a scanner.
        settings.setAutoFocusEnabled(enabled).save();
    }

    private void onValidateTicketCode(String code) {
        String ticketCode = validateScannedCode(code);
        if (ticketCode == null) {
            // The scanner stays off while the invalid-code dialog is shown; that dialog's dismiss
            // listener turns it back on.
            scanner.setEnabled(false);
            onInvalidCode();
            return;
        }

        // Closing the previous request before replacing the reference leaves only the latest
        // lookup tracked here.
        if (lastRequest != null) {
            lastRequest.close(this);
        }

        lastRequest = HttpClient.from(requireContext())
                .tickets()
                .get(ticketCode, functionId)
                .withAutoLaunch();

        // Both observers are tied to the view lifecycle and ignore null values.
        lastRequest.getResponse().observe(getViewLifecycleOwner(), ticketAccessApiResponse -> {
            if (ticketAccessApiResponse == null) {
                return;
            }
            onCodeScannedResponse(ticketAccessApiResponse);
        });

        lastRequest.getLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading == null) {
                return;
            }
            mLoadingObserver.onChanged(loading);
            // Disabling on load blocks new scans mid-request; the response path's dialogs or
            // callbacks re-enable the scanner.
            if (loading) {
                scanner.setEnabled(false);
            }
        });
    }

    // A valid code has exactly two ':'-separated parts; returns the trimmed second part or null.
    private String validateScannedCode(String code) {
        // For "TICKET: ABC123 " the split gives two parts and returns "ABC123"; "a:b:c" gives
        // three parts and "abc" gives one, both null; "abc:" also gives one, because split drops
        // trailing empty strings.
        String[] codeInfo = code.split(":");
        if (codeInfo.length != 2) {
            return null;
        }
        return codeInfo[1].trim();
    }

    private void onInvalidCode() {
        ScanDialog dialog = new ScanDialog(appActivity(), 3);
        dialog.getTitle().setText(R.string.title_access_denied);
        dialog.getContent1().setText(R.string.error_ticket_invalid);
        dialog.setOnDismissListener(dialog1 -> scanner.setEnabled(true));
        dialog.show();
    }

    private void onCodeScannedResponse(ApiResponse<TicketAccess> response) {
        // The three branches are a successful response, a server error with a body, and a failed
        // connection; in either error case the beep is played with argument 1.
        if (response.isSuccessful()) {
            TicketAccess ticketAccess = response.data();

            // If the helper reports the ticket as not valid, the scanner is re-enabled here
            // directly, since no dialog of this class is shown.
            TicketsHelper.checkTicketValid(appActivity(), ticketAccess, isSuccess -> {
                if (isSuccess) {
                    onHandleScannedCodeResult(ticketAccess);
                } else {
                    scanner.setEnabled(true);
                }
            });

        } else if (response.hasError()) {
            beepManager.playBeepSound(1);
            Messages.showErrorDialog(appActivity(), R.string.title_connection_error,
                            response.error(GenericError.class), (dialog, which) -> scanner.setEnabled(true))
                    .setOnCancelListener(dialogInterface -> scanner.setEnabled(true));

        } else if (response.hasFailed()) {
            beepManager.playBeepSound(1);
            // Retry relaunches the same request, whose observers are still attached, so its new
            // response comes back into this method; cancelling re-enables the scanner.
            Messages.showConnectionErrorDialog(appActivity(), (dialog, which) -> lastRequest.launch())
                    .setOnCancelListener(dialogInterface -> scanner.setEnabled(true));
        }
    }

    private void onHandleScannedCodeResult(TicketAccess ticketAccess) {
        // Second step after the ticket passes: the protocol check, whose response picks the beep
        // (0 on success, 1 otherwise) and then the dialog.
        TicketsHelper.validateProtocolQrCode(appActivity(), functionId, ticketAccess, protocolResponse -> {

            if (protocolResponse.isSuccessful()) {
                beepManager.playBeepSound(0);
            } else {
                beepManager.playBeepSound(1);
            }

            if (protocolResponse.isSuccessful()) {
                ScanDialog dialog = new ScanDialog(appActivity(), 3);
                // Not cancelable, so only a dismiss triggers the listener below that re-enables
                // the scanner.
                dialog.setCancelable(false);

                Protocol protocol = protocolResponse.data();
                String order = protocol.getOrder();

                // When the protocol carries no order, the ticket lookup's order is shown instead.
                if (order == null) {
                    order = ticketAccess.getOrder();
                }

                dialog.getTitle().setText(module.getText());
                dialog.getSubtitle().setText(appActivity().getString(R.string.label_order, order));
                dialog.getIcon().setVisibility(View.GONE);

                // A protocol error message replaces the module title set just above.
                if (protocol.getErrorMessage() != null) {
                    dialog.getTitle().setText(protocol.getErrorMessage());
                }

                // A LinkedHashMap keeps the rows in the order they are added, keyed by the label's
                // string resource id; add skips null values, so absent fields produce no row.
                Map<Integer, String> fields = new LinkedHashMap<>();
                add(fields, R.string.label_access, appActivity().getString(protocol.getAccess() ?
                        R.string.action_yes : R.string.action_no));
                add(fields, R.string.label_access_date, Formatter.dateTime(protocol.getAccessDate()));
                add(fields, R.string.label_gate, protocol.getGate());
                add(fields, R.string.label_seats, protocol.getSeats());
                add(fields, R.string.label_row, protocol.getRow());
                add(fields, R.string.label_seat, protocol.getSeat());
                add(fields, R.string.label_section_name, protocol.getSectionName());
                add(fields, R.string.label_section_gate, protocol.getSectionGate());
                add(fields, R.string.label_ticket_type, protocol.getTicketType());
                add(fields, R.string.label_ticket_id, protocol.getTicketId());

                // Only the SECURITY module shows buyer and payment details.
                if (module == HomeModule.SECURITY) {
                    add(fields, R.string.label_buyer, protocol.getBuyer());
                    add(fields, R.string.label_description, protocol.getDescription());
                    add(fields, R.string.label_payment_type, protocol.getPaymentType());
                    add(fields, R.string.label_reference, protocol.getReference());
                    add(fields, R.string.label_merchant, protocol.getMerchant());
                    add(fields, R.string.label_card_number, protocol.getCardNumber());
                }

                // Each entry is formatted with text_key_value and joined with "<br>", so two
                // entries become "label1 value1<br>label2 value2", which the HTML parse below
                // renders as two lines.
                String content = StringUtils.join("<br>", fields.entrySet(), entry -> {
                    String key = appActivity().getString(entry.getKey());
                    return appActivity().getString(R.string.text_key_value, key, entry.getValue());
                });

                dialog.getContent1().setGravity(Gravity.START);
                dialog.getContent1().setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                dialog.setOnDismissListener(dialog1 -> scanner.setEnabled(true));
                dialog.show();

            } else if (protocolResponse.hasError()) {
                Messages.showErrorDialog(appActivity(), R.string.title_connection_error,
                                protocolResponse.error(GenericError.class), (dialog, which) -> scanner.setEnabled(true))
                        .setOnCancelListener(dialogInterface -> scanner.setEnabled(true));

            } else {
                Messages.showConnectionErrorDialog(appActivity(), (dialog, which) -> scanner.setEnabled(true))
                        .setOnCancelListener(dialogInterface -> scanner.setEnabled(true));
            }
        });
    }

    /**
     * Null values are left out; ids passed in are all distinct, so no row overwrites another.
     */
    private void add(Map<Integer, String> fields, int id, String text) {
        if (text != null) {
            fields.put(id, text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentQrProtocolBinding binding = FragmentQrProtocolBinding.inflate(inflater, container, false);

        // A new scanner is built with each view and configured from the stored settings, including
        // the delay for rescanning the same code.
        scanner = QrScanner.createGoogle(binding.scannerContainer);
        scanner.setSameScanDelay(settings.getSameQRScanDelayMS());
        scanner.setListener(this);
        scanner.setEnabled(true);
        scanner.setAutoFocusEnabled(settings.isAutoFocusEnabled());

        binding.setViewModel(model);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers the observer built in onCreate, so model changes reach
        // applyCustomCameraSettings.
        model.getAutoFocusEnabled().observe(getViewLifecycleOwner(), autoFocusObserver);

        // Null torch values are ignored; any other value switches the camera light.
        model.getFlashEnabled().observe(getViewLifecycleOwner(), flash -> {
            if (flash != null) {
                scanner.setTorchEnabled(flash);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera runs only while the fragment is resumed.
        scanner.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scanner belongs to the view and is closed with it; the next onCreateView builds a
        // fresh one.
        scanner.close();
    }

    @Override
    protected void onVisible() {
        EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);
        // Merges the event and function streams into one pair so the title can use both.
        RLiveData<Pair<Event, Function>> merge = LiveDataUtils.merge(eventsModel.getEvent(module, eventId),
                eventsModel.getFunction(module, eventId, functionId));

        merge.observe(getViewLifecycleOwner(), new Observer<Pair<Event, Function>>() {
            @Override
            public void onChanged(Pair<Event, Function> pair) {
                if (pair == null) {
                    return;
                }
                Event event = pair.first;
                Function function = pair.second;
                // The title is set once both parts are present, after which the observer removes
                // itself so later updates leave the title alone.
                if (event != null && function != null) {
                    setToolbarTitle(event.getLocalizedName().trim(), Formatter.dateTime(function.getDate()));
                    merge.removeObserver(this);
                }
            }
        });
    }

}
