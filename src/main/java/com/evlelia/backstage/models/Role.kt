/*
 * Gson decodes a role record into this class, and Serializable lets it be Java-serialized.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * If their keys are missing, Gson can still leave description or name null despite their types.
 */
data class Role(
        @field:SerializedName("ID")
        val id: Long,

        @field:SerializedName("Descripcion")
        val description: String,

        @field:SerializedName("Nombre")
        val name: String,

        @field:SerializedName("PermisoEdicion")
        val isEditAllowed: Boolean
) : Serializable
