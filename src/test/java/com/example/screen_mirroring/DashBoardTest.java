/*
 * Robolectric tests that drive the dashboard activity as a user would: each test launches it,
 * clicks views found by id, and checks the activity started next, the latest dialog, a toast, a
 * stored preference or a view's visibility. setUp resets static flags of the ad and purchase
 * classes and pins night mode off, so every test starts from the same shared state. It also routes
 * RxJava's io scheduler onto one executor that ioDone can drain. Helpers play the system's part:
 * wifi pushes connectivity changes to registered callbacks, and frames advances the main looper
 * while drawing so the drawer's slide can finish.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.screen_mirroring.activity.new_updated.AudioMp3;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.Gallery_Images;
import com.example.screen_mirroring.activity.new_updated.Gallery_Video;
import com.example.screen_mirroring.activity.new_updated.HowToUseNew;
import com.example.screen_mirroring.activity.new_updated.Language_Change;
import com.example.screen_mirroring.activity.new_updated.PDF_Files;
import com.example.screen_mirroring.activity.new_updated.WhiteBoard;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mopub.common.MoPub;
import com.preference.PowerPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Issue 5: the dashboard, its drawer and its dialogs, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {
    /**
     * The Robolectric application; its shadow records every started activity, and the connectivity
     * service is read from it.
     */
    Application app;
    /**
     * Backs Schedulers.io() for one test only; a fresh executor is made in setUp and shut down in
     * tearDown.
     */
    ExecutorService io;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static fields are not reset by creating a new test instance, so each one the dashboard
        // reads is put back here; otherwise one test's ad or purchase state would leak into the
        // next.
        MoPub.failRequests = false;
        MobileAds.failRequests = false;
        // False means the ad views are expected to show; the ads test sets it true to check the
        // paid layout.
        InAppDialog.isInAppPurchasing = false;
        Banner_All.counter = 0;
        Banner_All.adfailedrequest = false;
        Native_Ads_All.admobNative2 = null;
        Native_Ads_All.mopNative = Native_Ads_All.mopNative2 = Native_Ads_All.mopNativedialog = null;
        // Default night mode is static in AppCompatDelegate and the theme test changes it, so it
        // is pinned to light before every test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Schedulers.io() stays a real background thread, but a single one whose queue the test can wait on.
        io = Executors.newSingleThreadExecutor();
        // The handler ignores the default scheduler and returns one wrapping io, so every
        // subscribeOn(Schedulers.io()) task queues on that single thread in order.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
    }

    @After
    public void tearDown() {
        // Restores the default scheduler handlers so nothing is sent to the executor after it is
        // shut down.
        RxJavaPlugins.reset();
        // Interrupts any task still running, so a stuck io task cannot outlive the test.
        io.shutdownNow();
    }

    /** Waits for the work subscribed on the io thread, then runs what it handed to the main thread. */
    void ioDone() throws Exception {
        // An empty task on a single-thread executor runs only after everything queued before it,
        // so get() returns once the earlier io work has finished; idle then runs whatever that
        // work posted to the main thread.
        io.submit(() -> { }).get();
        idle();
    }

    static void idle() {
        // Runs every main-looper task that is already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    DashBoard launch() {
        // setup drives the activity through create, start and resume and makes it visible; idle
        // then runs what those callbacks posted.
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        return dash;
    }

    Intent next() {
        // Removes and returns the oldest recorded intent, or null if there is none, so each call
        // consumes the intent it checks.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * An intent with no explicit component would throw on getComponent here; only a null intent
     * gets the clearer assertNotNull failure.
     */
    static void assertOpens(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Both the action and the full data string must match exactly.
     */
    static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /** Plays the system's part for Wi-Fi: sets the network state and tells the registered callbacks. */
    static void wifi(boolean connected) {
        ShadowConnectivityManager shadow = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Arguments are detailed state, type, subtype 0, available true, and connected; only the
        // state and the connected flag follow the parameter.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        // The active network is set as well, so code that asks for the active network sees the
        // same state as code that asks by type.
        shadow.setActiveNetworkInfo(info);
        // Only callbacks registered at this moment are called; one registered later gets no call
        // until wifi runs again.
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            if (connected) {
                // Both branches use network id 1, so onLost names the same network that
                // onAvailable reported.
                callback.onAvailable(ShadowNetwork.newInstance(1));
            } else {
                callback.onLost(ShadowNetwork.newInstance(1));
            }
        }
    }

    static int icon(ImageView view) {
        // Gives the resource id the drawable was built from, so it can be compared with R.mipmap
        // ids; a view with no drawable makes this fail.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Plays the display's part for the drawer's slide: the window drawn frame by frame for a second. */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Needs the decor view already laid out, because createBitmap rejects a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms come to 960 ms: each step runs the main-looper tasks due by then and
        // draws once, which lets the drawer's animation advance.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    static Dialog latestDialog() {
        // The latest dialog is returned even after it is dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void assertInAppDialog() {
        // The life_time_purchase view marks the in-app purchase dialog.
        assertNotNull(latestDialog().findViewById(R.id.life_time_purchase));
    }

    @Test
    public void tilesOpenTheirScreens() {
        DashBoard dash = launch();
        // tiles and screens are parallel arrays: a click on tiles[i] must open screens[i], e.g.
        // R.id.audio at index 2 opens AudioMp3.
        int[] tiles = {R.id.go_to_images, R.id.go_to_video, R.id.audio, R.id.pdf, R.id.whiteboard};
        Class<?>[] screens = {Gallery_Images.class, Gallery_Video.class, AudioMp3.class, PDF_Files.class,
                WhiteBoard.class};
        for (int i = 0; i < tiles.length; i++) {
            dash.findViewById(tiles[i]).performClick();
            // Each round consumes its own intent, so a tile that opened nothing would fail here
            // rather than pass on a stale intent.
            assertOpens(screens[i], next());
        }
    }

    @Test
    public void connectToTvOpensCastSettingsOnlyOnWifi() {
        DashBoard dash = launch();
        dash.findViewById(R.id.connect_to_tv).performClick();
        // Before wifi(true) no network is reported, and the click is expected to start nothing.
        assertNull(next());

        wifi(true);
        dash.findViewById(R.id.connect_to_tv).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, next().getAction());
    }

    @Test
    public void wifiIconFollowsConnectivityAndOpensSettingsOrTheWifiDialog() throws Exception {
        // Wi-Fi is reported before the activity is built, so it sees a connected network from
        // create onward.
        wifi(true);
        ActivityController<DashBoard> screen = Robolectric.buildActivity(DashBoard.class).setup();
        DashBoard dash = screen.get();
        ImageView icon = dash.findViewById(R.id.wifi_connection_img);
        // The icon is expected to change only after the io work and the main-thread step it hands
        // off have run.
        ioDone();
        assertEquals(R.mipmap.net_connected, icon(icon));
        icon.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());

        wifi(false);
        // The lost callback's effect on the icon is expected only after the main looper runs.
        idle();
        assertEquals(R.mipmap.not_connected, icon(icon));
        icon.performClick();
        Dialog dialog = latestDialog();
        // While disconnected, the icon click shows a dialog instead of starting an activity.
        assertNull(next());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        icon.performClick();
        dialog = latestDialog();
        dialog.findViewById(R.id.select_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());
        assertFalse(dialog.isShowing());

        // A closed dashboard stops watching the network.
        screen.pause().stop().destroy();
        // Lets any unregister work queued on io finish before the callback list is checked.
        ioDone();
        assertTrue(shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().isEmpty());
    }

    static int nightMode(Activity activity) {
        // Keeps only the night bits of uiMode, giving UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void themeDialogChecksTheStoredChoiceAndRestartsInThatNightMode() {
        DashBoard dash = launch();
        String[] stored = {"DARK", "LIGHT"};
        int[] pick = {R.id.dark_btn, R.id.light_btn};
        int[] mode = {Configuration.UI_MODE_NIGHT_YES, Configuration.UI_MODE_NIGHT_NO};
        // Round 0 expects light checked, picks dark and expects DARK stored and night mode on;
        // round 1, on the restarted dashboard, expects dark checked, picks light and expects LIGHT
        // and night mode off.
        for (int i = 0; i < 2; i++) {
            dash.findViewById(R.id.theme).performClick();
            Dialog dialog = latestDialog();
            assertTrue(((RadioButton) dialog.findViewById(pick[1 - i])).isChecked());
            assertFalse(((RadioButton) dialog.findViewById(pick[i])).isChecked());
            dialog.findViewById(pick[i]).performClick();
            assertEquals(stored[i], PowerPreference.getDefaultFile().getString("THEME"));
            assertFalse(dialog.isShowing());
            assertTrue(dash.isFinishing());
            Intent restart = next();
            assertOpens(DashBoard.class, restart);
            // The restart intent is replayed as a new activity, and dash is replaced so the next
            // round clicks on the restarted screen.
            dash = Robolectric.buildActivity(DashBoard.class, restart).setup().get();
            assertEquals(mode[i], nightMode(dash));
        }
    }

    @Test
    public void drawerEntriesOpenScreensStoreAndRemoveAdsDialog() {
        DashBoard dash = launch();
        dash.findViewById(R.id.how_to_use).performClick();
        assertOpens(HowToUseNew.class, next());
        dash.findViewById(R.id.language).performClick();
        assertOpens(Language_Change.class, next());
        dash.findViewById(R.id.more_apps).performClick();
        assertView("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio", next());
        // Both the drawer's remove-ads entry and the premium view are expected to show the in-app
        // purchase dialog.
        dash.findViewById(R.id.remove_ads).performClick();
        assertInAppDialog();
        dash.findViewById(R.id.premium_dash).performClick();
        assertInAppDialog();
    }

    @Test
    public void privacyPolicyLoadsThePageAndHidesProgressWhenFinished() {
        DashBoard dash = launch();
        dash.findViewById(R.id.termpolicy).performClick();
        Dialog dialog = latestDialog();
        WebView web = dialog.findViewById(R.id.webview_privacy);
        View progress = dialog.findViewById(R.id.progress_webview);
        assertEquals("https://sites.google.com/view/sample-privacy-page/home", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // No page actually loads in the test, so the web view client's onPageFinished is called by
        // hand with the loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        dialog.findViewById(R.id.dismiss_dialoug).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateUsOpensTheStoreFromFourStarsElseThanksAndAlwaysCloses() {
        DashBoard dash = launch();
        dash.findViewById(R.id.rate_us).performClick();
        Dialog dialog = latestDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_us_bar)).setRating(3f);
        dialog.findViewById(R.id.rating_submit).performClick();
        assertEquals("Thank You For Your Feedback", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertFalse(dialog.isShowing());

        dash.findViewById(R.id.rate_us).performClick();
        dialog = latestDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_us_bar)).setRating(4f);
        dialog.findViewById(R.id.rating_submit).performClick();
        assertView("market://details?id=com.example.screen_mirroring", next());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sideMenuOpensAndClosesTheDrawerAndBackClosesItToo() {
        DashBoard dash = launch();
        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout_dash);
        View menu = dash.findViewById(R.id.side_bar_menu);
        menu.performClick();
        frames(dash);
        // The drawer is expected to open from the left edge; frames must run first so the slide
        // completes.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        menu.performClick();
        frames(dash);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        menu.performClick();
        frames(dash);
        // Back with the drawer open is expected to close it rather than show the exit dialog,
        // which the null latest dialog confirms.
        dash.onBackPressed();
        frames(dash);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksToExitWithRatingNoAdsCancelAndOk() {
        DashBoard dash = launch();
        dash.onBackPressed();
        Dialog dialog = latestDialog();
        RatingBar rating = dialog.findViewById(R.id.exite_rating_bar);
        // The exit dialog has no submit button: setting the rating acts at once, and three stars
        // leaves the dialog open.
        rating.setRating(3f);
        assertEquals("Thank You For Your Feedback", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertTrue(dialog.isShowing());
        rating.setRating(4f);
        assertView("market://details?id=com.example.screen_mirroring", next());
        assertFalse(dialog.isShowing());

        dash.onBackPressed();
        dialog = latestDialog();
        dialog.findViewById(R.id.cancel_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(dash.isFinishing());

        dash.onBackPressed();
        dialog = latestDialog();
        // no_ads opens the purchase dialog on top; the ok click below still goes to the exit
        // dialog held in dialog.
        dialog.findViewById(R.id.no_ads).performClick();
        assertInAppDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void adsShowUnlessPurchasedAndIndexingClientFollowsStartAndStop() {
        // A banner id is stored before launch so the AdMob banner has an id to load.
        PowerPreference.getDefaultFile().putString("SM_Banner_Admob", "banner-id");
        // Preloads a MoPub native ad into the static field the dashboard reads; idle lets that
        // load complete first.
        Native_Ads_All.loadMopubNative(app);
        idle();
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class).setup();
        idle();
        DashBoard dash = controller.get();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.banner_admob).getVisibility());
        // Each ad container is expected to hold exactly one child, the loaded ad view.
        assertEquals(1, ((ViewGroup) dash.findViewById(R.id.banner_admob)).getChildCount());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.ad_container_mopub).getVisibility());
        assertEquals(1, ((ViewGroup) dash.findViewById(R.id.ad_container_mopub)).getChildCount());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.premium_dash).getVisibility());
        // The client is a private field, read by reflection; it is expected to connect while
        // started and disconnect on stop.
        GoogleApiClient client = ReflectionHelpers.getField(dash, "google_Client");
        assertTrue(client.isConnected());
        controller.pause().stop();
        assertFalse(client.isConnected());

        InAppDialog.isInAppPurchasing = true;
        // With the purchase flag set and no native ad loaded, the ad areas are expected gone and
        // the premium view invisible.
        Native_Ads_All.mopNative = null;
        DashBoard paid = launch();
        assertEquals(View.GONE, paid.findViewById(R.id.banner_lay_holder).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.add_frame_layout).getVisibility());
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.premium_dash).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.remove_ads).getVisibility());
    }
}
