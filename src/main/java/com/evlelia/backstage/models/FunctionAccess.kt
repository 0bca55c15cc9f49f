/*
 * Holds the result of one access check, parsed by Gson from lowercase Spanish keys. Its getters
 * build seat and zone text again on every read instead of storing it.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import com.evlelia.backstage.R
import com.evlelia.backstage.app.AppApplication
import java.util.Date

data class FunctionAccess(

    @field:SerializedName("acceso")
    val isAccessAllowed: Boolean,

    @field:SerializedName("cantidadTickets")
    val ticketsCount: Int,

    @field:SerializedName("fila")
    val row: String?,

    @field:SerializedName("mensaje")
    val message: String?,

    @field:SerializedName("nombre")
    val name: String,

    @field:SerializedName("seccion")
    val section: String,

    @field:SerializedName("silla")
    val seat: String?,

    @field:SerializedName("puerta")
    val gate: String?,

    @field:SerializedName("ultimoAcceso")
    val lastAccess: Date?

) {

    /**
     * Passes the nullable row and seat to TicketsGroup and runs again on each read.
     */
    val rowSeats: List<String>
        get() = TicketsGroup.getRowSeats(row, seat)

    val groupedRowSeats: List<String>
        get() = TicketsGroup.getGroupedRowSeats(row, seat)

    val zoneAndDoorText: String
        get() {
            // isNullOrBlank smart-casts gate to String, so lowercase() can run here. A gate of
            // null, "  " or "N/A" gives just the section, while "3" is formatted into
            // msg_zone_gate together with the section.
            return if (gate.isNullOrBlank() || gate.lowercase() == "n/a") {
                section
            } else AppApplication.get().getString(R.string.msg_zone_gate, section, gate)
        }

}
