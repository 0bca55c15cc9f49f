package com.evlelia.backstage.scanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.BarcodeView;
import com.evlelia.backstage.R;
import com.evlelia.backstage.scanner.google.CameraSourcePreview;

public interface QrScanner {

    static QrScanner createZxing(ViewGroup container) {
        return new ZXingScanner(QrScanner.<BarcodeView>attach(container, R.layout.partial_scanner_zxing));
    }

    static QrScanner createGoogle(ViewGroup container) {
        return new GoogleScanner(QrScanner.<CameraSourcePreview>attach(container, R.layout.partial_scanner_google));
    }

    /**
     * @param container the {@link ViewGroup} to attach the view to, it must be empty,
     *                  so we can be sure there is only this view in it.
     * @param layout    layout id used to inflate the view
     * @return the inflated view
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T attach(ViewGroup container, int layout) {
        if (container.getChildCount() != 0)
            throw new IllegalArgumentException("container should be empty");

        View v = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        container.addView(v);
        return (T) v;
    }

    void setSameScanDelay(long delayMs);

    void setTorchEnabled(boolean enabled);

    void setAutoFocusEnabled(boolean enabled);

    void setListener(QrScannerListener listener);

    boolean isRunning();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void pause();

    void resume();

    void close();
}
