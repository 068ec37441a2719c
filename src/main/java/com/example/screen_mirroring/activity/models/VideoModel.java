package com.example.screen_mirroring.activity.models;

import android.net.Uri;

/**
 * One song of the "all songs" list: its title, its file path as a Uri, and its display name.
 */
public class VideoModel {

    String videoTitle;
    Uri videoUri;
    String videoName;

    public VideoModel() {
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
