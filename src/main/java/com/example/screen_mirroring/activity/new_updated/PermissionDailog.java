/*
 * Asks for read storage, fine location and write storage in one runtime request when the user taps
 * the grant button. A MoPub native ad is shown in the MoPub frame if mopNative, or else
 * mopNative2, is loaded; otherwise the whole ad area is hidden. Only when all three permissions
 * are granted is "PERMISSION_GRANTED" saved and the user sent to DashBoard through the
 * interstitial helper. Any denial shows a toast and leaves this screen open for another try.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.preference.PowerPreference;

public class PermissionDailog extends LocalizationActivity {

    RelativeLayout grant_permission,ad_holder;
    public boolean isPermissionGranted;
    /**
     * Ties the request in requestPermission to the matching case in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 1;
    FrameLayout admob_frame,mopub_frame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_dailog);

        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        ad_holder=findViewById(R.id.ad_layout_holder);
        admob_frame=findViewById(R.id.ad_container_permission);
        mopub_frame=findViewById(R.id.ad_container_permission_mopub);
        // The AdMob frame is hidden in every branch; only MoPub ads are placed here.
        if (Native_Ads_All.mopNative!=null)
        {
            admob_frame.setVisibility(View.GONE);
            mopub_frame.setVisibility(View.VISIBLE);
            Native_Ads_All.inflate_MopubInner(this,mopub_frame,Native_Ads_All.mopNative);
        }else if (Native_Ads_All.mopNative2!=null)
        {
            admob_frame.setVisibility(View.GONE);
            mopub_frame.setVisibility(View.VISIBLE);
            Native_Ads_All.inflate_MopubInner2(this,mopub_frame,Native_Ads_All.mopNative2);
        }else {
            ad_holder.setVisibility(View.GONE);
            admob_frame.setVisibility(View.GONE);
            mopub_frame.setVisibility(View.GONE);

        }
        grant_permission=findViewById(R.id.permission_started);
        grant_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();

            }
        });
    }

    private void requestPermission() {
        // The array order fixes the result indices: 0 read storage, 1 fine location, 2 write
        // storage.
        ActivityCompat.requestPermissions(PermissionDailog.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);

        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case RequestPermissionCode:

                // Android returns empty arrays when the request is interrupted, so nothing happens
                // then. The indexing below assumes all three results are present.
                if (grantResults.length > 0) {

                    boolean READStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 2 is write storage, matching the request order rather than the order
                    // of these lines.
                    boolean writestorage=grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean location = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (READStorage && location && writestorage) {

                        // Saves the grant so it can be read elsewhere through PowerPreference.
                        PowerPreference.getDefaultFile().putBoolean("PERMISSION_GRANTED",true);
                        Interstitial_Ad_All.show_inter_back(PermissionDailog.this,PermissionDailog.this,new Intent(PermissionDailog.this, DashBoard.class));
                    } else {
                        Toast.makeText(PermissionDailog.this, "This permission is necessary to continue", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
