package io.albera.cms.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks Android for the permissions an action needs and tells the action's listener the answer.
 * The activity hands its permission results to handleResult.
 */
public final class PermissionHandler {

    /**
     * Request codes start here and stay within the 16 bits FragmentActivity accepts.
     */
    private static final int FIRST_REQUEST_CODE = 0x7000;
    private static final PermissionHandler instance = new PermissionHandler();

    private final Map<Integer, PermissionListener> pending = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    private PermissionHandler() {
    }

    public static PermissionHandler getInstance() {
        return instance;
    }

    /**
     * Grants at once when every permission is already held; otherwise asks only for the missing
     * ones, and the listener hears the answer through handleResult.
     */
    public synchronized void checkPermission(Activity activity, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }

        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }

        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode == 0xFFFF ? FIRST_REQUEST_CODE : nextRequestCode + 1;
        pending.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Returns false for a request this handler did not make. An empty result, as for a cancelled
     * request, counts as denied.
     */
    public boolean handleResult(int requestCode, int[] grantResults) {
        PermissionListener listener;
        synchronized (this) {
            listener = pending.remove(requestCode);
        }
        if (listener == null) {
            return false;
        }

        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }

        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
        return true;
    }

    public interface PermissionListener {

        void onPermissionGranted();

        void onPermissionDenied();
    }
}
