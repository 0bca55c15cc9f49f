/*
 * Carries a user profile parsed by Gson and can go through Java serialization. The email property
 * is filled from either the "CorreoElectronico" key or the "Email" key.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Profile(

    @field:SerializedName("ID")
    val id: Long,

    @field:SerializedName("Apellido")
    val lastName: String,

    @field:SerializedName("Cedula")
    val dni: Any?,

    @field:SerializedName(value = "CorreoElectronico", alternate = ["Email"])
    val email: String,

    @field:SerializedName("Nombre")
    val name: String,

    @field:SerializedName("Telefono")
    val phone: String

) : Serializable
