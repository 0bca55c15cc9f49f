/*
 * Declares the ticket lookup plus access calls for tickets, orders, QR codes and protocol checks
 * in a function. Only get returns TicketAccessRequest, which seeds the tickets.
 */
package com.evlelia.backstage.http.service;

import com.evlelia.backstage.http.requests.TicketAccessRequest;
import com.evlelia.backstage.models.FunctionAccess;
import com.evlelia.backstage.models.Protocol;

import io.albera.cms.http.ApiRequest;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TicketsService
{

	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/ControlAcceso/BusquedaClienteControlAcceso")
	TicketAccessRequest get(@Query("orden") Object orden, @Query("funcion") Object funcion);

	/**
	 * With two arguments, a String first argument selects the CSV form POST overload below. A
	 * String ticket must be cast to Object to reach this GET.
	 */
	@GET("Montaje/ControlAcceso/AccesoTicketManual")
	ApiRequest<FunctionAccess> access(@Query("ticket") Object ticket, @Query("funcion") Object funcionId);

	@GET("Montaje/ControlAcceso/AccesoOrden")
	ApiRequest<FunctionAccess> access(@Query("orden") Object orden, @Query("cantidad") Object cantidad, @Query("funcion") Object funcionId);

	@FormUrlEncoded
	@POST("Montaje/ControlAcceso/AccesoMultipleTickets")
	ApiRequest<FunctionAccess> access(@Field("tickets") String ticketsCSV, @Field("funcionID") Object funcionId);

	@GET("Montaje/ControlAcceso/Accesoticket")
	ApiRequest<FunctionAccess> accessQR(@Query("ticket") Object ticket, @Query("funcion") Object funcionId);

// Funcionalidad protocolo
	@GET("Montaje/ControlAcceso/AccesoSeguridad")
	ApiRequest<Protocol> protocolQR(@Query("orden") Object ordenId, @Query("funcion") Object funcionId);

	/**
	 * The same check as protocolQR, but keyed by ticket instead of order.
	 */
	@GET("Montaje/ControlAcceso/AccesoSeguridadTicket")
	ApiRequest<Protocol> protocolTicketQR(@Query("ticket") Object ticketId, @Query("funcion") Object funcionId);

}
