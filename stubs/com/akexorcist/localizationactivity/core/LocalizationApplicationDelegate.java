// Replacement for the Localization Activity library's LocalizationApplicationDelegate: no registry here serves
// the library. It applies the stored language (or the default given to setDefaultLanguage) as the Locale of the
// Application's base context and of the context getApplicationContext returns.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class LocalizationApplicationDelegate {

    public Context attachBaseContext(Context base) {
        return LanguageSetting.wrap(base);
    }

    public void onConfigurationChanged(Context context) {
        applyLanguage(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        applyLanguage(applicationContext);
        return applicationContext;
    }

    public void setDefaultLanguage(Context context, String language) {
        LanguageSetting.setDefaultLanguage(context, language);
        applyLanguage(context);
    }

    /** Puts the language into the context's own Resources, so the Application object stays what it is. */
    @SuppressWarnings("deprecation")
    private void applyLanguage(Context context) {
        Configuration configuration = LanguageSetting.localizedConfiguration(context);
        if (configuration != null) {
            Resources resources = context.getResources();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
