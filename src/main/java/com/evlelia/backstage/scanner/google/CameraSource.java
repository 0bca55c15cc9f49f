package com.evlelia.backstage.scanner.google;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import io.albera.cms.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the back camera and hands its preview frames to a detector on a thread of its own. The
 * camera is opened by start and closed by stop. The focus and flash modes can be set at any time:
 * they are kept and applied whenever the camera is open and supports them.
 */
public final class CameraSource {

    private static final Logger log = Logger.getLogger(CameraSource.class);

    /**
     * Frames in flight: one being detected, one waiting and one being filled by the camera.
     */
    private static final int BUFFER_COUNT = 3;

    public static final class Builder {

        private final Context context;
        private final Detector<?> detector;
        private String focusMode;
        private float requestedFps = 30.0f;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder setFocusMode(String mode) {
            this.focusMode = mode;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.requestedFps = fps;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }

    private final Context context;
    private final Detector<?> detector;
    private final float requestedFps;

    private String focusMode;
    private String flashMode;

    private Camera camera;
    private Camera.Size previewSize;
    private int rotation;
    private SurfaceHolder holder;
    private FrameProcessor processor;
    private Thread processingThread;

    /**
     * The preview can only be drawn while the surface exists, so it follows the surface's life.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            synchronized (CameraSource.this) {
                if (camera == null) return;
                try {
                    startPreview();
                } catch (IOException e) {
                    log.warn(e, "Could not start the camera preview");
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            synchronized (CameraSource.this) {
                if (camera != null) camera.stopPreview();
            }
        }
    };

    private CameraSource(Builder builder) {
        context = builder.context;
        detector = builder.detector;
        requestedFps = builder.requestedFps;
        focusMode = builder.focusMode;
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface, now if the surface
     * exists or else as soon as it is created. Does nothing while the camera is already open.
     *
     * @throws IOException when there is no back camera or the preview can't be shown on the
     *                     surface; Camera.open throws a RuntimeException when the camera is busy
     *                     or not allowed.
     */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        if (camera != null) return this;

        camera = createCamera();
        this.holder = holder;
        holder.addCallback(surfaceCallback);

        processor = new FrameProcessor(camera, previewSize.width, previewSize.height, rotation);
        processingThread = new Thread(processor, "camera-frames");
        processingThread.start();

        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            try {
                startPreview();
            } catch (IOException e) {
                stop();
                throw e;
            }
        }
        return this;
    }

    /**
     * Stops the preview and the frame thread and closes the camera; start opens it again.
     */
    public synchronized void stop() {
        if (processor != null) {
            processor.setActive(false);
            try {
                processingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            processor = null;
            processingThread = null;
        }

        if (holder != null) {
            holder.removeCallback(surfaceCallback);
            holder = null;
        }

        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Stops the camera and releases the detector. The source can't be started again.
     */
    public void release() {
        stop();
        detector.release();
    }

    public synchronized String getFocusMode() {
        return focusMode;
    }

    public synchronized void setFocusMode(String mode) {
        focusMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            applyModes(parameters);
            camera.setParameters(parameters);
        }
    }

    public synchronized void setFlashMode(String mode) {
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            applyModes(parameters);
            camera.setParameters(parameters);
        }
    }

    /**
     * The size of the frames, as the camera sends them (landscape); null while the camera is
     * closed.
     */
    synchronized Camera.Size getPreviewSize() {
        return previewSize;
    }

    private Camera createCamera() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find the back camera");
        }

        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();

        int[] fpsRange = selectFpsRange(parameters);
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        applyModes(parameters);

        // The back camera is mounted turned against the screen; the preview is turned back so it
        // stands as the screen does.
        int angle = (info.orientation - getDisplayDegrees() + 360) % 360;
        camera.setDisplayOrientation(angle);
        parameters.setRotation(angle);
        camera.setParameters(parameters);
        // The detector reads the frame upright after the same turn, counted in Frame's quarter
        // turns (Frame.ROTATION_0 to ROTATION_270).
        rotation = angle / 90;

        previewSize = camera.getParameters().getPreviewSize();
        int bufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        camera.setPreviewCallbackWithBuffer((data, c) -> {
            FrameProcessor p = processor;
            if (p != null) p.setNextFrame(data);
        });
        for (int i = 0; i < BUFFER_COUNT; i++) {
            camera.addCallbackBuffer(new byte[bufferSize]);
        }
        return camera;
    }

    private void startPreview() throws IOException {
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /**
     * Each mode is set only where the camera lists it; a camera without flash lists no flash mode.
     */
    private void applyModes(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
    }

    /**
     * The supported range nearest to the requested rate at both ends; ranges are in frames per
     * 1000 seconds. Null when the camera lists none.
     */
    private int[] selectFpsRange(Camera.Parameters parameters) {
        int desired = (int) (requestedFps * 1000.0f);
        int[] selected = null;
        int minDiff = Integer.MAX_VALUE;
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null) return null;
        for (int[] range : ranges) {
            int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < minDiff) {
                selected = range;
                minDiff = diff;
            }
        }
        return selected;
    }

    private int getDisplayDegrees() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Hands frames to the detector one at a time. A frame that arrives while the detector is busy
     * replaces the one waiting, whose buffer goes back to the camera at once, so the detector always
     * gets the newest frame and the preview never waits for it.
     */
    private final class FrameProcessor implements Runnable {

        private final Object lock = new Object();
        private final Camera camera;
        private final int width;
        private final int height;
        private final int rotation;
        private final long startMillis = SystemClock.elapsedRealtime();

        private boolean active = true;
        private byte[] pending;
        private int frameId;

        FrameProcessor(Camera camera, int width, int height, int rotation) {
            this.camera = camera;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        void setNextFrame(byte[] data) {
            synchronized (lock) {
                if (pending != null) {
                    camera.addCallbackBuffer(pending);
                }
                pending = data;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                Frame frame;
                synchronized (lock) {
                    while (active && pending == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) return;

                    data = pending;
                    pending = null;
                    frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                            .setId(frameId++)
                            .setTimestampMillis(SystemClock.elapsedRealtime() - startMillis)
                            .setRotation(rotation)
                            .build();
                }

                try {
                    detector.receiveFrame(frame);
                } catch (Exception e) {
                    log.error(e, "Frame detection failed");
                } finally {
                    // stop joins this thread before it closes the camera, so the camera is open.
                    camera.addCallbackBuffer(data);
                }
            }
        }
    }
}
