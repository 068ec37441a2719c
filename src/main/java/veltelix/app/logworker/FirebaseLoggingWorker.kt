/*
 * Reports ad-related counters to Firebase Analytics from a background job and then clears them.
 * The worker copies three counters from AdsManager, logs one event for each non-zero value, and
 * resets all three to zero before reporting success.
 */
package veltelix.app.logworker

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import veltelix.app.ads.AdsManager

class FirebaseLoggingWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    var nativeClicks = 0
    var bannerClicks = 0
    var interstitialClicks = 0

    override fun doWork(): Result {
        // Fetch the counter values from AdsManager
        nativeClicks = AdsManager.noAdsCounter
        bannerClicks = AdsManager.premiumLimitCounter
        interstitialClicks = AdsManager.adFrequencyCounter

        val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

        // Log each non-zero counter with its value as part of the event name
        if(nativeClicks!=0) {
            // The count is part of the event name, so a value of 3 yields an event named
            // NativeClicks_=_3 with an empty parameter bundle.
            val nativeEventName = "NativeClicks_=_" + nativeClicks
            firebaseAnalytics.logEvent(nativeEventName, Bundle())
            Log.d("FirebaseAnalytics", "nativeClicks:$nativeClicks ")
        }

        if(bannerClicks!=0) {
            val bannerEventName =  "BannerClicks_=_" + bannerClicks
            firebaseAnalytics.logEvent(bannerEventName, Bundle())
            Log.d("FirebaseAnalytics", "bannerClicks:$bannerClicks ")
        }

        if(interstitialClicks!=0) {
            val interstitialEventName =  "InterstitialClicks_=_" + interstitialClicks
            firebaseAnalytics.logEvent(interstitialEventName, Bundle())
            Log.d("FirebaseAnalytics", "interstitialClicks:$interstitialClicks ")
        }

        // Reset the counters
        AdsManager.noAdsCounter = 0
        AdsManager.premiumLimitCounter = 0
        AdsManager.adFrequencyCounter = 0

        // Success is returned on every path.
        return Result.success()
    }
}
