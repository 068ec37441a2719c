/*
 * Runs a paged walkthrough. It applies the saved theme, binds a ViewPager to a worm dots
 * indicator, and drives a pair of back and next arrow buttons. Two listener callbacks keep the
 * arrows in step with the page: one fires during drags and one fires on a settled selection.
 * Position 0 hides the back arrow and position 3 hides the next arrow. Arrow clicks move the pager
 * one position at a time, and that change feeds back through the same listener. The system back
 * key does nothing on this screen.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.adapter.Walkthrough_Adapter;
import com.preference.PowerPreference;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class WalkThroughScreen extends LocalizationActivity {
    ViewPager viewPager;
    ImageView back_img,next_img;
    WormDotsIndicator indicator;
    Walkthrough_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through_screen);
        // A stored THEME of exactly "DARK" forces night mode, and any other stored string forces
        // day mode, rather than following the system setting.
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK"))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        viewPager=findViewById(R.id.walk_through_pager);
        indicator=findViewById(R.id.worm_dots_indicator);
        back_img=findViewById(R.id.back_img);
        next_img=findViewById(R.id.next_img);
        adapter=new Walkthrough_Adapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the left page of the visible pair. Dragging from
                // position 3 toward 2 already reports 2, so the next arrow reappears before the
                // page settles.
                if (position==0){
                    back_img.setVisibility(View.INVISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
                if (position==1){
                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
                if (position==2){
                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
                // Only the last handled position hides the next arrow. Positions outside 0 to 3
                // leave the current visibility as it is.
                if (position==3){
                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.INVISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the onPageScrolled visibility table for settled selections. This covers
                // jumps made by setCurrentItem from the arrow clicks as well as swipes.
                if (position==0){
                    back_img.setVisibility(View.INVISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }if (position==1){
                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
                if (position==2){
                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
                if (position==3){
                    back_img.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.INVISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            // Scroll state is not used, because visibility depends only on position.
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back by one page. On position 0 no branch matches and the click does
                // nothing, which fits the back arrow being hidden there.
                if ( viewPager.getCurrentItem()==3){
                    viewPager.setCurrentItem(2);
                }
                else if ( viewPager.getCurrentItem()==2){
                    viewPager.setCurrentItem(1);
                }
                else if ( viewPager.getCurrentItem()==1){
                    viewPager.setCurrentItem(0);
                }

            }
        });
        next_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward by one page up to position 3. From 3 no branch matches, and the
                // next arrow is hidden there anyway.
                if ( viewPager.getCurrentItem()==0){
                    viewPager.setCurrentItem(1);
                }
                else if ( viewPager.getCurrentItem()==1){
                    viewPager.setCurrentItem(2);
                }
                else if ( viewPager.getCurrentItem()==2){
                    viewPager.setCurrentItem(3);
                }

            }
        });
    }

    /**
     * Left empty without calling super, so the back key neither finishes this activity nor returns
     * to the previous screen.
     */
    @Override
    public void onBackPressed() {

    }

}
