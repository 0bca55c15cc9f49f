package com.evlelia.backstage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelia.backstage.activities.HomeActivity;
import com.evlelia.backstage.activities.LoginActivity;
import com.evlelia.backstage.activities.fragments.FunctionsFragment;
import com.evlelia.backstage.databinding.ActivityLoginBinding;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.stubserver.StubServer;

import com.google.android.material.snackbar.Snackbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would in the job tests: the stand-in server on fresh data, the
 * launcher activity, taps and typed text, waiting for the server's answers on the main looper.
 */
public final class UiDriver
{
	public static final String USERNAME = "staff";
	public static final String PASSWORD = "backstage";

	private UiDriver() {}

	/**
	 * Fresh server data and fresh settings (the settings object outlives each test's Application).
	 * Material's snackbar manager outlives it too: an earlier test's snackbar left in it would make
	 * this test's first snackbar wait behind it, held only weakly, and the garbage collector may
	 * drop it there.
	 */
	public static StubServer freshStart()
	{
		StubServer server = StubServer.shared();
		server.reset(StubServer.DEFAULT_DATA);
		AppSettings.from(RuntimeEnvironment.getApplication()).pref().edit().clear().commit();
		Object snackbars = ReflectionHelpers.callStaticMethod(
			ReflectionHelpers.loadClass(Snackbar.class.getClassLoader(), "com.google.android.material.snackbar.SnackbarManager"), "getInstance");
		ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
		ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
		return server;
	}

	/** Runs the main looper, advancing its clock, until the condition holds. */
	public static void waitFor(BooleanSupplier condition)
	{
		long deadline = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean())
		{
			assertTrue("condition not met in time", System.currentTimeMillis() < deadline);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		shadowOf(getMainLooper()).idle();
	}

	/** Lets pending work and animations run for a while. */
	public static void settle(long millis)
	{
		long until = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= until);
	}

	public static ActivityController<LoginActivity> startLogin()
	{
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity activity = controller.get();
		waitFor(() -> loginForm(activity).splashContainer.getVisibility() != View.VISIBLE);
		return controller;
	}

	public static void type(Activity activity, int id, String text)
	{
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id)
	{
		assertTrue(activity.findViewById(id).performClick());
	}

	/** The next activity the given one started, built and shown. */
	public static <A extends Activity> A next(Activity from, Class<A> type)
	{
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		Intent intent = started[0];
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static ActivityLoginBinding loginForm(LoginActivity activity)
	{
		return DataBindingUtil.findBinding(activity.findViewById(R.id.password));
	}

	/** Types the credentials into the login form and taps the sign-in button. */
	public static void signIn(LoginActivity activity, String username, String password)
	{
		ActivityLoginBinding form = loginForm(activity);
		form.username.setText(username);
		form.password.setText(password);
		assertTrue(form.signInButton.performClick());
	}

	/** Logs in through the login form and opens Home with the user, as the app does. */
	public static HomeActivity login()
	{
		return login(USERNAME, PASSWORD);
	}

	public static Dialog latestDialog()
	{
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Logs in as the given user through the login form and opens Home with the user. */
	public static HomeActivity login(String username, String password)
	{
		LoginActivity login = startLogin().get();
		signIn(login, username, password);
		HomeActivity home = next(login, HomeActivity.class);
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_home) != null);
		return home;
	}

	/** The shown TextView under root whose text is the given one, or null. */
	public static TextView findText(View root, String text)
	{
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps the text once it is shown: the nearest clickable view holding it gets the click. */
	public static void tap(Activity activity, String text)
	{
		View[] found = new View[1];
		waitFor(() -> (found[0] = findText(activity.getWindow().getDecorView(), text)) != null);
		View view = found[0];
		while (!view.isClickable())
			view = (View) view.getParent();
		assertTrue(view.performClick());
	}

	/** The screen on top of Home's content. */
	public static Fragment top(HomeActivity home)
	{
		return home.getSupportFragmentManager().findFragmentById(R.id.content_home);
	}

	/**
	 * From Home's grid: taps the module, the event and the function at the given place in the
	 * event's list, and waits for the screen they lead to.
	 */
	public static <F extends Fragment> F openFunction(HomeActivity home, int module, String event, int function, Class<F> screen)
	{
		tap(home, home.getString(module));
		tap(home, event);
		waitFor(() -> top(home) instanceof FunctionsFragment);
		RecyclerView list = home.findViewById(R.id.function_list);
		waitFor(() -> list.getChildCount() > function);
		assertTrue(list.getChildAt(function).performClick());
		waitFor(() -> screen.isInstance(top(home)) && top(home).isVisible());
		return screen.cast(top(home));
	}
}
