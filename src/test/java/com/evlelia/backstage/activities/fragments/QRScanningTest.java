/*
 * Exercises the QR reader by feeding decoded texts to onCodeScanned. setUp grants the camera,
 * makes each media player's data source depend only on its sound's offset in the resources, and
 * collects every player's shadow so sounds can tell which raw sound each one played. openReader
 * can add a back camera; without it the screen shows a camera error. The tests cover granting and
 * re-scanning an order, the split picker, denials, the torch and autofocus toggles with
 * navigation, and the camera error dialog.
 */
package com.evlelia.backstage.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.activities.HomeActivity;
import com.evlelia.backstage.databinding.FragmentQrScanningBinding;
import com.evlelia.backstage.dialogs.PickTicketsDialog;
import com.evlelia.backstage.dialogs.ScanDialog;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.defaults.view.PickerView;

/**
 * The QR reader reached from Home. The camera's part, a decoded text, is handed to the screen as
 * its scanner listener; the rest is the app's own.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScanningTest
{
	/**
	 * Filled in creation order by the create listener; a new test instance starts it empty.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp()
	{
		UiDriver.freshStart();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// A player's source is told apart by where its sound starts in the resources.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		// Every source reports a 100 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Logs in and opens the QR reader of Noche de Jazz's first function, with or without a camera. */
	static QRScanningFragment openReader(boolean camera)
	{
		if (camera)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
			// A back-facing camera at id 0 lets the scanner start.
			ShadowCamera.addCameraInfo(0, info);
		}
		HomeActivity home = UiDriver.login();
		return UiDriver.openFunction(home, R.string.action_qr_reader, "Noche de Jazz", 0, QRScanningFragment.class);
	}

	static ScanDialog scan(QRScanningFragment reader, String code)
	{
		reader.onCodeScanned(code);
		// The newest dialog is the one the scan opened.
		return (ScanDialog) UiDriver.latestDialog();
	}

	static void dismiss(ScanDialog dialog)
	{
		// The dialog's button must close it; the wait covers its dismissal.
		assertTrue(dialog.findViewById(R.id.button).performClick());
		UiDriver.waitFor(() -> !dialog.isShowing());
	}

	static String texts(ScanDialog dialog)
	{
		// Title, subtitle and both contents joined by "|", so one assertion covers all four.
		return String.join("|", dialog.getTitle().getText(), dialog.getSubtitle().getText(),
			dialog.getContent1().getText(), dialog.getContent2().getText());
	}

	/** The raw sounds played so far, in order. */
	private List<Integer> sounds() throws IOException
	{
		List<Integer> sounds = new ArrayList<>();
		// Each player is checked against both sounds; a player matching neither adds nothing, and
		// each descriptor is closed after its check.
		for (ShadowMediaPlayer player : players)
			for (int sound : new int[]{R.raw.scan_success, R.raw.scan_error})
				try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(sound))
				{
					// The descriptor is ignored by the transform set in setUp, so a fresh one with
					// the sound's start offset yields the same source the app's player got.
					if (DataSource.toDataSource(new FileDescriptor(), fd.getStartOffset(), 0).equals(player.getDataSource()))
						sounds.add(sound);
				}
		return sounds;
	}

	static FragmentQrScanningBinding binding(QRScanningFragment reader)
	{
		return DataBindingUtil.findBinding(reader.requireView());
	}

	@Test
	public void aScannedOrderIsGrantedOnceWithItsSeatsThenSaidAlreadyGranted() throws IOException
	{
		QRScanningFragment reader = openReader(true);
		HomeActivity home = (HomeActivity) reader.requireActivity();

		// Split comes on with Home; its button turns it off, says so and keeps it. The greeting is
		// let go first: a snackbar queued behind another is held only weakly and may be collected.
		UiDriver.waitFor(() -> UiDriver.findText(home.getWindow().getDecorView(), home.getString(R.string.msg_logged_as, "Ana")) == null);
		// Split is on after a fresh start, so this click turns it off.
		assertTrue(binding(reader).fabSplit.performClick());
		UiDriver.waitFor(() -> UiDriver.findText(home.getWindow().getDecorView(), home.getString(R.string.msg_split_disabled)) != null);
		assertFalse(AppSettings.from(home).isSplitEnabled());

		// The spaces around the order are ignored: this still grants A1001.
		ScanDialog granted = scan(reader, "BKS: A1001 ");
		assertEquals("Access granted|3 tickets|Platea, gate A|Row F, seat 10", texts(granted));
		Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
		// A grant vibrates for 200 ms.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		dismiss(granted);

		// The same order again finds its tickets used.
		ScanDialog again = scan(reader, "BKS:A1001");
		assertEquals("Tickets already used", again.getTitle().getText().toString());
		assertEquals("3 tickets", again.getSubtitle().getText().toString());
		// Gives the second sound's player time to be created before listing sounds.
		UiDriver.settle(300);
		// One success sound for the grant, then one error sound for the re-scan.
		assertEquals(Arrays.asList(R.raw.scan_success, R.raw.scan_error), sounds());
	}

	@Test
	public void withSplitOnThePickerGrantsOnlyTheCountPicked()
	{
		QRScanningFragment reader = openReader(true);

		// Split is still on after a fresh start, so a scan opens the picker instead of granting.
		reader.onCodeScanned("BKS:A1001");
		PickTicketsDialog picker = (PickTicketsDialog) UiDriver.latestDialog();
		// Rows: all, 3, 2, 1.
		pick(picker.findViewById(R.id.pick_content), 2);
		assertTrue(picker.findViewById(R.id.button_ok).performClick());
		ScanDialog granted = (ScanDialog) UiDriver.latestDialog();
		assertEquals("Access granted|2 tickets|Platea, gate A|Row F, seat 10", texts(granted));
		dismiss(granted);

		reader.onCodeScanned("BKS:A1001");
		PickTicketsDialog rest = (PickTicketsDialog) UiDriver.latestDialog();
		// The second scan opens a new picker.
		assertTrue(rest != picker);
		// Only one is left: all is that one.
		assertTrue(rest.findViewById(R.id.button_ok).performClick());
		// Of seats F10 to F12, the first two went in, so the one left starts at seat 12.
		assertEquals("Access granted|1 ticket|Platea, gate A|Row F, seat 12", texts((ScanDialog) UiDriver.latestDialog()));
	}

	/** Taps the picker's row at the given place away from the selected middle one. */
	static void pick(PickerView picker, int rows)
	{
		// Rows are taken as 36 sp apart, converted with the scaled density: two rows at density 1
		// are 72 px below the centre.
		float y = picker.getHeight() / 2f + rows * 36f * picker.getResources().getDisplayMetrics().scaledDensity;
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// The tap must have moved the selection to exactly that row.
		assertEquals(rows, picker.getSelectedItemPosition());
	}

	@Test
	public void unknownOrdersOtherFunctionsOrdersAndCodesWithoutOneColonAreDenied()
	{
		QRScanningFragment reader = openReader(true);
		Context context = reader.requireContext();
		// An unknown order, another function's order, an extra colon and a missing colon.
		String[][] cases = {
			{"BKS:Z9999", context.getString(R.string.title_order_does_not_exist)},
			{"BKS:B2001", context.getString(R.string.title_order_of_other_function)},
			{"BKS:A1001:1", context.getString(R.string.error_ticket_invalid)},
			{"A1001", context.getString(R.string.error_ticket_invalid)},
		};
		for (String[] denial : cases)
		{
			ScanDialog dialog = scan(reader, denial[0]);
			// The code is the failure message, so a failure names its case.
			assertEquals(denial[0], context.getString(R.string.title_access_denied) + "|" + denial[1],
				dialog.getTitle().getText() + "|" + dialog.getContent1().getText());
			dismiss(dialog);
		}
	}

	@Test
	public void torchAndAutofocusToggleAndTheButtonsOpenDetailsAndReport()
	{
		QRScanningFragment reader = openReader(true);
		HomeActivity home = (HomeActivity) reader.requireActivity();
		FragmentQrScanningBinding binding = binding(reader);

		assertTrue(binding.fabFlash.performClick());
		// The torch turns on.
		assertEquals(Boolean.TRUE, binding.getViewModel().getFlashEnabled().getValue());
		assertTrue(binding.fabAutofocus.performClick());
		assertEquals(Boolean.FALSE, binding.getViewModel().getAutoFocusEnabled().getValue());
		// Turning autofocus off is also saved in the settings.
		assertFalse(AppSettings.from(home).isAutoFocusEnabled());

		dismiss(scan(reader, "BKS:Z9999"));
		assertTrue(binding.fabDetails.performClick());
		UiDriver.waitFor(() -> UiDriver.top(home) instanceof AccessDetailFragment);
		home.onBackPressed();
		// Waiting for visibility too, so the reader has its view back before scanning.
		UiDriver.waitFor(() -> UiDriver.top(home) instanceof QRScanningFragment && UiDriver.top(home).isVisible());
		// The reader's new view shows its own loading overlay while the server holds the answer.
		StubServer server = StubServer.shared();
		synchronized (server)
		{
			reader.onCodeScanned("BKS:Z9999");
			// Looked up on the reader's current view, since coming back gave it a new one; for the
			// same reason the report button below is reached through a fresh binding, not the
			// earlier one.
			View overlay = reader.requireView().findViewById(R.id.loading_bar);
			UiDriver.waitFor(() -> overlay.getVisibility() == View.VISIBLE);
		}
		// The answer arrives after the lock is let go and opens the dialog.
		dismiss((ScanDialog) UiDriver.latestDialog());
		assertTrue(binding(reader).fabReport.performClick());
		UiDriver.waitFor(() -> UiDriver.top(home) instanceof AccessReportFragment);
	}

	@Test
	public void aCameraThatCannotStartOffersRetryAndCancel()
	{
		// No camera is registered, so the camera cannot start.
		QRScanningFragment reader = openReader(false);
		HomeActivity home = (HomeActivity) reader.requireActivity();

		AlertDialog error = (AlertDialog) UiDriver.latestDialog();
		assertNotNull(UiDriver.findText(error.getWindow().getDecorView(), home.getString(R.string.msg_camera_error)));
		// The positive button is retry: the dialog closes and the reader stays on top.
		assertTrue(error.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		UiDriver.settle(300);
		assertFalse(error.isShowing());
		assertTrue(UiDriver.top(home) instanceof QRScanningFragment);

		home.onBackPressed();
		UiDriver.waitFor(() -> UiDriver.top(home) instanceof FunctionsFragment);
		RecyclerView functions = home.findViewById(R.id.function_list);
		// Opening the function again fails again with a new dialog, whose negative button is
		// cancel and leads back to the functions list.
		assertTrue(functions.getChildAt(0).performClick());
		AlertDialog again = (AlertDialog) UiDriver.latestDialog();
		assertTrue(again != error);
		assertTrue(again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
		UiDriver.waitFor(() -> UiDriver.top(home) instanceof FunctionsFragment);
	}
}
