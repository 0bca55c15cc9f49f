/*
 * Holds one event function's ticket and sale-window data as parsed by Gson, with each Spanish JSON
 * key mapped onto an English property. Implementing Serializable lets the whole object go through
 * Java serialization.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Gson sets the backing fields reflectively, so a key missing from the JSON can leave a non-null
 * property null. eventName is Any?, so it keeps whatever JSON value arrives, such as a string or
 * an object.
 */
data class Function(

    @field:SerializedName("ID")
    val id: Long,

    @field:SerializedName("Agotado")
    val isUnavailable: Boolean,

    @field:SerializedName("CantidadDisponible")
    val availableQuantity: Int,

    @field:SerializedName("CantidadTicketsAccesados")
    val accessedTickets: Int,

    @field:SerializedName("CantidadTicketsVendido")
    val soldTickets: Int,

    @field:SerializedName("EventoID")
    val eventId: Long,

    @field:SerializedName("EventoNombre")
    val eventName: Any?,

    @field:SerializedName("Fecha")
    val date: Date,

    @field:SerializedName("FechaFinVentaDisponibilidad")
    val availabilityEndDate: Date,

    @field:SerializedName("FechaInicioVentaDisponibilidad")
    val availabilityStartDate: Date,

    @field:SerializedName("LastModified")
    val lastModified: String,

    @field:SerializedName("MatrizPuestos")
    val hasSeatMatrix: Boolean,

    @field:SerializedName("RecintoNombre")
    val enclosure: String

) : Serializable
