// Part of the replacement for the Localization Activity library (com.akexorcist.localizationactivity): no
// registry here serves it. Keeps the chosen language and the default one in SharedPreferences of its own, and
// gives a context (or a configuration) carrying that language as its Locale.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageSetting {
    private static final String PREFERENCE_NAME = "localization_activity";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEFAULT_LANGUAGE = "default_language";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void setDefaultLanguage(Context context, String language) {
        preferences(context).edit().putString(KEY_DEFAULT_LANGUAGE, language).apply();
    }

    public static void setLanguage(Context context, String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /** The chosen language, else the default one, else null. */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = preferences(context);
        return preferences.getString(KEY_LANGUAGE, preferences.getString(KEY_DEFAULT_LANGUAGE, null));
    }

    /** A copy of the context's configuration with the language's Locale, or null when it has it already. */
    static Configuration localizedConfiguration(Context context) {
        String language = getLanguage(context);
        if (language == null) {
            return null;
        }
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (locale.equals(configuration.getLocales().get(0))) {
            return null;
        }
        configuration.setLocale(locale);
        return configuration;
    }

    /** The context with the language applied as its Locale. */
    public static Context wrap(Context context) {
        Configuration configuration = localizedConfiguration(context);
        return configuration == null ? context : context.createConfigurationContext(configuration);
    }
}
