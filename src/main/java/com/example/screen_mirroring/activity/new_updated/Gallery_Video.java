/*
 * Hosts the video-folder browser. It applies the saved night mode and places a VideoFolder
 * fragment into fragment_container on first creation only, since after recreation the fragment
 * manager restores it from saved state. Back presses go to the interstitial helper.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.fragment.media.VideoFolder;
import com.preference.PowerPreference;

public class Gallery_Video extends LocalizationActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery__video);

      if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")){
          AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
      }else {
          AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
      }
      if (savedInstanceState == null) {
          getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new VideoFolder()).commit();
      }
  }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared banner failure flag on every return to the foreground, as DashBoard
        // does.
        Banner_All.adfailedrequest=false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this screen directly;
        // Interstitial_Ad_All.show_inter_back gets an Intent for DashBoard.
        Interstitial_Ad_All.show_inter_back(this, this, new Intent(this, DashBoard.class));
    }
}
