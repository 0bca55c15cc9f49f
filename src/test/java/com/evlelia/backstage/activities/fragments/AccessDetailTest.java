/*
 * Drives the access detail screen from Home with EventsTest's helpers: the tabs for pending and
 * validated orders, the server-side search, the QR button, and granting an order's tickets by hand
 * through GrantAccessDialog, whose outcome shows in a ScanDialog. Each test opens function 6595 of
 * "Noche de Jazz" through openAccessDetail. openTickets and grant lead from there to a client's
 * tickets and to the result of granting them. Row counts are waited for because the lists fill
 * asynchronously from the server. The tall screen qualifier lets the RecyclerViews lay out every
 * row, so child indexes match list positions.
 */
package com.evlelia.backstage.activities.fragments;

import static com.evlelia.backstage.activities.fragments.EventsTest.allowCamera;
import static com.evlelia.backstage.activities.fragments.EventsTest.row;
import static com.evlelia.backstage.activities.fragments.EventsTest.shown;
import static com.evlelia.backstage.activities.fragments.EventsTest.showsRows;
import static com.evlelia.backstage.activities.fragments.EventsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.activities.HomeActivity;
import com.evlelia.backstage.databinding.FragmentAccessDetailsBinding;
import com.evlelia.backstage.databinding.FragmentUserTicketsBinding;
import com.evlelia.backstage.databinding.ItemAccessDetailBinding;
import com.evlelia.backstage.dialogs.GrantAccessDialog;
import com.evlelia.backstage.dialogs.ScanDialog;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.viewmodels.EventsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Access detail of a function and granting an order's tickets by hand, from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to show every order and ticket row
public class AccessDetailTest
{
	@Before
	public void setUp()
	{
		UiDriver.freshStart();
	}

	/** Home → access detail → "Noche de Jazz" → its first function (6595). */
	private static HomeActivity openAccessDetail()
	{
		// The event has two functions. The wait for both rows makes sure child 0 exists before it
		// is tapped.
		HomeActivity home = EventsTest.openEvents(HomeModule.ACCESS_DETAIL);
		assertTrue(row(home.findViewById(R.id.event_list), "Noche de Jazz").performClick());
		shown(home, FunctionsFragment.class);
		ViewGroup functions = home.findViewById(R.id.function_list);
		UiDriver.waitFor(() -> functions.getChildCount() == 2);
		assertTrue(functions.getChildAt(0).performClick());
		shown(home, AccessDetailFragment.class);
		return home;
	}

	/** Taps the client's order in the access detail and waits for its tickets. */
	private static ViewGroup openTickets(HomeActivity home, String client, int tickets)
	{
		// Rows are matched by the client's shown text, so the list's order does not matter.
		assertTrue(row(home.findViewById(R.id.access_list), client).performClick());
		shown(home, UserTicketsFragment.class);
		ViewGroup list = home.findViewById(R.id.ticket_list);
		// Waits for the exact ticket count, so callers can index rows and checkboxes right away.
		UiDriver.waitFor(() -> list.getChildCount() == tickets);
		return list;
	}

	/** The user tickets screen's binding, for its views without ids. */
	private static FragmentUserTicketsBinding ticketsScreen(HomeActivity home)
	{
		// findBinding climbs from any view in the screen's layout to its binding, which reaches
		// the views that have no ids.
		return DataBindingUtil.findBinding(home.findViewById(R.id.ticket_list));
	}

	private static CompoundButton checkbox(ViewGroup tickets, int index)
	{
		// The child index is the list position only while every row is laid out, which the tall
		// screen qualifier ensures.
		return tickets.getChildAt(index).findViewById(R.id.checkbox);
	}

