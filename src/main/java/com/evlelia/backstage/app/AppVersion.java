/*
 * Lists the build variants, each fixing an API host, and whether the RUT checks run; sAppVersion
 * picks the active variant.
 */
package com.evlelia.backstage.app;

public enum AppVersion {

    DEVELOP,
    STAGING("https://api-staging.example/"),
    PRODUCTION(true),
    RUT(true);

    /**
     * Fixed at PRODUCTION, so getCurrentVersion returns it and isRutEnabled is false.
     */
    private static final AppVersion sAppVersion = PRODUCTION;

    private final String host;

    AppVersion() {
        this(false);
    }

    AppVersion(boolean normal) {
        this(normal, null, null);
    }

    /**
     * Only STAGING uses this constructor, so its string becomes its host; the other variants take
     * the default.
     */
    AppVersion(String debug) {
        this(false, debug, null);
    }

    AppVersion(boolean normal, String debug, String production) {
        // The production argument comes first, then the debug one. Without either the default host
        // is used.
        host = production != null ? production : debug != null ? debug : "https://api.example/";
    }

    public boolean isRutEnabled() {
        return this == RUT;
    }

    String getHost() {
        return host;
    }

    public static AppVersion getCurrentVersion() {
        return sAppVersion;
    }
}
