// Replacement for the PowerPreference library (com.preference): no registry here serves it. It keeps the
// library's entry point, init(Context) once and getDefaultFile() after, over the platform's SharedPreferences.
package com.preference;

import android.content.Context;

public class PowerPreference {
    private static Context context;
    private static Preference defaultFile;

    public static void init(Context context) {
        PowerPreference.context = context;
        defaultFile = null;
    }

    public static Preference getDefaultFile() {
        if (context == null) {
            throw new IllegalStateException("PowerPreference.init(Context) has not been called");
        }
        if (defaultFile == null) {
            defaultFile = new Preference(context.getSharedPreferences("power_preference_default", Context.MODE_PRIVATE));
        }
        return defaultFile;
    }
}
