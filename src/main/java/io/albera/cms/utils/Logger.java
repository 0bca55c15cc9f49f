package io.albera.cms.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Writes to the Android log under the simple name of the class it was made for. Messages with
 * arguments are String.format patterns; a message without arguments is written as it is.
 */
public final class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void debug(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void info(String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public void warn(String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public void warn(Throwable throwable, String message, Object... args) {
        Log.w(tag, format(message, args), throwable);
    }

    public void error(String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public void error(Throwable throwable, String message, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        return String.format(Locale.ROOT, message, args);
    }
}
