/*
 * Applies the ticket seeding to every entry of a list response and returns the list itself.
 */
package com.evlelia.backstage.http.requests;

import com.evlelia.backstage.models.Ticket;
import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.http.ApiRequest;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class TicketAccessesRequest extends ApiRequest<List<TicketAccess>>
{

	public TicketAccessesRequest(Call<List<TicketAccess>> delegatedCall)
	{
		super(delegatedCall);
	}

	@Override
	protected List<TicketAccess> onDataResponse(List<TicketAccess> rawList)
	{
		if (rawList == null)
			return null;

		for (TicketAccess ticketAccess : rawList)
		{
			List<Ticket> tickets = ticketAccess.getTickets();
			if (tickets != null && !tickets.isEmpty())
			{
				// Each access gets its own seed from its own tickets. For example, ids 7 and 9
				// give 6 for one entry, while ids 20 and 22 give 19 for the next.
				final long seed = Collections.min(tickets, (a, b) -> Long.compare(a.getId(), b.getId())).getId() - 1;
				for (Ticket ticket : tickets)
					ticket.initializeNumber(seed);
			}
		}

		return rawList;
	}
}
