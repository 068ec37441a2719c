/*
 * Runs the app's home screen. It applies the saved light or dark theme, wires the dashboard tiles
 * and side-drawer entries to other screens and dialogs, and shows banner and native ads unless
 * InAppDialog.isInAppPurchasing is set. A ReactiveNetwork subscription made in onCreate repaints a
 * Wi-Fi status icon on each connectivity event and is disposed in onDestroy. The GoogleApiClient
 * is connected and the app-index view started in onStart, then ended and disconnected in onStop.
 * Back closes the drawer first and otherwise opens an exit dialog that can rate the app or leave
 * it.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DashBoard extends LocalizationActivity {
    /**
     * Top-bar icons: wifi_connection shows the Wi-Fi state and opens settings or the Wi-Fi dialog,
     * side_menu toggles the drawer, premium_dash opens the purchase dialog, and audio opens
     * AudioMp3.
     */
    ImageView wifi_connection,side_menu,premium_dash,audio;
    DrawerLayout drawerLayout;
    LinearLayout rate_us,more_app,no_ads,howtouse,language,privacy_policy;
    ImageView gallery,video_gallery,connectto_tv,white_board,pdf;
    LinearLayout pro_version;
    /**
     * Built in onCreate with only the AppIndex API; it is connected in onStart and disconnected in
     * onStop, so it is usable only between those callbacks.
     */
    private GoogleApiClient google_Client;
    RelativeLayout banner_holder;
    FrameLayout mopub_container,native_ad_container;
    /**
     * Wraps the native ad area and is collapsed when none of the Native_Ads_All ads is available.
     */
    RelativeLayout ad_holder;
    LinearLayout theme_dialog;
    /**
     * Keeps the connectivity subscription so onDestroy can dispose it; it is assigned in onCreate.
     */
    Disposable networkDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is chosen before super.onCreate so the first inflation already uses it; any
        // stored value other than "DARK" gives light mode.
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        wifi_connection=findViewById(R.id.wifi_connection_img);
        side_menu=findViewById(R.id.side_bar_menu);
        rate_us=findViewById(R.id.rate_us);
        ad_holder=findViewById(R.id.add_frame_layout);
        gallery=findViewById(R.id.go_to_images);
        premium_dash=findViewById(R.id.premium_dash);
        connectto_tv=findViewById(R.id.connect_to_tv);
        pdf=findViewById(R.id.pdf);
        more_app=findViewById(R.id.more_apps);
        howtouse=findViewById(R.id.how_to_use);
        white_board=findViewById(R.id.whiteboard);
        google_Client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        video_gallery=findViewById(R.id.go_to_video);
        pro_version=findViewById(R.id.remove_ads);
        // Both purchase entry points follow the same static flag, but pro_version collapses with
        // GONE while premium_dash uses INVISIBLE and so still takes its layout space.
        if (InAppDialog.isInAppPurchasing){
        pro_version.setVisibility(View.GONE);
        }else {
        pro_version.setVisibility(View.VISIBLE);
        }

        if (InAppDialog.isInAppPurchasing){
            premium_dash.setVisibility(View.INVISIBLE);
        }else {
            premium_dash.setVisibility(View.VISIBLE);
        }

        audio=findViewById(R.id.audio);
        no_ads=findViewById(R.id.no_ads);
        theme_dialog=findViewById(R.id.theme);

        native_ad_container=findViewById(R.id.ad_container);
        mopub_container=findViewById(R.id.ad_container_mopub);
        language=findViewById(R.id.language);
        privacy_policy=findViewById(R.id.termpolicy);

        // These banner views are passed to Banner_All and are not kept in fields.
        MoPubView banner_mopub_ad=findViewById(R.id.banner_mopub);
        FrameLayout banner_admob_ad=findViewById(R.id.banner_admob);
        TextView banner_helper=findViewById(R.id.banner_helper);
        banner_holder=findViewById(R.id.banner_lay_holder);

        // Purchasers skip the banner request entirely, and the whole banner holder is collapsed.
        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(banner_mopub_ad, banner_admob_ad, banner_helper, this);
        }else {
            banner_holder.setVisibility(View.GONE);
        }
        // Native ads are tried in a fixed order: admobNative2 first, then mopNative, then
        // mopNative2, all static fields of Native_Ads_All. Only the matching container is made
        // visible, and the two MoPub cases share mopub_container.
        if (Native_Ads_All.admobNative2!=null){
            native_ad_container.setVisibility(View.VISIBLE);
            mopub_container.setVisibility(View.GONE);
            Native_Ads_All.inflateAdmobe_lctr(this,Native_Ads_All.admobNative2,native_ad_container);
        }else if (Native_Ads_All.mopNative!=null){
            native_ad_container.setVisibility(View.GONE);
            mopub_container.setVisibility(View.VISIBLE);
            Native_Ads_All.inflate_MopubInner(this,mopub_container,Native_Ads_All.mopNative);
        }else if (Native_Ads_All.mopNative2!=null){
            native_ad_container.setVisibility(View.GONE);
            mopub_container.setVisibility(View.VISIBLE);
            Native_Ads_All.inflate_MopubInner2(this,mopub_container,Native_Ads_All.mopNative2);

        }else {
            // With no native ad loaded, the whole holder is hidden rather than left empty.
            ad_holder.setVisibility(View.GONE);
        }
        //---------------------  Network state --------------------------------

        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    // The emitted connectivity value is not inspected; each event re-runs the
                    // Wi-Fi-only check. For example, switching to mobile data shows the
                    // not-connected image. The stream is observed on the main thread because this
                    // callback changes a view.
                    if (InterNetConnected()){
                        wifi_connection.setImageResource(R.mipmap.net_connected);
                    }else {
                        wifi_connection.setImageResource(R.mipmap.not_connected);
                    }
                });
        wifi_connection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Wi-Fi is connected the tap goes straight to system Wi-Fi settings;
                // otherwise a dialog offers the same settings screen or cancel.
                if (InterNetConnected()){
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }else {
                    show_WifiDailog();
                }
            }
        });
        // Assigned before setListener and before any back press, both of which use it.
        drawerLayout=findViewById(R.id.drawer_layout_dash);

        setListener();
    }
    /**
     * Inflates wifi_not_connected_dailog into an AppCompat AlertDialog. The window background is
     * made transparent after create() and before show(), so the default dialog frame is not drawn.
     * Choosing Wi-Fi opens settings and dismisses; cancel only dismisses.
     */
    private void show_WifiDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.wifi_not_connected_dailog, null);
        builder.setView(dialogView);

        RelativeLayout select_wifi=dialogView.findViewById(R.id.select_wifi);
        TextView cancel=dialogView.findViewById(R.id.dialog_cancel);

        final AlertDialog alertDialog1 = builder.create();
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        select_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                alertDialog1.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        alertDialog1.show();

    }


    /**
     * Describes this screen as a completed VIEW action on a Thing named "Main Page"; onStart and
     * onStop each build a fresh, equal action from here.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Main Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect() does not block, so the index start call is queued right after the connection
        // is requested; onStop reverses this order, ending before disconnecting.
        google_Client.connect();
        AppIndex.AppIndexApi.start(google_Client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(google_Client, getIndexApiAction());
        google_Client.disconnect();
    }

    /**
     * Reports only whether the Wi-Fi network is connected, queried through ConnectivityManager for
     * TYPE_WIFI. It returns false when no Wi-Fi info exists, and also when the lookup throws,
     * after printing the stack trace. Mobile data or other links therefore count as not connected.
     */
    private boolean InterNetConnected() {
        NetworkInfo networkInfo = null;
        boolean connected=false;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
             networkInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null)
                connected = networkInfo.isConnected();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }
    /**
     * Exit dialog from exit_dailog_new with a purchase row, a native ad, a rating bar, OK to quit
     * and Cancel. The ad is admobNative2 if loaded, else the dialog-specific MoPub ad
     * mopNativedialog; otherwise its frame is hidden.
     */
    private void show_ExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.exit_dailog_new, null);
        builder.setView(dialogView);

        RelativeLayout ok=dialogView.findViewById(R.id.ok);
        RelativeLayout cancel=dialogView.findViewById(R.id.cancel_exit);
        // This no_ads is the dialog's own row and shadows the field of the same name; it opens the
        // same purchase dialog.
        LinearLayout no_ads=dialogView.findViewById(R.id.no_ads);

        FrameLayout native_ad_container=dialogView.findViewById(R.id.ad_container);
        final RatingBar exite_rating_bar=dialogView.findViewById(R.id.exite_rating_bar);
        RelativeLayout add_frame_layout=dialogView.findViewById(R.id.add_frame_layout);


        no_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog.InAppDialog(DashBoard.this,DashBoard.this);
            }
        });


        if (Native_Ads_All.admobNative2!=null){
            Native_Ads_All.inflateAdmobe_lctr(this,Native_Ads_All.admobNative2,native_ad_container);
        }else if (Native_Ads_All.mopNativedialog!=null){
            Native_Ads_All.inflate_MopubDialog(this,native_ad_container,Native_Ads_All.mopNativedialog);
        }else {
            add_frame_layout.setVisibility(View.GONE);
        }


        // Created only after the ad views are filled, and final so the listeners below can dismiss
        // it.
        final AlertDialog alertDialog1 = builder.create();
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exite_rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // A rating of 4 or more opens the store listing and closes the dialog. For
                // example, 4.5 stars opens the store, while 3 stars only shows a toast and leaves
                // the exit dialog open for OK or Cancel.
                if (ratingBar.getRating()>=4.0f){
                    rateApp();
                    alertDialog1.dismiss();
                }else {
                    Toast.makeText(getApplicationContext(), "Thank You For Your Feedback", Toast.LENGTH_SHORT).show();
                }
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and the activities below it in the task
                // with the same affinity, so the app is left, not just this screen.
                finishAffinity();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        alertDialog1.show();

    }


    @Override
    public void onBackPressed() {
            // Both branches consume back and super.onBackPressed is never called, so back alone
            // never finishes this screen.
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                show_ExitDialog();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared Banner_All.adfailedrequest static flag each time this screen returns
        // to the foreground; both gallery screens do the same.
        Banner_All.adfailedrequest=false;
    }

    @Override
    protected void onDestroy() {
        // Stops the connectivity stream before teardown so its subscriber no longer updates
        // wifi_connection.
        networkDisposable.dispose();
        super.onDestroy();
    }
    /**
     * Attaches all tile and drawer click handlers. The theme, how-to-use, language, privacy, rate,
     * more-apps and pro-version handlers also close the left drawer; the others leave it as it is.
     */
    private void setListener() {
        theme_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theme_dialog();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle test that onBackPressed uses, keyed to the left edge.
                if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        video_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,Gallery_Video.class));
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this, Gallery_Images.class));
            }
        });
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this, AudioMp3.class));
            }
        });
        howtouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this, HowToUseNew.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        premium_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog.InAppDialog(DashBoard.this,DashBoard.this);
            }
        });
        white_board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,WhiteBoard.class));
            }
        });
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,PDF_Files.class));
            }
        });
        connectto_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cast settings are tried only when Wi-Fi is connected; otherwise the tap does
                // nothing. The catch covers devices with no activity for ACTION_CAST_SETTINGS.
                if (InterNetConnected()){
                   try {
                       startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                   }catch (Exception e){
                       e.printStackTrace();
                   }

                }
            }
        });
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,Language_Change.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // no_ads, premium_dash, pro_version and the exit dialog's row all open the same
        // InAppDialog, passing this activity as both arguments.
        no_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InAppDialog.InAppDialog(DashBoard.this,DashBoard.this);
            }
        });
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_privacy_dilog();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate_Us_Now_Dailog();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before the store page is launched; a missing handler or any
                // other launch failure is only logged.
                drawerLayout.closeDrawer(Gravity.LEFT);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                InAppDialog.InAppDialog(DashBoard.this,DashBoard.this);
            }
        });
    }
    /**
     * Shows a full-screen, title-less dialog with the privacy page in a WebView.
     * requestWindowFeature must come before setContentView, and the transparent background keeps
     * only the layout visible.
     */
    private void show_privacy_dilog() {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacy_policy);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout dismissDialog=dialog.findViewById(R.id.dismiss_dialoug);
        WebView webView=dialog.findViewById(R.id.webview_privacy);
        final ProgressBar progressBar=dialog.findViewById(R.id.progress_webview);


        webView.loadUrl("https://sites.google.com/view/sample-privacy-page/home");
        // Attached right after loadUrl, which loads asynchronously, so onPageFinished still fires.
        // Having a client also keeps link taps inside this WebView; the finished page swaps the
        // progress bar for the WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        dismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Uses the platform android.app.AlertDialog, unlike the AppCompat dialogs above. Submit reads
     * the bar: 4 stars or more opens the store, and anything lower shows a toast. Both paths
     * dismiss, unlike the exit dialog.
     */
    private void rate_Us_Now_Dailog() {
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rate_us_now, null);
        builder.setView(dialogView);
        TextView rate_us=dialogView.findViewById(R.id.rating_submit);
        final RatingBar ratingBar=dialogView.findViewById(R.id.rate_us_bar);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBar.getRating()>=4.0f){
                    rateApp();
                    alertDialog.dismiss();
                }else {
                    Toast.makeText(getApplicationContext(), "Thank You For Your Feedback", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();
    }

    private void rateApp() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Theme picker whose radio buttons are preset from the saved "THEME" value, so any value other
     * than "DARK" checks light. Choosing either mode stores "DARK" or "LIGHT" and relaunches this
     * screen with its own intent, whose onCreate then reads the value before super.onCreate.
     */
    private void theme_dialog() {
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.theme_layout, null);
        builder.setView(dialogView);
        final RadioButton dark_mode=dialogView.findViewById(R.id.dark_btn);
        final RadioButton light_mode=dialogView.findViewById(R.id.light_btn);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")){
            dark_mode.setChecked(true);
            light_mode.setChecked(false);
        }else {
            dark_mode.setChecked(false);
            light_mode.setChecked(true);
        }
        dark_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before the relaunch so the new instance reads the new value.
                PowerPreference.getDefaultFile().putString("THEME","DARK");
                alertDialog.dismiss();
                dark_mode.setChecked(true);
                light_mode.setChecked(false);
                // Restart so the new night mode is applied
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
        light_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerPreference.getDefaultFile().putString("THEME","LIGHT");
                dark_mode.setChecked(false);
                light_mode.setChecked(true);
                // Same relaunch as the dark branch. The dismiss after finish still works here,
                // because finish only schedules the teardown.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();


    }

}
