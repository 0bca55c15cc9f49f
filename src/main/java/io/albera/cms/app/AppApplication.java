package io.albera.cms.app;

import android.app.Application;

/**
 * Base application: keeps the running instance reachable from code that has no context.
 */
public class AppApplication extends Application {

    protected static AppApplication instance;

    /**
     * Set by subclasses before onCreate. No leak detector is bundled, so it only records the wish.
     */
    protected boolean useLeakCanary;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static AppApplication get() {
        return instance;
    }

    /**
     * The duration of the standard screen animations, in ms.
     */
    public long getAnimDuration() {
        return getResources().getInteger(android.R.integer.config_shortAnimTime);
    }
}
