/*
 * Checks that the Gson Date adapter reads and writes "/Date(millis)/" strings, that an offset
 * suffix leaves the instant unchanged, and that zero, negative, other formats and JSON null all
 * read as null.
 */
package com.evlelia.backstage.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Date;

public class UtcDateTimeAdapterTest
{
	private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new UtcDateTimeAdapter()).create();

	@Test
	public void readsAndWritesTheServerDateFormat()
	{
		assertEquals("\"/Date(1500000000000)/\"", gson.toJson(new Date(1500000000000L)));
		assertEquals(new Date(1500000000000L), gson.fromJson("\"/Date(1500000000000)/\"", Date.class));
		// The "+0300" suffix does not shift the result: it gives the same millis as the plain form
		// above.
		assertEquals(new Date(1500000000000L), gson.fromJson("\"/Date(1500000000000+0300)/\"", Date.class));
	}

	@Test
	public void readsMissingAndNonPositiveDatesAsNull()
	{
		// Zero and negative millis count as no date; StubServer writes null for them too.
		assertNull(gson.fromJson("\"/Date(0)/\"", Date.class));
		assertNull(gson.fromJson("\"/Date(-5)/\"", Date.class));
		assertNull(gson.fromJson("\"2020-01-01\"", Date.class));
		assertNull(gson.fromJson("null", Date.class));
	}
}
