/*
 * Callback that receives the result code and data of one started activity.
 */
package io.albera.cms.app;

import android.content.Intent;

public interface ActivityResultListener {

    void onResult(int resultCode, Intent data);
}
