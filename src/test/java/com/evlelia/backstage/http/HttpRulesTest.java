/*
 * Runs the app's HttpClient requests against the shared StubServer inside Robolectric and checks
 * how each outcome shows up in ApiResponse. setUp reloads the server's default data before every
 * test, so tickets granted or changed by one test never carry into the next. Every request goes
 * through answer(), which launches it and polls its response LiveData while idling the main
 * looper. The tests cover a 401 error, a failed connection, Parameters being read again at each
 * launch, order look-up messages, and a request that launches itself once observed.
 */
package com.evlelia.backstage.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evlelia.backstage.models.Ticket;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.models.User;
import com.evlelia.backstage.models.errors.GenericError;
import com.evlelia.backstage.stubserver.StubServer;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.ApiResponse;
import io.albera.cms.http.requests.Parameter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The request and error rules the screens rest on, through the app's HttpClient and services
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest
{
	/**
	 * One server for the whole run, from StubServer.shared(); tests share it, so its state is
	 * reset in setUp.
	 */
	private StubServer server;
	private HttpClient client;

	@Before
	public void setUp()
	{
		server = StubServer.shared();
		// Reloading clears the orders, tickets and used RUTs that earlier tests changed, so every
		// test starts from the same data.
		server.reset(StubServer.DEFAULT_DATA);
		// shared() runs first, so the backstage.host property it sets is already in place when the
		// client is made.
		client = HttpClient.from(RuntimeEnvironment.getApplication());
	}

	@After
	public void restartServer()
	{
		// shared() starts the server again on its earlier port when a test has stopped it, so the
		// next test finds it at the same URL.
		StubServer.shared();
	}

	/** Launches the request and idles the main looper until its next answer is published. */
	private static <T> ApiResponse<T> answer(ApiRequest<T> request) throws InterruptedException
	{
		// The previous value is compared by identity, so the loop ends on any newly published
		// response object, even one equal to the old one; a null start waits for the first answer.
		ApiResponse<T> previous = request.getResponse().getValue();
		request.launch();
		// Gives a request 15 seconds; after that the assert inside the loop fails the test.
		long deadline = System.currentTimeMillis() + 15_000;
		while (request.getResponse().getValue() == previous)
		{
			assertTrue("no answer in time", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			// The sleep gives the request's background work time; idling runs the tasks queued on
			// the main looper, which is where the answer is published.
			shadowOf(getMainLooper()).idle();
		}
		return request.getResponse().getValue();
	}

	@Test
	public void wrongPasswordIsAnErrorWithAnInvalidSession() throws InterruptedException
	{
		ApiResponse<User> response = answer(client.home().login("staff", "wrong"));

		assertTrue(response.hasError());
		// hasError means the server answered with an error; hasFailed means no answer came back at
		// all, and the two never hold together here.
		assertFalse(response.isSuccessful() || response.hasFailed());
		assertEquals(401, response.code());
		assertTrue(response.error(GenericError.class).isSessionInvalid());
	}

	@Test
	public void unreachableServerFailsWithoutError() throws InterruptedException
	{
		// Stopping the shared server makes the login fail to connect; restartServer brings it back
		// for the next test.
		server.stop();
		ApiResponse<User> response = answer(client.home().login("staff", "backstage"));

		assertTrue(response.hasFailed());
		assertFalse(response.hasError() || response.isSuccessful());
		assertNotNull(response.exception());
	}

	@Test
	public void eachLaunchReadsTheParametersAgain() throws InterruptedException
	{
		// Parameters are handed over instead of plain strings, so the request reads their current
		// values when it is launched.
		Parameter<String> username = new Parameter.Text();
		Parameter<String> password = new Parameter.Text();
		username.setValue("staff");
		password.setValue("wrong");
		ApiRequest<User> request = client.home().login(username, password);

		assertTrue(answer(request).hasError());
		// Only the Parameter changes; the same request object is launched again and must now log
		// in.
		password.setValue("backstage");
		assertTrue(answer(request).isSuccessful());
	}

	@Test
	public void orderLookUpNumbersTicketsAndCodesInvalidOrders() throws InterruptedException
	{
		TicketAccess valid = answer(client.tickets().get("A1001", 6595L)).data();
		TicketAccess unknown = answer(client.tickets().get("NOPE", 6595L)).data();
		TicketAccess otherFunction = answer(client.tickets().get("B2001", 6595L)).data();

		assertTrue(valid.isValid());
		List<Ticket> tickets = valid.getTickets();
		// The first ticket carries 1 and the third carries 3, so the numbers start at 1 and follow
		// the list order.
		assertEquals(1, (long) tickets.get(0).getNumber());
		assertEquals(3, (long) tickets.get(2).getNumber());
		// Tickets read from the server start selected, as the class sets them.
		assertTrue(tickets.get(0).isSelected());
		assertFalse(unknown.isValid());
		// The server starts each message with a code and "|": 1 for an unknown order, 2 for an
		// order of another function.
		assertEquals('1', unknown.getMessage().charAt(0));
		assertEquals('2', otherFunction.getMessage().charAt(0));
	}

	@Test
	public void autoLaunchedRequestAnswersWhenObserved() throws InterruptedException
	{
		// "@" makes the server list every order of the function.
		ApiRequest<List<TicketAccess>> request = client.clients().index("@", 6595L).withAutoLaunch();
		// The observer does nothing; the test relies on observing alone to launch the
		// auto-launched request.
		request.getData().observeForever(list -> { });

		long deadline = System.currentTimeMillis() + 15_000;
		// There is no launch() call to wait for, so the loop waits until data arrives rather than
		// for a new response.
		while (!request.hasData())
		{
			assertTrue("no answer in time", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		// One TicketAccess per order listed, which is 4 for function 6595 in the default data.
		assertEquals(4, request.getResponseData().size());
	}
}
