/*
 * Applies night mode from the "THEME" preference (dark only for "DARK"), then hosts the PdfFiles
 * fragment in fragment_container. Back goes through Interstitial_Ad_All.show_inter_back with an
 * intent for DashBoard.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.fragment.media.PdfFiles;
import com.preference.PowerPreference;

public class PDF_Files extends LocalizationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f__files);

        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        Fragment fragment = new PdfFiles();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy. The commit still
        // runs, empty in that case.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared banner failure flag every time this screen returns to the foreground.
        Banner_All.adfailedrequest = false;
    }

    @Override
    public void onBackPressed() {
        Interstitial_Ad_All.show_inter_back(this, this, new Intent(this, DashBoard.class));
    }
}
