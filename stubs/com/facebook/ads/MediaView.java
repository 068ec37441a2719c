// Stand-in for Facebook Audience Network's MediaView: the SDK can't be had here. A plain FrameLayout
// so the Facebook renderer layouts inflate; nothing in the program touches it.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
