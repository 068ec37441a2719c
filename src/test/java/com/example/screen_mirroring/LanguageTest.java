/*
 * Exercises the language picker from the dashboard's drawer through to the locale that newly
 * started screens use. The helpers open the screen, find rows by adapter position and read each
 * row's radio button. assertApplied confirms a pick by building a fresh dashboard and reopening
 * the list. A pick is tested with no interstitial, for a purchaser, with an AdMob or MoPub
 * interstitial, and with an ad that fails to show. The interstitial paths close a loading dialog
 * from a timer thread, so those tests sleep in real time and run the main looper in a polling
 * loop. setUp clears the static ad, dialog and counter fields that the ad manager classes keep
 * across tests.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.Language_Change;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.preference.PowerPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 11: picking the app's language, as a user does it from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void setUp() {
        MoPub.failRequests = false;
        // Both ad networks are set to succeed, so only a test that flips a flag sees a failure.
        MobileAds.failRequests = false;
        InAppDialog.isInAppPurchasing = false;
        Native_Ads_All.admobNative2 = null;
        Native_Ads_All.mopNative = Native_Ads_All.mopNative2 = Native_Ads_All.mopNativerecycler = null;
        Interstitial_Ad_All.admob_interstitial = null;
        Interstitial_Ad_All.moPubInterstitial = null;
        // Cleared so the assertions that no loading dialog was created are not fooled by one left
        // over from an earlier test.
        Interstitial_Ad_All.loading_dialog = null;
        // Reset so no count from an earlier test carries into this one.
        Interstitial_Ad_All.inter_ad_counter = 0;
    }

    static void idle() {
        // idle() runs only tasks already due on the main looper and does not advance its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Language_Change open() {
        Language_Change screen = Robolectric.buildActivity(Language_Change.class).setup().get();
        // Idling after setup lets work posted during creation run before callers read rows.
        idle();
        return screen;
    }

    static RecyclerView list(Language_Change screen) {
        return screen.findViewById(R.id.lang_recycler);
    }

    static View row(Language_Change screen, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers must pass a row that is on screen.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean marked(Language_Change screen, int position) {
        return ((RadioButton) row(screen, position).findViewById(R.id.language_check)).isChecked();
    }

    /** A newly started screen has the language as its locale, and the list marks it (and only it). */
    static void assertApplied(String code, int position) {
        // The fresh dashboard is built after the pick, so its configuration shows the locale the
        // stored choice now gives new screens.
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertEquals(code, dash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Language_Change screen = open();
        assertTrue(marked(screen, position));
        // Row 0 is English, the starting language, so it must lose its mark once another language
        // is applied.
        assertFalse(marked(screen, 0));
    }

    /** Loads an AdMob interstitial the way App_Constant does after Remote Config has stored its values. */
    static void loadAdmobInterstitial() {
        // Both preferences are written before the load call, and the assertion below confirms this
        // is enough to fill admob_interstitial.
        PowerPreference.getDefaultFile().putInt("REQUEST_INTER", 1);
        PowerPreference.getDefaultFile().putString("SM_Admob_Interstitial", "inter-id");
        Interstitial_Ad_All.loadadmob_Interstitial(RuntimeEnvironment.getApplication());
        idle();
        assertNotNull(Interstitial_Ad_All.admob_interstitial);
    }

    /** Waits (at most 3 s) for the interstitial's one-second timer thread to close the loading dialog. */
    static void waitForLoadingDialog() throws InterruptedException {
        // Up to 300 passes of a 10 ms sleep give the timer thread real time to run. Each pass
        // idles the main looper so a dismissal posted there takes effect; the loop stops as soon
        // as the dialog closes.
        for (int i = 0; i < 300 && Interstitial_Ad_All.loading_dialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(Interstitial_Ad_All.loading_dialog.isShowing());
        // A final idle runs whatever the dismissal posted before callers check the screen.
        idle();
    }

    @Test
    public void openFromTheDrawerListsTwentyLanguagesWithTheCurrentOneMarked() {
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Before any pick the dashboard runs in English.
        assertEquals("en", dash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        dash.findViewById(R.id.language).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Language_Change.class.getName(), intent.getComponent().getClassName());
        Language_Change screen = Robolectric.buildActivity(Language_Change.class, intent).setup().get();
        idle();
        // Twenty languages, with no ad rows while no recycler native ad is loaded.
        assertEquals(20, list(screen).getAdapter().getItemCount());
        assertEquals("English", ((TextView) row(screen, 0).findViewById(R.id.language_name)).getText());
        assertTrue(marked(screen, 0));
        assertFalse(marked(screen, 1));

        // With a recycler native ad loaded, ad rows sit at 3 and 15 and show it.
        Native_Ads_All.loadRecyclerMopub(RuntimeEnvironment.getApplication());
        idle();
        // The screen is reopened because the ad is read when the list is built; the first screen
        // was built without it.
        screen = open();
        RecyclerView.Adapter<?> adapter = list(screen).getAdapter();
        // 22 items are the 20 languages plus two ad rows.
        assertEquals(22, adapter.getItemCount());
        // The adapter uses the ad layout's resource id as its view type, which marks positions 3
        // and 15 as ad rows.
        assertEquals(R.layout.ad_frame_recycler, adapter.getItemViewType(3));
        assertEquals(R.layout.ad_frame_recycler, adapter.getItemViewType(15));
        ViewGroup ad = row(screen, 3).findViewById(R.id.ad_container_mopub_recycler);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void pickWithoutInterstitialOrForAPurchaserAppliesAtOnce() {
        ActivityController<DashBoard> below = Robolectric.buildActivity(DashBoard.class).setup();
        // Pausing and stopping leaves the dashboard beneath, as when another activity covers it.
        below.pause().stop();
        Language_Change screen = open();
        // With no interstitial loaded, picking row 1 (Arabic, "ar") finishes the screen at once
        // and never creates a loading dialog.
        row(screen, 1).performClick();
        assertTrue(screen.isFinishing());
        assertNull(Interstitial_Ad_All.loading_dialog);
        // The pick is stored under the "langCode" preference.
        assertEquals("ar", PowerPreference.getDefaultFile().getString("langCode"));
        assertApplied("ar", 1);
        // The dashboard beneath comes back in the new language.
        below.restart().resume();
        idle();
        assertEquals("ar", below.get().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // For a purchaser, even a loaded interstitial is skipped and the pick of row 2 ("zh")
        // applies at once.
        InAppDialog.isInAppPurchasing = true;
        loadAdmobInterstitial();
        screen = open();
        row(screen, 2).performClick();
        assertTrue(screen.isFinishing());
        assertNull(Interstitial_Ad_All.loading_dialog);
        assertApplied("zh", 2);
    }

    @Test
    public void pickWithInterstitialAppliesWhenTheAdClosesAfterTheLoadingDialog() throws Exception {
        loadAdmobInterstitial();
        Language_Change screen = open();
        row(screen, 1).performClick();
        // Half a second of real time falls within the one-second timer, so the loading dialog is
        // still up and the screen has not finished.
        Thread.sleep(500);
        idle();
        assertTrue(Interstitial_Ad_All.loading_dialog.isShowing());
        assertFalse(screen.isFinishing());
        waitForLoadingDialog();
        // The screen finishes only after the dialog closes.
        assertTrue(screen.isFinishing());
        assertApplied("ar", 1);

        // The AdMob one is used up; a loaded MoPub interstitial takes its place.
        assertNull(Interstitial_Ad_All.admob_interstitial);
        // The MoPub interstitial is loaded with the reopened screen as its context.
        screen = open();
        Interstitial_Ad_All.loadMopubInterstial(screen);
        idle();
        row(screen, 2).performClick();
        // No sleep is needed here: the loading dialog is already showing when the click returns.
        assertTrue(Interstitial_Ad_All.loading_dialog.isShowing());
        assertFalse(screen.isFinishing());
        waitForLoadingDialog();
        assertTrue(screen.isFinishing());
        assertApplied("zh", 2);
    }

    @Test
    public void pickAppliesWhenTheInterstitialFailsToShow() throws Exception {
        loadAdmobInterstitial();
        // The ad is loaded first and failure is switched on afterwards, so the ad fails at show
        // time; the pick must still apply once the loading dialog closes.
        MobileAds.failRequests = true;
        Language_Change screen = open();
        row(screen, 1).performClick();
        waitForLoadingDialog();
        assertTrue(screen.isFinishing());
        assertApplied("ar", 1);
    }

    @Test
    public void backClosesTheScreen() {
        Language_Change screen = open();
        // Both the system back press and the screen's own back button must finish the picker.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        screen = open();
        screen.findViewById(R.id.back_btn_language).performClick();
        assertTrue(screen.isFinishing());
    }
}
