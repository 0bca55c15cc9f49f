/*
 * Drives QR scanning through the Play Services vision detector: the constructor wires a QR-only
 * detector to a camera source, detections go to onScanResult on the main thread, and pause and
 * resume stop or start the preview view. The isRunning flag is changed only inside tasks posted to
 * the preview, so its reads and writes there follow the order those tasks run.
 */
package com.evlelia.backstage.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.evlelia.backstage.scanner.google.CameraSource;
import com.evlelia.backstage.scanner.google.CameraSourcePreview;

import io.albera.cms.threads.Threads;

final class GoogleScanner extends BaseScanner {

    private final CameraSource cameraSource;
    private final CameraSourcePreview preview;
    private boolean isRunning;

    GoogleScanner(CameraSourcePreview preview) {
        this.preview = preview;

        Context context = preview.getContext().getApplicationContext();

        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                log.error("released");
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> barcodes = detections.getDetectedItems();

                // Only the first detected barcode is used; detections that arrive while disabled
                // or without a listener are ignored.
                if (isEnabled() && barcodes.size() > 0) {
                    final String text = barcodes.valueAt(0).rawValue;

                    if (text == null) return;

                    // Posting moves the repeat check and the listener call onto the main thread,
                    // off the detector's callback thread.
                    Threads.executeOnMainThread(() -> onScanResult(text));
                }
            }
        });

        // A detector that isn't operational yet is only logged; construction goes on and the
        // camera source is still built.
        if (!barcodeDetector.isOperational()) {
            log.warn("Detector dependencies are not yet available.");
        }

        cameraSource = new CameraSource.Builder(context, barcodeDetector)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .setRequestedFps(30.0f)
                .build();
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void pause() {
        preview.post(() -> {
            if (isRunning) {
                preview.stop();
                isRunning = false;
            }
        });
    }

    @Override
    public void resume() {
        // The start runs as a task posted to the preview, so it happens after resume returns; a
        // resume while already running does nothing.
        preview.post(() -> {
            if (isRunning)
                return;

            try {
                preview.start(cameraSource);
                isRunning = true;
            } catch (Exception e) {
                log.error("Camera start error-->> ", e.getMessage());

                if (listener != null)
                    listener.onCameraError(this, e);
            }
        });
    }

    @Override
    public void close() {
        preview.release();
    }

    @Override
    public void setTorchEnabled(boolean enabled) {
        cameraSource.setFlashMode(enabled ?
                Camera.Parameters.FLASH_MODE_TORCH :
                Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public void setAutoFocusEnabled(boolean enabled) {
        final String mode = enabled ?
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE :
                Camera.Parameters.FOCUS_MODE_INFINITY;

        String currentMode = cameraSource.getFocusMode();

        // A null current mode counts as different, so the mode is set and any attached listener is
        // told.
        if (currentMode == null || !currentMode.equals(mode)) {
            cameraSource.setFocusMode(mode);

            if (listener != null)
                listener.onAutoFocusStateChanged(enabled);
        }
    }

}
