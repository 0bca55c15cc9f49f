/*
 * Gson maps the server's JSON keys onto these fields through @SerializedName. Because the class is
 * Serializable, the nested Profile and Role values must also be serializable for Java
 * serialization to succeed.
 */
package com.evlelia.backstage.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(
    @SerializedName("Error")
    val isError: Boolean,
    @SerializedName("ID")
    val id: Long,
    @SerializedName("MensajeError")
    val errorMessage: Any?,
    @SerializedName("StatusID")
    val statusID: Long,
    @SerializedName("UsuarioID")
    val userId: Long,
    @SerializedName("Cargo")
    val position: String,
    @SerializedName("EmpresaID")
    val companyId: Long,
    @SerializedName("Login")
    val name: String,
    @SerializedName("Persona")
    val profile: Profile,
    @SerializedName("ProductoraID")
    val producerId: Long?,
    @SerializedName("Roles")
    val roles: List<Role>,
    @SerializedName("personaid")
    val profileId: Long
): Serializable
