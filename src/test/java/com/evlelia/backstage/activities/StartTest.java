/*
 * Checks LoginActivity's start: right after setup the splash covers the screen, and once the main
 * looper has run, the splash gives way to the login form with the stored username filled in.
 */
package com.evlelia.backstage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Before
	public void setUp()
	{
		UiDriver.freshStart();
	}

	@Test
	public void theSplashGivesWayToTheLoginFormWithTheStoredUsername()
	{
		// The username is saved before the activity is built, because the form reads it while
		// starting.
		AppSettings.from(RuntimeEnvironment.getApplication()).setUsername("staff").save();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.VISIBLE, UiDriver.loginForm(activity).splashContainer.getVisibility());

		UiDriver.waitFor(() -> UiDriver.loginForm(activity).splashContainer.getVisibility() != View.VISIBLE);
		UiDriver.waitFor(() -> UiDriver.loginForm(activity).username.getText().length() > 0);
		assertTrue(activity.findViewById(R.id.password).isShown());
		assertEquals("staff", UiDriver.loginForm(activity).username.getText().toString());
	}
}
