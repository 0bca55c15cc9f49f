/*
 * Derives display values for one ticket-access item: a ticket count that switches between
 * validated and pending tickets with a validated flag, a pluralised label for that count, the
 * ticket types, and the submit button's text and enabled state. Each derived LiveData is built
 * lazily on first request and cached in its field, so every caller shares one chain. The count
 * chain merges the item with the validated flag. The button chain goes through a selection updater
 * that sorts the selected count into a SubmitAction, and refreshTickets re-runs it.
 */
package com.evlelia.backstage.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.evlelia.backstage.R;
import com.evlelia.backstage.app.AppApplication;
import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.lifecycle.LiveDataUpdater;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.lifecycle.RMutableLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

public final class AccessDetailViewModel extends ItemViewModel<TicketAccess> {

    /**
     * Classifies the current selection. NONE, SOME and ONE all produce the submit label and ALL
     * produces the all label; NONE is also the only value that disables the button.
     */
    private enum SubmitAction {

        NONE {
            @Override
            String getText(Context context) {
                return context.getString(R.string.action_submit);
            }
        },

        SOME {
            @Override
            String getText(Context context) {
                return context.getString(R.string.action_submit);
            }
        },

        ONE {
            @Override
            String getText(Context context) {
                return context.getString(R.string.action_submit);
            }
        },

        ALL {
            @Override
            String getText(Context context) {
                return context.getString(R.string.action_all);
            }
        };

        abstract String getText(Context context);

    }

    private RLiveData<String> ticketsCount;
    private RLiveData<String> ticketText;
    private RLiveData<String> ticketType;
    private RLiveData<Integer> rawTicketsCount;
    private LiveDataUpdater<SubmitAction> selection;

    private RLiveData<String> buttonText;
    private RLiveData<Boolean> buttonEnabled;

    /**
     * Starts with no value, and the count treats null like false, so pending tickets are shown
     * until setValidated is called.
     */
    private final RMutableLiveData<Boolean> validated = new RMutableLiveData<>();

    private RLiveData<Integer> getRawTicketsCount() {
        if (rawTicketsCount == null) {
            // Merging the item and the flag into one pair makes the count react to changes in
            // either. With the flag true it shows getValidatedCount, otherwise getPendingCount,
            // and a null pair yields 0.
            rawTicketsCount = LiveDataUtils.merge(getItem(), validated)
                    .customMap(pair -> {
                        if (pair == null)
                            return 0;
                        TicketAccess item = pair.first;
                        // Boolean.TRUE.equals turns a null flag into false instead of failing on
                        // unboxing.
                        boolean validated = Boolean.TRUE.equals(pair.second);
                        return validated ? item.getValidatedCount() : item.getPendingCount();
                    });
        }
        return rawTicketsCount;
    }

    public RLiveData<String> getTicketsCount() {
        if (ticketsCount == null) {
            ticketsCount = getRawTicketsCount()
                    .customMap(count -> String.valueOf(count != null ? count : 0));
        }
        return ticketsCount;
    }

    public RLiveData<String> getTicketText() {
        if (ticketText == null) {
            ticketText = getRawTicketsCount()
                    .customMap(count -> {
                        // A null count falls back to 0 so the plural lookup always gets a real
                        // quantity.
                        int c = count != null ? count : 0;
                        // Uses the application resources, so the plural form follows the count
                        // under the device locale's rules; in English, 1 selects the singular form
                        // and 5 a plural form.
                        return AppApplication.get()
                                .getResources()
                                .getQuantityString(R.plurals.tickets, c);
                    });
        }
        return ticketText;
    }

    public RLiveData<String> getTicketsType() {
        if (ticketType == null) {
            ticketType = getItem().apply(TicketAccess::getTypes);
        }
        return ticketType;
    }

    public RLiveData<Boolean> getValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        Boolean oldValue = this.validated.getValue();
        // Sets the value only when it changes, so observers are not notified for a repeat; the
        // null check covers the first call.
        if (oldValue == null || oldValue != validated) {
            this.validated.setValue(validated);
        }
    }

    private LiveDataUpdater<SubmitAction> getSelection() {
        if (selection == null) {
            // The order of the checks matters. With 1 selected out of 1 pending the result is ONE,
            // not ALL. With 3 of 3 it is ALL, with 2 of 3 it is SOME, and a null item yields null.
            selection = LiveDataUtils.updater(getItem(), item -> {
                if (item == null)
                    return null;
                int counter = item.getSelectedCount();
                if (counter == 0)
                    return SubmitAction.NONE;
                if (counter == 1)
                    return SubmitAction.ONE;
                if (counter == item.getPendingCount())
                    return SubmitAction.ALL;
                return SubmitAction.SOME;
            });
        }
        return selection;
    }

    public LiveData<String> getButtonText() {
        if (buttonText == null) {
            buttonText = getSelection().data()
                    .customMap(action -> action == null ? AppApplication.get().getString(R.string.action_all) : action.getText(AppApplication.get()));
        }
        return buttonText;
    }

    public LiveData<Boolean> getButtonEnabled() {
        if (buttonEnabled == null) {
            buttonEnabled = getSelection().data()
                    .customMap(action -> action != null && action != SubmitAction.NONE);
        }
        return buttonEnabled;
    }

    /**
     * Re-runs the selection classifier so the button text and enabled state pick up a changed
     * selected count.
     */
    public void refreshTickets() {
        getSelection().refresh();
    }

}
