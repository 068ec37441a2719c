/*
 * Lets the user pick the app language from a fixed list shown in a RecyclerView, with ad rows
 * mixed in. onCreate builds the list, marks the saved language, inserts the ad markers and hands
 * each tap to AdsManager wrapped in a LanguageApplyAction. The activity also acts as the
 * EventLogger and SplashNavigator, logging analytics and opening the splash screen.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.LanguageAdapter
import base.BaseActivity
import callbacks.EventLogger
import callbacks.SplashNavigator
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.ActivityLanguageChangeBinding
import helpers.AnalyticsHelper
import helpers.PrefKeys
import veltelix.app.ads.AdActivityTracker
import veltelix.app.ads.AdsManager
import listeners.BackClickListener
import models.LanguageItem
import prefs.AppPreferences
import tracking.ActivityTracker

class AppLanguage :  BaseActivity(),EventLogger,
    SplashNavigator {
    private var languageAdapter: LanguageAdapter? = null
    private var languageItems = ArrayList<Any>()

    private val binding: ActivityLanguageChangeBinding by lazy {
        ActivityLanguageChangeBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onBackPressed() {
        AnalyticsHelper.logActivityEvent(this, "LOB")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //initialize
        ActivityTracker.currentActivity = this
        AdActivityTracker.currentActivity = this

        AnalyticsHelper.logActivityEvent(this, "LOV")

        binding.langRecycler.setHasFixedSize(true)
        binding.langRecycler.layoutManager = LinearLayoutManager(this)


        //Create object of model
        val languages = ArrayList<LanguageItem>()

        languages.add(LanguageItem("English", "en"))
        languages.add(LanguageItem("Arabic (عربى)", "ar"))
        languages.add(LanguageItem("Chinese (中国人)", "zh"))
        languages.add(LanguageItem("Danish (dansk)", "da"))
        languages.add(LanguageItem("Dutch (Nederlands)", "nl"))
        languages.add(LanguageItem("French (français)", "fr"))
        languages.add(LanguageItem("German (Deutsche)", "de"))
        languages.add(LanguageItem("Italian (Italiana)", "it"))
        languages.add(LanguageItem("Japanese (日本語)", "ja"))
        languages.add(LanguageItem("Korean (한국어)", "ko"))
        languages.add(LanguageItem("Norwegian (norsk)", "no"))
        languages.add(LanguageItem("Portuguese (português)", "pt"))
        languages.add(LanguageItem("Russian (русский)", "ru"))
        languages.add(LanguageItem("Spanish (Española)", "es"))
        languages.add(LanguageItem("Turkish (Türk)", "tr"))
        languages.add(LanguageItem("Thai (ไทย)", "th"))
        languages.add(LanguageItem("Persian (فارسی)", "fa"))
        languages.add(LanguageItem("Vietnamese (Tiếng Việt)", "vi"))
        languages.add(LanguageItem("Hindi (हिन्दी)", "hi"))
        languages.add(LanguageItem("Malay (Melayu)", "ms"))


        // Only the first entry whose code equals the stored "langCode" (default "en") is marked;
        // if no code matches, no row starts selected.
        for (i in languages.indices) {
            if (languages[i]
                    .langCode == AppPreferences.getInstance()
                    .getString("langCode", "en")
            ) {
                languages[i].isSelected = true
                break
            }
        }

        // languageItems holds Any so the language rows and the "ad" string markers can share one
        // list.
        languageItems.addAll(languages)
        // Ad slots placed between the language rows
        languageItems.add(3, "ad")
        // The first insert shifts the later rows, so after it the list holds 21 items and index 15
        // puts the second ad before Turkish. The first ad sits before Danish, and the list ends
        // with 22 rows.
        languageItems.add(15, "ad")
        // On each tap the event "LS" is logged, and the chosen item is passed to
        // AdsManager.showNativeAdThrottled wrapped in a LanguageApplyAction.
        languageAdapter = LanguageAdapter(this, languageItems, this) { languageItem ->
            AnalyticsHelper.logActivityEvent(this@AppLanguage, "LS")
            AdsManager.showNativeAdThrottled(
                this@AppLanguage,
                LanguageApplyAction(this, languageItem)
            )
            // Redraws the whole list, ad rows included, after each tap.
            languageAdapter!!.notifyDataSetChanged()
        }
        binding.langRecycler.adapter = languageAdapter

        binding.backBtnLanguage.setOnClickListener(BackClickListener(this, 1))
    }

    override fun logEvent(eventName: String) {
        AnalyticsHelper.logEvent(eventName)
    }

    override fun openSplashScreen() {
        // The flag is written before the visibility check, so it is set even when SplashScreen is
        // not started.
        AppPreferences.getInstance().putBoolean(PrefKeys.SPLASH_DONE, true)
        if (window.decorView.rootView.isShown) {

            val intent = Intent(this, SplashScreen::class.java)


            Log.i(
                "MyPurchase",
                "showProgressDialog: in progress dialog"
            )
            // Posting to the main looper starts SplashScreen after the current message finishes
            // rather than inside this call.
            Handler(
                Looper.getMainLooper()
            )
                .post {
                    startActivity(intent)
                }
        }
    }
}
