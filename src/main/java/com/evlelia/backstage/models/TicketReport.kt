/*
 * Holds one ticket access record as Gson maps it from JSON, pairing the access time and time zone
 * name with zone, function, status and ticket ids.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TicketReport (@SerializedName("FechaAcceso") val accessDate: Date,
                         @SerializedName("TimeZoneNombre") val timeZoneName: String,
                         @SerializedName("ZonaNombre") val zoneName: String,
                         @SerializedName("acceso") var isAccessed: Boolean,
                         @SerializedName("funcionID") val functionId: Int,
                         @SerializedName("statusID") val statusID: Int,
                         @SerializedName("ticketID") val ticketID: Int)
