/*
 * Reads and writes Date values in the "/Date(millis)/" text form, with null mapped to JSON null
 * both ways.
 */
package com.evlelia.backstage.http;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Fuerza a un tipo de recuperación de un Date específico.
 */
class UtcDateTimeAdapter extends TypeAdapter<Date>
{

	@Override
	public void write(JsonWriter out, Date date) throws IOException
	{
		if (date == null)
			out.nullValue();
		else
			out.value(String.format("/Date(%s)/", date.getTime()));
	}

	@Override
	public Date read(JsonReader in) throws IOException
	{
		try
		{
			if (in.peek() == JsonToken.NULL)
			{
				in.nextNull();
				return null;
			}
			String raw = in.nextString();
			// With no '(' in the text, indexOf gives -1, so begin is 0 and null is returned. The
			// first character after '(' skips the digit check, so a leading '-' is kept. Scanning
			// stops at the first non-digit, so "/Date(1500+0000)/" parses 1500.
			int begin = raw.indexOf('(') + 1;
			if (begin <= 0)
				return null;
			int end = begin + 1;
			while (end < raw.length() && Character.isDigit(raw.charAt(end)))
				end++;
			long time = Long.parseLong(raw.substring(begin, end));
			// Zero or negative times, such as "/Date(-100)/", give null.
			return time > 0 ? new Date(time) : null;
		}
		catch (NumberFormatException nfe)
		{
			throw new JsonParseException(nfe);
		}
	}

}
