/*
 * Post-processes a single ticket-access response by seeding its tickets from the lowest ticket id,
 * then returns the same object.
 */
package com.evlelia.backstage.http.requests;

import com.evlelia.backstage.models.Ticket;
import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.http.ApiRequest;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class TicketAccessRequest extends ApiRequest<TicketAccess>
{

	public TicketAccessRequest(Call<TicketAccess> delegatedCall)
	{
		super(delegatedCall);
	}

	@Override
	protected TicketAccess onDataResponse(TicketAccess access)
	{
		if (access == null)
			return null;


		List<Ticket> tickets = access.getTickets();
		if (tickets != null && !tickets.isEmpty())
		{
			// The seed is the smallest id minus one, so ids 41, 42 and 45 give 40. A null or empty
			// ticket list skips seeding.
			final long seed = Collections.min(tickets, (a, b) -> Long.compare(a.getId(), b.getId())).getId() - 1;
			for (Ticket ticket : tickets)
				ticket.initializeNumber(seed);
		}

		return access;
	}
}
