/*
 * Runs the launch screen. It preloads native and fullscreen ads, starts session recording,
 * connects billing and subscribes to push topics, then leaves for the next screen after a timer or
 * a button tap. The activity registers itself as the tracking, ad-status and purchase listener on
 * shared singletons, so those helpers call back into onTrackEvent, onAdStatus and
 * onPurchaseCompleted. The premium flag in AppPreferences steers three choices: how long the
 * splash waits, whether onAdStatus reveals the start button at once, and which screen
 * startNextScreen opens. A completed purchase sets that flag and restarts this screen.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import bf.AdStatusListener
import bf.PurchaseListener
import bf.TrackingListener
import cf.AdSlot
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.UXCam
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.ActivitySplashScreenBinding
import da.AppPreferences
import h3.BaseActivity
import hd.AnalyticsHelper
import hd.PrefKeys
import veltelix.app.ads.AdStore
import veltelix.app.ads.AdsManager
import veltelix.app.ads.NativeLayoutHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sc.PreferenceStore
import xe.BillingHelper
import xe.BillingStateListener
import ze.AdStatus

@SuppressLint("CustomSplashScreen")
class SplashScreen : BaseActivity(), TrackingListener, AdStatusListener, PurchaseListener {
    private val remoteConfig by lazy { PrefKeys() }
    private val binding by lazy { ActivitySplashScreenBinding.inflate(layoutInflater) }

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * PrefKeys.init runs before every PrefKeys use below, and the three listeners are set before
     * any ad load starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PrefKeys.init(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AnalyticsHelper.logEvent("Splash_Screen_View")
        NativeLayoutHelper.trackingListener = this
        AdsManager.adStatusListener = this
        // Three native and three fullscreen loads start up front with empty completion callbacks,
        // and their results are read back from AdStore further down.
        AdStore.loadPrimaryNative(this) {}
        AdStore.loadSecondaryNative(this) {}
        AdStore.loadTertiaryNative(this) {}
        AdStore.loadPrimaryFullscreen(this) {}
        AdStore.loadSecondaryFullscreen(this) {}
        AdStore.loadTertiaryFullscreen(this) {}
        BillingHelper.purchaseListener = this
        Log.i("MyAd", "onCreate: inSplash")
        remoteConfig.load(this)

        val uxBuilder = pd.a_2.a_3("YOUR_UXCAM_APP_KEY").apply {
            b = true
            e = true
        }
        UXCam.startWithConfiguration(pd.a_2(uxBuilder))

        // Billing setup runs on the IO dispatcher, and once the connection callback fires,
        // subscription purchase history is queried through the client stored in BillingHelper.
        lifecycleScope.launch(Dispatchers.IO) {
            val billingClient = BillingClient.newBuilder(this@SplashScreen)
                .setListener { _, _ -> }
                .enablePendingPurchases()
                .build()
            BillingHelper.billingClient = billingClient
            billingClient.startConnection(BillingStateListener { _: Boolean ->
                BillingHelper.billingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                ) { _, _ -> }
                lifecycleScope.launch(Dispatchers.IO) { }
            })

            // Topic subscription happens only when PrefKeys reports the device online.
            if (PrefKeys.isOnline(this@SplashScreen)) subscribeToTopic()
        }

        // Wait longer for the splash ad when online and not premium
        Handler(Looper.getMainLooper()).postDelayed(
            { if (!isFinishing) startNextScreen() },
            if (PrefKeys.isOnline(this) && !AppPreferences.get()
                    .getBoolean(PrefKeys.PREMIUM_KEY, false)
            ) 12000L else 2500L
        )
        // The button and the delayed task both call startNextScreen. The delayed task checks
        // isFinishing because startNextScreen calls finish, so a tap before the timer does not
        // open the next screen twice. The timer is 12000 ms when online and not premium, and 2500
        // ms otherwise.
        binding.startButton.setOnClickListener { startNextScreen() }

        // If any of the three native ads is already loaded, it is shown at once and the slot
        // leaves the pending queue. Otherwise a placeholder layout fills the container and the
        // slot is queued with AdsManager.
        val container = binding.adContainerSplash
        val adSlot = AdSlot(container, "Splash_native")
        NativeLayoutHelper.prepare(this, container, "withOutNoAds", "Splash_native")
        if (AdStore.primaryAd == null && AdStore.secondaryAd == null && AdStore.tertiaryAd == null) {
            container.removeAllViews()
            container.addView(
                LayoutInflater.from(this)
                    .inflate(NativeLayoutHelper.placeholderLayout(NativeLayoutHelper.layoutType("Splash_native")), null, false)
            )
            // The contains check keeps the slot from being queued more than once.
            if (!AdsManager.pendingContainers.contains(adSlot)) AdsManager.pendingContainers.offer(adSlot)
            AdsManager.registerContainer(container)
            // In both branches, each of the three native loads that is not already running is
            // started again.
            if (AdStore.nativeAd != null) {
                AdStore.showNative(this, container, "Splash_native")
                if (!AdStore.isPrimaryLoading) AdStore.loadPrimaryNative(this) {}
                if (!AdStore.isSecondaryLoading) AdStore.loadSecondaryNative(this) {}
                if (!AdStore.isTertiaryLoading) AdStore.loadTertiaryNative(this) {}
            } else {
                if (!AdStore.isPrimaryLoading) AdStore.loadPrimaryNative(this) {}
                if (!AdStore.isSecondaryLoading) AdStore.loadSecondaryNative(this) {}
                if (!AdStore.isTertiaryLoading) AdStore.loadTertiaryNative(this) {}
            }
        } else {
            AdStore.showNative(this, container, "Splash_native")
            AdsManager.pendingContainers.remove(adSlot)
        }
    }

    /**
     * Subscribes to two messaging topics, and the completion result is not acted on.
     */
    private fun subscribeToTopic() {
        Log.d("subscribeToTopic", "subscribeToTopic")
        FirebaseMessaging.getInstance().subscribeToTopic("screen_mirroring_debug")
        FirebaseMessaging.getInstance().subscribeToTopic("screen_mirroring")
            .addOnCompleteListener { }
    }

    /**
     * Called from onAdStatus to swap the loading animation for the start button.
     */
    private fun showAdView() {
        // The animation hides, and the start button and its description appear.
        binding.animationLayout.visibility = View.INVISIBLE
        binding.startButton.visibility = View.VISIBLE
        binding.adsDesc.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // A config load that has not completed is retried each time the screen resumes, until
        // PrefKeys.isConfigLoaded becomes true.
        if (!PrefKeys.isConfigLoaded) remoteConfig.load(this)
    }

    /**
     * An online premium user goes to DashboardActivity, an online user without premium goes to
     * SubscriptionActivity, and an offline user always goes to DashboardActivity.
     */
    private fun startNextScreen() {
        val intent = Intent(
            this@SplashScreen,
            if (PrefKeys.isOnline(this)) {
                if (AppPreferences.get().getBoolean(PrefKeys.PREMIUM_KEY, false)) DashboardActivity::class.java
                else SubscriptionActivity::class.java
            } else DashboardActivity::class.java
        )
        // The adShowKey extra is passed on, and when it is absent, Kotlin's toString on null sends
        // the text "null".
        intent.putExtra("adShowKey", getIntent().getStringExtra("adShowKey").toString())
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)

        // Finishing removes the splash, so Back from the next screen does not return here.
        finish()
    }

    override fun onTrackEvent(event: String) = AnalyticsHelper.logEvent(event)

    /**
     * For premium users, any status reveals the start button. Otherwise only ADS_RESPONSE_MATCHED
     * reveals it, NATIVE_INFLATION is only logged, and other statuses change nothing.
     */
    override fun onAdStatus(status: AdStatus?) {
        val prefs = AppPreferences.get()
        val key = PrefKeys.PREMIUM_KEY
        val stored = prefs.getRaw(key)
        // The stored value may be a Boolean or its String form
        val storedPremium = when (stored) {
            null -> false
            is Boolean -> stored
            is String -> stored.toBoolean()
            else -> {
                PreferenceStore.reportTypeMismatch(key, "Boolean", PreferenceStore.ValueInfo(stored))
                false
            }
        }
        if (prefs.getBoolean(key, storedPremium)) {
            showAdView()
            return
        }
        if (status == AdStatus.NATIVE_INFLATION) {
            Log.d("ameen", "NATIVE_INFLATION:1 ")
            AnalyticsHelper.logEvent("Native_Inflation")
        }
        if (status == AdStatus.ADS_RESPONSE_MATCHED) {
            Log.d("ameen", "ADS_RESPONSE_MATCHED:1 ")
            AnalyticsHelper.logEvent("CallBack_Matched")
            showAdView()
            return
        }
    }

    /**
     * The premium flag is saved first so the restarted screen reads it. If the window is not
     * shown, only the flag is saved and no restart happens.
     */
    override fun onPurchaseCompleted() {
        AppPreferences.get().putBoolean(PrefKeys.PREMIUM_KEY, true)
        if (!window.decorView.rootView.isShown) return
        val intent = Intent(this, SplashScreen::class.java)
        Log.i("MyPurchase", "showProgressDialog: in progress dialog")
        // Posting to the main looper runs startActivity and finish on the UI thread, restarting
        // this splash with premium set.
        Handler(Looper.getMainLooper()).post {
            startActivity(intent)
            finish()
        }
    }
}
