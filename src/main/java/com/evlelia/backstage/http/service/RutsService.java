/*
 * Declares the RUT list download and two RUT-based access checks for a function.
 */
package com.evlelia.backstage.http.service;

import com.evlelia.backstage.models.FunctionAccess;

import io.albera.cms.http.ApiRequest;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface RutsService
{

	@Streaming
	@GET("api/ObtenerListadoRuts")
	ApiRequest<ResponseBody> getRuts();

	@GET("montaje/controlacceso/AccesoPorRut")
	ApiRequest<FunctionAccess> access(@Query("RUT") String rut, @Query("funcion") Object funcionId);

	@GET("montaje/controlacceso/AccesoticketYRut")
	ApiRequest<FunctionAccess> access(@Query("ticket") Object ticket, @Query("RUT") String rut, @Query("funcion") Object funcion);

}
