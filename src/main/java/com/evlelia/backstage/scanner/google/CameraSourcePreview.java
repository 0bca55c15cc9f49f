package com.evlelia.backstage.scanner.google;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a CameraSource's preview on a SurfaceView of its own. The surface is scaled to cover the
 * whole view keeping the frames' proportions, and what falls outside is cut off.
 */
public final class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    /**
     * Opens the camera and starts its preview here.
     *
     * @throws IOException when the camera can't be started; see CameraSource.start.
     */
    public void start(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        cameraSource.start(surfaceView.getHolder());
        // The surface's proportions follow the frame size, known only now.
        requestLayout();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * Closes the camera and releases the source for good.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;

        Camera.Size size = cameraSource != null ? cameraSource.getPreviewSize() : null;
        if (size == null || width == 0 || height == 0) {
            surfaceView.layout(0, 0, width, height);
            return;
        }

        // Frames come in landscape; standing upright the sides swap.
        boolean portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        float previewWidth = portrait ? size.height : size.width;
        float previewHeight = portrait ? size.width : size.height;

        float scale = Math.max(width / previewWidth, height / previewHeight);
        int childWidth = Math.round(previewWidth * scale);
        int childHeight = Math.round(previewHeight * scale);
        int x = (width - childWidth) / 2;
        int y = (height - childHeight) / 2;
        surfaceView.layout(x, y, x + childWidth, y + childHeight);
    }
}
