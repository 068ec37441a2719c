package com.example.screen_mirroring.adapter;

/**
 * One language row: the name shown, the code handed to setLanguage, and whether it is the
 * selected one.
 */
public class Language_Model {

    String language_name;
    String language_code;
    boolean state;

    public Language_Model(String language_name, String language_code, boolean state) {
        this.language_name = language_name;
        this.language_code = language_code;
        this.state = state;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
