/*
 * Declares the two event lists fetched for a user, current and historic. Both send a Cache-Control
 * max-age of 5 seconds.
 */
package com.evlelia.backstage.http.service;

import com.evlelia.backstage.models.Event;

import io.albera.cms.http.ApiRequest;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface EventsService
{

	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/Evento/ObtenerEventoPorUsuarioParaApp")
	ApiRequest<List<Event>> index(@Query("usuario") Object usuario);

	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/Evento/ObtenerEventoPorUsuarioParaAppHistorico")
	ApiRequest<List<Event>> indexHistoric(@Query("usuario") Object usuario);

}
