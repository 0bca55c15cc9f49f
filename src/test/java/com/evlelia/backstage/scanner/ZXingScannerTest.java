/*
 * Builds a QrScanner with createZxing on a Robolectric activity and drives its BarcodeView by
 * hand. It gives the preview its surface through the TextureView's listener, then puts decode
 * results into BarcodeView's private result handler. It records each listener call in order in a
 * list, so that autofocus changes, starts and scanned texts can be checked together, including
 * that a text repeated straight away is dropped.
 */
package com.evlelia.backstage.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.evlelia.backstage.UiDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZXingScannerTest
{
	@Test
	public void theZxingScannerStartsOnItsBarcodeViewAndPassesDecodedTextsOn() throws Exception
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers one back-facing camera with ShadowCamera so the scanner has a camera to open.
		ShadowCamera.addCameraInfo(0, info);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);

		QrScanner scanner = QrScanner.createZxing(container);
		// The test relies on createZxing adding its BarcodeView as the container's first child.
		BarcodeView view = (BarcodeView) container.getChildAt(0);
		List<String> heard = new ArrayList<>();
		scanner.setListener(new QrScannerListener()
		{
			public void onStarted(QrScanner s) { heard.add("started"); }
			public void onAutoFocusStateChanged(boolean enabled) { heard.add("autofocus " + enabled); }
			public void onCodeScanned(String content) { heard.add(content); }
			public void onCameraError(QrScanner s, Exception e) { heard.add("error"); }
		});
		scanner.setEnabled(true);
		scanner.resume();
		// The display hands the preview its surface.
		TextureView texture = (TextureView) view.getChildAt(0);
		// Waits for layout so the texture has a real size to pass to the surface callback below.
		UiDriver.waitFor(() -> texture.getWidth() > 0);
		SurfaceTexture surface = new SurfaceTexture(0);
		texture.setSurfaceTexture(surface);
		// The callback is called directly, with the texture's own width and height.
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
		UiDriver.waitFor(() -> heard.contains("started"));
		assertTrue(scanner.isRunning());

		scanner.setAutoFocusEnabled(false);
		// Turning autofocus off and then on is heard as two events, in that order.
		scanner.setAutoFocusEnabled(true);

		// Texts come as the decoder sends them; the same one again within the delay is dropped.
		Field field = BarcodeView.class.getDeclaredField("resultHandler");
		field.setAccessible(true);
		// The private handler that receives decoder results is reached through reflection, so
		// messages sent to it act like real decodes.
		Handler decoded = (Handler) field.get(view);
		// The second text repeats the first and should be dropped; the third is new.
		for (String text : new String[]{"BKS:A1001", "BKS:A1001", "BKS:A1002"})
			Message.obtain(decoded, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
				new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
		UiDriver.waitFor(() -> heard.contains("BKS:A1002"));
		// Turning autofocus restarts the running preview, which is heard as started again.
		heard.removeIf("started"::equals);
		// The duplicate "BKS:A1001" appears only once.
		assertEquals(Arrays.asList("autofocus false", "autofocus true", "BKS:A1001", "BKS:A1002"), heard);
		// Closing the scanner releases the camera at the end of the test.
		scanner.close();
	}
}
