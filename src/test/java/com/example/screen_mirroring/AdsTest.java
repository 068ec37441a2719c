/*
 * Robolectric tests of the app's ad flow. They cover the splash reading remote config and database
 * JSON into preferences and loading native and interstitial ads, and banners falling back from
 * AdMob to MoPub and then to a helper view. They also cover request budgets, natives drawn into
 * screens, dialogs and lists, interstitials shown after a loading dialog, how often the in-app
 * poster appears, and the purchased state showing no ads. Each test runs reset before and after
 * itself, so static ad caches, counters and system properties never carry from one test into the
 * next. Results are read back through PowerPreference and the shared static fields.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.example.screen_mirroring.activity.new_updated.Audio_Player;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.Language_Change;
import com.example.screen_mirroring.activity.new_updated.PermissionDailog;
import com.example.screen_mirroring.activity.new_updated.SplashScreen;
import com.example.screen_mirroring.activity.new_updated.WhiteBoard;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mopub.common.MoPub;
import com.preference.Preference;
import com.preference.PowerPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.nio.file.Files;

/** Issue 14: remote config, banners, natives, interstitials and connect, through the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Remote-config JSON whose native request count is left as %d and filled by String.format.
     * With 2 the splash is expected to keep two AdMob natives, with 1 only the first.
     * Installer_Packages lists the installers for which AdMob ads are loaded.
     */
    static final String CONFIG = "{\"SM_Admob_Native\":\"native-id\",\"SM_Admob_Interstitial\":\"inter-id\","
            + "\"SM_Admob_Banner\":\"banner-id\",\"FB_SM_Native_All\":\"fb-native\",\"FB_SM_Interstitial_All\":\"fb-inter\","
            + "\"Admob_Ad_Request_Native\":\"%d\",\"Admob_Ad_Request_Interstitial\":\"2\",\"Admob_Ad_Request_Banner\":\"2\","
            + "\"in_app_poster_counter\":\"3\",\"Installer_Packages\":\"com.android.vending,com.amazon.venezia\"}";

    /** Back to the state of a fresh start: no cached ads, counters at 0, stand-ins answering, no Firebase files. */
    static void reset() {
        // Static fields live on across tests in one JVM, so every cache, counter and failure
        // switch is put back to its starting value here.
        BillingClient.testReset();
        MoPub.failRequests = false;
        MobileAds.failRequests = false;
        InAppDialog.isInAppPurchasing = false;
        InAppDialog.item_info = InAppDialog.item_info_subscription_monthly = InAppDialog.item_info_subscription_yearly = null;
        InAppDialog.item_price = InAppDialog.item_price_monthly = InAppDialog.item_price_yearly = null;
        InAppDialog.instanceNull();
        Native_Ads_All.request_counter = 0;
        Native_Ads_All.tag_splash = false;
        Interstitial_Ad_All.admob_interstitial = null;
        Interstitial_Ad_All.moPubInterstitial = null;
        Interstitial_Ad_All.inter_ad_counter = 0;
        Banner_All.counter = 0;
        Banner_All.adfailedrequest = false;
        App_Constant.inter_capping = 0;
        App_Constant.inAppDialogInter = false;
        // With both properties cleared, the next launch finds no remote config or database file.
        System.clearProperty("firebase.remoteconfig.file");
        System.clearProperty("firebase.database.file");
    }

    /** The store answers OK and knows the three products, as Play does for this app. */
    static void openStore() {
        // Registers the three product ids and prices through the BillingClient test hooks;
        // purchasedMakesNoRequestAndShowsNoAdBlock adds an owned purchase on top of them.
        BillingClient.testSetStoreAvailable(true);
        BillingClient.testAddProduct(BillingClient.SkuType.INAPP, "sm_lifetime_purchase", "Lifetime", "$9.99");
        BillingClient.testAddProduct(BillingClient.SkuType.SUBS, "sm_monthly_purchase", "Monthly", "$1.99");
        BillingClient.testAddProduct(BillingClient.SkuType.SUBS, "sm_yearly_purchase", "Yearly", "$19.99");
    }

    static void idle() {
        // Runs every task queued on the main looper, so callbacks posted by ad loads have finished
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T launch(Class<T> type) {
        // setup drives the activity through create, start and resume; idling afterwards flushes
        // anything it posted.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    static Preference prefs() {
        // Every preference the app writes is read back from the default PowerPreference file.
        return PowerPreference.getDefaultFile();
    }

    static void file(String property, String json) throws IOException {
        // Writes the JSON to a new temp file and points the system property at its path; reset
        // clears the property again.
        System.setProperty(property, Files.write(Files.createTempFile("firebase", ".json"), json.getBytes()).toString());
    }

    static void installer(String packageName) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the store this app reports as its installer, which the tests expect to be checked
        // against Installer_Packages.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), packageName);
    }

    /** The 1 s loading wait runs on a Timer thread: waits for it while idling the main looper. */
    static void waitLoading(Activity activity) throws InterruptedException {
        // Polls at most 60 times, 50 ms apart, about 3 s in all, and stops as soon as a started
        // activity shows up; the 1 s wait fits well inside that.
        for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The class of the activity started next by the given one. */
    static String next(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each start can be read only
        // once.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static View ad(View holder) {
        // Ad containers are expected to hold the drawn ad as their first child.
        return ((ViewGroup) holder).getChildAt(0);
    }

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void splashStoresRemoteConfigAndDatabaseAndLoadsAdmobForListedInstaller() throws IOException {
        // A native count of 2 is expected to make the splash load both admobNative and
        // admobNative2.
        file("firebase.remoteconfig.file", String.format(CONFIG, 2));
        file("firebase.database.file", "{\"ad_manager\":{\"native_exit_temp\":1,\"native_main_temp\":2,"
                + "\"native_setting_temp\":3,\"native_how_to_use_temp\":4,\"native_splash_temp\":5,\"native_custom_temp\":6,"
                + "\"admob_native_how_to_use\":\"a\",\"admob_native_splash\":\"b\",\"admob_native_exit\":\"c\","
                + "\"admob_native_db\":\"d\",\"fb_cta_tem_inner\":\"bcta\",\"fb_cta_tem_splash\":\"cta\","
                + "\"cta_color_fb\":\"#112233\",\"cta_color_admob\":\"#FF5722\"}}");
        // This is the second package in Installer_Packages, showing that any listed installer
        // allows AdMob loading, not only the first.
        installer("com.amazon.venezia");
        SplashScreen splash = launch(SplashScreen.class);

        // SM_Admob_Banner from config is expected under SM_Banner_Admob, native_main_temp (2)
        // under MAIN_NATIVE_FACEBOOK_TEMPLATE, and fb_cta_tem_inner under FB_CTA_INNER.
        String[] stored = {prefs().getString("SM_Admob_Native"), prefs().getString("SM_Admob_Interstitial"),
                prefs().getString("SM_Banner_Admob"), prefs().getString("FB_SM_Native_All"),
                prefs().getString("MAIN_NATIVE_FACEBOOK_TEMPLATE"), prefs().getString("FB_CTA_INNER"),
                prefs().getString("ADMOB_CTA_COLOR")};
        assertArrayEquals(new String[]{"native-id", "inter-id", "banner-id", "fb-native", "2", "bcta", "#FF5722"}, stored);
        int[] counts = {prefs().getInt("REQUEST_NATIVE"), prefs().getInt("REQUEST_INTER"), prefs().getInt("REQUEST_BANNER"),
                prefs().getInt("INTER_CAPPING")};
        // The config holds the counts as strings such as "2" and they are read back as ints;
        // INTER_CAPPING 3 comes from in_app_poster_counter.
        assertArrayEquals(new int[]{2, 2, 2, 3}, counts);
        assertNotNull(Native_Ads_All.admobNative);
        assertNotNull(Native_Ads_All.admobNative2);
        assertNotNull(Interstitial_Ad_All.admob_interstitial);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ad_holder).getVisibility());
        // The splash native is expected as a NativeAdView in the splash layout's headline view.
        View drawn = ad(splash.findViewById(R.id.ad_container_splash));
        assertTrue(drawn instanceof NativeAdView);
        assertEquals("Test ad", ((TextView) drawn.findViewById(R.id.ad_headline_admob_hctr_splash)).getText().toString());
    }

    @Test
    public void admobLoadsNothingWithoutConfigOrWithAnUnlistedInstaller() throws IOException {
        // With no config file nothing is stored, no ad is loaded and the splash ad holder stays
        // hidden, even though the installer is listed.
        installer("com.android.vending");
        SplashScreen splash = launch(SplashScreen.class);
        assertEquals("", prefs().getString("SM_Admob_Native"));
        assertEquals(0, prefs().getInt("INTER_CAPPING"));
        assertNull(Native_Ads_All.admobNative);
        assertNull(Interstitial_Ad_All.admob_interstitial);
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad_holder).getVisibility());

        // Config is now present but the installer is not listed, so the ids are stored yet no
        // AdMob ad is loaded.
        file("firebase.remoteconfig.file", String.format(CONFIG, 2));
        installer("com.example.sideload");
        launch(SplashScreen.class);
        assertEquals("native-id", prefs().getString("SM_Admob_Native"));
        assertNull(Native_Ads_All.admobNative);
        assertNull(Native_Ads_All.admobNative2);
        assertNull(Interstitial_Ad_All.admob_interstitial);
    }

    @Test
    public void bannerShowsAdmobAndFallsBackToMopubOnce() {
        prefs().putString("SM_Banner_Admob", "banner-id");
        // A budget of 5 covers all three launches, so only the failure switches change the
        // outcome.
        prefs().putInt("REQUEST_BANNER", 5);
        WhiteBoard board = launch(WhiteBoard.class);
        assertEquals(View.VISIBLE, board.findViewById(R.id.banner_admob).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.banner_mopub).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.banner_helper).getVisibility());

        // With AdMob failing, the banner is expected to switch to MoPub and record
        // adfailedrequest.
        MobileAds.failRequests = true;
        board = launch(WhiteBoard.class);
        assertEquals(View.VISIBLE, board.findViewById(R.id.banner_mopub).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.banner_admob).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.banner_helper).getVisibility());
        assertTrue(Banner_All.adfailedrequest);

        // The flag is cleared so the check below shows a second failure setting it again; with
        // MoPub failing too, only the helper view is shown.
        Banner_All.adfailedrequest = false;
        MoPub.failRequests = true;
        board = launch(WhiteBoard.class);
        assertTrue(Banner_All.adfailedrequest);
        assertEquals(View.VISIBLE, board.findViewById(R.id.banner_helper).getVisibility());
    }

    @Test
    public void requestCountsBudgetAdmobRequests() throws IOException {
        // A native count of 1 lets the splash load only the first AdMob native.
        file("firebase.remoteconfig.file", String.format(CONFIG, 1));
        installer("com.android.vending");
        launch(SplashScreen.class);
        assertNotNull(Native_Ads_All.admobNative);
        assertNull(Native_Ads_All.admobNative2);

        // With a banner budget of 1, the first WhiteBoard gets an AdMob banner view; the second
        // finds the budget spent, adds nothing and shows MoPub without the helper.
        prefs().putInt("REQUEST_BANNER", 1);
        WhiteBoard first = launch(WhiteBoard.class);
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.banner_admob)).getChildCount());
        WhiteBoard second = launch(WhiteBoard.class);
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.banner_admob)).getChildCount());
        assertEquals(View.VISIBLE, second.findViewById(R.id.banner_mopub).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.banner_helper).getVisibility());
    }

    @Test
    public void nativesFillTheAdFramesAndListRowTintedWithTheStoredColour() {
        prefs().putString("SM_Admob_Native", "native-id");
        prefs().putInt("REQUEST_NATIVE", 1);
        prefs().putString("ADMOB_CTA_COLOR", "#FF5722");
        // The native is loaded before any screen opens, so the dashboard, the exit dialog and the
        // language list all have a cached ad to draw.
        Native_Ads_All.load_native_admob2(RuntimeEnvironment.getApplication());
        idle();

        DashBoard dash = launch(DashBoard.class);
        View drawn = ad(dash.findViewById(R.id.ad_container));
        assertTrue(drawn instanceof NativeAdView);
        assertEquals("Test ad", ((TextView) drawn.findViewById(R.id.ad_headline_admob_lctr)).getText().toString());
        Button cta = drawn.findViewById(R.id.ad_call_to_action_admob_lctr);
        // The call-to-action tint is expected to equal ADMOB_CTA_COLOR parsed, here #FF5722.
        assertEquals(Color.parseColor("#FF5722"), cta.getBackgroundTintList().getDefaultColor());

        // Back on the dashboard opens an exit dialog that draws a native in its own ad container.
        dash.onBackPressed();
        idle();
        View exitAd = ad(ShadowDialog.getLatestDialog().findViewById(R.id.ad_container));
        assertTrue(exitAd instanceof NativeAdView);

        Language_Change languages = launch(Language_Change.class);
        RecyclerView list = languages.findViewById(R.id.lang_recycler);
        // Position 3 of the language list is expected to be the ad slot, drawn in the recycler
        // native layout.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Test ad", ((TextView) row.findViewById(R.id.admob_native_title_recycler_hctr)).getText().toString());
    }

    @Test
    public void storedCtaTemplatePicksTheMopubLayout() {
        Context app = RuntimeEnvironment.getApplication();
        // FB_CTA_INNER "bcta" is expected to pick the MoPub layout whose views end in hctr, and
        // "cta" the one ending in lctr.
        prefs().putString("FB_CTA_INNER", "bcta");
        Native_Ads_All.loadMopubNative(app);
        idle();
        DashBoard dash = launch(DashBoard.class);
        assertNotNull(ad(dash.findViewById(R.id.ad_container_mopub)).findViewById(R.id.ad_headline_mopub_hctr));

        prefs().putString("FB_CTA_INNER", "cta");
        Native_Ads_All.loadMopubNative(app);
        idle();
        PermissionDailog permission = launch(PermissionDailog.class);
        View drawn = ad(permission.findViewById(R.id.ad_container_permission_mopub));
        assertEquals("Test ad", ((TextView) drawn.findViewById(R.id.ad_headline_mopub_lctr)).getText().toString());
    }

    @Test
    public void backShowsLoadedInterstitialAfterLoadingDialogAndMovesOn() throws InterruptedException {
        prefs().putString("SM_Admob_Interstitial", "inter-id");
        prefs().putInt("REQUEST_INTER", 5);
        // REQUEST_INTER 5 allows the load, and a cached interstitial makes back show the loading
        // dialog before anything else.
        Interstitial_Ad_All.loadadmob_Interstitial(RuntimeEnvironment.getApplication());
        idle();
        WhiteBoard board = launch(WhiteBoard.class);
        board.findViewById(R.id.back_btn).performClick();
        assertTrue(Interstitial_Ad_All.loading_dialog.isShowing());
        waitLoading(board);
        assertFalse(Interstitial_Ad_All.loading_dialog.isShowing());
        assertEquals(DashBoard.class.getName(), next(board));
        assertTrue(board.isFinishing());
        // inter_ad_counter is expected at 2 after this one load and one show.
        assertEquals(2, Interstitial_Ad_All.inter_ad_counter);

        // With the AdMob interstitial cleared, a MoPub one must drive the same back flow to
        // DashBoard.
        Interstitial_Ad_All.admob_interstitial = null;
        Interstitial_Ad_All.loadMopubInterstial(board);
        idle();
        board = launch(WhiteBoard.class);
        board.findViewById(R.id.back_btn).performClick();
        waitLoading(board);
        assertEquals(DashBoard.class.getName(), next(board));
    }

    @Test
    public void connectShowsInterstitialThenOpensCastSettings() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported, so connect is expected to go through the
        // interstitial and then open cast settings.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        prefs().putString("SM_Admob_Interstitial", "inter-id");
        prefs().putInt("REQUEST_INTER", 5);
        Interstitial_Ad_All.loadadmob_Interstitial(RuntimeEnvironment.getApplication());
        idle();
        Audio_Player player = Robolectric.buildActivity(Audio_Player.class,
                new Intent().putExtra("AUDIO_PATH", "/sdcard/song.mp3")).setup().get();
        player.findViewById(R.id.connect).performClick();
        assertTrue(Interstitial_Ad_All.loading_dialog.isShowing());
        waitLoading(player);
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void posterShowsOnceEveryCappingMoves() {
        // INTER_CAPPING is 3 and no interstitial is loaded, so the poster is expected on moves 1
        // and 4, every third move after the first. Every move still starts DashBoard.
        prefs().putInt("INTER_CAPPING", 3);
        WhiteBoard board = launch(WhiteBoard.class);
        Dialog poster = null;
        for (int move = 1; move <= 5; move++) {
            board.findViewById(R.id.back_btn).performClick();
            idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            boolean expected = move == 1 || move == 4;
            if (expected) {
                // A new dialog object means a new poster. DashBoard must not start until the
                // poster is cancelled, and cancelling it lets the move go on.
                assertNotSame("poster at move " + move, poster, shown);
                assertNull(shadowOf(board).getNextStartedActivity());
                shown.findViewById(R.id.pro_cancel).performClick();
                poster = shown;
            } else {
                // The latest dialog is still the previous poster, so none was shown on this move.
                assertSame("no poster at move " + move, poster, shown);
            }
            assertEquals(DashBoard.class.getName(), next(board));
        }
    }

    @Test
    public void purchasedMakesNoRequestAndShowsNoAdBlock() throws IOException {
        openStore();
        // An owned lifetime purchase is expected to make the splash set isInAppPurchasing and skip
        // every native load, for AdMob and MoPub alike.
        BillingClient.testAddOwnedPurchase(BillingClient.SkuType.INAPP, "sm_lifetime_purchase", "token-1", true);
        file("firebase.remoteconfig.file", String.format(CONFIG, 2));
        installer("com.android.vending");
        launch(SplashScreen.class);
        assertTrue(InAppDialog.isInAppPurchasing);
        assertNull(Native_Ads_All.admobNative);
        assertNull(Native_Ads_All.admobNative2);
        assertNull(Native_Ads_All.mopNative);
        assertNull(Native_Ads_All.mopNativerecycler);

        DashBoard dash = launch(DashBoard.class);
        // In the purchased state the banner holder, the ad frames and both upgrade buttons are
        // hidden. The exit dialog's frame is hidden too, and back still goes straight to
        // DashBoard.
        assertEquals(View.GONE, dash.findViewById(R.id.banner_lay_holder).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.add_frame_layout).getVisibility());
        assertEquals(View.INVISIBLE, dash.findViewById(R.id.premium_dash).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.remove_ads).getVisibility());
        dash.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.add_frame_layout).getVisibility());
        WhiteBoard board = launch(WhiteBoard.class);
        assertEquals(View.GONE, board.findViewById(R.id.banner_lay_holder).getVisibility());
        board.findViewById(R.id.back_btn).performClick();
        assertEquals(DashBoard.class.getName(), next(board));
    }
}
