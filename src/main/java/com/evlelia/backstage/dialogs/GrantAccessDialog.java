/*
 * Shows a summary of an access to be granted, in a dialog that cannot be cancelled. The client's
 * name and email and the order come from the TicketAccess. With exactly one ticket, the dialog
 * shows that ticket's zone and door, its identifier and its seat. With any other count, it shows
 * an all-tickets heading and one seat line per grouped seat from TicketsHelper. The no button only
 * dismisses. The yes button has no handler here and is exposed through getButton for the caller to
 * wire. fillRut appends to the name after construction.
 */
package com.evlelia.backstage.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;
import com.evlelia.backstage.models.Profile;
import com.evlelia.backstage.models.Ticket;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.models.TicketsGroup;
import com.evlelia.backstage.ui.TicketsHelper;

import java.util.List;

public final class GrantAccessDialog extends AlertDialog {

    private TextView nameText;
    private TextView emailText;
    private TextView orderText;
    private TextView typeText;
    private TextView subtitle;
    private TextView ticketSeatText;
    private Button buttonYes;
    private Button buttonNo;

    /**
     * Only inflates and binds the views; filling them is left to the public constructor.
     */
    private GrantAccessDialog(Context context) {
        super(context);
        setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_manual_access, null);
        setView(view);

        nameText = view.findViewById(R.id.name_text);
        emailText = view.findViewById(R.id.email_text);
        orderText = view.findViewById(R.id.order_text);
        typeText = view.findViewById(R.id.type_text);
        subtitle = view.findViewById(R.id.subtitle);
        ticketSeatText = view.findViewById(R.id.ticket_seat_text);
        buttonNo = view.findViewById(R.id.button_no);
        buttonYes = view.findViewById(R.id.button_yes);

        buttonNo.setOnClickListener(v -> dismiss());

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public GrantAccessDialog(Context context, TicketAccess access, List<Ticket> tickets) {
        this(context);
        // Only the ticket list is checked here. An empty list goes to the multi-ticket branch, not
        // the single-ticket one.
        if (tickets == null) {
            throw new IllegalArgumentException("Ticket List is null");
        }
        fill(tickets, access);
    }

    public void fillRut(String rut) {
        // Appends after a space to the name text set during construction, so calling it twice adds
        // the value twice.
        nameText.append(" " + rut);
    }

    private void fill(List<Ticket> tickets, TicketAccess ticketAccess) {
        fill(ticketAccess);
        // Exactly one ticket gets the detailed layout. Zero or several tickets hide the type text
        // and use grouped seat lines.
        if (tickets.size() == 1) {
            Ticket ticket = tickets.get(0);
            typeText.setText(ticket.getZoneAndDoorText());
            subtitle.setText(ticket.getIdentifier());
            fill(ticket);
        } else {
            typeText.setVisibility(View.GONE);
            subtitle.setText(R.string.title_all_tickets);
            for (TicketsGroup group : TicketsHelper.group(tickets)) {
                fill(group);
            }
        }
    }

    private void fill(TicketAccess ticketAccess) {
        final Profile profile = ticketAccess.getClient();
        // With no client profile, the name and email keep their layout text, while the order is
        // still set.
        if (profile != null) {
            nameText.setText(profile.getName());
            emailText.setText(profile.getEmail());
        }
        orderText.setText(ticketAccess.getOrder());
    }

    private void fill(Ticket ticket) {
        final String seat = ticket.getSeatText();
        // A ticket with empty seat text adds no line.
        if (seat.isEmpty()) {
            return;
        }

        // A newline is written before every line except the first, judged by the view's current
        // length, so no newline trails. For example, two seats give "Z1 A\nZ2 B".
        if (ticketSeatText.length() > 0) {
            ticketSeatText.append("\n");
        }

        ticketSeatText.append(ticket.getZoneAndDoorText());
        ticketSeatText.append(" ");
        ticketSeatText.append(bold(seat));
    }

    private SpannableString bold(String text) {
        SpannableString str = new SpannableString(text);
        // The bold style spans the whole seat string and nothing else.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Each grouped seat string becomes its own line, prefixed by the group's type and a space,
     * with the seat part in bold.
     */
    private void fill(TicketsGroup group) {
        for (String seat : group.getGroupedSeats()) {
            if (ticketSeatText.length() > 0) {
                ticketSeatText.append("\n");
            }

            ticketSeatText.append(group.getType());
            ticketSeatText.append(" ");
            ticketSeatText.append(bold(seat));
        }
    }

    /**
     * The caller must attach the grant action to this button; until then, tapping it does nothing.
     */
    public Button getButton() {
        return buttonYes;
    }
}
