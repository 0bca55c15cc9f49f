/*
 * Declares function lookups: one function by id, an event's functions (current and historic), and
 * a function's access report. Each lookup sends a 5-second Cache-Control header.
 */
package com.evlelia.backstage.http.service;

import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.models.Report;

import io.albera.cms.http.ApiRequest;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface FunctionsService
{

	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/Funcion/ObtenerFuncionesPorFuncionIDBackstage")
	ApiRequest<Function> get(@Query("id") Object funcionId);

	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/Funcion/ObtenerFuncionesPorEventoIDBackstage")
	ApiRequest<List<Function>> index(@Query("id") Object eventoId);

	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/Funcion/ObtenerFuncionesPorEventoIDBackstagenew")
	ApiRequest<List<Function>> indexHistoric(@Query("id") Object eventoId);

	/**
	 * The query key here is "Funcion" with a capital F, unlike the other function queries.
	 */
	@Headers("Cache-Control: max-age=5")
	@GET("Montaje/ControlAcceso/AccesosPorfuncion")
	ApiRequest<Report> getReport(@Query("Funcion") Object functionId);

}
