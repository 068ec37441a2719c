package com.example.screen_mirroring.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_2;
import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_3;
import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_4;

/**
 * Three fixed how-to-use pages. HowToUseNew's arrow logic knows positions 0–2 only, so getCount
 * must stay 3 and match the cases in getItem.
 */
public class HTU_New_PagerAdapter extends FragmentPagerAdapter {
    public HTU_New_PagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
       switch (position)
       {
           case 0:
               return new Walkthrough_2();
           case 1:
               return new Walkthrough_3();
           case 2:
               return new Walkthrough_4();

       }
        // Only reached for a position outside 0–2, which a count of 3 never requests.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
