/*
 * Describes an event mapped by Gson from Spanish JSON keys: error flag and message, status,
 * category, first and last function dates kept as raw strings, and flags such as isFree. Fields
 * typed Any? accept whatever JSON value arrives.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName

/**
 * The nested category object and categoryId are separate fields, and nothing here keeps them
 * consistent.
 */
data class Event (
    @SerializedName("Error")
    val isError: Boolean,
    @SerializedName("ID")
    val id: Long,
    @SerializedName("MensajeError")
    val errorMessage: Any?,
    @SerializedName("StatusID")
    val statusId: Long,
    @SerializedName("UsuarioID")
    val userId: Long,
    @SerializedName("Categoria")
    val category: Category,
    @SerializedName("CategoriaID")
    val categoryId: Long,
    @SerializedName("CategoriaNombre")
    val categoryName: Any?,
    @SerializedName("Descripcion")
    val description: Any?,
    @SerializedName("DescripcionIngles")
    val descriptionEN: String?,
    @SerializedName("FechaPrimeraFuncion")
    val firstFunctionDate: String,
    @SerializedName("FechaUltimaFuncion")
    val lastFunctionDate: String,
    @SerializedName("Gratuito")
    val isFree: Boolean,
    @SerializedName("Imagen")
    val image: Any?,
    @SerializedName("LastModified")
    val lastModified: String,
    @SerializedName("Nombre")
    val name: String,
    @SerializedName("NotaImportante")
    val importantNote: Any?,
    @SerializedName("Rating")
    val rating: Int,
    @SerializedName("Subtitulo")
    val subtitle: String,
    @SerializedName("SubtituloIngles")
    val subtitleEN: String
) {
    // Falls back to the event name when no display name has been set
    var displayName: CharSequence? = null
        get() = field ?: name
    /**
     * Always returns the raw name, ignoring displayName and the English fields.
     */
    val localizedName get() = name

    /**
     * Declared in the body, so, like displayName, it is left out of the generated equals,
     * hashCode, copy and toString.
     */
    var priority: Int = 0
}
