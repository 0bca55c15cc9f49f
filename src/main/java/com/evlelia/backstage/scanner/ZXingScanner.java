/*
 * Drives QR scanning through the ZXing embedded BarcodeView: the constructor limits decoding to QR
 * codes, forwards each continuous decode result to onScanResult while enabled, and relays preview
 * start and camera errors to the listener. Running state, pause, resume and torch come straight
 * from the view.
 */
package com.evlelia.backstage.scanner;

import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.Arrays;
import java.util.List;

final class ZXingScanner extends BaseScanner {

    private final BarcodeView preview;

    ZXingScanner(BarcodeView barcodeView) {
        this.preview = barcodeView;

        barcodeView.setDecoderFactory(new DefaultDecoderFactory(Arrays.asList(BarcodeFormat.QR_CODE)));
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                String text = result.getText();

                // Null text is skipped because onScanResult calls equals on the code.
                if (text != null && isEnabled())
                    onScanResult(text);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        barcodeView.getCameraSettings().setBarcodeSceneModeEnabled(true);
        barcodeView.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                Log.d("QRScan", "previewSized: ");
            }

            // Only preview start and camera errors reach the listener; the other state events are
            // ignored or just logged.
            @Override
            public void previewStarted() {
                if (listener != null)
                    listener.onStarted(ZXingScanner.this);
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception e) {
                log.error(e, "Camera Error");

                if (listener != null)
                    listener.onCameraError(ZXingScanner.this, e);
            }

            @Override
            public void cameraClosed() {
            }
        });
    }

    @Override
    public boolean isRunning() {
        return preview.isPreviewActive();
    }

    @Override
    public void pause() {
        preview.pause();
    }

    @Override
    public void resume() {
        preview.resume();
    }

    @Override
    public void close() {
        preview.pause();
        preview.stopDecoding();
    }

    @Override
    public void setTorchEnabled(boolean enabled) {
        preview.setTorch(enabled);
    }

    @Override
    public void setAutoFocusEnabled(boolean enabled) {
        CameraSettings settings = preview.getCameraSettings();

        // Asking for the state already in place returns early with no pause and no listener call.
        if (settings.isAutoFocusEnabled() == enabled)
            return;

        // The preview is paused around the settings change and resumed only if it was running
        // before, so a stopped scanner stays stopped.
        boolean running = isRunning();
        if (running)
            pause();

        // Enabled maps to AUTO focus and disabled to INFINITY, which holds focus at a far
        // distance.
        if (enabled)
            settings.setFocusMode(CameraSettings.FocusMode.AUTO);
        else
            settings.setFocusMode(CameraSettings.FocusMode.INFINITY);
        settings.setAutoFocusEnabled(enabled);

        // The listener hears of the change before the preview resumes.
        if (listener != null)
            listener.onAutoFocusStateChanged(enabled);

        if (running)
            resume();
    }
}
