package io.albera.cms.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings stored in the SharedPreferences of one name. Changes gather in one shared editor until
 * save(). The preferences remember the version they were written with, and a subclass whose
 * getCurrentVersion differs from it hears about it once, in onVersionUpdated.
 */
public abstract class ConfigX {

    /**
     * Kept apart from the subclasses' keys by its prefix.
     */
    private static final String VERSION_KEY = "configx.version";

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    protected ConfigX(String name, Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        // Preferences never written before count as version 0.
        int previous = preferences.getInt(VERSION_KEY, 0);
        int current = getCurrentVersion();
        if (previous != current) {
            onVersionUpdated(previous, current);
            edit().putInt(VERSION_KEY, current);
            save();
        }
    }

    public final SharedPreferences pref() {
        return preferences;
    }

    /**
     * The same editor is returned until save() applies it.
     */
    public final synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    /**
     * Applies the pending changes; pref() reads them at once, and they reach the disk in the
     * background.
     */
    public final synchronized void save() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    protected abstract int getCurrentVersion();

    /**
     * Called from the constructor, before the new version is stored, so it may change values
     * through edit(); they are saved with the version.
     */
    protected abstract void onVersionUpdated(int previous, int current);
}
