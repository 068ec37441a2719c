/*
 * Exercises the remove-ads purchase dialog, the purchase flow and the restoring of the purchased
 * state. It uses static helpers shared with AdsTest and test hooks on BillingClient that record
 * the last launched SKU, complete a purchase or add an owned one. AdsTest.reset runs both before
 * and after every test. Tests that expect prices or a launched flow call openStore first. Without
 * it the dialog still opens but every plan button launches nothing.
 */
package com.example.screen_mirroring;

import static com.example.screen_mirroring.AdsTest.idle;
import static com.example.screen_mirroring.AdsTest.launch;
import static com.example.screen_mirroring.AdsTest.next;
import static com.example.screen_mirroring.AdsTest.openStore;
import static com.example.screen_mirroring.AdsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.SplashScreen;
import com.example.screen_mirroring.activity.new_updated.WhiteBoard;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.mopub.common.MoPub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 13: the remove-ads dialog and the purchased state, through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @Before
    public void setUp() {
        AdsTest.reset();
    }

    @After
    public void tearDown() {
        AdsTest.reset();
    }

    /** Launches the splash (which connects billing) and the dashboard, then taps its pro button. */
    private static DashBoard openDialogFromDashboard() {
        launch(SplashScreen.class);
        DashBoard dash = launch(DashBoard.class);
        // premium_dash opens the remove-ads dialog.
        dash.findViewById(R.id.premium_dash).performClick();
        return dash;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogShowsStorePricesAndClosesOnCancelAndBack() {
        openStore();
        DashBoard dash = openDialogFromDashboard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The three labels show the store's prices. The yearly one embeds its price in a fixed
        // sentence.
        assertEquals("$9.99", text(dialog, R.id.product_price_txt));
        assertEquals("$1.99", text(dialog, R.id.monthly_subscription));
        assertEquals("After free trial of 3 days $19.99 will be charge yearly", text(dialog, R.id.yearly_subscription));
        dialog.findViewById(R.id.pro_cancel).performClick();
        assertFalse(dialog.isShowing());

        // no_ads opens the same dialog again. This time it is closed by the back key instead of
        // cancel.
        dash.findViewById(R.id.no_ads).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unpaidStoreShowsDialogAndBuysNothing() {
        // No openStore here, so billing has no products to sell.
        openDialogFromDashboard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.life_time_purchase).performClick();
        dialog.findViewById(R.id.monthly_subscription_lay).performClick();
        dialog.findViewById(R.id.yearly_subscription_lay).performClick();
        idle();
        // None of the three taps launched a flow, and nothing was marked as bought.
        assertNull(BillingClient.testLastLaunchedSku());
        assertFalse(InAppDialog.isInAppPurchasing);
        assertFalse(prefs().getBoolean("IN_APP_PURCHASE"));
    }

    @Test
    public void tappingAPlanLaunchesItsPurchaseFlow() {
        openStore();
        openDialogFromDashboard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each plan button launches its own SKU, checked straight after each tap.
        dialog.findViewById(R.id.life_time_purchase).performClick();
        assertEquals("sm_lifetime_purchase", BillingClient.testLastLaunchedSku());
        dialog.findViewById(R.id.monthly_subscription_lay).performClick();
        assertEquals("sm_monthly_purchase", BillingClient.testLastLaunchedSku());
        dialog.findViewById(R.id.yearly_subscription_lay).performClick();
        assertEquals("sm_yearly_purchase", BillingClient.testLastLaunchedSku());
    }

    @Test
    public void completedPurchaseIsAcknowledgedAndRestartClearsAdsAndReopensSplash() {
        openStore();
        DashBoard dash = openDialogFromDashboard();
        ShadowDialog.getLatestDialog().findViewById(R.id.life_time_purchase).performClick();
        // The dashboard has a native ad loaded before the purchase, so the restart can be seen
        // clearing it.
        assertNotNull(Native_Ads_All.mopNative);

        // The store reports a finished lifetime purchase. The idle lets the app's purchase
        // handling and acknowledgement run before the checks.
        Purchase purchase = BillingClient.testCompletePurchase(BillingClient.SkuType.INAPP, "sm_lifetime_purchase", "token-1");
        idle();
        assertTrue(purchase.isAcknowledged());
        assertTrue(prefs().getBoolean("IN_APP_PURCHASE"));
        assertTrue(InAppDialog.isInAppPurchasing);
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());

        // Restart drops the loaded native ads, finishes the dashboard and starts the splash again.
        // The purchased flag set above keeps ads from coming back.
        restart.findViewById(R.id.restart).performClick();
        assertFalse(restart.isShowing());
        assertNull(Native_Ads_All.mopNative);
        assertNull(Native_Ads_All.mopNativerecycler);
        assertTrue(dash.isFinishing());
        // This next() returns the started class name, not the intent.
        assertEquals(SplashScreen.class.getName(), next(dash));
    }

    @Test
    public void launchRestoresPurchasedStateFromOwnedPurchasesAndClearsItWithNone() {
        openStore();
        // An owned monthly subscription is present before launch, so the splash's billing
        // connection finds it and restores the purchased state.
        BillingClient.testAddOwnedPurchase(BillingClient.SkuType.SUBS, "sm_monthly_purchase", "token-1", true);
        launch(SplashScreen.class);
        assertTrue(InAppDialog.isInAppPurchasing);
        assertTrue(prefs().getBoolean("IN_APP_PURCHASE"));

        // With billing reset and the store reopened there are no owned purchases. The next launch
        // must clear the saved flag.
        BillingClient.testReset();
        openStore();
        launch(SplashScreen.class);
        assertFalse(prefs().getBoolean("IN_APP_PURCHASE"));
    }

    @Test
    public void posterBetweenScreensShowsTheDialogAndMovesOnWhenClosed() {
        openStore();
        // Ad requests fail, so no interstitial is ready. Leaving the whiteboard shows the
        // remove-ads poster instead.
        MoPub.failRequests = true;
        launch(SplashScreen.class);
        WhiteBoard board = launch(WhiteBoard.class);
        board.findViewById(R.id.back_btn).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        assertEquals("$9.99", text(poster, R.id.product_price_txt));
        // Nothing starts while the poster is open. The move to the dashboard waits for it to
        // close.
        assertNull(shadowOf(board).getNextStartedActivity());

        poster.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(poster.isShowing());
        assertEquals(DashBoard.class.getName(), next(board));
        assertTrue(board.isFinishing());
    }
}
