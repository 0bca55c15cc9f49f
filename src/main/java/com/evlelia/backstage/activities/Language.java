/*
 * Supported UI languages, each pairing a short code with a region-tagged locale string. The code
 * serves as the lookup key and is the value saved in settings. INDEX maps codes back to constants.
 */
package com.evlelia.backstage.activities;

import android.content.Context;

import com.evlelia.backstage.R;
import com.evlelia.backstage.app.AppApplication;
import com.evlelia.backstage.settings.AppSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

enum Language {

  ENGLISH("en", "EN-US"),
  SPANISH("es", "ES-US");

  private static final Map<String, Language> INDEX = new HashMap<>();

  static {
    for (final Language language : values()) {
      INDEX.put(language.code, language);
    }
  }

  private final String code;
  private final String localeString;
  private Locale locale;

  Language(final String code, final String localeString) {
    this.code = code;
    this.localeString = localeString;
  }

  static Language fromCode(final String code) {
    if (code == null) {
      return null;
    }
    return INDEX.get(code);
  }

  /**
   * Reads the code from the current resources, so it reflects whichever configuration is applied;
   * an unrecognized code falls back to ENGLISH.
   */
  static Language getLanguage(final Context context) {
    final String code = context.getString(R.string.locale);
    final Language language = INDEX.get(code);
    return language == null ? ENGLISH : language;
  }

  static Language next(final Language current) {
    final int ordinal = current.ordinal() + 1;
    // Wraps around: ENGLISH (ordinal 0) gives 1 % 2 = 1, SPANISH; SPANISH gives 2 % 2 = 0,
    // ENGLISH.
    return values()[ordinal % INDEX.size()];
  }

  void setAsCurrent() {
    AppSettings.from(AppApplication.get()).setLocale(code).save();
  }

  Locale getLocale() {
    // Built on first use from the short code alone and cached per constant.
    if (locale == null) {
      locale = new Locale(code);
    }
    return locale;
  }

  String getLocaleString() {
    return localeString;
  }

  @Override
  public String toString() {
    return code;
  }

}
