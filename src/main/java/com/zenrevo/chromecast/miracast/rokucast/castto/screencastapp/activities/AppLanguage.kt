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

    /**
     * Logs the event before super, which may close the activity.
     */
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
        val languageItem = ArrayList<LanguageItem>()

        languageItem.add(LanguageItem("English", "en"))
        languageItem.add(LanguageItem("Arabic (عربى)", "ar"))
        languageItem.add(LanguageItem("Chinese (中国人)", "zh"))
        languageItem.add(LanguageItem("Danish (dansk)", "da"))
        languageItem.add(LanguageItem("Dutch (Nederlands)", "nl"))
        languageItem.add(LanguageItem("French (français)", "fr"))
        languageItem.add(LanguageItem("German (Deutsche)", "de"))
        languageItem.add(LanguageItem("Italian (Italiana)", "it"))
        languageItem.add(LanguageItem("Japanese (日本語)", "ja"))
        languageItem.add(LanguageItem("Korean (한국어)", "ko"))
        languageItem.add(LanguageItem("Norwegian (norsk)", "no"))
        languageItem.add(LanguageItem("Portuguese (português)", "pt"))
        languageItem.add(LanguageItem("Russian (русский)", "ru"))
        languageItem.add(LanguageItem("Spanish (Española)", "es"))
        languageItem.add(LanguageItem("Turkish (Türk)", "tr"))
        languageItem.add(LanguageItem("Thai (ไทย)", "th"))
        languageItem.add(LanguageItem("Persian (فارسی)", "fa"))
        languageItem.add(LanguageItem("Vietnamese (Tiếng Việt)", "vi"))
        languageItem.add(LanguageItem("Hindi (हिन्दी)", "hi"))
        languageItem.add(LanguageItem("Malay (Melayu)", "ms"))


        // Marks the row matching the saved language code, or "en" when nothing is saved. Only the
        // first match is marked, and an unknown saved code leaves every row unselected.
        for (i in languageItem.indices) {
            if (languageItem[i]
                    .langCode == AppPreferences.getInstance()
                    .getString("langCode", "en")
            ) {
                languageItem[i].isSelected = true
                break
            }
        }

        // The list mixes LanguageItem rows and "ad" strings, which is why it is typed as Any.
        languageItems.addAll(languageItem)
        // Ad slots placed between the language rows
        languageItems.add(3, "ad")
        // Index 15 counts the ad already inserted at 3. With 20 languages the result is 22
        // entries, with ads at positions 3 and 15. Fewer than 14 languages would make this index
        // out of range.
        languageItems.add(15, "ad")
        // A tap logs "LS", then hands the choice to the throttled native ad call together with the
        // apply action.
        languageAdapter = LanguageAdapter(this, languageItems, this) { languageItem ->
            AnalyticsHelper.logActivityEvent(this@AppLanguage, "LS")
            AdsManager.showNativeAdThrottled(
                this@AppLanguage,
                LanguageApplyAction(this, languageItem)
            )
            // Redraws every row, since the selected row may have changed.
            languageAdapter!!.notifyDataSetChanged()
        }
        binding.langRecycler.adapter = languageAdapter

        binding.backBtnLanguage.setOnClickListener(BackClickListener(this, 1))
    }

    override fun logEvent(eventName: String) {
        AnalyticsHelper.logEvent(eventName)
    }

    override fun openSplashScreen() {
        // The flag is stored even when the window is hidden and no navigation happens.
        AppPreferences.getInstance().putBoolean(PrefKeys.SPLASH_DONE, true)
        if (window.decorView.rootView.isShown) {

            val intent = Intent(this, SplashScreen::class.java)


            Log.i(
                "MyPurchase",
                "showProgressDialog: in progress dialog"
            )
            // Posting defers the launch to a later turn of the main thread instead of starting it
            // here.
            Handler(
                Looper.getMainLooper()
            )
                .post {
                    startActivity(intent)
                }
        }
    }
}
