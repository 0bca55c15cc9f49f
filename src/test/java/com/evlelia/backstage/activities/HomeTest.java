/*
 * Drives HomeActivity after logging in through UiDriver and checks the drawer header, the login
 * snackbar, the module grid and the drawer's about, RUT, language and sign-out items, plus the way
 * TestingActivity reaches Home without the login form. Each test starts from UiDriver.freshStart,
 * so the server data and the stored settings begin the same every time. The language item
 * recreates the activity, so tapRecreating listens to the Application's lifecycle callbacks to get
 * hold of the new HomeActivity. Every wait goes through UiDriver.waitFor, which runs the main
 * looper until the server's answers have reached the views.
 */
package com.evlelia.backstage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.activities.fragments.HomeFragment;
import com.evlelia.backstage.activities.fragments.QRProtocolFragment;
import com.evlelia.backstage.settings.AppSettings;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen after logging in, its drawer, and TestingActivity's way into it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
	/**
	 * The same AppSettings the app uses. Tests write credentials into it and read back the locale
	 * and password the app stored.
	 */
	private AppSettings settings;

	@Before
	public void setUp()
	{
		// freshStart clears the stored preferences, so getLocale and getPassword only see what
		// this test or the app writes.
		UiDriver.freshStart();
		settings = AppSettings.from(RuntimeEnvironment.getApplication());
	}

	/** The texts of the TextViews under the view, in layout order. */
	private static List<String> texts(View view)
	{
		// Walks the tree depth first. Unlike UiDriver.findText it does not check isShown, so
		// hidden TextViews count too, and size() is the number of TextViews under the view.
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView)
		{
			texts.add(((TextView) view).getText().toString());
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static String text(Dialog dialog, int id)
	{
		// A missing id or a view that is not a TextView fails the test here with an exception, not
		// with an assertion message.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static NavigationView drawer(HomeActivity home)
	{
		return home.findViewById(R.id.nav_view);
	}

	private static String headerName(HomeActivity home)
	{
		// Index 0 is the drawer's first header view, where the logged-in user's name is bound.
		return ((TextView) drawer(home).getHeaderView(0).findViewById(R.id.name_text)).getText().toString();
	}

	/** Taps a drawer item, which the NavigationView hands to the activity. */
	private static void tap(HomeActivity home, int item)
	{
		// Flags 0 run the item's action without opening the drawer first.
		drawer(home).getMenu().performIdentifierAction(item, 0);
	}

	/** Taps the drawer item and returns the HomeActivity the tap recreates. */
	private static HomeActivity tapRecreating(HomeActivity home, int item)
	{
		// The recreated activity is a new instance, so the reference the test holds goes stale.
		// The callback records the first HomeActivity created after the tap.
		Application application = RuntimeEnvironment.getApplication();
		// A one-slot array, because the anonymous class and the lambda below can only capture
		// effectively final locals.
		HomeActivity[] created = new HomeActivity[1];
		Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks()
		{
			@Override
			public void onActivityCreated(@NonNull Activity activity, Bundle state)
			{
				// Skips the old instance and any other activity, so only the replacement Home is
				// recorded.
				if (activity != home && activity instanceof HomeActivity)
				{
					created[0] = (HomeActivity) activity;
				}
			}

			@Override
			public void onActivityStarted(@NonNull Activity activity) {}

			@Override
			public void onActivityResumed(@NonNull Activity activity) {}

			@Override
			public void onActivityPaused(@NonNull Activity activity) {}

			@Override
			public void onActivityStopped(@NonNull Activity activity) {}

			@Override
			public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {}

			@Override
			public void onActivityDestroyed(@NonNull Activity activity) {}
		};
		// Registered before the tap so the creation cannot happen before anyone is listening.
		application.registerActivityLifecycleCallbacks(callbacks);
		tap(home, item);
		// Fails the test through waitFor's deadline if the tap never recreates Home.
		UiDriver.waitFor(() -> created[0] != null);
		// Unregistered so later activities in this test, such as the second language switch, are
		// not recorded by a stale listener.
		application.unregisterActivityLifecycleCallbacks(callbacks);
		return created[0];
	}

	@Test
	public void homeShowsTheUserAndTheEnabledModules()
	{
		HomeActivity home = UiDriver.login();

		// "Ana" is the profile name the default server data gives the staff user.
		assertEquals("Ana", headerName(home));
		// The greeting is a snackbar: wait until it shows.
		UiDriver.waitFor(() -> texts(home.getWindow().getDecorView()).contains("Logged in as Ana"));
		// The grid belongs to HomeFragment, so it is looked up in that fragment's view and not in
		// the whole window.
		View grid = home.getFragment(HomeFragment.class).requireView().findViewById(R.id.action_list);
		// The modules arrive asynchronously, so the count is waited for before comparing texts.
		// The expected list is in layout order.
		UiDriver.waitFor(() -> texts(grid).size() == 5);
		assertEquals(Arrays.asList("QR reader", "Access detail", "Access report", "Protocol", "Security"), texts(grid));
	}

	@Test
	public void drawerShowsAboutUpdatesRutSwitchesLanguageAndSignsOut() throws Exception
	{
		HomeActivity home = UiDriver.login();

		tap(home, R.id.nav_about);
		Dialog about = UiDriver.latestDialog();
		// The about dialog is custom, so its texts are read by their own ids.
		assertEquals("BackStage version 1.4.6", text(about, R.id.version_text));
		assertTrue(about.findViewById(R.id.button_ok).performClick());

		tap(home, R.id.nav_rut);
		UiDriver.waitFor(() -> "RUT list updated.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The RUT item writes rut.txt into the app's files directory. Reading it proves the update
		// saved the server's list, not just that the toast appeared.
		String ruts = new String(Files.readAllBytes(new File(home.getFilesDir(), "rut.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(ruts, ruts.contains("15.555.555-K"));

		// The first switch goes from English to Spanish, checked both in the recreated drawer and
		// in the stored locale.
		HomeActivity spanish = tapRecreating(home, R.id.nav_language);
		assertEquals("Idioma", drawer(spanish).getMenu().findItem(R.id.nav_language).getTitle().toString());
		assertEquals("es", settings.getLocale());
		// A LoginActivity built after the switch shows Spanish text too, so the locale applies to
		// new activities as well as to the recreated one.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("¿Olvidaste tu contraseña?", ((TextView) login.findViewById(R.id.forgot_password_text)).getText().toString());
		// Switching again returns to English, so the sign-out texts below are compared in English.
		home = tapRecreating(spanish, R.id.nav_language);
		assertEquals("Language", drawer(home).getMenu().findItem(R.id.nav_language).getTitle().toString());
		assertEquals("en", settings.getLocale());

		tap(home, R.id.nav_sign_out);
		Dialog confirm = UiDriver.latestDialog();
		assertEquals("Do you want to sign out?", text(confirm, R.id.content));
		// Confirming finishes Home at once, before the next activity is built.
		assertTrue(confirm.findViewById(R.id.button_confirm).performClick());
		assertTrue(home.isFinishing());
		LoginActivity again = UiDriver.next(home, LoginActivity.class);
		// The stored username is filled in asynchronously, so it is waited for. The password field
		// and the stored password are both cleared by signing out.
		UiDriver.waitFor(() -> UiDriver.loginForm(again).username.getText().length() > 0);
		assertEquals(UiDriver.USERNAME, UiDriver.loginForm(again).username.getText().toString());
		assertEquals("", UiDriver.loginForm(again).password.getText().toString());
		assertNull(settings.getPassword());
	}

	@Test
	public void testingActivityOpensTheProtocolCheckOfFunction6595()
	{
		// With both credentials saved, Home can log in on its own.
		settings.setUsername(UiDriver.USERNAME).setPassword(UiDriver.PASSWORD).save();
		Activity testing = Robolectric.buildActivity(TestingActivity.class).setup().get();
		Intent intent;
		// TestingActivity may start more than one activity. Intents are skipped until one carries
		// the "classLoader" extra, and assertNotNull fails if they run out first.
		do
		{
			intent = shadowOf(testing).getNextStartedActivity();
			assertNotNull(intent);
		}
		while (!intent.hasExtra("classLoader"));

		// Home gets no user here, so it logs in with the stored credentials.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// Home goes straight to the QR protocol screen. The toolbar takes the event's name once
		// the server has answered.
		UiDriver.waitFor(() -> home.getFragment(QRProtocolFragment.class) != null);
		UiDriver.waitFor(() -> "Noche de Jazz".equals(String.valueOf(home.getToolbar().getTitle())));
		assertEquals("Ana", headerName(home));
	}
}
