package com.example.screen_mirroring.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The three how-to-use pages: the walkthrough's pages 2 to 4. HowToUseNew's arrow logic knows positions 0–2 only,
 * so getCount must stay 3.
 */
public class HTU_New_PagerAdapter extends Walkthrough_Adapter {
    public HTU_New_PagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return super.getItem(position + 1);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
