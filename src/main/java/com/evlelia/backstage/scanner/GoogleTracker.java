package com.evlelia.backstage.scanner;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.evlelia.backstage.scanner.google.GraphicOverlay;

/**
 * Follows one barcode while it stays in view: its outline is shown on the overlay while the
 * detector sees it, and the listener hears of it once, when it first appears. All calls come from
 * the detector's thread.
 */
final class GoogleTracker extends Tracker<Barcode> {

    interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }

    private final GraphicOverlay<GoogleGraphicOverlay> overlay;
    private final GoogleGraphicOverlay graphic;
    private final BarcodeUpdateListener listener;

    GoogleTracker(GraphicOverlay<GoogleGraphicOverlay> overlay, GoogleGraphicOverlay graphic, BarcodeUpdateListener listener) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        if (listener != null) listener.onBarcodeDetected(item);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        overlay.remove(graphic);
    }

    @Override
    public void onDone() {
        overlay.remove(graphic);
    }
}
