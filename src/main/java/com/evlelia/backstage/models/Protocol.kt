/*
 * Gson decodes a JSON object into this record, binding each property to the key named in its
 * @field:SerializedName; the annotation sits on the backing field because Gson reads fields rather
 * than Kotlin getters.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only access, error and orderId are non-null. If their keys are absent, Gson leaves them at
 * false, false and 0, and any other missing key leaves its property null. accessDate is parsed
 * with the date format of whichever Gson instance decodes it.
 */
data class Protocol(
        @field:SerializedName("Acceso")
        val access: Boolean,

        @field:SerializedName("Comprador")
        val buyer: String?,

        @field:SerializedName("Descripcion")
        val description: String?,

        @field:SerializedName("Error")
        val error: Boolean,

        @field:SerializedName("ErrorMessage")
        val errorMessage: String?,

        @field:SerializedName("FechaAcceso")
        val accessDate: Date?,

        @field:SerializedName("Merchant")
        val merchant: String?,

        @field:SerializedName("NumeroTarjeta")
        val cardNumber: String?,

        @field:SerializedName("OrderId")
        val orderId: Int,

        @field:SerializedName("OrderType")
        val orderType: String?,

        @field:SerializedName("Orden")
        val order: String?,

        @field:SerializedName("Puerta")
        val gate: String?,

        @field:SerializedName("PuestoFila")
        val row: String?,

        @field:SerializedName("PuestoSilla")
        val seat: String?,

        @field:SerializedName("Puestos")
        val seats: String?,

        @field:SerializedName("Referencia")
        val reference: String?,

        @field:SerializedName("SeccionNombre")
        val sectionName: String?,

        @field:SerializedName("SeccionPuerta")
        val sectionGate: String?,

        @field:SerializedName("TicketId")
        val ticketId: String?,

        @field:SerializedName("TipoEntrada")
        val ticketType: String?,

        @field:SerializedName("TipoPago")
        val paymentType: String?
)
