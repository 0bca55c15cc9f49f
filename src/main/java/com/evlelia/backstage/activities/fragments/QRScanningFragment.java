/*
 * Runs a camera QR scanner that checks tickets for one event function, either by looking the
 * ticket up on the server or, when the app version enables RUT checks, through a two-step flow
 * where a RUT must be accepted before a ticket is checked. Scanned text goes from onCodeScanned to
 * onValidateTicketType, which sends URLs carrying a "run" parameter down the RUT path, or to
 * onValidateTicketCode. The scanner is disabled while a check or dialog is open and re-enabled
 * from dismiss or completion callbacks. The current RUT and its state live in QRViewModel, so a
 * RUT entered before the blacklist file loads is replayed once it arrives. Torch and autofocus
 * follow view-model LiveData and stored settings.
 */
package com.evlelia.backstage.activities.fragments;

import android.Manifest;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.AppActivity;
import com.evlelia.backstage.activities.Messages;
import com.evlelia.backstage.app.AppVersion;
import com.evlelia.backstage.databinding.FragmentQrScanningBinding;
import com.evlelia.backstage.dialogs.RutAccessDialog;
import com.evlelia.backstage.dialogs.ScanDialog;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.models.errors.GenericError;
import com.evlelia.backstage.scanner.QrScanner;
import com.evlelia.backstage.scanner.QrScannerListener;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.ui.Formatter;
import com.evlelia.backstage.ui.TicketsHelper;
import com.evlelia.backstage.ui.models.RutHolder;
import com.evlelia.backstage.ui.models.RutState;
import com.evlelia.backstage.utils.BeepManager;
import com.evlelia.backstage.utils.RutManager;
import com.evlelia.backstage.viewmodels.EventsViewModel;
import com.evlelia.backstage.viewmodels.QRViewModel;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.ApiResponse;
import io.albera.cms.lifecycle.DataObserver;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.utils.PermissionHandler;

import java.util.HashMap;
import java.util.Map;

public final class QRScanningFragment extends AppFragment implements QrScannerListener {
    private static final HomeModule MODULE = HomeModule.QR_READER;

    private static final String FUNCTION_ARG = "function";
    private static final String EVENT_ID_ARG = "event";

    /**
     * Stays null until RutManager delivers the file; onValidateRutCode treats null as a signal to
     * start loading and defer the check.
     */
    private RutManager.RutFile rutFile;
    private RutManager rutManager;
    /**
     * Built once in loadRutFile and reused for later loads.
     */
    private RutManager.DefaultRutListener rutListener;

    private long functionId;
    private long eventId;
    private AppSettings settings;
    private QRViewModel model;
    private QrScanner scanner;
    /**
     * Wraps applyCustomCameraSettings. It is observed in onViewCreated and refreshed in onStarted,
     * so the current autofocus value is applied again once the camera is running.
     */
    private DataObserver<Boolean> autoFocusObserver;
    private BeepManager beepManager;

    /**
     * Latest ticket lookup. It is closed before a new one starts so only one response is handled,
     * and it is kept so the connection-error dialog can relaunch it.
     */
    private ApiRequest<TicketAccess> lastRequest;

    /**
     * Packs both ids into the arguments bundle; onCreate reads them back under the same keys.
     */
    public static QRScanningFragment newInstance(long functionId, long eventId) {
        return newInstance(QRScanningFragment.class, bundle -> {
            bundle.putLong(FUNCTION_ARG, functionId);
            bundle.putLong(EVENT_ID_ARG, eventId);
        });
    }

