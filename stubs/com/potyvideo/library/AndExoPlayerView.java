package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;

/**
 * Stand-in for AndExoPlayer's player view, which no registry here serves. It is a plain
 * FrameLayout holding a platform VideoView: setSource hands the file to it and starts playback.
 */
public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The source is a file path. The headers belong to HTTP sources, so a file takes none.
     */
    public void setSource(String source, HashMap<String, String> headers) {
        videoView.setVideoPath(source);
        videoView.start();
    }
}
