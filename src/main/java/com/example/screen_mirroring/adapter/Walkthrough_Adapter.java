/*
 * Supplies four walkthrough pages to a pager in a fixed order, creating a new fragment for each of
 * positions 0 to 3.
 */
package com.example.screen_mirroring.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_1;
import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_2;
import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_3;
import com.example.screen_mirroring.fragment.walk_through_fragment.Walkthrough_4;

public class Walkthrough_Adapter extends FragmentPagerAdapter {
    public Walkthrough_Adapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
       // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
       // position, so a new instance is not made on every swipe.
       switch (position)
       {
           case 0:

               return new Walkthrough_1();
           case 1:
               return new Walkthrough_2();
           case 2:
               return new Walkthrough_3();
           case 3:
               return new Walkthrough_4();

       }
        // Reached only for positions outside 0 to 3, which getCount keeps the pager from asking
        // for.
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem.
        return 4;
    }
}
