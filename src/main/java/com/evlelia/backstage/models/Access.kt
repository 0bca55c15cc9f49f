/*
 * Holds general and retirement-by-producer access counts and totals plus per-zone data, mapped by
 * Gson from Spanish JSON keys.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName

data class Access (
    @SerializedName("AccesoGeneral")
    val generalAccessCount: Int,
    @SerializedName("General")
    val generalAccessTotal: Int,
    @SerializedName("AccesoRetiro")
    val retirementByProducerCount: Int,
    @SerializedName("Retiro")
    val retirementByProducerTotal: Int,
    @SerializedName("AccesoZona")
    val zones: List<Zone>
)
