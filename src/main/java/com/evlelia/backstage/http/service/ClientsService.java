/*
 * Declares the client search by filter and function. Its TicketAccessesRequest result seeds the
 * tickets of each returned entry.
 */
package com.evlelia.backstage.http.service;

import com.evlelia.backstage.http.requests.TicketAccessesRequest;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ClientsService
{

	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/ControlAcceso/BusquedaCliente")
	TicketAccessesRequest index(@Query("filtro") Object filtro, @Query("funcion") Object funcion);
}
