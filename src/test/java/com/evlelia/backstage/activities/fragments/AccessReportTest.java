/*
 * Tests the access report screen through the real Home activity under Robolectric: each test
 * starts fresh, logs in and opens the report through UiDriver. The first test hooks a text watcher
 * onto the general counter as soon as the fragment's view exists, so it records every value the
 * counter passes through. It then checks the per-zone bars and reads the chart's drawn line back
 * from a canvas shadow, which legacy graphics mode makes possible. The second test admits more
 * tickets through the HTTP client as a separate gate, then checks that the cards button and the
 * menu item each reload the counters.
 */
package com.evlelia.backstage.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.activities.HomeActivity;
import com.evlelia.backstage.databinding.FragmentAccessReportBinding;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.FunctionAccess;
import com.github.mikephil.charting.charts.LineChart;

import io.albera.cms.http.ApiRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath;

import java.util.ArrayList;
import java.util.List;

/**
 * The access report of Festival de Verano's first function (5501), reached from Home: 6 of 7
 * general tickets and 1 of 2 producer pickups used, in zones General (4) and VIP (3), over 80
 * minutes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AccessReportTest
{
	/**
	 * Set in setUp and read by every helper, so each test works on the Home activity it logged
	 * into.
	 */
	private HomeActivity home;

	@Before
	public void setUp()
	{
		// A fresh start comes before the login, so what an earlier test left behind does not
		// decide who is signed in.
		UiDriver.freshStart();
		home = UiDriver.login();
	}

	private AccessReportFragment openReport()
	{
		// Opens the report of the event's function at index 0, the first one, and returns it typed
		// as the expected fragment class.
		return UiDriver.openFunction(home, R.string.action_access_report, "Festival de Verano", 0, AccessReportFragment.class);
	}

	private String text(int id)
	{
		// Searches Home's whole view tree, so it relies on each of these ids appearing only once
		// on screen.
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void theCountersCountUpToTheirTotalsWithABarPerZoneAndTheChart()
	{
		// Every value the general counter shows, from its first.
		List<Integer> counted = new ArrayList<>();
		// Integer.valueOf throws on any text that is not a plain number, which would fail the test
		// rather than skip the value.
		TextWatcher counter = new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) { counted.add(Integer.valueOf(s.toString())); }
		};
		// Registered before the report opens, so the watcher is attached when the view is created
		// and before counting starts; false limits it to fragments of Home's own manager, not
		// nested ones.
		home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks()
		{
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state)
			{
				if (f instanceof AccessReportFragment)
					((TextView) v.findViewById(R.id.general_access_text)).addTextChangedListener(counter);
			}
		}, false);
		AccessReportFragment report = openReport();
		// Both counters end at their used counts, 6 general and 1 producer, so waiting on these
		// final values ends the animation.
		UiDriver.waitFor(() -> text(R.id.general_access_text).equals("6") && text(R.id.producer_text).equals("1"));
		assertEquals("/7", text(R.id.general_total_text));
		assertEquals("/2", text(R.id.producer_max_text));
		// More than two values with a first one below 6 shows the counter climbed rather than
		// jumping straight to its total; the loop then requires it never to go down.
		assertTrue(counted.toString(), counted.size() > 2 && counted.get(0) < 6);
		for (int i = 1; i < counted.size(); i++)
			assertTrue(counted.toString(), counted.get(i - 1) <= counted.get(i));

		ViewGroup zones = home.findViewById(R.id.container_graphs);
		// One row per zone, in the order they are expected below.
		assertEquals(2, zones.getChildCount());
		String[][] expected = {{"General", "4"}, {"VIP", "3"}};
		for (int i = 0; i < expected.length; i++)
		{
			View zone = zones.getChildAt(i);
			assertEquals(expected[i][0], ((TextView) zone.findViewById(R.id.title)).getText().toString());
			TextView count = zone.findViewById(R.id.text_count);
			String accesses = expected[i][1];
			// Each zone's count animates as well, so it is awaited before its bar is read.
			UiDriver.waitFor(() -> count.getText().toString().equals(accesses));
			ProgressBar bar = zone.findViewById(R.id.progress);
			// Both bars share a max of 6 while their progress is each zone's own count, here 4 and
			// 3.
			assertEquals(6, bar.getMax());
			assertEquals(Integer.parseInt(accesses), bar.getProgress());
		}

		// Accesses per fifth of an hour from the first one: 2, 2, 1, 2.
		FragmentAccessReportBinding binding = DataBindingUtil.findBinding(report.requireView());
		LineChart chart = binding.itemReportGraphic.graph;
		// Drawing into a canvas created here lets its legacy shadow record every path the chart
		// draws.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		// A single path is the one data line.
		assertEquals(1, drawn.getPathPaintHistoryCount());
		List<ShadowPath.Point> points = ((ShadowLegacyPath) Shadow.extract(drawn.getDrawnPath(0))).getPoints();
		// 80 minutes split into fifths of an hour gives 80 / 20 = 4 buckets, so four points.
		assertEquals(4, points.size());
		float two = points.get(0).getY();
		assertEquals(two, points.get(1).getY(), 0.01f);
		assertEquals(two, points.get(3).getY(), 0.01f);
		// Canvas y grows downward, so the bucket with 1 access sits below the three with 2, at a
		// larger y.
		assertTrue(points.get(2).getY() > two);
	}

	/** Another gate admits the ticket. */
	private void admit(long ticket)
	{
		// The ticket and the function 5501 are boxed to Object to match the request's parameters.
		ApiRequest<FunctionAccess> gate = HttpClient.from(home).tickets().access((Object) ticket, (Object) 5501L);
		gate.launch();
		// launch does not return the result; the response's value stays null until the answer
		// arrives.
		UiDriver.waitFor(() -> gate.getResponse().getValue() != null);
		// An allowed access here is what the report must pick up on refresh.
		assertTrue(gate.getResponse().getValue().data().isAccessAllowed());
	}

	@Test
	public void theCardsButtonAndTheMenuRefreshAndSendingTheReportSaysItWasNotSent()
	{
		openReport();
		UiDriver.waitFor(() -> text(R.id.general_access_text).equals("6") && text(R.id.producer_text).equals("1"));

		admit(905);
		// performClick returns true only when a click listener ran.
		assertTrue(home.findViewById(R.id.refresh_button).performClick());
		// Ticket 905 raises the general count from 6 to 7.
		UiDriver.waitFor(() -> text(R.id.general_access_text).equals("7"));

		admit(914);
		assertTrue(shadowOf(home).clickMenuItem(R.id.menu_refresh));
		// Ticket 914 raises the producer count from 1 to 2, this time through the toolbar menu.
		UiDriver.waitFor(() -> text(R.id.producer_text).equals("2"));

		assertTrue(home.findViewById(R.id.button_send).performClick());
		// Sending shows a dialog whose window contains the not-sent text.
		assertNotNull(UiDriver.findText(UiDriver.latestDialog().getWindow().getDecorView(), home.getString(R.string.text_report_not_sent)));
	}
}
