// Replacement for the Localization Activity library's LocalizationActivity: no registry here serves the library.
// An AppCompatActivity whose base context carries the stored language as its Locale. setLanguage stores a new
// language and recreates the activity; an activity that comes back to the front after the language changed
// elsewhere recreates itself too.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LanguageSetting;

public class LocalizationActivity extends AppCompatActivity {
    private String createdLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageSetting.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createdLanguage = LanguageSetting.getLanguage(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!languageEquals(createdLanguage, LanguageSetting.getLanguage(this))) {
            recreate();
        }
    }

    public void setLanguage(String language) {
        if (!languageEquals(language, LanguageSetting.getLanguage(this))) {
            LanguageSetting.setLanguage(this, language);
            recreate();
        }
    }

    private static boolean languageEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
