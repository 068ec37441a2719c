/*
 * Application subclass that routes the base context, configuration changes and
 * getApplicationContext through a LocalizationApplicationDelegate. At startup it initialises
 * PowerPreference, Audience Network and Google Mobile Ads, then sets the delegate's default
 * language to the device locale. It keeps itself in a static field so other code can reach it
 * through get_Application_context.
 */
package com.example.screen_mirroring.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.preference.PowerPreference;

import java.util.Locale;

public class Application extends android.app.Application {
    private static Application sInstance;
    /**
     * Initialised at construction, so the delegate already exists when attachBaseContext runs,
     * which is before onCreate.
     */
    LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localizationDelegate.onConfigurationChanged(this);
    }
    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }
    @Override
    public void onCreate() {
        super.onCreate();
        PowerPreference.init(this);
        // Must be set before MobileAds.initialize below, which gets its context from
        // get_Application_context().
        sInstance=this;
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(get_Application_context(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The default language is the language code of the device's default locale.
        localizationDelegate.setDefaultLanguage(getApplicationContext(), Locale.getDefault().getLanguage() );
    }
    /**
     * Returns null until onCreate has run.
     */
    public static Application get_Application_context() {
        return sInstance;
    }
}
