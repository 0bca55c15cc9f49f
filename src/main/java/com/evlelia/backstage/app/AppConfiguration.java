package com.evlelia.backstage.app;

/**
 * Process-wide configuration holder. The host comes from the compiled-in AppVersion, unless the
 * system property "backstage.host" names another one (e.g. a server on this machine).
 */
public final class AppConfiguration {

    /**
     * volatile lets the unsynchronized null check in get() see a fully constructed instance.
     */
    private static volatile AppConfiguration instance;

    private AppConfiguration() {}

    public static AppConfiguration get() {
        if (instance == null) {
            return makeInstance();
        }
        return instance;
    }

    /**
     * Re-checks under the lock so two racing callers still end up with a single instance.
     */
    private static synchronized AppConfiguration makeInstance() {
        if (instance == null) {
            instance = new AppConfiguration();
        }
        return instance;
    }

    public String getHost() {
        String host = System.getProperty("backstage.host");
        return host != null ? host : AppVersion.getCurrentVersion().getHost();
    }

}
