/*
 * Pairs a "RutNumero" value with its "Mensaje" text, decoded by Gson and Java-serializable.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RutEntry(
        @field:SerializedName("Mensaje")
        val message: String,

        @field:SerializedName("RutNumero")
        val rut: String
) : Serializable
