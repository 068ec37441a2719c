/*
 * Displays one PDF whose full path comes in the "PDF_PTH" intent extra, with its file name in the
 * header. A banner is shown unless InAppDialog.isInAppPurchasing is set, in which case its holder
 * is hidden. Buttons toggle screen orientation, share the file through a FileProvider URI, and
 * open either the connect dialog or a Wi-Fi prompt depending on internet access. Both the back
 * button and system back start PDF_Files and finish this screen.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.io.File;

public class PdfViewer extends LocalizationActivity {
    ImageView back;
    RelativeLayout banner_holder;
    TextView connect, pdf_name;
    PDFView pdfView;
    ImageView share, orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        MoPubView mopubBanner = findViewById(R.id.banner_mopub);
        FrameLayout admobBanner = findViewById(R.id.banner_admob);

        back = findViewById(R.id.back_from_player);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Goes back by starting the list screen and closing this one.
               startActivity(new Intent(PdfViewer.this,PDF_Files.class));
               finish();
            }
        });


        TextView banner_helper = findViewById(R.id.banner_helper);
        banner_holder = findViewById(R.id.banner_lay_holder);

        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(mopubBanner, admobBanner, banner_helper, this);
        } else {
            banner_holder.setVisibility(View.GONE);
        }

       // The extra must be present: path is used below without a null check.
       final String path=getIntent().getStringExtra("PDF_PTH");
        Log.d("PDF_PATH", "onCreate: "+path);

        // Keeps the text after the last "/", e.g. "/storage/emulated/0/Docs/report.pdf" gives
        // "report.pdf"; a path with no "/" gives lastIndexOf -1, so the whole string is kept.
        String pdfName = path.substring(path.lastIndexOf("/") + 1);
        pdfView =findViewById(R.id.pdfView);
        pdf_name =findViewById(R.id.image_name);
        pdf_name.setText(pdfName);
        // Renders from the first page; the load-complete listener does nothing with the page
        // count.
        pdfView.fromFile(new File(path))
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }

                }) .load();

        orientation = findViewById(R.id.orientation);
        share = findViewById(R.id.share_video_player);
        orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenOrientation();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareintent = new Intent(Intent.ACTION_SEND);

                File file = new File(path);
                // The authority is the package name plus ".provider" and must match the app's
                // declared FileProvider. getUriForFile throws if the file is outside that
                // provider's configured paths.
                Uri uri = FileProvider.getUriForFile(PdfViewer.this, getApplicationContext().getPackageName() + ".provider", file);
                shareintent.setType("application/pdf");
                shareintent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareintent, "Share via"));
            }
        });

        connect = findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With internet the connect dialog comes up; without it the Wi-Fi dialog is shown
                // instead.
                if (App_Constant.InterNetConnected(PdfViewer.this)) {
                    Interstitial_Ad_All.showConnect_Dailog(PdfViewer.this, PdfViewer.this);

                } else {
                    App_Constant.show_WifiDailog(PdfViewer.this, PdfViewer.this);
                }
            }
        });
    }



    /**
     * Reads the current configuration and requests the other orientation: landscape becomes
     * portrait, and any other value becomes landscape. The requested orientation then stays fixed
     * until the next toggle.
     */
    private void changeScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //it is in landscape mode, switch to portrait

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //it is in portrait mode, switch to landscape

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared banner failure flag on each resume, as PDF_Files does.
        Banner_All.adfailedrequest = false;
    }

    @Override
    public void onBackPressed() {
        // Back also starts PDF_Files and closes this screen.
        startActivity(new Intent(PdfViewer.this,PDF_Files.class));
        finish();
    }
}
