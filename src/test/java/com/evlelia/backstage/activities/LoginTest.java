/*
 * Tests LoginActivity through UiDriver against the StubServer that freshStart resets to its
 * default data: wrong credentials, which field gets the focus, an unreachable server and its
 * retry, the silent login with stored credentials, and password recovery. Dialogs are found with
 * UiDriver.latestDialog. AlertDialogs are read by android.R.id.message and the app's own dialogs
 * by their layout ids. One test stops the server, so the server is held in a field and fetched
 * again after each test.
 */
package com.evlelia.backstage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.databinding.ActivityLoginBinding;
import com.evlelia.backstage.models.User;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging in from the launcher activity: the form, the errors it answers with, the silent login
 * and the password recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
	/**
	 * Kept from freshStart so a test can stop it.
	 */
	private StubServer server;
	private AppSettings settings;

	@Before
	public void setUp()
	{
		server = UiDriver.freshStart();
		settings = AppSettings.from(RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs even when a test fails after stopping the server, so the next test's freshStart gets a
	 * server from StubServer.shared() again.
	 */
	@After
	public void restartServer()
	{
		StubServer.shared();
	}

	private static String message(Dialog dialog)
	{
		// android.R.id.message is the message view of a platform-style AlertDialog.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static String text(Dialog dialog, int id)
	{
		// For the app's custom dialogs, whose texts have their own ids.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void wrongPasswordIsReselectedThenTheKeyboardDoneLogsIn()
	{
		LoginActivity login = UiDriver.startLogin().get();
		ActivityLoginBinding form = UiDriver.loginForm(login);
		UiDriver.signIn(login, UiDriver.USERNAME, "wrong");

		AlertDialog error = (AlertDialog) UiDriver.latestDialog();
		// The server turns down the credentials, and the activity answers with an AlertDialog, not
		// with a field error.
		assertEquals(login.getString(R.string.error_invalid_credentials), message(error));
		assertTrue(error.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		UiDriver.waitFor(() -> !error.isShowing());
		// After the dialog closes, the password field gets the focus with its whole text selected.
		// "wrong" is 5 characters, so the selection runs from 0 to 5 and new typing replaces it.
		assertTrue(form.password.isFocused());
		assertEquals(0, form.password.getSelectionStart());
		assertEquals(5, form.password.getSelectionEnd());

		form.password.setText(UiDriver.PASSWORD);
		// The keyboard's Done action on the password field signs in, just like the button does.
		form.password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		HomeActivity home = UiDriver.next(login, HomeActivity.class);
		assertEquals("Ana", home.getParameter(User.class).getProfile().getName());
		// A successful login stores both credentials, and the silent login in
		// storedCredentialsLogInSilently relies on them.
		assertEquals(UiDriver.USERNAME, settings.getUsername());
		assertEquals(UiDriver.PASSWORD, settings.getPassword());
	}

	@Test
	public void anEmptyFieldGetsTheFocus()
	{
		// With nothing stored, the username field is the empty one, so it gets the focus.
		assertTrue(UiDriver.loginForm(UiDriver.startLogin().get()).username.isFocused());

		// With a stored username, the form fills it in and moves the focus to the password. Both
		// happen asynchronously, hence the wait.
		settings.setUsername(UiDriver.USERNAME).save();
		ActivityLoginBinding form = UiDriver.loginForm(UiDriver.startLogin().get());
		UiDriver.waitFor(() -> form.password.isFocused());
		assertEquals(UiDriver.USERNAME, form.username.getText().toString());
	}

	@Test
	public void unreachableServerOffersRetryThatSendsAgain()
	{
		LoginActivity login = UiDriver.startLogin().get();
		// Stopped after the login form is up, so only the sign-in request meets the unreachable
		// server.
		server.stop();
		UiDriver.signIn(login, UiDriver.USERNAME, UiDriver.PASSWORD);

		AlertDialog error = (AlertDialog) UiDriver.latestDialog();
		assertEquals(login.getString(R.string.error_connecting_to_server), message(error));
		// The server is brought back before Retry is pressed, so the resent request reaches it and
		// leads to Home.
		StubServer.shared();
		assertTrue(error.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		UiDriver.next(login, HomeActivity.class);
	}

	/** The other way in, HomeActivity opened without a user, is TestingActivity's: see HomeTest. */
	@Test
	public void storedCredentialsLogInSilently()
	{
		// With both credentials saved, startLogin's splash leads straight to Home without anything
		// being typed.
		settings.setUsername(UiDriver.USERNAME).setPassword(UiDriver.PASSWORD).save();
		LoginActivity login = UiDriver.startLogin().get();
		HomeActivity home = UiDriver.next(login, HomeActivity.class);
		assertEquals("Ana", home.getParameter(User.class).getProfile().getName());
	}

	@Test
	public void passwordRecoveryChecksTheAddressAndSaysWhetherItWasSent()
	{
		LoginActivity login = UiDriver.startLogin().get();
		UiDriver.click(login, R.id.forgot_password_text);
		Dialog recover = UiDriver.latestDialog();
		((EditText) recover.findViewById(R.id.input_email)).setText("ana.rojas@");
		// "ana.rojas@" has no domain, so the dialog shows its invalid-address text and stays open.
		assertTrue(recover.findViewById(R.id.button).performClick());
		assertEquals(View.VISIBLE, recover.findViewById(R.id.text_email_invalid).getVisibility());
		assertTrue(recover.isShowing());

		((EditText) recover.findViewById(R.id.input_email)).setText("ana.rojas@example.com");
		// A well-formed address closes the dialog and opens a result dialog with the server's
		// answer.
		assertTrue(recover.findViewById(R.id.button).performClick());
		assertFalse(recover.isShowing());
		Dialog sent = UiDriver.latestDialog();
		assertEquals(login.getString(R.string.text_recover_email_sent), text(sent, R.id.content));
		assertTrue(sent.findViewById(R.id.button).performClick());

		UiDriver.click(login, R.id.forgot_password_text);
		Dialog again = UiDriver.latestDialog();
		// Reopening the dialog fills in the last address entered.
		assertEquals("ana.rojas@example.com", text(again, R.id.input_email));
		((EditText) again.findViewById(R.id.input_email)).setText("nobody@example.com");
		// An address the server does not know gets the not-sent answer instead.
		assertTrue(again.findViewById(R.id.button).performClick());
		assertEquals(login.getString(R.string.text_report_not_sent), text(UiDriver.latestDialog(), R.id.content));
	}
}
