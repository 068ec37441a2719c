package com.example.screen_mirroring.adapter;

/**
 * Callback from ViewPagerRecyclerAdapter when a page is bound, given its position and path.
 */
public interface ImageViewPager_Scroll {

    void onPagerMoved(int position, String path);
}
