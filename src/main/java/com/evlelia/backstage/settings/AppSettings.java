/*
 * Keeps the app's preferences in a ConfigX store named "settings": each preference getter reads
 * pref() with a fixed default, and each setter writes through edit() and returns this so calls can
 * be chained, except setQrScanner, which returns nothing. One instance is shared, built lazily
 * from the application context.
 */
package com.evlelia.backstage.settings;

import android.content.Context;

import io.albera.cms.settings.ConfigX;

public final class AppSettings extends ConfigX {

    /**
     * Reported to ConfigX as the current version through getCurrentVersion.
     */
    private static final int VERSION = 2;
    private static volatile AppSettings instance;
    /**
     * These keys are the stored preference names; renaming one makes its getter fall back to the
     * default and leaves the old value under the old name.
     */
    private static final String LOCALE = "locale";
    private static final String USER_NAME = "username";
    private static final String USER_PASSWORD = "password";
    private static final String SILENT_LOGIN_ENABLED = "silent_login_enabled";
    private static final String SPLIT = "ticket_split";
    private static final String QR_SCANNER = "qr_scanner";
    private static final String SAME_QR_SCAN_DELAY_MS = "same_qr_scan_delay_ms";
    private static final String AUTO_SEARCH_DELAY_MS = "search_delay_ms";
    private static final String AUTO_FOCUS = "autofocus";
    private static final String PLAY_QR_SCAN_BEEP = "play_qr_scan_beep";
    private static final String PLAY_QR_SCAN_VIBRATE = "play_qr_scan_vibrate";

    private AppSettings(Context context) {
        super("settings", context);
    }

    /**
     * @return application settings instance
     */
    public static AppSettings from(Context context) {
        // The fast path reads the volatile field without locking; only a null read goes to the
        // synchronized method, which checks again so two racing callers still end up with one
        // instance.
        if (instance == null)
            return makeInstance(context);

        return instance;
    }

    private static synchronized AppSettings makeInstance(Context context) {
        if (instance == null)
            instance = new AppSettings(context.getApplicationContext());

        return instance;
    }

    public String getLocale() {
        // Null when no locale is stored.
        return pref().getString(LOCALE, null);
    }

    public AppSettings setLocale(String locale) {
        edit().putString(LOCALE, locale);
        return this;
    }

    public String getUsername() {
        // Unlike the password getter, a missing username reads as an empty string rather than
        // null.
        return pref().getString(USER_NAME, "");
    }

    public AppSettings setUsername(String username) {
        edit().putString(USER_NAME, username);
        return this;
    }

    public String getPassword() {
        return pref().getString(USER_PASSWORD, null);
    }

    public AppSettings setPassword(String password) {
        edit().putString(USER_PASSWORD, password);
        return this;
    }

    public boolean isSilentLoginEnabled() {
        // Silent login, autofocus, beep and vibrate all default to true when unset; split defaults
        // to false.
        return pref().getBoolean(SILENT_LOGIN_ENABLED, true);
    }

    public AppSettings setSilentLoginEnabled(boolean silentLoginEnabled) {
        edit().putBoolean(SILENT_LOGIN_ENABLED, silentLoginEnabled);
        return this;
    }

    public long getSameQRScanDelayMS() {
        // Without a stored value the same-code delay is 3000 ms and the auto-search delay is 500
        // ms.
        return pref().getLong(SAME_QR_SCAN_DELAY_MS, 3000);
    }

    public AppSettings setSameQRScanDelayMS(long ms) {
        edit().putLong(SAME_QR_SCAN_DELAY_MS, ms);
        return this;
    }

    public long getAutoSearchDelayMS() {
        return pref().getLong(AUTO_SEARCH_DELAY_MS, 500);
    }

    public AppSettings setAutoSearchDelayMS(long ms) {
        edit().putLong(AUTO_SEARCH_DELAY_MS, ms);
        return this;
    }

    public boolean isAutoFocusEnabled() {
        return pref().getBoolean(AUTO_FOCUS, true);
    }

    public AppSettings setAutoFocusEnabled(boolean enabled) {
        edit().putBoolean(AUTO_FOCUS, enabled);
        return this;
    }

    public boolean isSplitEnabled() {
        return pref().getBoolean(SPLIT, false);
    }

    public AppSettings setSplitEnabled(boolean splitEnabled) {
        edit().putBoolean(SPLIT, splitEnabled);
        return this;
    }

    public boolean isBeepEnabled() {
        return pref().getBoolean(PLAY_QR_SCAN_BEEP, true);
    }

    public AppSettings setBeepEnabled(boolean playBeepEnabled) {
        edit().putBoolean(PLAY_QR_SCAN_BEEP, playBeepEnabled);
        return this;
    }

    public boolean isVibrateEnabled() {
        return pref().getBoolean(PLAY_QR_SCAN_VIBRATE, true);
    }

    public AppSettings setVibrateEnabled(boolean playVibrateEnabled) {
        edit().putBoolean(PLAY_QR_SCAN_VIBRATE, playVibrateEnabled);
        return this;
    }

    public int getQrScanner() {
        // 0 when no scanner choice is stored; the setter below returns void, so it cannot end a
        // chain.
        return pref().getInt(QR_SCANNER, 0);
    }

    public void setQrScanner(int scanner) {
        edit().putInt(QR_SCANNER, scanner);
    }

    @Override
    protected int getCurrentVersion() {
        return VERSION;
    }

    @Override
    protected void onVersionUpdated(int previous, int current) {

    }
}
