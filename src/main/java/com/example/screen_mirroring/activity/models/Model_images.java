package com.example.screen_mirroring.activity.models;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One model for two kinds of entry. A folder entry uses str_folder and al_imagepath; a per-file
 * entry uses media_name, video_uri and media_size. Both kinds can sit in the same list.
 */
public class Model_images {

    String str_folder;
    ArrayList<String> al_imagepath;
    String media_name;
    Uri video_uri;
    String media_size;

    public Model_images() {
    }

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public Uri getVideo_uri() {
        return video_uri;
    }

    public void setVideo_uri(Uri video_uri) {
        this.video_uri = video_uri;
    }

    public String getMedia_size() {
        return media_size;
    }

    public void setMedia_size(String media_size) {
        this.media_size = media_size;
    }
}
