/*
 * Holds the result of an access lookup for an order: client, message, validity flags, gate,
 * section and its tickets. Total and pending counts are computed on first call and cached, so
 * later changes to a ticket's isAccessEnabled do not reach them or getValidatedCount and the has
 * methods. The selection-based methods walk the list on every call. The types text merges each
 * ticket's zone and gate text.
 */
package com.evlelia.backstage.models

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.evlelia.backstage.R
import com.evlelia.backstage.app.AppApplication
import java.util.Date
import java.util.Vector

data class TicketAccess(@SerializedName("cliente") val client: Profile?,
                        @SerializedName("mensaje") val message: String?,
                        @SerializedName("orden") val order: String?,
                        @SerializedName("ticket") val tickets: List<Ticket>?,
                        @SerializedName("ultimoAcceso") val lastAccess: Date?,
                        @SerializedName("validarTickets") val isValidateAllowed: Boolean,
                        @SerializedName("puerta") val gate: String?,
                        @SerializedName("seccion", alternate = ["zona"]) val section: String?,
                        @SerializedName("valido") val isValid: Boolean) {

    /**
     * Cache for getTicketsCount; a null list counts as 0.
     */
    private var ticketsCount: Int? = null
    fun getTicketsCount(): Int {
        if (ticketsCount == null) {
            ticketsCount = tickets?.size ?: 0
        }
        return ticketsCount!!
    }

    private var pendingCount: Int? = null
    /**
     * Pending means not yet access-enabled, e.g. 5 tickets with 2 enabled give 3; cached after the
     * first call.
     */
    fun getPendingCount(): Int {
        if (pendingCount == null) {
            if (tickets == null) {
                pendingCount = 0;
            } else {
                pendingCount = tickets.count { !it.isAccessEnabled }
            }
        }
        return pendingCount!!
    }

    /**
     * Returns null without a list, otherwise tickets both pending and selected; the pending count
     * only sizes the list.
     */
    fun getSelectedPendingTickets(): List<Ticket>? {
        if (tickets == null) return null
        val selectedTickets = ArrayList<Ticket>(getPendingCount())
        for (ticket in tickets) {
            if (!ticket.isAccessEnabled && ticket.isSelected) {
                selectedTickets.add(ticket)
            }
        }

        return selectedTickets
    }

    /**
     * E.g. 5 tickets with 3 pending give 2 validated.
     */
    fun getValidatedCount(): Int = getTicketsCount() - getPendingCount()

    /**
     * Uses the same filter as getSelectedPendingTickets but gives 0 rather than null for a missing
     * list.
     */
    fun getSelectedCount(): Int {
        var count = 0
        if (tickets != null) {
            for (ticket in tickets) {
                if (ticket.isSelected && !ticket.isAccessEnabled) count++
            }
        }
        return count
    }

    fun hasPendingTickets(): Boolean = getPendingCount() > 0

    fun hasValidatedTickets(): Boolean = getPendingCount() < getTicketsCount()

    /**
     * Keeps each distinct zone-and-gate text in first-seen order, so "A", "B", "A" give "A, B";
     * null for a missing or empty list.
     */
    fun getTypes(): String? {
        if (tickets == null) return null
        val types = Vector<String>()
        for (ticket in tickets) {
            if (!types.contains(ticket.getZoneAndDoorText()))
                types.add(ticket.getZoneAndDoorText())
        }
        if (!types.isEmpty()) {
            return if (types.size == 1) types.get(0) else TextUtils.join(", ", types)
        }
        return null
    }

    fun getZoneAndDoorText(): String {
        // A blank or "n/a" gate gives the section alone, or empty when the section is null.
        if (gate.isNullOrBlank() || gate.lowercase() == "n/a")
            return section ?: ""
        return AppApplication.get().getString(R.string.msg_zone_gate, section ?: "", gate)
    }

    // Only the order identifies an access result
    override fun hashCode(): Int = order?.hashCode() ?: 0
}
