/*
 * Category name in Spanish and English, read by Gson from the Nombre and NombreIngles keys.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName

data class Category (
    @SerializedName("Nombre")
    val name: String,

    @SerializedName("NombreIngles")
    val nameEN: String
)
