package com.example.screen_mirroring.adapter;

/**
 * Callback for a tapped language row, given the language code ("en", "ar", ...).
 */
public interface Lang_Sel_Click {

    void selectLanguage(String languageCode);
}
