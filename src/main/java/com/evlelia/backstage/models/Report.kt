/*
 * Gson fills an Access value from key "Accesos" and TicketReport entries from "ticket".
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName

data class Report(
        @field:SerializedName("Accesos")
        val access: Access,

        @field:SerializedName("ticket")
        val tickets: List<TicketReport>
)
