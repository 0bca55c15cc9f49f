/*
 * Gson-mapped zone holding its name and an access count.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName

data class Zone(
    @SerializedName("acceso")
    val accessCount: Int,
    @SerializedName("zona")
    val name: String
)
