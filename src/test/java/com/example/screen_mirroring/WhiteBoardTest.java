package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.WhiteBoard;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.example.screen_mirroring.utils.PaintView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: the whiteboard, driven by touch events on the PaintView in the running WhiteBoard activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteBoardTest {
    private WhiteBoard board;
    private View paintView;

    @Before
    public void setUp() {
        PaintView.Companion.getPathList().clear();
        PaintView.Companion.getColorList().clear();
        PaintView.Companion.setCurrentBrushColor(Color.BLACK);
        WhiteBoard.path = new Path();
        InAppDialog.isInAppPurchasing = false;
        Interstitial_Ad_All.admob_interstitial = null;
        Interstitial_Ad_All.moPubInterstitial = null;
        App_Constant.inAppDialogInter = false;
        App_Constant.inter_capping = 0;
        board = Robolectric.buildActivity(WhiteBoard.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        paintView = ((ViewGroup) board.findViewById(R.id.drawBoard)).getChildAt(0);
    }

    /** A finger dragged through the activity's window, from x 40 to 240 at height y of the board. */
    private void drag(float y) {
        int[] at = new int[2];
        paintView.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {40, 140, 240, 240};
        for (int i = 0; i < actions.length; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], at[0] + xs[i], at[1] + y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int pixel(int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(paintView.getWidth(), paintView.getHeight(), Bitmap.Config.ARGB_8888);
        paintView.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void dragDrawsTheStrokeInTheCurrentColour() {
        drag(60);

        assertFalse(PaintView.Companion.getPathList().isEmpty());
        RectF bounds = new RectF();
        PaintView.Companion.getPathList().get(0).computeBounds(bounds, true);
        assertEquals(new RectF(40, 60, 240, 60), bounds);
        for (int colour : PaintView.Companion.getColorList()) {
            assertEquals(Color.BLACK, colour);
        }
        assertEquals(Color.BLACK, pixel(140, 60));
        assertEquals(Color.TRANSPARENT, pixel(140, 100));
    }

    @Test
    public void swatchSetsTheColourOfLaterStrokesOnly() {
        int[] swatches = {R.id.blueColor, R.id.blackColor, R.id.yellowColor, R.id.greenColor, R.id.skyColor, R.id.pinkColor};
        int[] colours = {Color.BLUE, Color.BLACK, Color.rgb(255, 165, 0), Color.GREEN, Color.rgb(221, 160, 221), Color.MAGENTA};
        for (int i = 0; i < swatches.length; i++) {
            board.findViewById(swatches[i]).performClick();
            assertEquals(colours[i], PaintView.Companion.getCurrentBrushColor());
        }

        board.findViewById(R.id.blueColor).performClick();
        drag(60);
        board.findViewById(R.id.pinkColor).performClick();
        drag(160);

        assertEquals(Color.BLUE, pixel(140, 60));
        assertEquals(Color.MAGENTA, pixel(140, 160));
    }

    @Test
    public void undoTakesBackOnlyTheLastStroke() {
        drag(60);
        drag(160);
        ((PaintView) paintView).onClickUndo();

        assertEquals(Color.BLACK, pixel(140, 60));
        assertEquals(Color.TRANSPARENT, pixel(140, 160));
    }

    @Test
    public void strokeAfterUndoKeepsItsOwnColour() {
        board.findViewById(R.id.blueColor).performClick();
        drag(60);
        ((PaintView) paintView).onClickUndo();
        board.findViewById(R.id.pinkColor).performClick();
        drag(160);

        assertEquals(Color.TRANSPARENT, pixel(140, 60));
        assertEquals(Color.MAGENTA, pixel(140, 160));
    }

    @Test
    public void clearEmptiesTheBoard() {
        drag(60);
        board.findViewById(R.id.clear).performClick();

        assertTrue(PaintView.Companion.getPathList().isEmpty());
        assertTrue(PaintView.Companion.getColorList().isEmpty());

        // The next stroke starts on an empty path: the cleared one does not come back with it.
        drag(160);
        RectF bounds = new RectF();
        PaintView.Companion.getPathList().get(0).computeBounds(bounds, true);
        assertEquals(new RectF(40, 160, 240, 160), bounds);
    }

    @Test
    public void backReturnsToTheDashboard() {
        board.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No interstitial is loaded, so show_inter_back offers the remove-ads dialog; closing it goes on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pro_cancel).performClick();

        assertEquals(DashBoard.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertTrue(board.isFinishing());
    }
}
