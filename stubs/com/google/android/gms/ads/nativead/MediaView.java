// Stand-in for Google Mobile Ads' native MediaView: the SDK can't be had here. A plain FrameLayout
// that layouts inflate; the test ad has no media to show in it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
