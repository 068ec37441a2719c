/*
 * Shows a permission prompt screen with a native ad slot and applies the saved theme. When a
 * permission result with request code 1 comes back, it sends the user to DashBoard. The start
 * button uses a ClickListener with flag 0, and the activity also acts as EventLogger and
 * SplashNavigator.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import actions.ClickListener
import base.BaseActivity
import callbacks.EventLogger
import callbacks.SplashNavigator
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.ActivityPermissionDailogBinding
import helpers.AnalyticsHelper
import helpers.PrefKeys
import veltelix.app.ads.AdActivityTracker
import veltelix.app.ads.AdsManager
import prefs.AppPreferences
import tracking.ActivityTracker

class PermissionDialog : BaseActivity(), EventLogger, SplashNavigator {

    private val binding: ActivityPermissionDailogBinding by lazy {
        ActivityPermissionDailogBinding.inflate(layoutInflater)
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        // Only the exact stored value "DARK" turns night mode on; any other value, including none,
        // forces light mode, and the setting is the app-wide default.
        if (AppPreferences.getInstance().getString("THEME")=="DARK") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        ActivityTracker.currentActivity = this
        AdActivityTracker.currentActivity = this


        AdsManager.showNoAdsBanner(
            this,
            this.binding.nativeContainer,
            "Permission_Dialog"
        )

        binding.permissionStarted.setOnClickListener(ClickListener(this, 0))



    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // DashBoard opens for request code 1 whatever grantResults hold; other codes do nothing
        // here.
        if (requestCode == 1) {
            val intent = Intent(this, DashBoard::class.java)
            startActivity(intent)
        }
    }

    override fun logEvent(eventName: String) {
        // Events whose names contain "Splash" or "splash" are dropped; other casings still reach
        // analytics.
        if (!eventName.contains("Splash") && !eventName.contains("splash")) {
            AnalyticsHelper.logEvent(eventName)
        }
    }

    override fun openSplashScreen() {
        // The flag is saved before the visibility check, and the start is posted to the main
        // looper so it runs after the current message.
        AppPreferences.getInstance().putBoolean(PrefKeys.SPLASH_DONE, true)
        if (window.decorView.rootView.isShown) {

            val intent = Intent(this, SplashScreen::class.java)


            Log.i(
                "MyPurchase",
                "showProgressDialog: in progress dialog"
            )
            Handler(
                Looper.getMainLooper()
            )
                .post {
                    startActivity(intent)
                }
        }
    }

}
