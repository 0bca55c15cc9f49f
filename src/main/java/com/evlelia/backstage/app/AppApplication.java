/*
 * Application subclass that clears the inherited useLeakCanary flag and logs each configuration
 * change before passing it to the parent.
 */
package com.evlelia.backstage.app;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class AppApplication extends io.albera.cms.app.AppApplication {

    {
        useLeakCanary = false;
    }

    /**
     * Accepts the application itself or any context belonging to it, returning the same
     * AppApplication.
     */
    public static AppApplication from(Context context) {
        if (context instanceof AppApplication) {
            return (AppApplication) context;
        }
        return (AppApplication) context.getApplicationContext();
    }

    public static AppApplication get() {
        return (AppApplication) instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("Application", "onConfigurationChanged: " + newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