	/** Taps the grant button, answers Yes and returns the result dialog. */
	private static Dialog grant(HomeActivity home)
	{
		// buttonAll is the grant button, whose label depends on the selection.
		assertTrue(ticketsScreen(home).buttonAll.performClick());
		Dialog confirm = UiDriver.latestDialog();
		assertTrue(confirm instanceof GrantAccessDialog);
		assertTrue(confirm.findViewById(R.id.button_yes).performClick());
		// The server answers asynchronously, so the result ScanDialog appears only after the
		// looper has run.
		UiDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScanDialog);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theFunctionsOrdersFilterByTabAndBySearchAndTheButtonOpensTheQrReader()
	{
		HomeActivity home = openAccessDetail();
		ViewGroup list = home.findViewById(R.id.access_list);
		// The pending tab shows four orders for this function in the default data.
		showsRows(list, "María", "Pedro", "Carla", "Jorge");
		ItemAccessDetailBinding carla = DataBindingUtil.getBinding(row(list, "Carla"));
		assertEquals("carla.diaz@example.com", carla.emailText.getText().toString());
		assertEquals("A1003", carla.ticketText.getText().toString());
		// Carla's order counts 3 tickets in the pending tab, and the description uses the plural
		// for 3.
		assertEquals("3", carla.countText.getText().toString());
		assertEquals(home.getResources().getQuantityString(R.plurals.tickets, 3), carla.descriptionText.getText().toString());

		FragmentAccessDetailsBinding screen = DataBindingUtil.findBinding(list);
		// In the validated tab only Carla remains, and her count drops to the 1 ticket already
		// validated.
		assertTrue(screen.validatedButton.performClick());
		showsRows(list, "Carla");
		UiDriver.waitFor(() -> "1".contentEquals(((ItemAccessDetailBinding) DataBindingUtil.getBinding(list.getChildAt(0))).countText.getText()));
		assertTrue(screen.pendingButton.performClick());
		showsRows(list, "María", "Pedro", "Carla", "Jorge");

		// The search goes to the server, which matches the client's name, email, id or the order.
		TextView search = home.findViewById(R.id.search_text);
		assertTrue(search.isShown());
		// "munoz" leaves only Pedro, so the match is made on a field other than the shown first
		// name.
		search.setText("munoz");
		showsRows(list, "Pedro");
		search.setText("");
		showsRows(list, "María", "Pedro", "Carla", "Jorge");

		// The QR button asks for the camera first. allowCamera grants it, and the scanner opens
		// with the function id 6595 as its argument.
		assertTrue(home.findViewById(R.id.qr_button).performClick());
		allowCamera(home);
		assertEquals(6595, shown(home, QRScanningFragment.class).requireArguments().getLong("function"));

		// The next function's screen searches its own orders alone: the closed screen no longer
		// hears the shared search field.
		home.onBackPressed();
		shown(home, AccessDetailFragment.class);
		home.onBackPressed();
		shown(home, FunctionsFragment.class);
		// Child 1 is the event's second function, whose only order is Sofía's.
		assertTrue(((ViewGroup) home.findViewById(R.id.function_list)).getChildAt(1).performClick());
		shown(home, AccessDetailFragment.class);
		ViewGroup other = home.findViewById(R.id.access_list);
		showsRows(other, "Sofía");
		search.setText("munoz");
		// No rows: the search field is the same view as before, and this function's orders do not
		// match "munoz".
		showsRows(other);
		// The settle gives the first function's request time to react if it still listened, and
		// its data must still hold all 4 orders.
		UiDriver.settle(500);
		assertEquals(4, home.getViewModelProvider().get(EventsViewModel.class)
			.getTicketsRequestWrapper(6595).getRequest().getData().getValue().size());
	}

