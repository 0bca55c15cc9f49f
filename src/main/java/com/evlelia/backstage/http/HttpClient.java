/*
 * Builds the app's single HTTP client on the CMS base client, pointed at the host from
 * AppConfiguration. It adds a 15-second connect timeout and a Gson date adapter before the base
 * class finishes building. It hands out the service interfaces through getService. Callers go
 * through from(context), which reuses the shared baseInstance when one exists.
 */
package com.evlelia.backstage.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evlelia.backstage.app.AppApplication;
import com.evlelia.backstage.app.AppConfiguration;
import com.evlelia.backstage.http.service.ClientsService;
import com.evlelia.backstage.http.service.EventsService;
import com.evlelia.backstage.http.service.FunctionsService;
import com.evlelia.backstage.http.service.HomeService;
import com.evlelia.backstage.http.service.RutsService;
import com.evlelia.backstage.http.service.TicketsService;

import io.albera.cms.http.BaseHttpClient;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Implementación mínima
 * para el consumo de servicios disponibles de {@link CMS}.
 */
public final class HttpClient extends BaseHttpClient
{

	/** Para crear el cliente HTTP */
	private HttpClient(Context context)
	{
		super(context, AppConfiguration.get().getHost());
	}

	public static HttpClient from(Context context)
	{
		// This unsynchronized fast path runs first. Only when no instance is shared yet does the
		// call fall through to the synchronized makeInstance, which checks again.
		if (baseInstance == null)
			return makeInstance(context);
		else
			return (HttpClient) baseInstance;
	}

	private static synchronized HttpClient makeInstance(Context context)
	{
		if (baseInstance == null)
		{
			return new HttpClient(context);
		}
		else
		{
			return (HttpClient) baseInstance;
		}
	}

	@Override
	protected OkHttpClient onBuildHttpClient(OkHttpClient.Builder builder)
	{
		// The timeout is set on the builder before super builds it, so it applies to the client
		// the base class returns.
		builder.connectTimeout(15, TimeUnit.SECONDS);
		return super.onBuildHttpClient(builder);
	}

	@Override
	protected Gson onBuildGson(GsonBuilder gsonBuilder)
	{
		// The adapter is registered before super.onBuildGson, so every Date in service bodies goes
		// through UtcDateTimeAdapter.
		gsonBuilder.registerTypeAdapter(Date.class, new UtcDateTimeAdapter());
		return super.onBuildGson(gsonBuilder);
	}

	public static Gson getGson()
	{
		// The application context is used, so this works where no Activity is at hand.
		return from(AppApplication.get()).gson;
	}

	public HomeService home()
	{
		return getService(HomeService.class);
	}
	public EventsService events()
	{
		return getService(EventsService.class);
	}
	public FunctionsService functions()
	{
		return getService(FunctionsService.class);
	}
	public TicketsService tickets()
	{
		return getService(TicketsService.class);
	}
	public ClientsService clients()
	{
		return getService(ClientsService.class);
	}

	public RutsService ruts()
	{
		return getService(RutsService.class);
	}
}
