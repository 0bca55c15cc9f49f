/*
 * Drives the events, functions and detailed-function lists from Home's module grid.
 * Package-visible static helpers find the fragment on top of Home's stack, wait for a list to show
 * given rows, find a row by its first TextView searched depth-first, and answer the camera
 * permission request. The tests cover list order and the long-press description, the one-event and
 * no-event cases, the search's loose matching with bold spans, function lists by date routed to
 * each module's screen, and the summary's counting percent.
 */
package com.evlelia.backstage.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.activities.HomeActivity;
import com.evlelia.backstage.databinding.ItemDetailedFunctionBinding;
import com.evlelia.backstage.databinding.ItemFunctionBinding;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.ui.Formatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Events, functions and detailed functions as a user goes through them from the home screen.
 * The helpers are shared with AccessDetailTest.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest
{
	@Before
	public void setUp()
	{
		UiDriver.freshStart();
	}

	/**
	 * The last fragment the manager lists is taken as the one on top; null when there is none, so
	 * instanceof checks on it are simply false.
	 */
	private static Fragment top(HomeActivity home)
	{
		List<Fragment> list = home.getSupportFragmentManager().getFragments();
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The fragment on top of Home's stack, once it is the given type and visible. */
	static <F extends Fragment> F shown(HomeActivity home, Class<F> type)
	{
		try
		{
			// Waiting for visibility as well as the type skips a fragment that has been added but
			// is not yet shown.
			UiDriver.waitFor(() -> type.isInstance(top(home)) && top(home).isVisible());
		}
		catch (AssertionError e)
		{
			// Rethrown with the fragments present, so a timeout says what was on screen instead.
			throw new AssertionError("showing " + home.getSupportFragmentManager().getFragments(), e);
		}
		return type.cast(top(home));
	}

	/** Presses back until Home's modules show again. */
	static void backHome(HomeActivity home)
	{
		// At most five presses, with a 300 ms settle after each so the transition ends before the
		// next check; if Home is still not on top, shown fails.
		for (int i = 0; i < 5 && !(top(home) instanceof HomeFragment); i++)
		{
			home.onBackPressed();
			UiDriver.settle(300);
		}
		shown(home, HomeFragment.class);
	}

	/** Taps a module of Home's grid. */
	static void tapModule(HomeActivity home, HomeModule module)
	{
		// The module is found by its label, taken from the module's text resource, as a row of the
		// action grid.
		assertTrue(row(home.findViewById(R.id.action_list), home.getString(module.getTextRes())).performClick());
	}

	/** Waits until a list's rows show these first texts, in this order. */
	static void showsRows(ViewGroup list, String... expected)
	{
		try
		{
			// The child count is compared too, because texts skips rows without a TextView and
			// such extra rows would otherwise pass.
			UiDriver.waitFor(() -> texts(list).equals(Arrays.asList(expected)) && list.getChildCount() == expected.length);
		}
		catch (AssertionError e)
		{
			// On timeout this reports expected against actual; if the texts match and only the
			// count differed, the original error is rethrown.
			assertEquals(Arrays.asList(expected), texts(list));
			throw e;
		}
	}

	private static List<String> texts(ViewGroup list)
	{
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
		{
			TextView text = firstText(list.getChildAt(i));
			if (text != null)
				texts.add(text.getText().toString());
		}
		return texts;
	}

	/**
	 * Depth-first in child order: the view itself if it is a TextView, otherwise the first
	 * TextView inside any child.
	 */
	private static TextView firstText(View view)
	{
		if (view instanceof TextView)
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				TextView text = firstText(((ViewGroup) view).getChildAt(i));
				if (text != null)
					return text;
			}
		return null;
	}

	/** The row of a list whose first text is the given one, once shown. */
	static View row(ViewGroup list, String text)
	{
		// A one-element array, since the lambda cannot assign a local variable.
		View[] found = new View[1];
		UiDriver.waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++)
			{
				TextView first = firstText(list.getChildAt(i));
				if (first != null && text.contentEquals(first.getText()))
					return (found[0] = list.getChildAt(i)) != null;
			}
			return false;
		});
		return found[0];
	}

	static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Answers the app's camera request as a user allowing it would. */
	static void allowCamera(HomeActivity home)
	{
		ShadowActivity activity = shadowOf(home);
		// The request may come after the screen opens, so it is awaited.
		UiDriver.waitFor(() -> activity.getLastRequestedPermission() != null);
		ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
		// Exactly one permission, the camera, must have been asked for.
		assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
		// Granting in the application shadow first makes a later permission check agree with the
		// granted result delivered next.
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
	}

	/** Logs in and taps the module, which lists the user's events. */
	static HomeActivity openEvents(HomeModule module)
	{
		HomeActivity home = UiDriver.login();
		tapModule(home, module);
		shown(home, EventsFragment.class);
		return home;
	}

	/** A function's date as the stand-in server makes it: days from today, at the hour. */
	static Date day(int days, int hour)
	{
		// Midnight of the local date plus days, at the hour, in the default zone: day(1, 21) is
		// tomorrow at 21:00.
		return Date.from(LocalDate.now().plusDays(days).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant());
	}

	/** The starts of the bold spans in a row's name. */
	private static List<Integer> bold(View row)
	{
		// The cast fails if the name is not styled text, which a name without bold parts could be.
		Spanned name = (Spanned) firstText(row).getText();
		List<Integer> starts = new ArrayList<>();
		for (TextAppearanceSpan span : name.getSpans(0, name.length(), TextAppearanceSpan.class))
			starts.add(name.getSpanStart(span));
		// Sorted so the check does not depend on the order getSpans returns.
		starts.sort(null);
		return starts;
	}

	@Test
	public void eventsAreListedByNameAndALongPressShowsTheDescription()
	{
		HomeActivity home = openEvents(HomeModule.ACCESS_DETAIL);
		ViewGroup list = home.findViewById(R.id.event_list);
		// Ópera Carmen comes last, after the names whose first letters carry no accent.
		showsRows(list, "Ballet Clásico", "Noche de Jazz", "Rock en el Parque", "Ópera Carmen");

		assertTrue(row(list, "Noche de Jazz").performLongClick());
		// The description is an alert dialog's message, under the platform's message id.
		assertEquals("Cuarteto de jazz en vivo, dos funciones.", text(UiDriver.latestDialog().getWindow().getDecorView(), android.R.id.message));
		UiDriver.latestDialog().dismiss();

		// The access report lists the past events too.
		backHome(home);
		tapModule(home, HomeModule.ACCESS_REPORT);
		shown(home, EventsFragment.class);
		// Festival de Verano appears only here, as this module lists past events too.
		showsRows(home.findViewById(R.id.event_list), "Ballet Clásico", "Festival de Verano", "Noche de Jazz", "Rock en el Parque", "Ópera Carmen");
	}

	@Test
	public void oneEventSkipsTheListAndNoneShowsTheEmptyText()
	{
		HomeActivity home = UiDriver.login("gate2", "puerta2");
		tapModule(home, HomeModule.ACCESS_DETAIL);
		shown(home, FunctionsFragment.class);
		// The functions screen opens directly and its heading shows the only event.
		assertEquals("Noche de Jazz", text(home.findViewById(R.id.content_home), R.id.text));

		// A user without events (on a fresh start: the stored session would sign gate2 in again).
		UiDriver.freshStart();
		home = UiDriver.login("nadie", "nada");
		tapModule(home, HomeModule.ACCESS_DETAIL);
		shown(home, EventsFragment.class);
		View empty = home.findViewById(R.id.empty_text_container);
		// The empty text shows only after the empty list arrives.
		UiDriver.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(home.getString(R.string.msg_no_events), text(empty, R.id.empty_text));
	}

	@Test
	public void theSearchFiltersByLettersInOrderIgnoringCaseAndAccentsAndBoldsTheMatches()
	{
		HomeActivity home = openEvents(HomeModule.ACCESS_DETAIL);
		ViewGroup list = home.findViewById(R.id.event_list);
		showsRows(list, "Ballet Clásico", "Noche de Jazz", "Rock en el Parque", "Ópera Carmen");
		// The search view is the action view of the toolbar's search item.
		SearchView search = (SearchView) home.getToolbar().getMenu().findItem(R.id.menu_search).getActionView();

		// Tightest matches first: spans of 1, 2, 9 and 10 characters.
		search.setQuery("CA", false);
		showsRows(list, "Ópera Carmen", "Ballet Clásico", "Noche de Jazz", "Rock en el Parque");
		// In Ópera Carmen the C is at 6 and the a right after it at 7.
		assertEquals(Arrays.asList(6, 7), bold(list.getChildAt(0)));

		// Lower-case o without an accent still matches Ó.
		search.setQuery("opera", false);
		showsRows(list, "Ópera Carmen");
		assertEquals(Arrays.asList(0, 1, 2, 3, 4), bold(list.getChildAt(0)));

		// A repeated letter bolds both of its characters.
		search.setQuery("ll", false);
		showsRows(list, "Ballet Clásico");
		// The two l's of Ballet sit at 2 and 3.
		assertEquals(Arrays.asList(2, 3), bold(list.getChildAt(0)));

		// Characters other than letters and digits are skipped, even after the name's last letter.
		search.setQuery("parque ", false);
		// The trailing space does not stop the match.
		showsRows(list, "Rock en el Parque");

		search.setQuery("jazzz", false);
		// Jazz has only two z's, so no name matches and the list must be empty.
		showsRows(list);
	}

	@Test
	public void anEventListsItsFunctionsByDateAndAFunctionOpensItsModulesScreen()
	{
		HomeActivity home = openEvents(HomeModule.ACCESS_DETAIL);
		assertTrue(row(home.findViewById(R.id.event_list), "Noche de Jazz").performClick());
		shown(home, FunctionsFragment.class);
		ViewGroup list = home.findViewById(R.id.function_list);
		// Each row's first text is its formatted date: tonight and tomorrow, both at 21:00.
		showsRows(list, Formatter.date(day(0, 21)), Formatter.date(day(1, 21)));
		assertEquals("Teatro Central", ((ItemFunctionBinding) DataBindingUtil.getBinding(list.getChildAt(0))).textEnclosure.getText().toString());
		assertTrue(list.getChildAt(1).performClick());
		// The second function's id travels in the fragment's "function" argument.
		assertEquals(6596, shown(home, AccessDetailFragment.class).requireArguments().getLong("function"));

		// An event with one function opens its module's screen at once; the QR screens ask for the camera.
		Object[][] modules = {
			{HomeModule.ACCESS_DETAIL, AccessDetailFragment.class},
			{HomeModule.ACCESS_REPORT, AccessReportFragment.class},
			{HomeModule.PROTOCOL, QRProtocolFragment.class},
			{HomeModule.SECURITY, QRProtocolFragment.class},
			{HomeModule.QR_READER, QRScanningFragment.class},
		};
		for (Object[] module : modules)
		{
			backHome(home);
			tapModule(home, (HomeModule) module[0]);
			shown(home, EventsFragment.class);
			assertTrue(row(home.findViewById(R.id.event_list), "Ópera Carmen").performClick());
			// The grant persists in the application, so after the protocol screen asks once, the
			// security and reader screens later in the loop open without asking.
			if (module[0] == HomeModule.PROTOCOL)
				allowCamera(home);
			// Unchecked cast from the table's Object.
			Fragment screen = shown(home, (Class<? extends Fragment>) module[1]);
			// Ópera Carmen's only function is 6610, so every module must open with it.
			assertEquals(6610, screen.requireArguments().getLong("function"));
		}
	}

	@Test
	public void theSummaryShowsEachFunctionsAccessesCountingUpAndATapOpensItsReport()
	{
		HomeActivity home = openEvents(HomeModule.ACCESS_REPORT);
		assertTrue(row(home.findViewById(R.id.event_list), "Festival de Verano").performClick());
		shown(home, FunctionsFragment.class);
		View summary = home.findViewById(R.id.fab_summary);
		// The summary button shows only once the functions have loaded.
		UiDriver.waitFor(() -> summary.getVisibility() == View.VISIBLE);
		assertTrue(summary.performClick());
		shown(home, DetailedFunctionsFragment.class);

		ViewGroup list = home.findViewById(R.id.function_list);
		UiDriver.waitFor(() -> list.getChildCount() == 2);
		ItemDetailedFunctionBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
		// The first function has 7 of 9 accesses used.
		assertEquals(home.getString(R.string.msg_seat_stats, 7, 9), first.detailsText.getText().toString());
		assertEquals("Estadio Costero", first.enclosureText.getText().toString());
		ProgressBar progress = first.percentProgress;
		List<Integer> seen = new ArrayList<>();
		// Attached after the row is bound, so it records the animation's values from here on.
		first.percentText.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			public void afterTextChanged(Editable s)
			{
				// Keeps only digits, dropping the percent sign and anything else the format adds.
				seen.add(Integer.parseInt(s.toString().replaceAll("\\D", "")));
			}
		});
		// 7 of 9 is 0.7777…, which the bar shows as 7777 and the text as 77, so both cut the
		// fraction off rather than round.
		UiDriver.waitFor(() -> progress.getProgress() == 7777);
		// More than three values with a first below 10 shows the percent counted up.
		assertTrue("counts up " + seen, seen.size() > 3 && seen.get(0) < 10);
		for (int i = 1; i < seen.size(); i++)
			assertTrue("counts up " + seen, seen.get(i - 1) <= seen.get(i));
		assertEquals(home.getString(R.string.msg_percent, 77), first.percentText.getText().toString());
		// The second function has 1 of 2 used.
		assertEquals(home.getString(R.string.msg_seat_stats, 1, 2),
			((ItemDetailedFunctionBinding) DataBindingUtil.getBinding(list.getChildAt(1))).detailsText.getText().toString());

		assertTrue(list.getChildAt(1).performClick());
		// Tapping the second row opens the report of function 5502.
		assertEquals(5502, shown(home, AccessReportFragment.class).requireArguments().getLong("function"));
	}
}
