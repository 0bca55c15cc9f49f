/*
 * Declares the login and e-mail endpoints. None of them sends a Cache-Control header.
 */
package com.evlelia.backstage.http.service;

import com.google.gson.JsonObject;
import com.evlelia.backstage.models.User;

import io.albera.cms.http.ApiRequest;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeService
{

	/**
	 * Form-encoded POST, so the username and password go in the body rather than the URL query.
	 */
	@FormUrlEncoded
	@POST("Montaje/Usuario/LoginApp")
	ApiRequest<User> login(@Field("username") Object usuario, @Field("password") Object password);

	@GET("Montaje/ControlAcceso/ValidarEmailApp")
	ApiRequest<JsonObject> validateEmail(@Query("correo") Object correo);

	@GET("Montaje/ControlAcceso/EnviarCorreoUsuario")
	ApiRequest<JsonObject> sendEmail(@Query("correo") Object correo, @Query("idioma") Object idioma);

	/**
	 * Uses the keys "email" and "lenguaje", where sendEmail uses "correo" and "idioma".
	 */
	@GET("montaje/usuario/CambioClaveReportsPorCorreo")
	ApiRequest<User> sendRecoverPasswordEmail(@Query("email") Object correo, @Query("lenguaje") Object idioma);
}