    public QRScanningFragment() {
        // Without this flag onCreateOptionsMenu would not be called and the home menu would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                // The home item drops every fragment on the stack rather than only this screen.
                appActivity().clearFragmentStack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the runnable only after the CAMERA permission is granted; on denial a short toast is
     * shown and the runnable never runs.
     */
    public static void onPermission(AppActivity activity, Runnable runnable) {
        activity.checkPermission(new PermissionHandler.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                runnable.run();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(activity, R.string.error_no_permission, Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Assumes arguments exist, which holds when the fragment is built through newInstance.
        functionId = args.getLong(FUNCTION_ARG);
        eventId = args.getLong(EVENT_ID_ARG);
        settings = AppSettings.from(requireContext());

        model = getViewModelProvider().get(QRViewModel.class);
        // The null checks keep an existing beep manager and observer if onCreate runs again on
        // this same object.
        if (beepManager == null) {
            // In this class index 0 of playBeepSound is played on success and index 1 on failure.
            beepManager = new BeepManager(appActivity(), R.raw.scan_success, R.raw.scan_error);
            beepManager.setBeepEnabled(settings.isBeepEnabled());
            beepManager.setVibrateEnabled(settings.isVibrateEnabled());
        }

        if (autoFocusObserver == null) {
            autoFocusObserver = new DataObserver<>(this::applyCustomCameraSettings);
        }
    }

    /**
     * Disables scanning until the RUT blacklist arrives. When it loads, the listener stores it,
     * re-enables the scanner and, if the view model still holds a PENDING RUT, runs that check
     * again. This is how a RUT scanned or typed before the file existed gets validated.
     */
    private void loadRutFile() {
        if (rutManager == null) {
            rutManager = RutManager.getInstance();
            rutListener = new RutManager.DefaultRutListener(appActivity(), true) {
                @Override
                public void onRutLoaded(RutManager.RutFile file, boolean isUpdated) {
                    rutFile = file;
                    scanner.setEnabled(true);
                    RutHolder holder = model.getRut().getValue();
                    if (holder != null && holder.rut != null && holder.state == RutState.PENDING) {
                        onValidateRutCode(holder.rut);
                    }
                }
            };
        }

        // Disabled before the request so no code is scanned while rutFile is still null.
        scanner.setEnabled(false);
        rutManager.getRutFile(rutListener);
    }

    private void applyCustomCameraSettings(boolean autoFocusEnabled) {
        scanner.setAutoFocusEnabled(autoFocusEnabled);
    }

    @Override
    public void onCodeScanned(String scannedCode) {
        // Vibrates on every scan before any check; the success or error beep comes later from the
        // result.
        beepManager.vibrate();

        AppVersion appVersion = AppVersion.getCurrentVersion();
        if (appVersion.isRutEnabled()) {
            onValidateTicketType(scannedCode);
        } else {
            onValidateTicketCode(scannedCode);
        }
    }

    @Override
    public void onStarted(QrScanner scanner) {
        // A newly started camera gets the stored autofocus value pushed to it again through the
        // observer.
        autoFocusObserver.refresh();
    }

    @Override
    public void onCameraError(QrScanner scanner, Exception exception) {
        Messages.createDialog(appActivity())
                .setTitle(R.string.title_camera_error)
                .setMessage(R.string.msg_camera_error)
                .setPositiveButton(R.string.action_retry, (dialog, which) -> {
                    dialog.dismiss();
                    // Retry only re-enables the scanner if it is disabled.
                    if (!scanner.isEnabled()) {
                        scanner.setEnabled(true);
                    }
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    // Cancel leaves the scanning screen by popping the back stack.
                    requireFragmentManager().popBackStack();
                })
                .show();
    }

    @Override
    public void onAutoFocusStateChanged(boolean autoFocusEnabled) {
        // Stores the toggle so the next onCreateView applies it through
        // settings.isAutoFocusEnabled.
        settings.setAutoFocusEnabled(autoFocusEnabled).save();
    }

    private void onValidateTicketType(String scannedCode) {
        // URL codes carry the RUT in the "run" query parameter
        if (scannedCode.startsWith("http")) {
            Map<String, String> values = new HashMap<>();

            // For a scanned text whose part after "?" is "RUN=123&x=1", the pairs become run→123
            // and x→1 because keys are lowercased, so 123 goes to onValidateRutCode. A text with
            // more than one "?" yields no parameters, and a pair without exactly one "=" is
            // skipped.
            String[] urlValues = scannedCode.split("\\?");
            if (urlValues.length == 2) {
                String[] params = urlValues[1].split("&");
                for (String param : params) {
                    String[] value = param.split("=");
                    if (value.length == 2) {
                        values.put(value[0].toLowerCase(), value[1]);
                    }
                }
            }

            if (values.containsKey("run")) {
                String rut = values.get("run");
                if (rut != null) {
                    onValidateRutCode(rut);
                    return;
                }
            }
        }

        // Any other text, including URLs without a "run" parameter, is treated as a ticket code.
        onValidateTicketCode(scannedCode);
    }

    /**
     * Records the RUT in the model first so a deferred check can be replayed after loadRutFile. It
     * then branches: a blacklisted RUT is denied, split mode accepts it locally, and otherwise the
     * server validates it.
     */
    private void onValidateRutCode(String rut) {
        model.setRut(rut);

        if (rutFile == null) {
            loadRutFile();
            return;
        }

        this.scanner.setEnabled(false);
        // A RUT found in the file is blacklisted; its state is cleared to null so a later ticket
        // scan is refused.
        if (rutFile.contains(rut)) {
            model.setRut(rut, null);
            showDeniedDialog();
        } else if (settings.isSplitEnabled()) {
            model.setRut(rut, RutState.ALLOWED);

            ScanDialog dialog = new ScanDialog(appActivity(), 1);
            dialog.getTitle().setText(R.string.title_allowed_rut);
            String content = getString(R.string.text_access_allowed_rut, rut);
            dialog.getContent1().setText(content);
            dialog.setOnDismissListener(d -> {
                scanner.setEnabled(true);
            });
            dialog.show();
        } else {
            // The first callback plays the beep and records the state. The second callback
            // re-enables the scanner once the helper is done.
            TicketsHelper.validateRut(appActivity(), functionId, rut, (success, access, rutState) -> {
                if (success) {
                    beepManager.playBeepSound(0);
                } else {
                    beepManager.playBeepSound(1);
                }

                if (rutState == RutState.ALLOWED) {
                    model.setRut(rut, RutState.ALLOWED);
                } else {
                    model.setRut(rut, null);
                }
            }, granted -> {
                scanner.setEnabled(true);
            });
        }
    }

    private void showDeniedDialog() {
        ScanDialog dialog = new ScanDialog(appActivity(), 3);
        dialog.getTitle().setText(R.string.title_access_denied);
        dialog.getContent1().setText(R.string.msg_blacklisted_rut);
        dialog.setOnDismissListener(d -> {
            scanner.setEnabled(true);
        });
        dialog.show();
    }

    /**
     * In RUT mode the ticket is checked together with the RUT currently held in the model.
     * Otherwise the code is parsed and looked up on the server.
     */
    private void onValidateTicketCode(String scannedCode) {
        AppVersion appVersion = AppVersion.getCurrentVersion();
        if (appVersion.isRutEnabled()) {
            RutHolder holder = model.getRut().getValue();
            onValidateTicketWithRut(holder, scannedCode);
            return;
        }


        scannedCode = validateScannedCode(scannedCode);
        if (scannedCode == null) {
            // The scanner is disabled so the invalid-code dialog re-enables it on dismiss.
            scanner.setEnabled(false);
            onInvalidCode();
            return;
        }

        if (lastRequest != null) {
            // Closing with this fragment as owner stops the previous request's responses from
            // reaching this screen.
            lastRequest.close(this);
        }

        lastRequest = HttpClient.from(requireContext())
                .tickets()
                .get(scannedCode, functionId)
                .withAutoLaunch();
        // Responses are observed on the view lifecycle, and null values are ignored.
        lastRequest.getResponse().observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                return;
            }

            onCodeScannedResponse(response);
        });

        lastRequest.getLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading == null) {
                return;
            }

