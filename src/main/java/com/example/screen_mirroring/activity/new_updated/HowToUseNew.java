/*
 * Shows a swipeable help walkthrough with dot paging, previous/next arrows, a native ad slot and
 * two ways into the purchase dialog. onCreate applies the saved theme, binds the views and picks
 * one native ad from the static fields of Native_Ads_All. It then attaches the pager adapter and
 * dot indicator before wiring the page listener and buttons. The arrow buttons and the page
 * listener both work from the pager's current item: the buttons move it by one page, and the
 * listener shows or hides the arrows for positions 0, 1 and 2. The top back button and the system
 * back both open DashBoard and finish this screen.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.adapter.HTU_New_PagerAdapter;
import com.preference.PowerPreference;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class HowToUseNew extends LocalizationActivity {
    ViewPager htu_pager;
    HTU_New_PagerAdapter adapter;
    WormDotsIndicator indicator;
    ImageView back_img;
    ImageView back_scr,pro_version;
    ImageView next_img;
    /**
     * Tapping this area opens the same purchase dialog as the pro icon.
     */
    LinearLayout no_ads;
    /**
     * Holds both native ad containers and is hidden as a whole when no native ad is set.
     */
    RelativeLayout ad_holder;
    FrameLayout native_ad_container, mopub_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use_new);

        // The saved "THEME" value is read on every creation: "DARK" turns night mode on and any
        // other value turns it off. setDefaultNightMode applies app-wide, so screens opened later
        // are affected too.
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }



        htu_pager = findViewById(R.id.how_to_use_pager);
        indicator =  findViewById(R.id.worm_dots_indicator);
        back_img =  findViewById(R.id.back_img);
        back_scr = findViewById(R.id.back_btn);
        pro_version = findViewById(R.id.pro_version);

        // Uses INVISIBLE rather than GONE, so the icon keeps its space and the views around it do
        // not shift.
        if (InAppDialog.isInAppPurchasing) {
            pro_version.setVisibility(View.INVISIBLE);
        } else {
            pro_version.setVisibility(View.VISIBLE);
        }

        no_ads = findViewById(R.id.no_ads);
        ad_holder = findViewById(R.id.ad_layout_holder);
        native_ad_container = findViewById(R.id.ad_container);
        mopub_container = findViewById(R.id.ad_container_mopub);
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppDialog.InAppDialog(HowToUseNew.this,HowToUseNew.this);
            }
        });

        back_scr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts DashBoard and finishes this screen, so back from DashBoard does not
                // return here; the system back below does the same.
                Intent intent = new Intent(HowToUseNew.this,DashBoard.class);
                startActivity(intent);
                finish();
            }
        });

        // Only one ad is shown, checked in a fixed order: admobNative2, then mopNative, then
        // mopNative2. The first one set wins and its container is the only one made visible. If
        // none of the three is set, the whole holder is hidden.
        if (Native_Ads_All.admobNative2 != null) {
            native_ad_container.setVisibility(View.VISIBLE);
            mopub_container.setVisibility(View.GONE);
            Native_Ads_All.inflateAdmobe_lctr(this,Native_Ads_All.admobNative2, native_ad_container);

        } else if (Native_Ads_All.mopNative != null) {
            native_ad_container.setVisibility(View.GONE);
            mopub_container.setVisibility(View.VISIBLE);
            Native_Ads_All.inflate_MopubInner(this,mopub_container, Native_Ads_All.mopNative);

        } else if (Native_Ads_All.mopNative2 != null) {
            native_ad_container.setVisibility(View.GONE);
            mopub_container.setVisibility(View.VISIBLE);
            Native_Ads_All.inflate_MopubInner2(this,mopub_container, Native_Ads_All.mopNative2);

        } else {
            ad_holder.setVisibility(View.GONE);
        }

        next_img =  findViewById(R.id.next_img);
        // The adapter is built on the activity's fragment manager. The indicator is attached only
        // after setAdapter, so it can take its dots from the adapter's pages.
        adapter = new HTU_New_PagerAdapter(getSupportFragmentManager());
        htu_pager.setAdapter(adapter);
        indicator.setViewPager(htu_pager);

        htu_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost page on screen. Dragging from page 1
                // back toward page 0 reports 0 at once, while dragging from page 1 toward page 2
                // keeps reporting 1 until page 2 is reached.
                if (position == 0) {


                    back_img.setVisibility(View.INVISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);

                }
                if (position == 1) {

                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);

                }
                if (position == 2) {

                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);



                }
            }

            @Override
            public void onPageSelected(int position) {


                // Same visibility table as onPageScrolled. Page 0 hides the previous arrow but
                // keeps its space, page 1 shows both arrows, and page 2 removes the next arrow.
                // The indicator is shown on every page, and positions above 2 change nothing.
                if (position == 0) {

                    back_img.setVisibility(View.INVISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);

                }
                if (position == 1) {

                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);

                }
                if (position == 2) {

                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);



                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Steps back one page. On page 0 nothing happens, which matches the arrow being
                // hidden there.
                if (htu_pager.getCurrentItem() == 2) {

                    htu_pager.setCurrentItem(1);
                } else if (htu_pager.getCurrentItem() == 1) {


                    htu_pager.setCurrentItem(0);

                }
            }
        });




        next_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Steps forward one page and stops at page 2, the last position any branch here
                // handles.
                if (htu_pager.getCurrentItem() == 0 ) {

                    htu_pager.setCurrentItem(1);
                } else if (htu_pager.getCurrentItem() == 1) {


                    htu_pager.setCurrentItem(2);

                }


            }
        });


        no_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InAppDialog.InAppDialog(HowToUseNew.this,HowToUseNew.this);
            }
        });



    }

    /**
     * super.onBackPressed is not called: back opens DashBoard, then finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(HowToUseNew.this, DashBoard.class);
        startActivity(i);
        finish();
    }


}
