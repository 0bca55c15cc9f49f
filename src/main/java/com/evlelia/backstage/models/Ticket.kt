/*
 * Holds one ticket as Gson maps it from JSON, plus helpers that build display text through the
 * app's string resources. The id, access flag and seat data come from the server, while isSelected
 * and number are local state for the screen. Until initializeNumber runs, number reads back as id,
 * so getName and getIdentifier show the same code.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evlelia.backstage.R
import com.evlelia.backstage.app.AppApplication
import java.util.Date

data class Ticket(@SerializedName("ID") val id: Long,
                  @SerializedName("acceso") var isAccessEnabled: Boolean,
                  @SerializedName("FechaAcceso") val accessDate: Date?,
                  @SerializedName("Fila") val row: String?,
                  @SerializedName("Asiento") val seat: String?,
                  @SerializedName("Puerta") val gate: String?,
                  @SerializedName("Zona") val type: String) {
    /**
     * Gson builds tickets through this constructor, so the initializers below run for them too.
     */
    constructor() : this(0, false, null, null, null, null, "")

    /**
     * Excluded from deserialization when Gson filters by Expose, so every ticket starts selected.
     */
    @Expose(deserialize = false)
    var isSelected = true

    @Expose(deserialize = false)
    var number: Long? = null
        get() = field ?: id

    /**
     * Formats the display number, whereas getIdentifier below always formats the raw id.
     */
    fun getName(): String {
        return AppApplication.get().getString(R.string.msg_ticket_code, number)
    }

    fun getIdentifier(): String {
        return AppApplication.get().getString(R.string.msg_ticket_code, id)
    }

    fun getSeatText(): String {
        // Both row and seat are needed, otherwise the result is an empty string.
        return if (row != null && seat != null) {
            return AppApplication.get().getString(R.string.msg_row_seat, row, seat)
        } else {
            return ""
        }
    }

    fun getZoneAndDoorText(): String {
        // A blank gate, or "n/a" in any letter case, leaves only the zone type.
        if (!gate.isNullOrBlank() && gate!!.lowercase() != "n/a") {
            return AppApplication.get().getString(R.string.msg_zone_gate, type, gate)
        }
        return type
    }

    fun initializeNumber(offset: Long) {
        this.number = this.id - offset
    }
}
