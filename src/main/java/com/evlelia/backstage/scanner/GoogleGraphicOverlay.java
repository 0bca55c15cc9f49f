package com.evlelia.backstage.scanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;
import com.evlelia.backstage.scanner.google.GraphicOverlay;

/**
 * Outlines one tracked barcode on the overlay, at the bounds the detector reports for it.
 */
final class GoogleGraphicOverlay extends GraphicOverlay.Graphic {

    private final Paint paint = new Paint();
    private volatile Barcode barcode;

    GoogleGraphicOverlay(GraphicOverlay<GoogleGraphicOverlay> overlay) {
        super(overlay);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
    }

    /**
     * Called from the detector's thread with the barcode's latest position.
     */
    void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Barcode barcode = this.barcode;
        if (barcode == null) return;
        canvas.drawRect(new RectF(barcode.getBoundingBox()), paint);
    }
}
