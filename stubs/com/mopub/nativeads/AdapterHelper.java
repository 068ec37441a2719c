// Stand-in for MoPub's AdapterHelper: the MoPub SDK can't be had here. getAdView inflates the layout
// of the renderer that drew the ad (registered on its MoPubNative) into the parent's context and
// fills the bound title, text and call-to-action views from the ad.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdapterHelper {
    public AdapterHelper(Context context, int start, int interval) {
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        MoPubAdRenderer renderer = nativeAd.renderer;
        View adView = LayoutInflater.from(parent.getContext()).inflate(renderer.layoutId, parent, false);
        setText(adView, renderer.titleId, nativeAd.title);
        setText(adView, renderer.textId, nativeAd.text);
        setText(adView, renderer.callToActionId, nativeAd.callToAction);
        return adView;
    }

    private static void setText(View adView, int id, String text) {
        View view = adView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
