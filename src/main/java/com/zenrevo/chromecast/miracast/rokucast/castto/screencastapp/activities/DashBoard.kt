/*
 * Hosts the main navigation screen: it inflates the layout, hands each drawer and toolbar button a
 * listener object built with this activity, and routes back presses by the current navigation
 * destination. On creation it decides whether to show a dashboard interstitial. The five preloaded
 * interstitial slots are tried in order, and the first ready one is shown. The slots before it are
 * reloaded unless already loading, and all five are reloaded when none is ready or the consent
 * form is shown. Every path either runs onDashboardLanded directly or hands it to the show or
 * consent callback; it logs landing and starts an in-app update check. The two result launchers
 * are public so outside callbacks can launch them, and AdsManager counters and flags are shared
 * state that back navigation also advances.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.activities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.NavHostFragment
import callbacks.LogEventListener
import callbacks.SplashScreenListener
import callbacks.UpdateSnackbarListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.ActivityDashBoardBinding
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.ExitDialogBinding
import consent.ConsentHelper
import drawer.LanguageClickListener
import helpers.AnalyticsHelper
import helpers.Configs
import veltelix.app.ads.AdActivityHolder
import veltelix.app.ads.AdsManager
import veltelix.app.ads.ConsentFormCallback
import veltelix.app.ads.FifthInterstitialShowCallback
import veltelix.app.ads.FifthReloadOnConsent
import veltelix.app.ads.FifthReloadOnNoneReady
import veltelix.app.ads.FirstInterstitialShowCallback
import veltelix.app.ads.FirstReloadOnConsent
import veltelix.app.ads.FirstReloadOnFifthShown
import veltelix.app.ads.FirstReloadOnFourthShown
import veltelix.app.ads.FirstReloadOnNoneReady
import veltelix.app.ads.FirstReloadOnSecondShown
import veltelix.app.ads.FirstReloadOnThirdShown
import veltelix.app.ads.FourthInterstitialShowCallback
import veltelix.app.ads.FourthReloadOnConsent
import veltelix.app.ads.FourthReloadOnFifthShown
import veltelix.app.ads.FourthReloadOnNoneReady
import veltelix.app.ads.InterstitialAds
import veltelix.app.ads.SecondInterstitialShowCallback
import veltelix.app.ads.SecondReloadOnConsent
import veltelix.app.ads.SecondReloadOnFifthShown
import veltelix.app.ads.SecondReloadOnFourthShown
import veltelix.app.ads.SecondReloadOnNoneReady
import veltelix.app.ads.SecondReloadOnThirdShown
import veltelix.app.ads.ThirdInterstitialShowCallback
import veltelix.app.ads.ThirdReloadOnConsent
import veltelix.app.ads.ThirdReloadOnFifthShown
import veltelix.app.ads.ThirdReloadOnFourthShown
import veltelix.app.ads.ThirdReloadOnNoneReady
import listeners.BackPageClickListener
import listeners.CancelExitListener
import listeners.ClickListenerTermPolicy
import listeners.DestinationChangedListener
import listeners.ExitConfirmListener
import listeners.ExitDialogShowListener
import listeners.HowToUseClickListener
import listeners.MoreAppsClickListener
import listeners.PermissionBellClickListener
import listeners.ProDashClickListener
import listeners.RateUsClickListener
import listeners.RatingChangeListener
import listeners.RemoveAdsClickListener
import listeners.SideBarMenuClickListener
import listeners.ThemeClickListener
import permissions.PermissionResultCallback
import prefs.AppPreferences
import results.SettingsResultCallback
import snackbar.SnackbarDismissCallback
import toolbar.ConnectClickListener
import toolbar.OrientationChangeListener
import update.UpdateCallback
import update.UpdateChecker
import update.UpdateType

class DashBoard : h3.a_2(), UpdateSnackbarListener, LogEventListener,
    SplashScreenListener {
    /**
     * Lazy, so inflation waits until first access in onCreate; every view reference in this class
     * goes through this one binding.
     */
    private val binding by lazy { ActivityDashBoardBinding.inflate(layoutInflater) }

    /**
     * Resolved lazily because the NavHostFragment exists only after setContentView has inflated
     * fragment_container; the cast throws if that container holds any other fragment type.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragment_container)
                as NavHostFragment).navController
    }

    var currentDrawerState: Int = 1
    /**
     * Registered during construction because AndroidX requires result launchers to be registered
     * before the activity is started; notification permission results go to
     * PermissionResultCallback.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))
    /**
     * DashBoardPermissionCallback launches this to open the system app details page; the result is
     * handled by SettingsResultCallback.
     */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        SettingsResultCallback(this, 4)
    )
    fun openPlayStore() {
        try {
            startActivity(Intent(
                "android.intent.action.VIEW",
                Uri.parse("market://details?id=$packageName")
            ))
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Builds and shows the exit dialog with a native ad placed in admobExit; mode is only
     * forwarded to ExitDialogShowListener, and callers pass MF_Exit_Show or Exit_App_Dialog_Shown.
     */
    fun showExitDialog(mode: String) {
        // Showing a window on a finishing or destroyed activity is not possible, so the dialog is
        // skipped in that state.
        if (isFinishing || isDestroyed) return // Activity check
        val builder = AlertDialog.Builder(this)
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        val view = layoutInflater.inflate(R.layout.exit_dialog, null)
        val binding = ExitDialogBinding.bind(view)
        builder.setView(binding.root)
        AdsManager.showNativeAd(this, binding.admobExit, "exit_dialog")
        val dialog = builder.create()
        // The transparent window background lets the layout's own background replace the default
        // dialog frame; window is non-null once create() has run.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only the media files screen rewords the title and hides the rating bar and body; on
        // every other destination the layout's defaults stay.
        when (navController.currentDestination!!.id) {
            R.id.mediaFiles -> {
                binding.title.text = "Exit to Main Dashboard?"
                binding.ratingBar.visibility = View.GONE
                binding.body.visibility = View.GONE
            }
        }
        binding.ratingBar.onRatingBarChangeListener = RatingChangeListener(this, dialog)
        binding.ok.setOnClickListener(ExitConfirmListener(this, dialog, 0))
        binding.cancel.setOnClickListener(CancelExitListener(this, dialog))
        dialog.setOnShowListener(ExitDialogShowListener(mode))
        dialog.show()
    }
    /**
     * Switches the toolbar to a titled sub-page look: it shows s and the back button and hides the
     * orientation, grid, side menu and share-path controls; nothing in this class makes them
     * visible again.
     */
    fun showBannerText(s: String) {
        binding.content.appNameTv.text = s
        binding.content.backBtn.visibility = View.VISIBLE
        binding.content.orientationChange.visibility = View.GONE
        binding.content.changeGrid.visibility = View.GONE
        binding.content.sideBarMenu.visibility = View.GONE
        binding.content.sharePath.visibility = View.GONE
    }
    /**
     * Reached through UpdateSnackbarListener; the indefinite length keeps the snackbar up until
     * its RESTART action, handled by SnackbarDismissCallback, or another dismissal.
     */
    override fun showUpdateSnackbar() {
        val message = "An update has just been downloaded."

        val snack = Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE)

        snack.setAction("RESTART", SnackbarDismissCallback(1))

        // White action text, read through ResourcesCompat with a null theme.
        val snackTextColor = ResourcesCompat.getColor(resources, R.color.white, null)
        snack.setActionTextColor(snackTextColor)
        snack.show()

    }
    /**
     * An open drawer is closed first and nothing else happens; only with the drawer shut does the
     * current destination pick between navigating and showing the exit dialog.
     */
    override fun onBackPressed() {
        if (binding.drawer.isDrawerOpen(Gravity.LEFT)) {
            Log.d("myKeyyyyy", "onBackPressed: 1")
            binding.drawer.closeDrawers() // this will close the drawer when back pressed
        } else {
            when (navController.currentDestination!!.id) {
                R.id.deviceConnectionAndInformation -> {
                    Log.d("myKeyyyyy", "onBackPressed: 2")
                    AdsManager.showInterstitialIfDue(this)
                    // Pre-increments the shared navigation counter and flags an interstitial as
                    // due on each multiple of interstitialFrequency; with frequency 3 the 3rd, 6th
                    // and 9th presses set it. Because showInterstitialIfDue runs before this line,
                    // a flag set now only matters on a later navigation.
                    if (++AdsManager.navigationClickCount % AdsManager.adsConfig.interstitialFrequency == 0) {
                        AdsManager.isInterstitialDue = true
                    }
                    // Uses the explicit action to the dashboard rather than popBackStack, which
                    // the other destinations use.
                    navController.navigate(R.id.action_deviceConnectionAndInformation_to_dashBoardFragment)
                }

                // The media files screen and the dashboard show the exit dialog instead of
                // navigating, with a different mode string each.
                R.id.mediaFiles -> {
                    showExitDialog("MF_Exit_Show")
                    Log.d("myKeyyyyy", "onBackPressed: chlaaaaa")
                }

                R.id.dashBoardFragment -> {
                    Log.d("myKeyyyyy", "onBackPressed: 4")
                    showExitDialog("Exit_App_Dialog_Shown")
                }

                else -> {
                    // Every other destination gets the same ad counting as above and then pops one
                    // entry off the back stack.
                    Log.d("myKeyyyyy", "onBackPressed: 3")
                    AdsManager.showInterstitialIfDue(this)
                    if (++AdsManager.navigationClickCount % AdsManager.adsConfig.interstitialFrequency == 0) {
                        AdsManager.isInterstitialDue = true
                    }
                    navController.popBackStack()

                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before navController is first used, since the NavHostFragment is created by
        // inflating this layout.
        setContentView(binding.root)

        // Runs once the dashboard interstitial flow is done: logs landing and checks for app updates
        val onDashboardLanded: (Boolean) -> Unit = {
            logEvent("Landed_Dashboard")
            if (!UpdateChecker.isInitialized) {
                // The update manager is created once and kept on UpdateChecker; later calls reuse
                // it and only replace the activity reference. completeUpdate asks Play Core to
                // finish any already downloaded update, then appUpdateInfo is fetched and passed
                // to UpdateCallback with the DEFFERED type.
                UpdateChecker.appUpdateManager = AppUpdateManagerFactory.create(this.applicationContext)
            }
            UpdateChecker.activity = this
            val updateType = UpdateType.DEFFERED
            Log.i("CheckUpdate", "checkAppUpdate: in check update")
            UpdateChecker.appUpdateManager.completeUpdate()
            val appUpdateInfoTask = UpdateChecker.appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener(OnSuccessListener(UpdateCallback(this, updateType)))
        }

        // Gates are checked in order: interstitial status off, ads disabled, or the interstitial
        // already shown each land at once without an ad. An ad is tried only when ads may be
        // requested and fewer than maxInterstitialCount have been shown; with a max of 3 and 3
        // shown, 3 > 3 is false and the consent branch runs.
        if (AdsManager.adsConfig.dashboardInterstitialStatus == "off") {
            onDashboardLanded(false)
        } else if (AdsManager.adsConfig.adsDisabled) {
            onDashboardLanded(false)
        } else if (AdsManager.isDashboardInterstitialShown) {
            onDashboardLanded(false)
        } else if (AdsManager.canRequestAds() && AdsManager.adsConfig.maxInterstitialCount > AdsManager.interstitialShownCount) {
            // Set before any slot is checked, so a later onCreate takes the already-shown branch
            // even when no slot was ready this time.
            AdsManager.isDashboardInterstitialShown = true
            // Show the first preloaded interstitial and reload the slots before it
            val firstInterstitial = InterstitialAds.firstInterstitial
            // When slot one is ready, no reload is started here.
            if (firstInterstitial != null) {
                InterstitialAds.show(this, firstInterstitial, FirstInterstitialShowCallback(this, onDashboardLanded))
            } else {
                val secondInterstitial = InterstitialAds.secondInterstitial
                if (secondInterstitial != null) {
                    InterstitialAds.show(this, secondInterstitial, SecondInterstitialShowCallback(this, onDashboardLanded))
                    // Each reload is skipped while its slot is already loading, so no second
                    // request for that slot starts from here.
                    if (!InterstitialAds.isFirstLoading) {
                        InterstitialAds.loadFirst(this, FirstReloadOnSecondShown)
                    }
                } else {
                    val thirdInterstitial = InterstitialAds.thirdInterstitial
                    if (thirdInterstitial != null) {
                        InterstitialAds.show(this, thirdInterstitial, ThirdInterstitialShowCallback(this, onDashboardLanded))
                        if (!InterstitialAds.isFirstLoading) {
                            InterstitialAds.loadFirst(this, FirstReloadOnThirdShown)
                        }
                        if (!InterstitialAds.isSecondLoading) {
                            InterstitialAds.loadSecond(this, SecondReloadOnThirdShown)
                        }
                    } else {
                        val fourthInterstitial = InterstitialAds.fourthInterstitial
                        if (fourthInterstitial != null) {
                            InterstitialAds.show(this, fourthInterstitial, FourthInterstitialShowCallback(this, onDashboardLanded))
                            if (!InterstitialAds.isFirstLoading) {
                                InterstitialAds.loadFirst(this, FirstReloadOnFourthShown)
                            }
                            if (!InterstitialAds.isSecondLoading) {
                                InterstitialAds.loadSecond(this, SecondReloadOnFourthShown)
                            }
                            if (!InterstitialAds.isThirdLoading) {
                                InterstitialAds.loadThird(this, ThirdReloadOnFourthShown)
                            }
                        } else {
                            val fifthInterstitial = InterstitialAds.fifthInterstitial
                            if (fifthInterstitial != null) {
                                InterstitialAds.show(this, fifthInterstitial, FifthInterstitialShowCallback(this, onDashboardLanded))
                                if (!InterstitialAds.isFirstLoading) {
                                    InterstitialAds.loadFirst(this, FirstReloadOnFifthShown)
                                }
                                if (!InterstitialAds.isSecondLoading) {
                                    InterstitialAds.loadSecond(this, SecondReloadOnFifthShown)
                                }
                                if (!InterstitialAds.isThirdLoading) {
                                    InterstitialAds.loadThird(this, ThirdReloadOnFifthShown)
                                }
                                if (!InterstitialAds.isFourthLoading) {
                                    InterstitialAds.loadFourth(this, FourthReloadOnFifthShown)
                                }
                            } else {
                                // No slot is ready, so landing happens at once without an ad, and
                                // all five slots start loading with their NoneReady callbacks.
                                onDashboardLanded(false)
                                if (!InterstitialAds.isFirstLoading) {
                                    InterstitialAds.loadFirst(this, FirstReloadOnNoneReady)
                                }
                                if (!InterstitialAds.isSecondLoading) {
                                    InterstitialAds.loadSecond(this, SecondReloadOnNoneReady)
                                }
                                if (!InterstitialAds.isThirdLoading) {
                                    InterstitialAds.loadThird(this, ThirdReloadOnNoneReady)
                                }
                                if (!InterstitialAds.isFourthLoading) {
                                    InterstitialAds.loadFourth(this, FourthReloadOnNoneReady)
                                }
                                if (!InterstitialAds.isFifthLoading) {
                                    InterstitialAds.loadFifth(this, FifthReloadOnNoneReady)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when ads cannot be requested yet or the shown count has hit the cap; the
            // consent callback receives onDashboardLanded, and loading of all five slots starts
            // right after the form is requested.
            ConsentHelper.showConsentForm(this, ConsentFormCallback(onDashboardLanded))
            if (!InterstitialAds.isFirstLoading) {
                InterstitialAds.loadFirst(this, FirstReloadOnConsent)
            }
            if (!InterstitialAds.isSecondLoading) {
                InterstitialAds.loadSecond(this, SecondReloadOnConsent)
            }
            if (!InterstitialAds.isThirdLoading) {
                InterstitialAds.loadThird(this, ThirdReloadOnConsent)
            }
            if (!InterstitialAds.isFourthLoading) {
                InterstitialAds.loadFourth(this, FourthReloadOnConsent)
            }
            if (!InterstitialAds.isFifthLoading) {
                InterstitialAds.loadFifth(this, FifthReloadOnConsent)
            }
        }

        binding.content.permissionBell.setOnClickListener(PermissionBellClickListener(this, 0))
        // Brings the global night mode in line with the THEME preference: only the value DARK
        // selects night mode, and any other stored value, including none, turns night mode off if
        // it was on. AppCompat may recreate started activities when this changes.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES && AppPreferences.get().getString("THEME") != "DARK") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES && AppPreferences.get()
                .getString("THEME") == "DARK"
        ) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        // Shared holders get this activity so consent and ad code can reach it without it being
        // passed in.
        ConsentHelper.activity = this
        AdActivityHolder.activity = this
        // A stored purchase hides the pro button, the remove-ads entry and the banner container;
        // without one only the first two are made visible, and the banner container keeps its
        // layout visibility.
        if (AppPreferences.get().getBoolean(Configs.IS_INAPP_PURCHASE_DONE, false)) {
            binding.content.proDash1.visibility = View.GONE
            binding.removeAds.visibility = View.GONE
            binding.content.bannerContainer.visibility = View.GONE
        } else {
            binding.content.proDash1.visibility = View.VISIBLE
            binding.removeAds.visibility = View.VISIBLE
        }

        navController.addOnDestinationChangedListener(
            DestinationChangedListener(this)
        )
        binding.content.connect.setOnClickListener(ConnectClickListener(this, 1))
        binding.content.orientationChange.setOnClickListener(OrientationChangeListener(this, 1))
        binding.theme.setOnClickListener(ThemeClickListener(this, 0))

        binding.content.sideBarMenu.setOnClickListener(SideBarMenuClickListener(this, 0))
        binding.content.proDash1.setOnClickListener(ProDashClickListener(this, 0))
        // Navigation Drawer
        binding.howToUse.setOnClickListener(HowToUseClickListener(this, 0))

        binding.language.setOnClickListener(LanguageClickListener(this, 1))

        binding.termpolicy.setOnClickListener(ClickListenerTermPolicy(this, 0))

        binding.rateUs.setOnClickListener(RateUsClickListener(this, 0))

        binding.moreApps.setOnClickListener(MoreAppsClickListener(this, 0))

        binding.removeAds.setOnClickListener(RemoveAdsClickListener(this, 0))
        binding.content.backBtn.setOnClickListener(BackPageClickListener(this, 0))
    }

    /**
     * Uses a substring test, so any event name that contains SplashNativeImpression anywhere is
     * dropped, and every other name goes to AnalyticsHelper.
     */
    override fun logEvent(event: String) {
// Check if the event contains the key substring, and exclude it from logging
        if (!event.contains("SplashNativeImpression")) {
            // Log the event if it does not contain "SplashNativeImpression"
            AnalyticsHelper.logEvent(event)
        }
    }
    /**
     * Reached through SplashScreenListener: it stores the purchase flag first, even when nothing
     * is started, then opens SplashScreen only if this activity's view is on screen.
     */
    override fun openSplashScreen() {
        AppPreferences.get().putBoolean(Configs.IS_INAPP_PURCHASE_DONE, true)
        if (window.decorView.rootView.isShown) {
            val intent = Intent(this@DashBoard, SplashScreen::class.java)
            Log.i("MyPurchase", "showProgressDialog: in progress dialog")

            // Posting to the main looper defers startActivity until the current message has
            // finished, so this method returns first.
            Handler(Looper.getMainLooper()).post {
                startActivity(intent)
            }
        }
    }
}