            // Loading is forwarded to the shared loading observer. Only the disable happens here;
            // re-enabling is left to the response handlers.
            mLoadingObserver.onChanged(loading);
            if (loading) {
                scanner.setEnabled(false);
            }
        });
    }

    private void onValidateTicketWithRut(RutHolder holder, String scannedCode) {
        scanner.setEnabled(false);
        // A ticket is only checked after a RUT reached ALLOWED; otherwise a dialog asks for the
        // RUT first.
        if (holder == null || holder.state != RutState.ALLOWED) {
            ScanDialog dialog = new ScanDialog(appActivity(), 3);
            dialog.getTitle().setText(R.string.error_unknown);
            dialog.getContent1().setText(R.string.msg_rut_needed_before_ticket);
            dialog.setOnDismissListener(d -> {
                scanner.setEnabled(true);
            });
            dialog.show();
            return;
        }

        scannedCode = validateScannedCode(scannedCode);
        if (scannedCode == null) {
            onInvalidCode();
            return;
        }


        // This path has no ApiRequest loading LiveData, so loading is shown here and cleared in
        // the completion callback.
        mLoadingObserver.onChanged(true);
        TicketsHelper.validateRut(appActivity(), functionId, holder.rut, scannedCode, (success, access, rutState) -> {
            if (success) {
                beepManager.playBeepSound(0);
                // After a success the RUT is cleared so the next person must present one.
                // DUPLICATED also clears it, while other failures keep the RUT so the ticket can
                // be scanned again.
                model.setRut(null);
            } else {
                beepManager.playBeepSound(1);
                if (rutState == RutState.DUPLICATED) {
                    model.setRut(null);
                }
            }
        }, granted -> {
            scanner.setEnabled(true);
            mLoadingObserver.onChanged(false);
        });
    }

    /**
     * Keeps the text after the single colon, trimmed: "T: ABC " gives "ABC". Text with no colon or
     * several colons returns null. "T:" also returns null, because split drops the trailing empty
     * part and leaves a single element.
     */
    private String validateScannedCode(String scannedCode) {
        String[] array = scannedCode.split(":");
        if (array.length != 2) {
            return null;
        }

        return array[1].trim();
    }

    private void onInvalidCode() {
        ScanDialog dialog = new ScanDialog(appActivity(), 3);
        dialog.getTitle().setText(R.string.title_access_denied);
        dialog.getContent1().setText(R.string.error_ticket_invalid);
        dialog.setOnDismissListener(d -> {
            scanner.setEnabled(true);
        });
        dialog.show();
    }

    /**
     * Handles three outcomes. On a server error an error dialog re-enables the scanner from its
     * button or on cancel. On a failed connection the dialog's button relaunches lastRequest,
     * leaving the scanner disabled until that response arrives, while cancel re-enables it.
     */
    private void onCodeScannedResponse(ApiResponse<TicketAccess> response) {
        if (response.isSuccessful()) {
            onHandleScannedCodeResult(response.data());
        } else if (response.hasError()) {
            beepManager.playBeepSound(1);
            Messages.showErrorDialog(appActivity(),
                    R.string.title_connection_error,
                    response.error(GenericError.class),
                    (dialog, which) -> scanner.setEnabled(true)
            ).setOnCancelListener(dialog -> scanner.setEnabled(true));
        } else if (response.hasFailed()) {
            beepManager.playBeepSound(1);
            Messages.showConnectionErrorDialog(appActivity(),
                    (dialog, which) -> lastRequest.launch()
            ).setOnCancelListener(dialog -> scanner.setEnabled(true));
        }
    }

    private void onHandleScannedCodeResult(TicketAccess access) {
        // The helper decides access; this class only plays the matching beep and re-enables the
        // scanner when the helper completes.
        TicketsHelper.checkTicketAccess(appActivity(), functionId, access, (success, functionAccess, rutState) -> {
            if (success) {
                beepManager.playBeepSound(0);
            } else {
                beepManager.playBeepSound(1);
            }
        }, (success) -> {
            scanner.setEnabled(true);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentQrScanningBinding binding = FragmentQrScanningBinding.inflate(inflater, container, false);

        // A new scanner is built for each view and closed in onDestroyView.
        scanner = QrScanner.createGoogle(binding.scannerContainer);
        // Delay from settings for the same QR code.
        scanner.setSameScanDelay(settings.getSameQRScanDelayMS());
        scanner.setListener(this);

        AppVersion appVersion = AppVersion.getCurrentVersion();
        // In RUT mode the scanner stays disabled until loadRutFile receives the file.
        if (appVersion.isRutEnabled()) {
            loadRutFile();
        } else {
            scanner.setEnabled(true);
        }
        scanner.setAutoFocusEnabled(settings.isAutoFocusEnabled());

        binding.fabDetails.setOnClickListener(v -> {
            Class<?> lastFragment = appActivity().getLastFragmentType();
            // The button toggles: if details or user tickets are already on top, it goes back;
            // otherwise it opens details.
            if (AccessDetailFragment.class.equals(lastFragment) || UserTicketsFragment.class.equals(lastFragment)) {
                requireFragmentManager().popBackStack();
            } else {
                AppFragment fragment = AccessDetailFragment.newInstance(functionId, eventId);
                appActivity().addFragment(fragment);
            }
        });

        binding.fabReport.setOnClickListener(v -> {
            Class<?> lastFragment = appActivity().getLastFragmentType();
            if (AccessReportFragment.class.equals(lastFragment)) {
                requireFragmentManager().popBackStack();
            } else {
                AppFragment fragment = AccessReportFragment.newInstance(functionId, eventId);
                appActivity().addFragment(fragment);
            }
        });

        // The RUT access button only gets an action in RUT mode.
        if (appVersion.isRutEnabled()) {
            binding.fabRutAccess.setOnClickListener(v -> onRutAccessClicked());
        }

        binding.setViewModel(model);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Autofocus changes reach the camera through autoFocusObserver.
        model.getAutoFocusEnabled().observe(getViewLifecycleOwner(), autoFocusObserver);
        model.getFlashEnabled().observe(getViewLifecycleOwner(), value -> {
            if (value != null) {
                scanner.setTorchEnabled(value);
            }
        });
        model.getSplitEnabled().observe(getViewLifecycleOwner(), value -> {
            // The snackbar text depends on RUT mode and is shown only while the fragment is
            // visible.
            if (value != null && isVisible()) {
                AppVersion appVersion = AppVersion.getCurrentVersion();
                if (appVersion.isRutEnabled()) {
                    if (value) {
                        Snackbar.make(view, R.string.msg_rut_only_enabled, Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(view, R.string.msg_rut_only_disabled, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    if (value) {
                        Snackbar.make(view, R.string.msg_split_enabled, Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(view, R.string.msg_split_disabled, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * A typed RUT takes the same path as a scanned one.
     */
    private void onRutAccessClicked() {
        appActivity().showDialog(new RutAccessDialog(requireContext())
                .setButtonAction((dialog, rut) -> {
                    dialog.dismiss();
                    onValidateRutCode(rut);
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming and pausing the camera follow the fragment lifecycle.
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

        scanner.close();
    }

    /**
     * Merges the event and function data and sets the toolbar title once both are present. The
     * observer then removes itself, so the title is set only once for each call.
     */
    @Override
    protected void onVisible() {
        EventsViewModel eventsModel = appActivity().getViewModelProvider().get(EventsViewModel.class);
        RLiveData<Pair<Event, Function>> data = LiveDataUtils.merge(eventsModel.getEvent(MODULE, eventId),
                eventsModel.getFunction(MODULE, eventId, functionId));
        data.observe(getViewLifecycleOwner(), new Observer<Pair<Event, Function>>() {
            @Override
            public void onChanged(@Nullable Pair<Event, Function> pair) {
                if (pair == null) {
                    return;
                }

                Event event = pair.first;
                Function function = pair.second;
                if (event != null && function != null) {
                    setToolbarTitle(event.getLocalizedName().trim(), Formatter.dateTime(function.getDate()));
                    data.removeObserver(this);
                }
            }
        });
    }
}
