/*
 * Robolectric tests that run the first-launch flow as a user would: the splash screen and its
 * delayed start button, the four-page walkthrough, and the permission screen that leads to the
 * dashboard. setUp clears the static state of the billing, ad and constant classes, and tearDown
 * clears the system properties that point remote config and the database at temporary JSON files.
 * Time on the main thread is moved with idleFor on the main looper, while permissions are granted
 * or denied through the application's shadow. Each test reads started activities from the shadow's
 * queue, which consumes them.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.PermissionDailog;
import com.example.screen_mirroring.activity.new_updated.SplashScreen;
import com.example.screen_mirroring.activity.new_updated.WalkThroughScreen;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.common.MoPub;
import com.preference.PowerPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Issue 4: the first run, splash, walkthrough and permission screen, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * The order matters: the requested permissions are compared to this array in order, and each
     * index of a result array maps to the same index here.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MoPub.failRequests = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        BillingClient.testReset();
        InAppDialog.isInAppPurchasing = false;
        InAppDialog.billingClient = null;
        // Static fields survive from one test instance to the next, so each one the screens read
        // or set is cleared here.
        App_Constant.activity = null;
        App_Constant.inter_capping = 0;
        App_Constant.inAppDialogInter = false;
        Native_Ads_All.mopNative = Native_Ads_All.mopNative2 = null;
        Interstitial_Ad_All.moPubInterstitial = null;
        Interstitial_Ad_All.admob_interstitial = null;
    }

    @After
    public void tearDown() {
        // Only the first test sets these properties; clearing them keeps later tests from reading
        // its JSON files.
        System.clearProperty("firebase.remoteconfig.file");
        System.clearProperty("firebase.database.file");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from the app, waiting out the interstitial's one-second timer thread. */
    Intent nextStarted() throws InterruptedException {
        // Up to 100 tries with 50 ms of real sleep, about five seconds in all, before giving up
        // with null; each try first runs the main looper so a task posted from another thread gets
        // executed.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static void assertOpens(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    static File json(String text) throws Exception {
        // A new temporary file per call; only its path is passed on, through a system property.
        File file = File.createTempFile("firebase", ".json");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    SplashScreen launchSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moves the fake clock six seconds so the start button is already showing when the test
        // clicks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return splash;
    }

    @Test
    public void launchShowsSplashAndStartsServicesThenStartButtonAfterSixSeconds() throws Exception {
        PowerPreference.getDefaultFile().putString("THEME", "DARK");
        // All values are strings; in_app_poster_counter "3" is expected to come back as the int
        // INTER_CAPPING 3 below.
        System.setProperty("firebase.remoteconfig.file", json("{\"in_app_poster_counter\":\"3\","
                + "\"Admob_Ad_Request_Native\":\"1\",\"Admob_Ad_Request_Interstitial\":\"2\","
                + "\"Admob_Ad_Request_Banner\":\"1\",\"SM_Admob_Interstitial\":\"inter-id\"}").getPath());
        // Builds {"ad_manager":{"native_exit_temp":"1",...,"fb_cta_tem_inner":"bcta"}}: every loop
        // entry ends with a comma, and the last entry, written without one, closes the JSON.
        StringBuilder node = new StringBuilder("{\"ad_manager\":{");
        for (String key : new String[]{"native_exit_temp", "native_main_temp", "native_setting_temp",
                "native_how_to_use_temp", "native_splash_temp", "native_custom_temp", "admob_native_how_to_use",
                "admob_native_splash", "admob_native_exit", "admob_native_db", "fb_cta_tem_splash", "cta_color_fb",
                "cta_color_admob"}) {
            node.append('"').append(key).append("\":\"1\",");
        }
        System.setProperty("firebase.database.file", json(node + "\"fb_cta_tem_inner\":\"bcta\"}}").getPath());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View start = splash.findViewById(R.id.start_button);
        View animation = splash.findViewById(R.id.animation_layout);
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, animation.getVisibility());
        // The stored THEME of DARK is expected to turn night mode on before anything is shown.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertSame(splash, App_Constant.activity);
        assertSame(splash, App_Constant.context);
        assertNotNull(InAppDialog.billingClient);

        // At 5900 ms the button is still hidden; the further 100 ms below reaches 6000 ms, which
        // is exactly when it is expected to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(View.INVISIBLE, start.getVisibility());
        // Remote config and the database were read; MoPub's callback loaded the native ads and the interstitial.
        assertEquals(3, PowerPreference.getDefaultFile().getInt("INTER_CAPPING"));
        assertEquals("inter-id", PowerPreference.getDefaultFile().getString("SM_Admob_Interstitial"));
        assertEquals("bcta", PowerPreference.getDefaultFile().getString("FB_CTA_INNER"));
        assertNotNull(Native_Ads_All.mopNative);
        assertNotNull(Native_Ads_All.mopNative2);
        assertTrue(Interstitial_Ad_All.moPubInterstitial.isReady());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, animation.getVisibility());
    }

    @Test
    public void firstTapOfStartStoresFlagAndOpensWalkthrough() throws Exception {
        SplashScreen splash = launchSplash();
        splash.findViewById(R.id.start_button).performClick();
        // The flag is stored on the first tap, so later launches skip the walkthrough.
        assertTrue(PowerPreference.getDefaultFile().getBoolean("ISHOWTOUSESHOW", false));
        assertOpens(WalkThroughScreen.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterLaunchOpensPermissionScreenUntilBothStoragePermissionsAreGranted() throws Exception {
        // Marks the walkthrough as already seen, so the start button goes straight to the
        // permission check.
        PowerPreference.getDefaultFile().putBoolean("ISHOWTOUSESHOW", true);
        // With none, or only one, of the storage permissions the permission screen opens.
        for (String granted : new String[]{null, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Everything is denied first in each round so a grant from the previous round does not
            // carry over.
            shadowOf(app).denyPermissions(PERMISSIONS);
            if (granted != null) {
                shadowOf(app).grantPermissions(granted);
            }
            launchSplash().findViewById(R.id.start_button).performClick();
            assertOpens(PermissionDailog.class, shadowOf(app).getNextStartedActivity());
        }

        // With both, the dashboard opens through the interstitial.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = launchSplash();
        splash.findViewById(R.id.start_button).performClick();
        // Uses the polling helper because this path runs through the interstitial's timer thread.
        assertOpens(DashBoard.class, nextStarted());
        assertTrue(splash.isFinishing());
    }

    static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.walk_through_pager);
    }

    static View onPage(AppCompatActivity activity, ViewPager pager, int id) {
        // The tag FragmentPagerAdapter gives its fragments, built from the pager id and the item
        // position, e.g. "android:switcher:<pager id>:2" for the third page.
        String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        // Throws if the page's fragment is not attached or has no view yet, which is why the
        // caller idles after changing page.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(id);
    }

    static int dots(View indicator) {
        // The indicator's first child holds one view per dot, so the count equals the number of
        // pages.
        return ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildCount();
    }

    @Test
    public void walkthroughArrowsStepThroughFourPages() {
        WalkThroughScreen screen = Robolectric.buildActivity(WalkThroughScreen.class).setup().get();
        ViewPager pager = pager(screen);
        View back = screen.findViewById(R.id.back_img);
        View next = screen.findViewById(R.id.next_img);
        View indicator = screen.findViewById(R.id.worm_dots_indicator);
        assertEquals(4, dots(indicator));
        assertEquals(View.INVISIBLE, back.getVisibility());
        for (int page = 1; page <= 3; page++) {
            next.performClick();
            // One second of fake time lets the page scroll finish before the position is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, back.getVisibility());
        }
        assertEquals(View.INVISIBLE, next.getVisibility());
        // On the last page the next arrow is invisible but performClick still runs its listener;
        // the page is expected to stay at 3.
        next.performClick();
        assertEquals(3, pager.getCurrentItem());
        for (int page = 2; page >= 0; page--) {
            back.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, next.getVisibility());
        }
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, indicator.getVisibility());
    }

    @Test
    public void walkthroughBackKeyDoesNothing() {
        WalkThroughScreen screen = Robolectric.buildActivity(WalkThroughScreen.class).setup().get();
        // A full down-and-up back key press, dispatched as the system would send it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void walkthroughSkipAndGetStartedOpenPermissionScreenAndNoAdsOpensDialog() {
        WalkThroughScreen screen = Robolectric.buildActivity(WalkThroughScreen.class).setup().get();
        ViewPager pager = pager(screen);
        onPage(screen, pager, R.id.no_ads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.life_time_purchase));
        dialog.dismiss();
        for (int page = 0; page < 4; page++) {
            // Jumps without smooth scrolling; idle lets the page's fragment attach before onPage
            // looks it up.
            pager.setCurrentItem(page, false);
            idle();
            // Pages 0 to 2 show a skip button and page 3 a get-started button; all four are
            // expected to open the permission screen.
            onPage(screen, pager, page < 3 ? R.id.skip_btn : R.id.get_started).performClick();
            assertOpens(PermissionDailog.class, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void permissionScreenAsksForThreePermissionsAndOpensDashboardWhenAllGranted() throws Exception {
        PermissionDailog screen = Robolectric.buildActivity(PermissionDailog.class).setup().get();
        screen.findViewById(R.id.permission_started).performClick();
        assertEquals(PermissionDailog.RequestPermissionCode, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // A result of 0 is PERMISSION_GRANTED; the callback is called by hand with the request
        // code the screen used.
        screen.onRequestPermissionsResult(PermissionDailog.RequestPermissionCode, PERMISSIONS, new int[]{0, 0, 0});
        idle();
        assertTrue(PowerPreference.getDefaultFile().getBoolean("PERMISSION_GRANTED", false));
        // No interstitial is loaded: show_inter_back shows the remove-ads dialog, and closing it opens the dashboard.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing the remove-ads dialog is expected to open the dashboard and finish the
        // permission screen.
        dialog.findViewById(R.id.pro_cancel).performClick();
        assertOpens(DashBoard.class, shadowOf(app).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionScreenKeepsUserWhenAnyOneIsDenied() {
        PermissionDailog screen = Robolectric.buildActivity(PermissionDailog.class).setup().get();
        for (int denied = 0; denied < 3; denied++) {
            int[] results = {0, 0, 0};
            // -1 is PERMISSION_DENIED, and denied cycles 0 to 2 so each permission is denied alone
            // once, e.g. denied 1 gives {0, -1, 0}.
            results[denied] = -1;
            // Cleared each round so the latest toast comes from this round's result.
            ShadowToast.reset();
            screen.onRequestPermissionsResult(PermissionDailog.RequestPermissionCode, PERMISSIONS, results);
            idle();
            assertEquals("This permission is necessary to continue", ShadowToast.getTextOfLatestToast());
            assertFalse(PowerPreference.getDefaultFile().getBoolean("PERMISSION_GRANTED", false));
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(screen.isFinishing());
        }
    }
}
