/*
 * Runs the ticket and RUT check flow for the scan screen. From a TicketAccess pre-check it either
 * shows a ScanDialog directly or builds an ApiRequest through HttpClient. That request goes to
 * validate, which watches the response and sends successful data to checkAccessResponse.
 * OnServerResponse hears the outcome and a RutState before each dialog is shown. OnTicketResponse
 * hears the final granted flag, usually when the dialog is dismissed. Denial messages are sorted
 * by their first character, and group buckets tickets by zone and door text.
 */
package com.evlelia.backstage.ui;

import android.content.Context;
import android.widget.TextView;

import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.AppActivity;
import com.evlelia.backstage.activities.Messages;
import com.evlelia.backstage.dialogs.PickTicketsDialog;
import com.evlelia.backstage.dialogs.ScanDialog;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.FunctionAccess;
import com.evlelia.backstage.models.Protocol;
import com.evlelia.backstage.models.Ticket;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.models.TicketsGroup;
import com.evlelia.backstage.models.errors.GenericError;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.ui.models.RutState;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.ApiResponse;
import io.albera.cms.threads.Threads;
import io.albera.cms.utils.StringJoiner;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class TicketsHelper {

    private TicketsHelper() {
    }

    /**
     * Three cases. An invalid ticket that may still be validated goes to a server QR check. A
     * valid ticket with nothing pending shows the already-used dialog. A valid ticket with pending
     * entries goes to an order request. Anything else shows a denial dialog.
     * serverResponseCallback is called without a null check on the dialog paths, so callers must
     * pass one.
     */
    public static void checkTicketAccess(AppActivity activity,
                                         long functionId,
                                         TicketAccess ticketAccess,
                                         OnServerResponse serverResponseCallback,
                                         TicketsHelper.OnTicketResponse responseCallback) {
        if (!ticketAccess.isValid() && ticketAccess.isValidateAllowed()) {
            validateTicketQrCode(activity, functionId, ticketAccess.getOrder(), serverResponseCallback, responseCallback);
        } else if (ticketAccess.isValid()) {
            final int pendingCount = ticketAccess.getPendingCount();
            if (pendingCount == 0) {
                // Floors the count at 1 so the plural strings never get zero. A ticket count of 0
                // shows as 1 ticket.
                final int ticketsCount = Math.max(1, ticketAccess.getTicketsCount());
                // This class builds already-used dialogs with 2, denials with 3 and grants with 1.
                final ScanDialog dialog = new ScanDialog(activity, 2);
                dialog.getTitle().setText(activity.getResources().getQuantityString(R.plurals.already_granted_access, ticketsCount));
                dialog.getSubtitle().setText(activity.getResources().getQuantityString(R.plurals.tickets_count, ticketsCount, ticketsCount));
                if (ticketAccess.getLastAccess() != null) {
                    dialog.getContent1().setText(activity.getString(R.string.text_last_access, Formatter.dateTime(ticketAccess.getLastAccess())));
                }
                dialog.getContent2().setText(ticketAccess.getZoneAndDoorText());
                // Re-showing a used ticket grants nothing new, so dismissal always reports false.
                dialog.setOnDismissListener(d -> {
                    if (responseCallback != null) responseCallback.onTicketResponse(false);
                });
                serverResponseCallback.onServerResponse(false, null, RutState.DUPLICATED);
                activity.showDialog(dialog);
            } else {
                // The split setting comes back through Threads.runAsync, and the choice between
                // picking and validating everything happens in onCompleted.
                Threads.runAsync(() -> AppSettings.from(activity).isSplitEnabled())
                        .onCompleted(isSplitEnabled -> {
                            if (isSplitEnabled) {
                                final PickTicketsDialog ticketDialog = new PickTicketsDialog(activity, ticketAccess, pendingCount);
                                // Only ticketCount reaches the order request. The picked ticket
                                // and the tickets list passed to the listener are ignored.
                                ticketDialog.setListener((ticket, ticketCount, tickets) -> validateOrder(
                                        activity, functionId, ticketAccess, ticketCount, serverResponseCallback, responseCallback));
                                // Only cancel reports false here. When a count is picked, validate
                                // reports the outcome.
                                ticketDialog.setOnCancelListener(d -> {
                                    if (responseCallback != null) responseCallback.onTicketResponse(false);
                                });
                                activity.showDialog(ticketDialog);
                            } else {
                                // Without split, the request covers the whole pending count
                                // through the shorter orderRequest overload.
                                validateOrder(activity, functionId, ticketAccess, serverResponseCallback, responseCallback);
                            }
                        });
            }
        } else {
            final ScanDialog dialog;
            final RutState rutState;
            final String message = ticketAccess.getMessage();
            // A null message gives a bare denial. A leading '3' reuses the already-used layout.
            // Any other code gets its text from getTitleFromCode.
            if (message == null) {
                dialog = new ScanDialog(activity, 3);
                dialog.getTitle().setText(R.string.title_access_denied);
                rutState = RutState.DENIED;
            } else if (message.charAt(0) == '3') {
                final int ticketsCount = Math.max(1, ticketAccess.getTicketsCount());
                dialog = new ScanDialog(activity, 2);
                dialog.getTitle().setText(activity.getResources().getQuantityString(R.plurals.already_granted_access, ticketsCount));
                dialog.getSubtitle().setText(activity.getResources().getQuantityString(R.plurals.tickets_count, ticketsCount, ticketsCount));
                if (ticketAccess.getLastAccess() != null)
                    dialog.getContent1().setText(activity.getString(R.string.text_last_access, Formatter.dateTime(ticketAccess.getLastAccess())));
                dialog.getContent2().setText(ticketAccess.getZoneAndDoorText());
                rutState = RutState.DUPLICATED;
            } else {
                dialog = new ScanDialog(activity, 3);
                dialog.getTitle().setText(R.string.title_access_denied);
                dialog.getContent1().setText(getTitleFromCode(activity, message));
                dialog.getContent2().setText(ticketAccess.getZoneAndDoorText());
                rutState = RutState.DENIED;
            }
            dialog.setOnDismissListener(d -> {
                if (responseCallback != null) responseCallback.onTicketResponse(false);
            });
            serverResponseCallback.onServerResponse(false, null, rutState);
            activity.showDialog(dialog);
        }
    }

    /**
     * Makes no server call. It reports true straight away for any valid or validatable ticket and
     * shows the same denial dialogs as checkTicketAccess otherwise, but sends no RutState.
     * responseCallback is called unchecked on the true paths.
     */
    public static void checkTicketValid(AppActivity activity, TicketAccess ticketAccess, OnTicketResponse responseCallback) {
        if (!ticketAccess.isValid() && ticketAccess.isValidateAllowed()) {
            responseCallback.onTicketResponse(true);
        } else if (ticketAccess.isValid()) {
            responseCallback.onTicketResponse(true);
        } else {
            final ScanDialog dialog;
            final String message = ticketAccess.getMessage();
            if (message == null) {
                dialog = new ScanDialog(activity, 3);
                dialog.getTitle().setText(R.string.title_access_denied);
            } else if (message.charAt(0) == '3') {
                final int ticketsCount = Math.max(1, ticketAccess.getTicketsCount());
                dialog = new ScanDialog(activity, 2);
                dialog.getTitle().setText(activity.getResources().getQuantityString(R.plurals.already_granted_access, ticketsCount));
                dialog.getSubtitle().setText(activity.getResources().getQuantityString(R.plurals.tickets_count, ticketsCount, ticketsCount));
                if (ticketAccess.getLastAccess() != null)
                    dialog.getContent1().setText(activity.getString(R.string.text_last_access, Formatter.dateTime(ticketAccess.getLastAccess())));
                dialog.getContent2().setText(ticketAccess.getZoneAndDoorText());
            } else {
                dialog = new ScanDialog(activity, 3);
                dialog.getTitle().setText(R.string.title_access_denied);
                dialog.getContent1().setText(getTitleFromCode(activity, message));
                dialog.getContent2().setText(ticketAccess.getZoneAndDoorText());
            }
            dialog.setOnDismissListener(d -> {
                if (responseCallback != null) responseCallback.onTicketResponse(false);
            });
            activity.showDialog(dialog);
        }
    }

    /**
     * Uses the tickets access endpoint with the raw qr value, unlike ticketQrRequest, which calls
     * accessQR.
     */
    private static ApiRequest<FunctionAccess> ticketRequest(AppActivity activity, Object qr, long functionId) {
        return HttpClient.from(activity).tickets().access(qr, functionId).withAutoLaunch();
    }

    private static ApiRequest<FunctionAccess> ticketQrRequest(AppActivity activity, Object qr, long functionId) {
        return HttpClient.from(activity).tickets().accessQR(qr, functionId).withAutoLaunch();
    }

    /**
     * Validatable tickets go to protocolTicketQR and all others to protocolQR, both keyed by the
     * order.
     */
    private static ApiRequest<Protocol> protocolQrRequest(AppActivity activity, TicketAccess access, long functionId) {
        if (access.isValidateAllowed()) {
            return HttpClient.from(activity).tickets().protocolTicketQR(access.getOrder(), functionId).withAutoLaunch();
        } else {
            return HttpClient.from(activity).tickets().protocolQR(access.getOrder(), functionId).withAutoLaunch();
        }
    }

    /**
     * Asks for every pending ticket. With a pending count of 3, the order request carries 3.
     */
    private static ApiRequest<FunctionAccess> orderRequest(AppActivity activity, TicketAccess ticketAccess, long functionId) {
        return orderRequest(activity, ticketAccess, ticketAccess.getPendingCount(), functionId);
    }

    private static ApiRequest<FunctionAccess> orderRequest(AppActivity activity, TicketAccess ticketAccess, int ticketCount, long functionId) {
        return HttpClient.from(activity).tickets().access(ticketAccess.getOrder(), ticketCount, functionId).withAutoLaunch();
    }

    /**
     * Sends the ticket ids as a bracketed comma list. Ids 5 and 9 give "[5,9]", and an empty list
     * gives "[]".
     */
    private static ApiRequest<FunctionAccess> ticketsRequest(AppActivity activity, List<Ticket> tickets, long functionId) {
        StringJoiner joiner = new StringJoiner(",");
        for (Ticket ticket : tickets) joiner.add(String.valueOf(ticket.getId()));
        return HttpClient.from(activity).tickets().access("[" + joiner.toString() + "]", functionId).withAutoLaunch();
    }

    private static ApiRequest<FunctionAccess> rutAccessRequest(AppActivity activity, String rut, long functionId) {
        return HttpClient.from(activity).ruts().access(rut, functionId).withAutoLaunch();
    }

    private static ApiRequest<FunctionAccess> rutAccessRequest(AppActivity activity, String rut, Object qr, long functionId) {
        return HttpClient.from(activity).ruts().access(qr, rut, functionId).withAutoLaunch();
    }

    /**
     * Attaches a response observer and wires the request's loading state to the activity's
     * spinner. A null response is skipped. Success goes to checkAccessResponse. An error or a
     * failure first tells serverResponseCallback with null data and state, then shows a dialog
     * that reports false and closes the request.
     */
    public static void validate(AppActivity activity,
                                ApiRequest<FunctionAccess> request,
                                String rut, Object qrCode,
                                OnServerResponse serverResponseCallback,
                                OnTicketResponse responseCallback) {
        request.getResponse().observe(activity, response -> {
            if (response == null) {
                return;
            }
            if (response.isSuccessful()) {
                // qrCode becomes the order string that checkAccessResponse tests. RUT-only
                // requests pass null here, which enables the '1' and '2' RUT branches there.
                checkAccessResponse(activity, response.data(), rut, qrCode != null ? qrCode.toString() : null, serverResponseCallback, responseCallback);
            } else if (response.hasError()) {
                if (serverResponseCallback != null) serverResponseCallback.onServerResponse(false, null, null);
                // Both the button and cancel report false and close, so the request is released
                // whichever way the dialog goes.
                Messages.showErrorDialog(activity, R.string.title_connection_error, response.error(GenericError.class), (d, w) -> {
                    if (responseCallback != null) responseCallback.onTicketResponse(false);
                    request.close(activity);
                }).setOnCancelListener(dialog -> {
                    if (responseCallback != null) responseCallback.onTicketResponse(false);
                    request.close(activity);
                });
            } else if (response.hasFailed()) {
                if (serverResponseCallback != null) serverResponseCallback.onServerResponse(false, null, null);
                // Retry relaunches the same request. The observer stays attached, so the new
                // response comes back through this lambda.
                Messages.showConnectionErrorDialog(activity, (d, w) -> request.launch())
                        .setOnCancelListener(dialog -> {
                            if (responseCallback != null) responseCallback.onTicketResponse(false);
                            request.close(activity);
                        });
            }
        });
        request.getLoading().observe(activity, activity.mLoadingObserver);
    }

    /**
     * once delivers a single response, which is passed on raw, errors included, before the request
     * is closed.
     */
    public static void validateProtocolQrCode(AppActivity activity, long functionId, TicketAccess access, OnProtocolResponse responseCallback) {
        final var request = protocolQrRequest(activity, access, functionId);
        request.getLoading().observe(activity, activity.mLoadingObserver);
        request.getResponse().once(activity, response -> {
            responseCallback.onServerResponse(response);
            request.close(activity);
        });
    }

    public static void validateTicketAccess(AppActivity activity, long functionId, Object qrCode, OnTicketResponse responseCallback) {
        // No serverResponseCallback is given, so only the final granted flag reaches the caller.
        validate(activity, ticketRequest(activity, qrCode, functionId), null, qrCode, null, responseCallback);
    }

    public static void validateTicketQrCode(AppActivity activity, long functionId, Object qrCode, OnServerResponse serverResponseCallback, OnTicketResponse responseCallback) {
        validate(activity, ticketQrRequest(activity, qrCode, functionId), null, qrCode, serverResponseCallback, responseCallback);
    }

    public static void validateRut(AppActivity activity, long functionId, String rut, OnServerResponse serverResponseCallback, OnTicketResponse responseCallback) {
        validate(activity, rutAccessRequest(activity, rut, functionId), rut, null, serverResponseCallback, responseCallback);
    }

    public static void validateRut(AppActivity activity, long functionId, String rut, Object qrCode, OnServerResponse serverResponseCallback, OnTicketResponse responseCallback) {
        validate(activity, rutAccessRequest(activity, rut, qrCode, functionId), rut, qrCode, serverResponseCallback, responseCallback);
    }

    /**
     * Passing the order as qrCode makes the order non-null in checkAccessResponse, so a '3'
     * message shows the already-used dialog.
     */
    public static void validateOrder(AppActivity activity, long functionId, TicketAccess ticketAccess, OnServerResponse serverResponseCallback, OnTicketResponse responseCallback) {
        validate(activity, orderRequest(activity, ticketAccess, functionId), null, ticketAccess.getOrder(), serverResponseCallback, responseCallback);
    }

    public static void validateOrder(AppActivity activity, long functionId, TicketAccess ticketAccess, int ticketCount, OnServerResponse serverResponseCallback, OnTicketResponse responseCallback) {
        validate(activity, orderRequest(activity, ticketAccess, ticketCount, functionId), null, ticketAccess.getOrder(), serverResponseCallback, responseCallback);
    }

    public static void validateTickets(AppActivity activity, long functionId, TicketAccess ticketAccess, List<Ticket> tickets, OnTicketResponse responseCallback) {
        // The order is taken from ticketAccess and is used only for message handling. The request
        // itself is built from the ticket ids.
        validate(activity, ticketsRequest(activity, tickets, functionId), null, ticketAccess.getOrder(), null, responseCallback);
    }

    /**
     * When access is allowed it shows a grant dialog with ticket count, zone and door, and seat
     * rows. Otherwise it picks a layout from the message's first character and whether an order is
     * present. A leading '2' with no order skips the dialog and reports success at once. Each case
     * except that one sets a RutState, reports it, then shows the dialog.
     */
    public static void checkAccessResponse(AppActivity activity,
                                           FunctionAccess functionAccess,
                                           String rut,
                                           String order,
                                           OnServerResponse serverResponseCallback,
                                           OnTicketResponse responseCallback) {
        final ScanDialog dialog;
        final RutState rutState;
        // Set to true only on the allowed branch, and dismissal reports this value.
        boolean granted = false;

        if (functionAccess.isAccessAllowed()) {
            // The exact message "validateAccess(0)" swaps the title to title_access instead of
            // title_access_granted.
            boolean isCapacityAccess = "validateAccess(0)".equals(functionAccess.getMessage());
            dialog = new ScanDialog(activity, 1);
            if (isCapacityAccess) {
                dialog.getTitle().setText(R.string.title_access);
            } else {
                dialog.getTitle().setText(R.string.title_access_granted);
            }
            dialog.getSubtitle().setText(activity.getResources().getQuantityString(R.plurals.tickets_count, functionAccess.getTicketsCount(), functionAccess.getTicketsCount()));
            dialog.getContent1().append(functionAccess.getZoneAndDoorText());
            final TextView content2 = dialog.getContent2();
            for (String row : functionAccess.getGroupedRowSeats()) {
                // Puts a newline before every row except the first, so rows "A" and "B" read
                // "A\nB".
                if (content2.length() > 0) content2.append("\n");
                content2.append(row);
            }
            rutState = RutState.GRANTED;
            granted = true;
        } else {
            final String message = functionAccess.getMessage();
            if (message == null) {
                dialog = new ScanDialog(activity, 3);
                dialog.getTitle().setText(R.string.title_access_denied);
                rutState = RutState.DENIED;
            } else if (message.charAt(0) == '3' && order != null) {
                final int ticketsCount = Math.max(1, functionAccess.getTicketsCount());
                dialog = new ScanDialog(activity, 2);
                dialog.getTitle().setText(activity.getResources().getQuantityString(R.plurals.already_granted_access, ticketsCount));
                dialog.getSubtitle().setText(activity.getResources().getQuantityString(R.plurals.tickets_count, ticketsCount, ticketsCount));
                if (functionAccess.getLastAccess() != null) {
                    dialog.getContent1().setText(activity.getString(R.string.text_last_access, Formatter.dateTime(functionAccess.getLastAccess())));
                }
                // Separates the last-access line from zone and door only when a last access was
                // written.
                if (dialog.getContent1().length() > 0) dialog.getContent1().append("\n");
                dialog.getContent1().append(functionAccess.getZoneAndDoorText());
                final TextView content2 = dialog.getContent2();
                for (String row : functionAccess.getGroupedRowSeats()) {
                    if (content2.length() > 0) content2.append("\n");
                    content2.append(row);
                }
                rutState = RutState.DUPLICATED;
            } else if (message.charAt(0) == '1' && order == null) {
                final int ticketsCount = Math.max(1, functionAccess.getTicketsCount());
                dialog = new ScanDialog(activity, 2);
                dialog.getTitle().setText(activity.getString(R.string.title_rut_access_already_granted, rut));
                dialog.getSubtitle().setText(activity.getResources().getQuantityString(R.plurals.tickets_count, ticketsCount, ticketsCount));
                if (functionAccess.getLastAccess() != null)
                    dialog.getContent1().setText(activity.getString(R.string.text_last_access, Formatter.dateTime(functionAccess.getLastAccess())));
                if (dialog.getContent1().length() > 0) dialog.getContent1().append("\n");
                dialog.getContent1().append(functionAccess.getZoneAndDoorText());
                final TextView content2 = dialog.getContent2();
                for (String row : functionAccess.getGroupedRowSeats()) {
                    if (content2.length() > 0) content2.append("\n");
                    content2.append(row);
                }
                rutState = RutState.DUPLICATED;
            } else if (message.charAt(0) == '2' && order == null) {
                if (serverResponseCallback != null) serverResponseCallback.onServerResponse(true, functionAccess, RutState.ALLOWED);
                if (responseCallback != null) responseCallback.onTicketResponse(true);
                return;
            } else {
                dialog = new ScanDialog(activity, 3);
                dialog.getTitle().setText(R.string.title_access_denied);
                dialog.getContent1().setText(getTitleFromCode(activity, message));
                rutState = RutState.DENIED;
            }
        }

        // The lambda needs an effectively final copy because granted is reassigned above.
        final boolean grantedFinal = granted;
        dialog.setOnDismissListener(d -> {
            if (responseCallback != null) responseCallback.onTicketResponse(grantedFinal);
        });
        // The server callback fires before the dialog appears. The ticket callback fires only on
        // dismissal.
        if (serverResponseCallback != null) serverResponseCallback.onServerResponse(granted, functionAccess, rutState);
        activity.showDialog(dialog);
    }

    /**
     * Zone and door keys keep the order they are first seen, and tickets keep input order inside
     * each group. Keys A, B, A give A with tickets 1 and 3, then B with ticket 2.
     */
    public static Collection<TicketsGroup> group(Collection<Ticket> tickets) {
        final Map<String, TicketsGroup> ticketGroups = new LinkedHashMap<>();
        for (Ticket ticket : tickets) {
            final String key = ticket.getZoneAndDoorText();
            TicketsGroup ticketGroup = ticketGroups.get(key);
            if (ticketGroup == null) {
                ticketGroup = new TicketsGroup(key, new Vector<>());
                ticketGroups.put(key, ticketGroup);
            }
            ticketGroup.getTickets().add(ticket);
        }
        return ticketGroups.values();
    }

    private static String getTitleFromCode(Context context, String code) {
        // Needs at least one character. For codes other than '1' to '3' it needs two, since the
        // text after the first two characters is returned: "5:abc" gives "abc".
        if (code.charAt(0) == '1')
            return context.getString(R.string.title_order_does_not_exist);
        else if (code.charAt(0) == '2')
            return context.getString(R.string.title_order_of_other_function);
        else if (code.charAt(0) == '3')
            return context.getString(R.string.title_access_already_granted);
        else
            return code.substring(2);
    }

    /**
     * Carries the final outcome, usually sent when the result dialog closes.
     */
    public interface OnTicketResponse {
        void onTicketResponse(boolean granted);
    }

    /**
     * functionAccess is null on the check-only paths of checkTicketAccess and on network errors.
     * rutState is also null on those errors.
     */
    public interface OnServerResponse {
        void onServerResponse(boolean granted, FunctionAccess functionAccess, RutState rutState);
    }

    /**
     * Receives the raw protocol response, whether it succeeded or not.
     */
    public interface OnProtocolResponse {
        void onServerResponse(ApiResponse<Protocol> protocolResponse);
    }
}
