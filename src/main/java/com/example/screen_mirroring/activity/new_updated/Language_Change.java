/*
 * Shows twenty languages in a RecyclerView, marks the one whose code matches the stored "langCode"
 * preference (default "en"), and may place two ad placeholders among them. A tap reaches the
 * adapter's selection callback. Unless InAppDialog.isInAppPurchasing is set, it shows a loading
 * dialog for one second and then a loaded interstitial, trying AdMob first and MoPub second. The
 * chosen language is applied and the screen finished when that ad closes (or, for AdMob, fails to
 * show). With no ad available, the language is applied and the screen closed at once.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.adapter.Lang_Sel_Click;
import com.example.screen_mirroring.adapter.Language_Adapter;
import com.example.screen_mirroring.adapter.Language_Model;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Language_Change extends LocalizationActivity {

    RelativeLayout back_btn;
   RecyclerView lang_recycler;
    ArrayList<Language_Model> lang_list;
    Language_Adapter adapter;
    Lang_Sel_Click click;
    /**
     * Mixed list handed to the adapter: Language_Model items plus "ad" strings marking ad rows.
     */
    ArrayList<Object> objects = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language__change);

        back_btn = findViewById(R.id.back_btn_language);
      lang_recycler = findViewById(R.id.lang_recycler);

        // The adapter is built before objects is filled; notifyDataSetChanged further down redraws
        // it once the list and the listener are in place.
        adapter = new Language_Adapter(Language_Change.this, objects, Language_Change.this, click);

        ArrayList<Language_Model> list = setList();

        // The preference is compared with each code in order and the loop stops at the first
        // match, so at most one item is marked; a stored code not in the list leaves every item
        // unmarked.
        for (int i = 0; i < list.size(); i++) {
            if (PowerPreference.getDefaultFile().getString("langCode", "en").equals(list.get(i).getLanguage_code()))
            {
                list.get(i).setState(true);
                break;
            }
        }


        objects.addAll(list);

        // Either native ad being loaded is enough to reserve the two ad rows.
        if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null) {
            // Traced on the 20 languages: after add(3) English, Arabic and Chinese come before the
            // first ad and Danish moves to index 4. add(15) then lands where Turkish was, so the
            // second ad sits between Spanish and Turkish. add(15) needs at least 15 entries, which
            // the list has.
            objects.add(3, "ad");
            objects.add(15, "ad");

        }


        lang_recycler.setHasFixedSize(true);

        lang_recycler.setLayoutManager(new LinearLayoutManager(this));

        lang_recycler.setAdapter(adapter);


        // Called for every language tap; the listener passed to the constructor above is not this
        // one.
        adapter.selection_Click(new Lang_Sel_Click() {
            @Override
            public void selectLanguage(final String language) {
                if (!InAppDialog.isInAppPurchasing) {
                    if (Interstitial_Ad_All.admob_interstitial != null) {
                        Interstitial_Ad_All.loading_dialog_show(Language_Change.this);
                        // A fresh single-use timer per tap; its task cancels it first so its
                        // thread ends after the one run.
                        final Timer timer_adjust = new Timer("ad_timer");
                        final TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                timer_adjust.cancel();
                                // TimerTask runs on the timer's background thread, so dismissing
                                // the dialog and showing the ad are posted to the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Interstitial_Ad_All.loading_dialog.dismiss();
                                        // The callback is set before show() so the dismiss and
                                        // failure events reach this listener.
                                        Interstitial_Ad_All.admob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                setLanguage(language);
                                                finish();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();

                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                // As when the ad fails to show, the language is
                                                // applied and the screen closed.
                                                setLanguage(language);
                                                finish();
                                            }


                                            @Override
                                            public void onAdImpression() {
                                                super.onAdImpression();
                                                // Each impression starts loading the next AdMob
                                                // interstitial for later screens.
                                                Interstitial_Ad_All.loadadmob_Interstitial(Language_Change.this);
                                            }
                                        });
                                        Interstitial_Ad_All.admob_interstitial.show(Language_Change.this);
                                    }
                                });
                            }
                        };
                        // 1000 ms delay: the loading dialog stays up about one second before the
                        // ad appears.
                        timer_adjust.schedule(timerTask, 1000);

                    } else if (Interstitial_Ad_All.moPubInterstitial != null && Interstitial_Ad_All.moPubInterstitial.isReady()) {
                        Interstitial_Ad_All.loading_dialog_show(Language_Change.this);
                        final Timer timer_adjust = new Timer("ad_timer");
                        final TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                timer_adjust.cancel();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Interstitial_Ad_All.loading_dialog.dismiss();
                                        Interstitial_Ad_All.moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                                            @Override
                                            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                                            }

                                            @Override
                                            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                                            }

                                            @Override
                                            public void onInterstitialShown(MoPubInterstitial interstitial) {
                                                // Showing the MoPub ad starts loading the next one.
                                                Interstitial_Ad_All.loadMopubInterstial(Language_Change.this);
                                            }

                                            @Override
                                            public void onInterstitialClicked(MoPubInterstitial interstitial) {

                                            }

                                            @Override
                                            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                                                // In this listener only dismissal applies the
                                                // language and closes the screen.
                                                setLanguage(language);
                                                finish();
                                            }
                                        });

                                        Interstitial_Ad_All.moPubInterstitial.show();
                                    }
                                });
                            }
                        };
                        timer_adjust.schedule(timerTask, 1000);

                    } else {
                        // No interstitial is ready, so the language is applied without an ad.
                        setLanguage(language);
                        finish();
                    }

                } else {
                    setLanguage(language);
                    finish();
                }

            }
        });

        adapter.notifyDataSetChanged();


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closes the screen without changing the language.
               finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
       finish();
    }

    /**
     * Builds a new list each call and also keeps it in lang_list. Every entry starts unselected,
     * and the list order sets both display order and the ad slots worked out above. The second
     * argument is the code compared with the stored "langCode".
     */
    private ArrayList<Language_Model> setList() {
        lang_list = new ArrayList<>();
        lang_list.add(new Language_Model("English", "en", false));
        lang_list.add(new Language_Model("Arabic (عربى)", "ar", false));
        lang_list.add(new Language_Model("Chinese (中国人)", "zh", false));
        lang_list.add(new Language_Model("Danish (dansk)", "da", false));
        lang_list.add(new Language_Model("Dutch (Nederlands)", "nl", false));
        lang_list.add(new Language_Model("French (français)", "fr", false));
        lang_list.add(new Language_Model("German (Deutsche)", "de", false));
        lang_list.add(new Language_Model("Italian (Italiana)", "it", false));
        lang_list.add(new Language_Model("Japanese (日本語)", "ja", false));
        lang_list.add(new Language_Model("Korean (한국어)", "ko", false));
        lang_list.add(new Language_Model("Norwegian (norsk)", "no", false));
        lang_list.add(new Language_Model("Portuguese (português)", "pt", false));
        lang_list.add(new Language_Model("Russian (русский)", "ru", false));
        lang_list.add(new Language_Model("Spanish (Española)", "es", false));
        lang_list.add(new Language_Model("Turkish (Türk)", "tr", false));
        lang_list.add(new Language_Model("Thai (ไทย)", "th", false));
        lang_list.add(new Language_Model("Persian (فارسی)", "fa", false));
        lang_list.add(new Language_Model("Vietnamese (Tiếng Việt)", "vi", false));
        lang_list.add(new Language_Model("Hindi (हिन्दी)", "hi", false));
        lang_list.add(new Language_Model("Malay (Melayu)", "ms", false));
        return lang_list;
    }
}