	@Test
	public void grantingAllPendingTicketsSaysGrantedThenAlreadyGrantedAndTheListRefreshes()
	{
		HomeActivity home = openAccessDetail();
		// Pedro's order has two pending tickets, checked by default, so the button reads as the
		// all-tickets action.
		ViewGroup tickets = openTickets(home, "Pedro", 2);
		showsRows(tickets, "Ticket 1", "Ticket 2");
		assertTrue(checkbox(tickets, 0).isChecked() && checkbox(tickets, 1).isChecked());
		TextView button = ticketsScreen(home).buttonAll;
		UiDriver.waitFor(() -> button.isEnabled() && home.getString(R.string.action_all).contentEquals(button.getText()));

		assertTrue(button.performClick());
		Dialog confirm = UiDriver.latestDialog();
		assertEquals("Pedro", text(confirm.getWindow().getDecorView(), R.id.name_text));
		assertEquals("A1002", text(confirm.getWindow().getDecorView(), R.id.order_text));
		assertEquals(home.getString(R.string.title_all_tickets), text(confirm.getWindow().getDecorView(), R.id.subtitle));
		// Yes twice, as a double tap: the order is granted once, the second try finds it granted.
		assertTrue(confirm.findViewById(R.id.button_yes).performClick());
		assertTrue(confirm.findViewById(R.id.button_yes).performClick());
		// Both taps reach the server, so two ScanDialogs are collected. The list is rebuilt on
		// each poll, because dialogs keep appearing while it waits.
		List<String> titles = new ArrayList<>();
		UiDriver.waitFor(() -> {
			titles.clear();
			for (Dialog dialog : ShadowDialog.getShownDialogs())
				if (dialog instanceof ScanDialog)
					titles.add(text(dialog.getWindow().getDecorView(), R.id.title));
			return titles.size() == 2;
		});
		// Sorting fixes the order whichever answer came first, and the expected list is written in
		// that sorted order.
		titles.sort(null);
		assertEquals(Arrays.asList(home.getString(R.string.title_access_granted),
			home.getResources().getQuantityString(R.plurals.already_granted_access, 2)), titles);
		// Each result is dismissed, which also closes the confirmation.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof ScanDialog)
				assertTrue(dialog.findViewById(R.id.button).performClick());
		UiDriver.waitFor(() -> !confirm.isShowing());

		// The list refreshes: nothing is pending, so the button is off, and a tap that still reaches it says so.
		View empty = home.findViewById(R.id.empty_text_container);
		// After the refresh, the pending list is empty and the empty-state container shows.
		UiDriver.waitFor(() -> tickets.getChildCount() == 0 && empty.getVisibility() == View.VISIBLE);
		assertFalse(button.isEnabled());
		assertTrue(button.performClick());
		assertEquals(home.getString(R.string.error_no_pending_tickets), ShadowToast.getTextOfLatestToast());
		// The granted tickets move to the validated tab, where their checkboxes can no longer be
		// changed.
		assertTrue(ticketsScreen(home).validatedButton.performClick());
		showsRows(tickets, "Ticket 1", "Ticket 2");
		assertFalse(checkbox(tickets, 0).isEnabled());
	}

	@Test
	public void grantingSomeSelectedTicketsGrantsOnlyThose()
	{
		HomeActivity home = openAccessDetail();
		// Two of three: the multiple-tickets request.
		ViewGroup tickets = openTickets(home, "María", 3);
		// Unchecking the third ticket leaves two of three selected, and the label switches from
		// the all-tickets action to submit.
		checkbox(tickets, 2).performClick();
		TextView button = ticketsScreen(home).buttonAll;
		UiDriver.waitFor(() -> home.getString(R.string.action_submit).contentEquals(button.getText()));
		Dialog result = grant(home);
		assertEquals(home.getString(R.string.title_access_granted), text(result.getWindow().getDecorView(), R.id.title));
		// The subtitle counts the 2 granted tickets.
		assertEquals(home.getResources().getQuantityString(R.plurals.tickets_count, 2, 2), text(result.getWindow().getDecorView(), R.id.subtitle));
		assertTrue(result.findViewById(R.id.button).performClick());
		// Only the unchecked ticket stays pending. The two granted ones now show in the validated
		// tab.
		showsRows(tickets, "Ticket 3");
		assertTrue(ticketsScreen(home).validatedButton.performClick());
		showsRows(tickets, "Ticket 1", "Ticket 2");

		// One of three: the ticket request.
		home.onBackPressed();
		shown(home, AccessDetailFragment.class);
		tickets = openTickets(home, "Carla", 3);
		// Unchecking the first and third rows leaves only the middle one, so a single ticket is
		// granted.
		checkbox(tickets, 0).performClick();
		checkbox(tickets, 2).performClick();
		result = grant(home);
		assertEquals(home.getResources().getQuantityString(R.plurals.tickets_count, 1, 1), text(result.getWindow().getDecorView(), R.id.subtitle));
		assertTrue(result.findViewById(R.id.button).performClick());
		// The first and third rows stay pending once the middle ticket is granted.
		showsRows(tickets, "Ticket 2", "Ticket 4");
	}
}
