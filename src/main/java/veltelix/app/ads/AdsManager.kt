/*
 * Decides whether each ad opportunity becomes an AdMob interstitial, a native ad or a premium
 * upsell screen. It also keeps the five interstitial and five native slots held by AdmobManager
 * refilled. All state is mutable and lives in the companion object, whose init registers a
 * LiveData observer forever, so the companion must first be touched on the main thread. Callers
 * either request full-screen ads through the throttled or direct show methods, or fill a
 * FrameLayout with a native ad, which falls back to a shimmer placeholder queued in
 * pendingContainers. Posting to nativeAdLiveData retries the oldest queued container, while
 * network reconnects and ON_RESUME events restart loads and deferred displays.
 */
package veltelix.app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import adapters.PremiumPlanAdapter
import billing.BillingManager
import billing.PlanSelectionListener
import callbacks.AdsCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.PremiumNewBinding
import events.AdEvents
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.AdsRemoteConfig
import models.PendingContainer
import screens.SecondaryActionClickListener
import ui.PrimaryActionClickListener
import utils.ConsentManager
import utils.NetworkUtils

/**
 * Has no instance members; every field and method sits in the companion, so all state is
 * process-wide and shared by every caller.
 */
class AdsManager {

    /**
     * Implements both callback interfaces itself, so the companion object can be passed wherever a
     * NetworkCallbacks or a LifecycleEventObserver is expected.
     */
    companion object : NetworkUtils.NetworkCallbacks, LifecycleEventObserver {
        var adCounter = 0 // Counts throttled ad requests after the first one
        var interstitialLoading = false
        var firstLoadDone = false
        var adCallback: AdsCallbacks? = null
        /**
         * Must be assigned before the first connected network callback, because
         * onNetworkConnectionChanged reads it and an unassigned lateinit throws
         * UninitializedPropertyAccessException.
         */
        lateinit var consentManager: ConsentManager
        /**
         * Used by the native-ad observer, the network callback and the resume handler; when it is
         * null those paths do nothing.
         */
        var currentActivity: Activity? = null
        var adListener: NetworkUtils? = null
        /**
         * When set, the next ON_RESUME re-runs showNoAdsBanner on the container held by
         * NativeAdPlaces.containerRef, then clears it.
         */
        var pendingInterstitialShow = false
        /**
         * When set, the next ON_RESUME reloads a native ad into NativeAdPlaces.nativeContainerRef.
         */
        var pendingNativeShow = false
        var nativeAdReady = false
        var nativeRequestCount = 0
        var interstitialReady = false
        var interstitialRequestCount = 0
        /**
         * Compared with remoteConfig.bannerLimit; once it reaches that limit both banner methods
         * return at once without touching the container.
         */
        var noAdsCounter = 0
        /**
         * Show paths use an interstitial only while this stays below
         * remoteConfig.interstitialLimit; at or above it they fall back to the premium screen even
         * when an ad is loaded.
         */
        var adFrequencyCounter = 0
        var premiumLimitCounter = 0
        var canShowAds = true
        var currentPlaceName = ""
        /**
         * FIFO queue of containers showing a shimmer because no native slot was ready; duplicates
         * are kept out with contains, which matches through PendingContainer's equals.
         */
        var pendingContainers = LinkedList<PendingContainer>()
        /**
         * Posting a NativeAd here fires the observer in init, which serves the oldest pending
         * container.
         */
        val nativeAdLiveData = MutableLiveData<NativeAd>()
        /**
         * Supplies the limits and switches read here: adsDisabled, the interstitial, banner and
         * premium limits, interstitialInterval, shimmerTimeout and showTrialPlan; each call reads
         * the current values.
         */
        var remoteConfig = AdsRemoteConfig()

        var nativeInflationPending = true
        var interstitialPending = true

        /**
         * observeForever must run on the main thread, so the companion has to be first accessed
         * from it; the observer is never removed and lives as long as the process.
         */
        init {
            nativeAdLiveData.observeForever { nativeAd ->
                Log.d("AdmobManagerNative", "nativeLoaded ")
                AdmobManager.logEvent("NativeAd_Filled")
                // Only one queued container is served per posted ad; poll takes the oldest, and
                // the rest wait for later posts.
                if (pendingContainers.isNotEmpty()) {
                    try {
                        val pending = pendingContainers.poll()
                        pending?.container?.let { container ->
                            if (container.tag != "no") {
                                currentActivity?.let { act ->
                                    showNoAdsBanner(act, container, pending.placeName)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        private fun onInterstitialResult(abType: Int, success: Boolean) {
            if (abType == 1 && success) {
                interstitialReady = true
            }
            interstitialRequestCount++
            if (interstitialPending && (interstitialReady || interstitialRequestCount >= 3)
                && (nativeAdReady || nativeRequestCount >= 3)
            ) {
                interstitialPending = false
                adCallback!!.onAdEvent(AdEvents.ADS_RESPONSE_MATCHED)
            }
        }

        private fun onNativeResult(abType: Int, success: Boolean) {
            if (abType == 1 && success) {
                nativeAdReady = true
            }
            nativeRequestCount++
            if (nativeInflationPending && (nativeAdReady || nativeRequestCount >= 3)) {
                nativeInflationPending = false
                adCallback!!.onAdEvent(AdEvents.NATIVE_INFLATION)
            }
        }

        /**
         * Clears any earlier "no" tag so the container can be served again, then waits
         * remoteConfig.shimmerTimeout before checking whether the placeholder is still the first
         * child. The wait runs on Dispatchers.IO, and only the view work switches to Main. If the
         * placeholder is still there, the container is tagged "no" and emptied, which also makes
         * the pending-queue observer skip it.
         */
        fun FrameLayout.attachShimmerRemover() {
            val container = this
            container.tag = null
            CoroutineScope(Dispatchers.IO).launch {
                delay(remoteConfig.shimmerTimeout)
                withContext(Dispatchers.Main) {
                    try {
                        // getChildAt(0) is null for an empty container, so the tag read throws and
                        // the catch below swallows it, leaving the container untouched.
                        val tag = (container.getChildAt(0)).tag
                        // Relies on the shimmer layout's root view carrying the tag "shimmer"; if
                        // an ad view has replaced it, the check fails and the ad stays.
                        if (tag == "shimmer") {
                            container.tag = "no"
                            container.removeAllViews()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Starts a load for every empty native and interstitial slot. It checks only whether the
         * slot is null, not the isLoading flags that the refill paths check, so a slot still
         * loading is passed to its load method again.
         */
        fun preloadAllAds(activity: Activity) {
            if (AdmobManager.nativeAd1 == null) {
                AdmobManager.loadNativeAd1(activity) {}
            }
            if (AdmobManager.nativeAd2 == null) {
                AdmobManager.loadNativeAd2(activity) {}
            }
            if (AdmobManager.nativeAd3 == null) {
                AdmobManager.loadNativeAd3(activity) {}
            }
            if (AdmobManager.nativeAd4 == null) {
                AdmobManager.loadNativeAd4(activity) {}
            }
            if (AdmobManager.nativeAd5 == null) {
                AdmobManager.loadNativeAd5(activity) {}
            }
            if (AdmobManager.interstitialAd1 == null) {
                AdmobManager.loadInterstitial1(activity) {}
            }
            if (AdmobManager.interstitialAd2 == null) {
                AdmobManager.loadInterstitial2(activity) {}
            }
            if (AdmobManager.interstitialAd3 == null) {
                AdmobManager.loadInterstitial3(activity) {}
            }
            if (AdmobManager.interstitialAd4 == null) {
                AdmobManager.loadInterstitial4(activity) {}
            }
            if (AdmobManager.interstitialAd5 == null) {
                AdmobManager.loadInterstitial5(activity) {}
            }
        }

        /**
         * Empties every AdmobManager slot and the cached native ad, zeroes its load, retry and
         * shown counters, and returns the local flags to their start values. pendingContainers,
         * noAdsCounter, adFrequencyCounter, premiumLimitCounter, currentActivity and remoteConfig
         * are left as they are, so limits already reached still apply afterwards.
         */
        fun resetState() {
            AdmobManager.nativeAd1 = null
            AdmobManager.nativeAd2 = null
            AdmobManager.nativeAd3 = null
            AdmobManager.nativeAd4 = null
            AdmobManager.nativeAd5 = null
            AdmobManager.cachedNativeAd = null
            AdmobManager.interstitialAd1 = null
            AdmobManager.interstitialAd2 = null
            AdmobManager.interstitialAd3 = null
            AdmobManager.interstitialAd4 = null
            AdmobManager.interstitialAd5 = null
            AdmobManager.loadCount = 0
            AdmobManager.retryCount = 0
            AdmobManager.shownCount = 0
            adCounter = 0
            adCallback = null
            interstitialLoading = false
            // Resetting this lets the next throttled call show at once, without counting.
            firstLoadDone = false
            canShowAds = true
            nativeAdReady = false
            nativeRequestCount = 0
            nativeInflationPending = true
            interstitialReady = false
            interstitialRequestCount = 0
            interstitialPending = true
        }

        fun isPremiumLimitReached(): Boolean {
            return remoteConfig.premiumLimit > premiumLimitCounter
        }

        /**
         * True when at least one of the five interstitial slots holds a loaded ad; both
         * full-screen show paths gate on it.
         */
        fun hasInterstitialReady(): Boolean {
            return AdmobManager.interstitialAd1 != null || AdmobManager.interstitialAd2 != null
                    || AdmobManager.interstitialAd3 != null || AdmobManager.interstitialAd4 != null
                    || AdmobManager.interstitialAd5 != null
        }

        /**
         * True when any of the five native slots is filled; AdmobManager.cachedNativeAd is not
         * counted, so a cached ad alone still takes the placeholder path.
         */
        fun hasBannerReady(): Boolean {
            return AdmobManager.nativeAd1 != null || AdmobManager.nativeAd2 != null
                    || AdmobManager.nativeAd3 != null || AdmobManager.nativeAd4 != null
                    || AdmobManager.nativeAd5 != null
        }

        /**
         * Shows one interstitial, or the premium dialog when no slot is filled or the interstitial
         * limit is reached, and reports through onAdFinished. Slots are tried in order 1 to 5.
         * Reaching slot n means every lower slot was empty, so after showing it each lower slot
         * that is not already loading is reloaded. For example, with slots 1 and 2 empty and slot
         * 3 full, ad 3 is shown and loads start for slots 1 and 2.
         */
        @SuppressLint("SetTextI18n")
        fun showInterstitial(activity: FragmentActivity, onAdFinished: (Boolean) -> Unit) {
            if (remoteConfig.adsDisabled) {
                onAdFinished(false) // Ads are disabled
                return
            }

            if (hasInterstitialReady() && remoteConfig.interstitialLimit > adFrequencyCounter) {
                AdmobManager.interstitialAd1?.let {
                    AdmobManager.showInterstitialAd(activity, it) { shown -> onAdFinished(shown) }
                } ?: AdmobManager.interstitialAd2?.let {
                    AdmobManager.showInterstitialAd(activity, it) { shown -> onAdFinished(shown) }
                    if (!AdmobManager.isInterstitial1Loading) AdmobManager.loadInterstitial1(activity) {}
                } ?: AdmobManager.interstitialAd3?.let {
                    AdmobManager.showInterstitialAd(activity, it) { shown -> onAdFinished(shown) }
                    if (!AdmobManager.isInterstitial1Loading) AdmobManager.loadInterstitial1(activity) {}
                    if (!AdmobManager.isInterstitial2Loading) AdmobManager.loadInterstitial2(activity) {}
                } ?: AdmobManager.interstitialAd4?.let {
                    AdmobManager.showInterstitialAd(activity, it) { shown -> onAdFinished(shown) }
                    if (!AdmobManager.isInterstitial1Loading) AdmobManager.loadInterstitial1(activity) {}
                    if (!AdmobManager.isInterstitial2Loading) AdmobManager.loadInterstitial2(activity) {}
                    if (!AdmobManager.isInterstitial3Loading) AdmobManager.loadInterstitial3(activity) {}
                } ?: AdmobManager.interstitialAd5?.let {
                    AdmobManager.showInterstitialAd(activity, it) { shown -> onAdFinished(shown) }
                    if (!AdmobManager.isInterstitial1Loading) AdmobManager.loadInterstitial1(activity) {}
                    if (!AdmobManager.isInterstitial2Loading) AdmobManager.loadInterstitial2(activity) {}
                    if (!AdmobManager.isInterstitial3Loading) AdmobManager.loadInterstitial3(activity) {}
                    if (!AdmobManager.isInterstitial4Loading) AdmobManager.loadInterstitial4(activity) {}
                } ?: run {
                    onAdFinished(false)
                    if (!AdmobManager.isInterstitial1Loading) AdmobManager.loadInterstitial1(activity) {}
                    if (!AdmobManager.isInterstitial2Loading) AdmobManager.loadInterstitial2(activity) {}
                    if (!AdmobManager.isInterstitial3Loading) AdmobManager.loadInterstitial3(activity) {}
                    if (!AdmobManager.isInterstitial4Loading) AdmobManager.loadInterstitial4(activity) {}
                    if (!AdmobManager.isInterstitial5Loading) AdmobManager.loadInterstitial5(activity) {}
                }
            } else {
                // Runs from the show listener, so the caller is told no ad ran as soon as the
                // dialog appears, not when the user closes it.
                val premiumCallback: () -> Unit = { onAdFinished(false) }
                val binding = PremiumNewBinding.inflate(
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                )

                // Full-screen and not cancelable, so the back key does not close it; only the
                // ivClose click dismisses it.
                val premiumDialog =
                    Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                        setCancelable(false)
                        setContentView(binding.root)
                        setOnShowListener { premiumCallback() }
                    }

                // Reveal the close button shortly after the dialog appears
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.ivClose.visibility = View.VISIBLE
                }, 500L)

                // When remoteConfig.showTrialPlan is false and a non-trial product exists, its
                // price fills non_trial_title. Otherwise the trial product's price fills
                // trial_title, and if that is also missing the layout's own title text stays.
                val nonTrialPlan =
                    if (!remoteConfig.showTrialPlan) BillingManager.nonTrialSku else null
                if (nonTrialPlan != null) {
                    binding.tvTitle.text = activity.getString(
                        R.string.non_trial_title,
                        nonTrialPlan.price
                    )
                } else {
                    val trialPlan = BillingManager.trialSku
                    if (trialPlan != null) {
                        binding.tvTitle.text = activity.getString(
                            R.string.trial_title,
                            trialPlan.price
                        )
                    }
                }

                binding.tvPrimaryAction.setOnClickListener(PrimaryActionClickListener(activity, 2))
                binding.tvSecondaryAction.setOnClickListener(SecondaryActionClickListener(activity, 4))

                val adapter = PremiumPlanAdapter(
                    activity,
                    BillingManager.productList(),
                    PlanSelectionListener(activity)
                )
                binding.rvPlans.adapter = adapter

                binding.ivClose.setOnClickListener { premiumDialog.dismiss() }

                premiumDialog.show()
                // Colour 0 is fully transparent, so only the content of PremiumNewBinding shows
                // over the activity.
                premiumDialog.window?.decorView?.setBackgroundColor(0)

                // Every interstitial slot not already loading is requested here, including slots
                // that already hold an ad when only the frequency limit sent the call to this
                // branch.
                if (!AdmobManager.isInterstitial1Loading) AdmobManager.loadInterstitial1(activity) {}
                if (!AdmobManager.isInterstitial2Loading) AdmobManager.loadInterstitial2(activity) {}
                if (!AdmobManager.isInterstitial3Loading) AdmobManager.loadInterstitial3(activity) {}
                if (!AdmobManager.isInterstitial4Loading) AdmobManager.loadInterstitial4(activity) {}
                if (!AdmobManager.isInterstitial5Loading) AdmobManager.loadInterstitial5(activity) {}
            }
        }

        /**
         * Preloads, then lets the very first call through and afterwards shows only on every
         * interstitialInterval-th call. With an interval of 3, call one shows, calls two and three
         * raise adCounter to 1 and 2 and report false, and call four raises it to 3 and shows.
         * firstLoadDone and adCounter are shared with showNativeAdThrottled, so both kinds of
         * request advance the same count.
         */
        fun showInterstitialThrottled(
            activity: FragmentActivity,
            onAdFinished: (Boolean) -> Unit
        ) {
            preloadAllAds(activity)
            if (!firstLoadDone) {
                firstLoadDone = true
                showInterstitial(activity, onAdFinished)
                return
            }
            adCounter++
            if (adCounter % remoteConfig.interstitialInterval != 0) {
                onAdFinished(false)
                return
            }
            showInterstitial(activity, onAdFinished)
        }

        /**
         * Uses the same gate as showInterstitial but hands the ad to
         * AdmobManager.showNativeInterstitial. Its fallback is BillingManager.showPremiumScreen,
         * whose result is passed straight to onAdFinished.
         */
        fun showNativeAd(activity: FragmentActivity, onAdFinished: (Boolean) -> Unit) {
            if (remoteConfig.adsDisabled) {
                onAdFinished(false) // Ads are disabled
                return
            }
            if (hasInterstitialReady() && remoteConfig.interstitialLimit > adFrequencyCounter) {
                AdmobManager.showNativeInterstitial(
                    activity,
                    onAdFinished
                )
            } else {
                BillingManager.showPremiumScreen(activity) { onAdFinished(it) }
                if (!AdmobManager.isInterstitial1Loading) AdmobManager.loadInterstitial1(activity) {}
                if (!AdmobManager.isInterstitial2Loading) AdmobManager.loadInterstitial2(activity) {}
                if (!AdmobManager.isInterstitial3Loading) AdmobManager.loadInterstitial3(activity) {}
                if (!AdmobManager.isInterstitial4Loading) AdmobManager.loadInterstitial4(activity) {}
                if (!AdmobManager.isInterstitial5Loading) AdmobManager.loadInterstitial5(activity) {}
            }
        }

        /**
         * Counts exactly like showInterstitialThrottled, sharing its counter and first-call flag,
         * but ends in showNativeAd.
         */
        fun showNativeAdThrottled(
            activity: FragmentActivity,
            onAdFinished: (Boolean) -> Unit
        ) {
            preloadAllAds(activity)
            if (!firstLoadDone) {
                firstLoadDone = true
                showNativeAd(activity, onAdFinished)
                return
            }
            adCounter++
            if (adCounter % remoteConfig.interstitialInterval != 0) {
                onAdFinished(false)
                return
            }
            showNativeAd(activity, onAdFinished)
        }

        /**
         * Fills container with a native ad for callingPlaceName, or with a shimmer placeholder
         * that waits for one. The placeholder is inflated without a parent, which is why
         * InflateParams is suppressed. It is queued once and given the shimmer timeout, and every
         * native slot not already loading is requested.
         */
        @SuppressLint("InflateParams")
        fun showNoAdsBanner(
            activity: Activity,
            container: FrameLayout,
            callingPlaceName: String
        ) {
            if (remoteConfig.bannerLimit <= noAdsCounter) return
            val pendingContainer = PendingContainer(container, callingPlaceName)
            NativeAdPlaces.rememberPlace(activity, container, "withNoAds", callingPlaceName)
            if (hasBannerReady()) {
                AdmobManager.showNativeAd(activity, container, callingPlaceName)
                // Drops this container from the queue in case an earlier call left it waiting, so
                // a later posted native ad does not re-run this method for it.
                pendingContainers.remove(pendingContainer)
            } else {
                container.removeAllViews()
                val loadingView = LayoutInflater.from(activity).inflate(
                    NativeAdPlaces.shimmerLayoutFor(NativeAdPlaces.layoutTypeFor(callingPlaceName)),
                    null,
                    false
                )
                container.addView(loadingView)
                // The contains check keeps repeated calls for the same container and place from
                // queuing it more than once.
                if (!pendingContainers.contains(pendingContainer)) pendingContainers.offer(
                    pendingContainer
                )
                container.attachShimmerRemover()
                // Refill the native ad slots that are not already loading
                if (AdmobManager.cachedNativeAd != null) {
                    AdmobManager.showNativeAd(activity, container, callingPlaceName)
                    if (!AdmobManager.isNativeAd1Loading) AdmobManager.loadNativeAd1(activity) {}
                    if (!AdmobManager.isNativeAd2Loading) AdmobManager.loadNativeAd2(activity) {}
                    if (!AdmobManager.isNativeAd3Loading) AdmobManager.loadNativeAd3(activity) {}
                    if (!AdmobManager.isNativeAd4Loading) AdmobManager.loadNativeAd4(activity) {}
                    if (!AdmobManager.isNativeAd5Loading) AdmobManager.loadNativeAd5(activity) {}
                } else {
                    if (!AdmobManager.isNativeAd1Loading) AdmobManager.loadNativeAd1(activity) {}
                    if (!AdmobManager.isNativeAd2Loading) AdmobManager.loadNativeAd2(activity) {}
                    if (!AdmobManager.isNativeAd3Loading) AdmobManager.loadNativeAd3(activity) {}
                    if (!AdmobManager.isNativeAd4Loading) AdmobManager.loadNativeAd4(activity) {}
                    if (!AdmobManager.isNativeAd5Loading) AdmobManager.loadNativeAd5(activity) {}
                }
            }
        }

        /**
         * Follows the same flow as showNoAdsBanner for a nullable placeName, but reports through
         * callback. When the banner limit is reached it returns without ever calling callback.
         * When a slot is ready, calling back is left to AdmobManager.showNativeAdWithCallback.
         */
        @SuppressLint("InflateParams")
        fun showBanner(
            activity: Activity,
            container: FrameLayout,
            placeName: String?,
            callback: (Boolean) -> Unit
        ) {
            if (remoteConfig.bannerLimit <= noAdsCounter) return
            val pendingContainer = PendingContainer(container, placeName)
            NativeAdPlaces.rememberPlace(activity, container, "withNoAds", placeName)
            if (hasBannerReady()) {
                AdmobManager.showNativeAdWithCallback(activity, container, placeName, callback)
                pendingContainers.remove(pendingContainer)
            } else {
                container.removeAllViews()
                val loadingView = LayoutInflater.from(activity).inflate(
                    NativeAdPlaces.shimmerLayoutFor(NativeAdPlaces.layoutTypeFor(placeName)),
                    null,
                    false
                )
                container.addView(loadingView)
                if (!pendingContainers.contains(pendingContainer)) pendingContainers.offer(
                    pendingContainer
                )
                container.attachShimmerRemover()
                if (AdmobManager.cachedNativeAd != null) {
                    AdmobManager.showNativeAdWithCallback(activity, container, placeName, callback)
                    if (!AdmobManager.isNativeAd1Loading) AdmobManager.loadNativeAd1(activity) {}
                    if (!AdmobManager.isNativeAd2Loading) AdmobManager.loadNativeAd2(activity) {}
                    if (!AdmobManager.isNativeAd3Loading) AdmobManager.loadNativeAd3(activity) {}
                    if (!AdmobManager.isNativeAd4Loading) AdmobManager.loadNativeAd4(activity) {}
                    if (!AdmobManager.isNativeAd5Loading) AdmobManager.loadNativeAd5(activity) {}
                } else {
                    // Reported at once while the shimmer stays up and the container remains
                    // queued, so an ad may still appear in it after the caller has been told
                    // false.
                    callback(false)
                    if (!AdmobManager.isNativeAd1Loading) AdmobManager.loadNativeAd1(activity) {}
                    if (!AdmobManager.isNativeAd2Loading) AdmobManager.loadNativeAd2(activity) {}
                    if (!AdmobManager.isNativeAd3Loading) AdmobManager.loadNativeAd3(activity) {}
                    if (!AdmobManager.isNativeAd4Loading) AdmobManager.loadNativeAd4(activity) {}
                    if (!AdmobManager.isNativeAd5Loading) AdmobManager.loadNativeAd5(activity) {}
                }
            }
        }

        /**
         * Only logs on disconnect. On connect it requests consent once, guarded by
         * consentRequested and using the current activity's application context, and starts loads
         * for every empty native slot; interstitial slots are not touched here. Both steps run on
         * the main thread through Dispatchers.Main, and both do nothing when currentActivity is
         * null.
         */
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            Log.d(
                "AdmobManagerNative",
                "onNetworkConnectionChanged: ${if (isConnected) "Connected" else "Disconnected"} "
            )
            CoroutineScope(Dispatchers.Main).launch {
                if (isConnected && !consentManager.consentRequested) {
                    currentActivity?.applicationContext?.let { consentManager.requestConsent(it) }
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                if (isConnected) {
                    Log.d("AdmobManagerNative", "CheckAndLoadNative: CurrentActivity = $currentActivity ")
                    currentActivity?.let { activity ->
                        if (AdmobManager.nativeAd1 == null) {
                            AdmobManager.loadNativeAd1(activity) {}
                        }
                        if (AdmobManager.nativeAd2 == null) {
                            AdmobManager.loadNativeAd2(activity) {}
                        }
                        if (AdmobManager.nativeAd3 == null) {
                            AdmobManager.loadNativeAd3(activity) {}
                        }
                        if (AdmobManager.nativeAd4 == null) {
                            AdmobManager.loadNativeAd4(activity) {}
                        }
                        if (AdmobManager.nativeAd5 == null) {
                            AdmobManager.loadNativeAd5(activity) {}
                        }
                    }
                }
            }
        }

        /**
         * Handles ON_RESUME only. A pending banner is refilled into NativeAdPlaces.containerRef
         * with lastPlaceName, or an empty name when none is stored. Its flag clears even when the
         * reference no longer yields a container. containerRef must be non-null whenever
         * pendingInterstitialShow is set, since it is read with !!.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (pendingInterstitialShow) {
                        currentActivity?.let { activity ->
                            CoroutineScope(Dispatchers.Main).launch {
                                NativeAdPlaces.containerRef!!.get()?.let { container ->
                                    showNoAdsBanner(activity, container, NativeAdPlaces.lastPlaceName ?: "")
                                }
                                pendingInterstitialShow = false
                            }
                        }
                    }
                    if (pendingNativeShow) {
                        currentActivity?.let { activity ->
                            CoroutineScope(Dispatchers.Main).launch {
                                NativeAdPlaces.nativeContainerRef?.get()?.let { container ->
                                    AdmobManager.reloadNativeAd(activity, container)
                                    // Cleared only when the reference still yields a container, so
                                    // a missing container leaves the reload pending for later
                                    // resumes.
                                    pendingNativeShow = false
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
