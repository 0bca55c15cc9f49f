/*
 * Checks the dialog that the protocol and security screens show for a scanned order. setUp grants
 * the camera, registers one back-facing camera and gives every media player a 100 ms duration, so
 * the screen opens without a permission prompt or camera error. scan logs in, opens the module for
 * the event's first function, hands the code straight to onCodeScanned and returns the newest
 * dialog. Both tests then split the dialog's first content on newlines and compare the lines in
 * order.
 */
package com.evlelia.backstage.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;

import com.evlelia.backstage.R;
import com.evlelia.backstage.UiDriver;
import com.evlelia.backstage.dialogs.ScanDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

/**
 * The protocol and security checks reached from Home: a scanned code shows its order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class QRProtocolTest
{
	@Before
	public void setUp()
	{
		UiDriver.freshStart();
		// Granted before any screen opens, so none asks for it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// One back-facing camera at id 0; without one the reader screens show a camera error
		// instead.
		ShadowCamera.addCameraInfo(0, info);
		// Duration 100 ms and no preparation delay for any source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Opens the module's check for Noche de Jazz's first function and scans the code. */
	private static ScanDialog scan(int module, String code)
	{
		QRProtocolFragment check = UiDriver.openFunction(UiDriver.login(), module, "Noche de Jazz", 0, QRProtocolFragment.class);
		// The decoded text goes straight to the screen, skipping the camera.
		check.onCodeScanned(code);
		return (ScanDialog) UiDriver.latestDialog();
	}

	private static List<String> lines(ScanDialog dialog)
	{
		// One entry per line of the dialog's first content.
		return Arrays.asList(dialog.getContent1().getText().toString().split("\n"));
	}

	@Test
	public void aScannedCodeShowsItsOrdersProtocolDetails()
	{
		ScanDialog dialog = scan(R.string.action_protocol, "BKS:A1003");

		assertEquals("Protocol", dialog.getTitle().getText().toString());
		assertEquals("Order A1003", dialog.getSubtitle().getText().toString());
		List<String> lines = lines(dialog);
		assertEquals("Access: Yes", lines.get(0));
		// The access date depends on when the order was admitted, so only its label is checked.
		assertTrue(lines.get(1), lines.get(1).startsWith("Access date: "));
		assertEquals(Arrays.asList("Gate: A", "Seats: G1, G2, S/N, S/N", "Row: G", "Seat: 1", "Section: Platea",
			"Section gate: A", "Ticket type: Platea", "Ticket ID: 521"), lines.subList(2, lines.size()));
	}

	@Test
	public void theSecurityCheckAddsTheBuyerAndThePayment()
	{
		ScanDialog dialog = scan(R.string.action_security, "BKS:A1001");

		assertEquals("Security", dialog.getTitle().getText().toString());
		// A denied access has no date line, so the whole list is fixed and compared at once.
		assertEquals(Arrays.asList("Access: No", "Gate: A", "Seats: F10, F11, F12", "Row: F", "Seat: 10",
			"Section: Platea", "Section gate: A", "Ticket type: Platea", "Ticket ID: 501",
			"Buyer: María González", "Description: 3 entradas Platea", "Payment type: Tarjeta de crédito",
			"Reference: REF-1001", "Merchant: WebPay", "Card number: **** **** **** 4242"), lines(dialog));
	}
}
