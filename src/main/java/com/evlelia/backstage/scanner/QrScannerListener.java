/*
 * Callbacks from a QrScanner: preview start, autofocus change, scanned code and camera error.
 */
package com.evlelia.backstage.scanner;

public interface QrScannerListener {

    void onStarted(QrScanner scanner);

    void onAutoFocusStateChanged(boolean enabled);

    void onCodeScanned(String content);

    void onCameraError(QrScanner scanner, Exception e);
}
