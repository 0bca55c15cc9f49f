/*
 * Lets the user choose how many tickets to use in a cancelable picker. The list holds an
 * all-tickets entry followed by counts from maxTickets down to 1. On OK, the dialog dismisses and
 * reports the access, the chosen count and the maximum to the listener registered through
 * setListener.
 */
package com.evlelia.backstage.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;
import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public final class PickTicketsDialog extends AlertDialog {
    public interface PickTicketsListener {
        void onTicketsPicked(TicketAccess access, int tickets, int maxTickets);
    }

    private static final Logger log = Logger.getLogger(PickTicketsDialog.class);

    private PickerView pickContent;
    private Button button;

    private PickTicketsListener listener;

    private PickTicketsDialog(Context context) {
        super(context);
        setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tickets_picker, null);
        setView(view);

        pickContent = view.findViewById(R.id.pick_content);
        button = view.findViewById(R.id.button_ok);

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public PickTicketsDialog(Context context, TicketAccess access, int maxTickets) {
        this(context);
        // The capacity of maxTickets + 1 covers the all entry plus one entry per count. With
        // maxTickets 0, the list holds only the all entry.
        final List<Item> items = new ArrayList<>(maxTickets + 1);
        items.add(new Item(context.getString(R.string.msg_all_tickets)));
        for (int i = maxTickets; i > 0; i--) {
            items.add(new Item(String.valueOf(i)));
        }

        pickContent.setItems(items, null);
        button.setOnClickListener(v -> {
            // The dialog dismisses before the listener check, so OK always closes it, even when no
            // listener was set.
            dismiss();

            if (listener == null) {
                log.warn("Pick Tickets with null listener");
                return;
            }

            int position = pickContent.getSelectedItemPosition();
            // This equals maxTickets, derived from the list so it matches what was shown.
            int maxTicketsCount = items.size() - 1;

            // Choosing all reports the maximum as the count. Other rows run in descending order,
            // so position p shows maxTickets - p + 1, which equals items.size() - position. For
            // example, with maxTickets 5, the list size is 6, and position 2 shows "4", giving 6 -
            // 2 = 4.
            if (position == 0) {
                listener.onTicketsPicked(access, maxTicketsCount, maxTicketsCount);
            } else {
                listener.onTicketsPicked(access, items.size() - position, maxTicketsCount);
            }
        });
    }

    public void setListener(PickTicketsListener listener) {
        this.listener = listener;
    }

    /**
     * A picker row that shows a fixed string.
     */
    private static class Item implements PickerView.PickerItem {
        private final String content;

        Item(String content) {
            this.content = content;
        }

        @Override
        public String getText() {
            return content;
        }
    }
}
