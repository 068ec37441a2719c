/*
 * Shows a splash animation for six seconds, then reveals a start button that routes the user
 * onward. On the first tap ever it opens the walkthrough; after that it opens the permission
 * screen if storage access is missing, or else hands the dashboard intent to the interstitial
 * helper. Meanwhile onCreate applies the saved theme, points App_Constant's static activity and
 * context at this screen, starts billing, remote config and Firebase loading, and initializes
 * MoPub. Only once the SDK reports it is ready does it handle GDPR consent and preload the native
 * and interstitial ads. onStart zeroes the static ad counters each time this screen becomes
 * visible.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.FacebookAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.preference.PowerPreference;

public class SplashScreen extends LocalizationActivity {

    public static final int RequestPermissionCode = 1;
    /**
     * Instance used only for the remote-config setup and Firebase data load below.
     */
    App_Constant constant = new App_Constant();
    RelativeLayout animaton_layout,start_button;
    CardView ad_holder;
    FrameLayout ad_container_splash,mopub_container;
    Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Only the exact stored value "DARK" selects night mode; any other value selects light
        // mode.
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // From here on, App_Constant's static activity and context refer to this splash screen.
        App_Constant.activity = SplashScreen.this;
        App_Constant.context = SplashScreen.this;
        InAppDialog.initializingBillingClient(SplashScreen.this, SplashScreen.this);

        ad_holder = findViewById(R.id.splash_ad_holder);
        ad_container_splash = findViewById(R.id.ad_container_splash);
        mopub_container = findViewById(R.id.ad_container_splash_mopub);

        // for setting up mopub sdk
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                .withAdditionalNetwork(FacebookAdapterConfiguration.class.getName())
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .build();

        // Remote config receives both ad containers and their holder card, so ad placement on this
        // screen is driven from there.
        constant.setupRemot_Confic(SplashScreen.this, ad_container_splash, mopub_container, ad_holder);
        constant.load_Firebase_Data();

        // The listener runs only after the SDK finishes initializing, so the consent handling and
        // ad preloads inside it never start before MoPub is ready.
        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.d("SDK_INTITIALIZED", "onInitializationFinished: ");

                PersonalInfoManager mPersonalInfoManager = MoPub.getPersonalInformationManager();
                if (MoPub.getPersonalInformationManager() != null) {
                    // gdprApplies returns a Boolean that may be null; it is null-checked first
                    // because unboxing null in the next if would throw a NullPointerException.
                    if (MoPub.getPersonalInformationManager().gdprApplies() != null) {
                        if (MoPub.getPersonalInformationManager().gdprApplies()) {
                            // The boolean result of showConsentDialog picks the branch: true loads
                            // the consent dialog and shows it once loaded, while false only logs.
                            // A load failure is silently ignored.
                            if (mPersonalInfoManager.showConsentDialog()) {
                                mPersonalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                                    @Override
                                    public void onConsentDialogLoaded() {
                                        mPersonalInfoManager.showConsentDialog();
                                    }
                                    @Override
                                    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                                    }
                                });
                            } else {
                                Log.d("CONSENT_DAILOG", "can not consent dailog");
                            }
                        } else {
                            Log.d("GDPR", "GDPR NOT APPLIES");
                        }
                    } else {
                        Log.d("GDPR", "GDPR NOT APPLIES");
                    }
                }
                // These preloads run whatever the consent outcome, including when the personal
                // info manager is null.
                Native_Ads_All.loadMopubNative(SplashScreen.this);
                Native_Ads_All.loadMopubNative2(SplashScreen.this);
                Native_Ads_All.loadMopubdialog(SplashScreen.this);
                Native_Ads_All.loadRecyclerMopub(SplashScreen.this);
                Interstitial_Ad_All.loadMopubInterstial(SplashScreen.this);
            }
        });
        animaton_layout = findViewById(R.id.animation_layout);
        start_button = findViewById(R.id.start_button);
        // Swaps the animation for the start button, so the button cannot be tapped until this
        // runs.
        runnable = new Runnable() {
            @Override
            public void run() {
                animaton_layout.setVisibility(View.INVISIBLE);
                start_button.setVisibility(View.VISIBLE);

            }
        };
        // A no-argument Handler binds to the current thread's looper, here the main thread, so the
        // swap runs on the UI thread 6000 ms after onCreate.
        new Handler().postDelayed(runnable,6000);

        start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The walkthrough flag defaults to false and is written before the launch, so only
                // the very first tap opens WalkThroughScreen. Later taps open PermissionDailog if
                // either storage permission is denied, and reach the dashboard only when both are
                // granted.
                if (!PowerPreference.getDefaultFile().getBoolean("ISHOWTOUSESHOW",false)) {
                    PowerPreference.getDefaultFile().putBoolean("ISHOWTOUSESHOW", true);
                    Intent intent = new Intent(SplashScreen.this, WalkThroughScreen.class);
                    startActivity(intent);
                } else if (ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SplashScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(SplashScreen.this, PermissionDailog.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashScreen.this, DashBoard.class);
                    // The dashboard intent is passed to show_inter_back instead of being started
                    // here.
                    Interstitial_Ad_All.show_inter_back(SplashScreen.this,SplashScreen.this,intent);
                }
            }
        });
    }

    /**
     * On Android 11 (R) and later, grants count only with all-files access. Earlier versions need
     * both the read and the write storage permission.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each counter is reset to zero whenever this activity starts, including when the user
        // returns to it.
        if (Native_Ads_All.request_counter != 0) {
            Native_Ads_All.request_counter = 0;
        }
        if (Interstitial_Ad_All.inter_ad_counter != 0) {
            Interstitial_Ad_All.inter_ad_counter = 0;
        }
        if (Banner_All.counter != 0) {
            Banner_All.counter = 0;
        }
    }
}
