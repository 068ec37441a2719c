/*
 * Drives the how-to-use guide activity under Robolectric and checks what a user sees. It opens the
 * guide from the dashboard's drawer and checks the first of three pages. It steps the pager with
 * the arrow buttons and checks their visibility on each page. It checks that the back button and
 * back key both start the dashboard, and that the header buttons and native ad block behave as
 * expected. setUp clears static ad and purchase fields before each test, so each test starts with
 * no loaded ad and no purchase in progress.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.HowToUseNew;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_2;
import com.mopub.common.MoPub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Issue 12: the three-page how-to-use guide, through the real activity. */
@RunWith(RobolectricTestRunner.class)
public class HowToUseTest {
    /**
     * The application whose shadow records every activity start, read back with
     * getNextStartedActivity.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These are static fields, so they outlive a single test; resetting them keeps one test's
        // loaded ads or purchase flag out of the next.
        MoPub.failRequests = false;
        InAppDialog.isInAppPurchasing = false;
        Native_Ads_All.admobNative2 = null;
        Native_Ads_All.mopNative = Native_Ads_All.mopNative2 = null;
    }

    HowToUseNew open() {
        // setup() runs the full create, start and resume lifecycle and makes the activity visible,
        // so its views are laid out before any assertion.
        return Robolectric.buildActivity(HowToUseNew.class).setup().get();
    }

    static void assertOpensDashboard(Intent intent) {
        // Checked first so a missing start fails as an assertion instead of a NullPointerException
        // on getComponent().
        assertNotNull(intent);
        assertEquals(DashBoard.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void openFromDrawerShowsFirstOfThreePages() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // The shadow application only records the drawer's intent, so the guide is then built from
        // that same intent to test the real path.
        dashBoard.findViewById(R.id.how_to_use).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HowToUseNew.class.getName(), intent.getComponent().getClassName());

        HowToUseNew guide = Robolectric.buildActivity(HowToUseNew.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.how_to_use_pager);
        assertEquals(0, pager.getCurrentItem());
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this tag finds the fragment shown on page 0.
        assertTrue(guide.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + pager.getId() + ":0") instanceof Walkthrough_2);
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.back_img).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.next_img).getVisibility());
        ViewGroup indicator = guide.findViewById(R.id.worm_dots_indicator);
        // The indicator's first child holds one dot per page, so three dots means the adapter has
        // three pages.
        assertEquals(3, ((ViewGroup) indicator.getChildAt(0)).getChildCount());
    }

    @Test
    public void arrowsStepThroughPagesAndNextHidesOnLast() {
        HowToUseNew guide = open();
        ViewPager pager = guide.findViewById(R.id.how_to_use_pager);
        View back = guide.findViewById(R.id.back_img);
        View next = guide.findViewById(R.id.next_img);
        // Next is clicked twice, moving 0 to 1 to 2, and back must be visible after each step.
        for (int page = 1; page <= 2; page++) {
            next.performClick();
            // Running the main looper's tasks due within a second lets any delayed work from the
            // click finish before the pager is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, back.getVisibility());
        }
        // On the last page, index 2, next is removed from the layout rather than just hidden.
        assertEquals(View.GONE, next.getVisibility());
        // Back is clicked twice, moving 2 to 1 to 0, and next must reappear after each step.
        for (int page = 1; page >= 0; page--) {
            back.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, next.getVisibility());
        }
        assertEquals(View.INVISIBLE, back.getVisibility());
    }

    @Test
    public void backButtonAndBackKeyReturnToDashboard() {
        HowToUseNew guide = open();
        guide.findViewById(R.id.back_btn).performClick();
        assertOpensDashboard(shadowOf(app).getNextStartedActivity());
        // A back key press is sent as a down event and then an up event; the idle after them runs
        // any work they posted before the start is checked.
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensDashboard(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void proAndNoAdsOpenRemoveAdsDialogAndLoadedNativeAdShows() {
        // The MoPub native ad is loaded into Native_Ads_All's static field before the guide opens,
        // so the guide finds it when it builds its layout.
        Native_Ads_All.loadMopubNative(app);
        shadowOf(Looper.getMainLooper()).idle();
        HowToUseNew guide = open();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ad_layout_holder).getVisibility());
        ViewGroup mopub = guide.findViewById(R.id.ad_container_mopub);
        assertEquals(View.VISIBLE, mopub.getVisibility());
        // A single child means the ad's view was added to the container.
        assertEquals(1, mopub.getChildCount());
        // Both buttons must open the same remove-ads dialog; dismissing it each time means the
        // next click's dialog is checked on its own.
        for (int id : new int[]{R.id.pro_version, R.id.no_ads}) {
            guide.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.life_time_purchase));
            dialog.dismiss();
        }

        // Without a loaded ad the ad block hides.
        Native_Ads_All.mopNative = null;
        // A new guide is opened because the first one already built its ad block while the ad was
        // present.
        assertEquals(View.GONE, open().findViewById(R.id.ad_layout_holder).getVisibility());
    }
}
