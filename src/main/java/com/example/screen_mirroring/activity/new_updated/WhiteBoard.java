/*
 * Hosts a drawing board with colour swatches, a clear button, a back button and a banner slot. A
 * swatch click sets the colour on the shared static paintBrush and hands it to PaintView's
 * companion as the current brush colour. It then swaps in a fresh static path, so later strokes
 * start in a new Path object. Clear empties PaintView's companion path and colour lists and resets
 * the current path. The banner is requested only when the in-app purchase flag is unset, and both
 * the back button and the system back key pass a DashBoard intent to the interstitial helper.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.utils.PaintView;
import com.mopub.mobileads.MoPubView;

public class WhiteBoard extends AppCompatActivity {

    RelativeLayout drawBoard;
    ImageView clear,blueColor,blackColor,yellowColor,greenColor,skyColor,pinkColor;
    PaintView paintArea;
    ImageView back;
    /**
     * Static, so the path and brush outlive any one WhiteBoard instance and keep their last colour
     * and contents when the screen is reopened. They are public so other classes can reach them
     * without a reference to this activity.
     */
    public static Path path = new Path();
    public static Paint paintBrush = new Paint();
    RelativeLayout banner_holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_board);
        MoPubView banner_mopub = findViewById(R.id.banner_mopub);
        FrameLayout admob_banner = findViewById(R.id.banner_admob);
        TextView banner_helper = findViewById(R.id.banner_helper);
        banner_holder = findViewById(R.id.banner_lay_holder);

        // When the purchase flag is set, the whole holder is hidden so no space is left for an ad.
        // Otherwise Banner_All tries AdMob first and can fall back to MoPub.
        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(banner_mopub, admob_banner, banner_helper, WhiteBoard.this);
        } else {
            banner_holder.setVisibility(View.GONE);
        }

        back = findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WhiteBoard.this, DashBoard.class);
                Interstitial_Ad_All.show_inter_back(WhiteBoard.this, WhiteBoard.this, intent);
            }
        });

        drawBoard = findViewById(R.id.drawBoard);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both companion lists are emptied and the live path is reset, so no earlier
                // stroke and no half-drawn stroke remains in these stores.
                PaintView.Companion.getPathList().clear();
                PaintView.Companion.getColorList().clear();
                path.reset();

            }
        });
        blackColor = findViewById(R.id.blackColor);
        blueColor = findViewById(R.id.blueColor);
        yellowColor = findViewById(R.id.yellowColor);
        greenColor = findViewById(R.id.greenColor);
        skyColor = findViewById(R.id.skyColor);
        pinkColor = findViewById(R.id.pinkColor);

        blueColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each swatch writes the colour to the static brush first and then reads it back
                // through getColor. PaintView therefore receives exactly the value the brush
                // holds.
                paintBrush.setColor(Color.BLUE);
                currentColor(paintBrush.getColor());


            }
        });
        blackColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paintBrush.setColor(Color.BLACK);
                currentColor(paintBrush.getColor());
            }
        });
        yellowColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Unlike the swatches that use Color constants, this one builds its colour with
                // Color.rgb, which implies full alpha: 255, 165, 0 gives 0xFFFFA500.
                paintBrush.setColor(Color.rgb(255, 165, 0));
                currentColor(paintBrush.getColor());

            }
        });
        greenColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                paintBrush.setColor(Color.GREEN);
                currentColor(paintBrush.getColor());
            }
        });
        skyColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Color.rgb(221, 160, 221) with implied full alpha gives 0xFFDDA0DD as the brush
                // colour.
                paintBrush.setColor(Color.rgb(221, 160, 221));
                currentColor(paintBrush.getColor());
            }
        });
        pinkColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                paintBrush.setColor(Color.MAGENTA);
                currentColor(paintBrush.getColor());
            }
        });

    }

    /**
     * Sets PaintView's current brush colour, then replaces the static path with a new empty Path
     * instead of resetting it. Any holder of the previous Path object keeps it untouched, while
     * later strokes draw into the new one.
     */
    private void currentColor(int color) {
        PaintView.Companion.setCurrentBrushColor(color);
        path = new Path();
    }

    /**
     * Handles the system back key the same way as the back button, so both exits go through the
     * interstitial helper with a DashBoard intent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(WhiteBoard.this, DashBoard.class);
        Interstitial_Ad_All.show_inter_back(WhiteBoard.this, WhiteBoard.this, intent);
    }
}
