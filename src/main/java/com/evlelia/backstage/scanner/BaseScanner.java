/*
 * Shared base for the QR scanners: subclasses feed decoded text into onScanResult, which drops
 * quick repeats of the same code and forwards the rest to the listener. Scanning counts as enabled
 * only while the flag is set and a listener is attached.
 */
package com.evlelia.backstage.scanner;

import android.os.SystemClock;

import io.albera.cms.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

abstract class BaseScanner implements QrScanner {

    static final Logger log = Logger.getLogger(QrScanner.class);
    protected final AtomicBoolean enabled = new AtomicBoolean(false);
    QrScannerListener listener;
    private final AtomicReference<String> lastResult = new AtomicReference<>();
    private final AtomicLong lastScanTime = new AtomicLong(0);
    private long sameScanDelay = 1000;

    final void onScanResult(String code) {
        long time = SystemClock.elapsedRealtime();

        // A scan is dropped only if it matches the last code and arrives within the delay; dropped
        // scans don't refresh the timestamp, so with 1000 ms a code seen at 0, 800 and 1100 passes
        // at 0 and at 1100.
        if (code.equals(lastResult.get()) && time - lastScanTime.get() <= sameScanDelay)
            return;

        lastScanTime.set(time);
        lastResult.set(code);

        log.debug("Scanned code: %s", code);

        QrScannerListener listener = this.listener;
        if (listener != null)
            listener.onCodeScanned(code);
    }

    @Override
    public final void setListener(QrScannerListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isEnabled() {
        return enabled.get() && listener != null;
    }

    @Override
    public final void setEnabled(boolean enable) {
        enabled.set(enable);
    }

    @Override
    public void setSameScanDelay(long delayMs) {
        // Delays below 300 ms are raised to 300, so 100 becomes 300.
        sameScanDelay = Math.max(300, delayMs);
    }
}
