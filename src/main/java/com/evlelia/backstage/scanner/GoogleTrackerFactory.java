/*
 * Supplies a tracker for each barcode the multi-processor starts following, pairing a new graphic
 * with the overlay and update listener that every tracker from this factory shares.
 */
package com.evlelia.backstage.scanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.evlelia.backstage.scanner.google.GraphicOverlay;

class GoogleTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private GraphicOverlay<GoogleGraphicOverlay> mGraphicOverlay;
    private GoogleTracker.BarcodeUpdateListener mListener;

    GoogleTrackerFactory(GraphicOverlay<GoogleGraphicOverlay> barcodeGraphicOverlay, GoogleTracker.BarcodeUpdateListener barcodeUpdateListener) {
        mGraphicOverlay = barcodeGraphicOverlay;
        mListener = barcodeUpdateListener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Each call makes a new graphic, so no two trackers draw through the same one.
        GoogleGraphicOverlay graphic = new GoogleGraphicOverlay(mGraphicOverlay);
        return new GoogleTracker(mGraphicOverlay, graphic, mListener);
    }
}
