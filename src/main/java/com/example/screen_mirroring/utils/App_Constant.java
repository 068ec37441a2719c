/*
 * Holds shared static state and helpers for ad setup. load_Firebase_Data reads the ad_manager node
 * of Firebase Realtime Database once, and setValue copies its template, ad and colour children
 * into the default PowerPreference file under the key constants below. setupRemot_Confic fetches
 * Remote Config and stores ad unit IDs and integer request counts in that same file. It then loads
 * native and interstitial ads only if the app's installer package is in a remote comma-separated
 * list. InterNetConnected and show_WifiDailog check Wi-Fi and offer the Wi-Fi settings screen.
 */
package com.example.screen_mirroring.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.preference.PowerPreference;

import java.util.Arrays;
import java.util.List;

public class App_Constant {

    /*------set Theme----*/
    public static String theme_set="";

    /*-----check  activity -----*/
    public static Context context;
    public static Activity activity;

    /*----- in app interstitial-----*/
    public static boolean inAppDialogInter=false;
    /**
     * setupRemot_Confic stores the capping under the preference key INTER_CAPPING and does not
     * assign this field. Its local variable of the same name shadows it.
     */
    public static int inter_capping;


   /*get firbase-data--*/
public void setValue(DataSnapshot dataSnapshot) {
   // Every listed child must exist under the snapshot. A missing child gives getValue() null, so
   // toString() throws and none of the later keys are written. A null snapshot writes nothing.
   if (dataSnapshot != null) {
       // Values are stored as strings whatever their Firebase type. For example, a numeric child 3
       // arrives as a Long and is saved as "3".
       PowerPreference.getDefaultFile().putString(EXIT_NATIVE_TEMPLATE,
           dataSnapshot.child("native_exit_temp").getValue().toString());
       PowerPreference.getDefaultFile().putString(MAIN_NATIVE_TEMPLATE,
           dataSnapshot.child("native_main_temp").getValue().toString());
       PowerPreference.getDefaultFile().putString(SETTING_NATIVE_TEMPLATE,
           dataSnapshot.child("native_setting_temp").getValue().toString());
       PowerPreference.getDefaultFile().putString(HOW_TO_USE_NATIVE_TEMPLATE,
           dataSnapshot.child("native_how_to_use_temp").getValue().toString());
       PowerPreference.getDefaultFile().putString(SPLASH_NATIVE_TEMPLATE,
           dataSnapshot.child("native_splash_temp").getValue().toString());
       PowerPreference.getDefaultFile().putString(CUSTOM_NATIVE_TEMPLATE,
           dataSnapshot.child("native_custom_temp").getValue().toString());
       PowerPreference.getDefaultFile().putString(HOW_TO_USE_NATIVE_ADMOB,
           dataSnapshot.child("admob_native_how_to_use").getValue().toString());
       PowerPreference.getDefaultFile().putString(SPLASH_NATIVE_ADMOB,
           dataSnapshot.child("admob_native_splash").getValue().toString());
       PowerPreference.getDefaultFile().putString(EXIT_NATIVE_ADMOB,
           dataSnapshot.child("admob_native_exit").getValue().toString());
       PowerPreference.getDefaultFile().putString(MAIN_NATIVE_ADMOB,
           dataSnapshot.child("admob_native_db").getValue().toString());
       // These four use literal keys instead of constants, so code that reads them must spell the
       // same literals exactly.
       PowerPreference.getDefaultFile().putString(
           "FB_CTA_INNER",
           dataSnapshot.child("fb_cta_tem_inner").getValue().toString());
       PowerPreference.getDefaultFile().putString(
           "FB_CTA_SPLASH",
           dataSnapshot.child("fb_cta_tem_splash").getValue().toString());
       PowerPreference.getDefaultFile().putString(
           "FB_CTA_COLOR",
           dataSnapshot.child("cta_color_fb").getValue().toString());
       PowerPreference.getDefaultFile().putString(
           "ADMOB_CTA_COLOR",
           dataSnapshot.child("cta_color_admob").getValue().toString());

   }
}

    /**
     * Preference keys used by setValue. The stored key strings differ from the Firebase child
     * names; for example, native_exit_temp is saved under EXIT_NATIVE_FACEBOOK_TEMPLATE. The
     * fields are not final, so reassigning one would change where later reads and writes go.
     */
    public static String EXIT_NATIVE_TEMPLATE="EXIT_NATIVE_FACEBOOK_TEMPLATE";
    public static String MAIN_NATIVE_TEMPLATE="MAIN_NATIVE_FACEBOOK_TEMPLATE";
    public static String SETTING_NATIVE_TEMPLATE="SETTING_NATIVE_FACEBOOK_TEMPLATE";
    public static String HOW_TO_USE_NATIVE_TEMPLATE="HOW_TO_USE_NATIVE_FACEBOOK_TEMPLATE";
    public static String SPLASH_NATIVE_TEMPLATE="SPLASH_NATIVE_FACEBOOK_TEMPLATE";
    public static String CUSTOM_NATIVE_TEMPLATE = "CUSTOM_NATIVE_FACEBOOK_TEMPLATE";

    public static String HOW_TO_USE_NATIVE_ADMOB="HOW_TO_USE_NATIVE_ADMOB_TEMPLATE";
    public static String SPLASH_NATIVE_ADMOB="SPLASH_NATIVE_ADMOB_TEMPLATE";
    public static String EXIT_NATIVE_ADMOB="CUSTOM_NATIVE_ADMOB_TEMPLATE";
    public static String MAIN_NATIVE_ADMOB="MAIN_NATIVE_ADMOB_TEMPLATE";

    public static String MOPUB_NATIVE_ID = "YOUR_MOPUB_NATIVE_ID";
    public static String MOPUB_INTERSTITIAL_ID="YOUR_MOPUB_INTERSTITIAL_ID";


    /*------- check installer ---*/
    public  Boolean verifyInstallerId(Context context, List<String> validInstallers) {
        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // Returns false when the installer is unknown (null). Matching is exact and case-sensitive
        // against the list entries.
        return installer != null && validInstallers.contains(installer);
    }

    public void load_Firebase_Data() {
        // The single-value listener fires once with the node's current contents and then detaches.
        // Later changes in the database are only picked up if this method is called again.
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference reference = firebaseDatabase.getReference("ad_manager");
        reference.addListenerForSingleValueEvent(new
                                                         ValueEventListener() {
                                                             @Override
                                                             public void onDataChange(@NonNull
                                                                                              DataSnapshot dataSnapshot) {
                                                                 // The preferences are filled only when this callback
                                                                 // arrives, so code that reads them earlier sees no
                                                                 // values from this load.
                                                                 setValue(dataSnapshot);
                                                                 Log.d("FIREBASE",
                                                                     "onDataChange:....> "
                                                                             + dataSnapshot.getKey());
                                                             }
                                                             @Override
                                                          public void onCancelled(@NonNull DatabaseError databaseError) {
                                                              // On cancel nothing is written, so values stored by
                                                              // an earlier run stay in place.
                                                              Log.d("FIREBASE",
                                                                  "ERROR" + databaseError.toString());
                                                          }
                                                         });
    }

    public static  boolean InterNetConnected(Context context)
    {
        // Only the Wi-Fi network is checked, so a device on mobile data alone gets false. Any
        // exception, such as a missing network-state permission or a null service, is printed and
        // also ends in false.
        try {
            ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo!=null){
                return networkInfo.isConnected();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return  false;
    }

    public static void show_WifiDailog(Context context, Activity activity){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        // Inflated with a null parent because the dialog takes the view through setView. The
        // root's layout params from the XML are therefore not applied.
        View view=activity.getLayoutInflater().inflate(R.layout.wifi_not_connected_dailog,null);
        builder.setView(view);
        RelativeLayout wifi_on=view.findViewById(R.id.select_wifi);
        TextView cancel=view.findViewById(R.id.dialog_cancel);
        AlertDialog alertDialog=builder.create();
        // getWindow() is available once create() has run, so the transparent background is set
        // between create() and show(). This lets the layout's own background replace the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT) );
        wifi_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing after starting settings means the dialog is gone when the user comes
                // back.
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * frameLayout, moupub_frame and ad_holder are only handed on to
     * Native_Ads_All.load_admob_native, and only after the installer check passes.
     */
    public void setupRemot_Confic(Context context, FrameLayout frameLayout, FrameLayout moupub_frame, CardView ad_holder) {
        FirebaseRemoteConfig config= FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings=new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(5)
                .build();
        // The settings are applied asynchronously, and fetchAndActivate is called without waiting
        // for them. The 5-second minimum interval lets a call made more than five seconds after
        // the last fetch go to the server again.
        config.setConfigSettingsAsync(configSettings);
        config.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // On a failed fetch nothing is stored and no ad is loaded. Values saved by
                        // an earlier run remain.
                        if (task.isSuccessful()){
                            String fb_Interstitial_All=config.getString("FB_SM_Interstitial_All");
                            String fb_native_all=config.getString("FB_SM_Native_All");
                            String admob_main_native=config.getString("SM_Admob_Native");
                            String admob_interstitial=config.getString("SM_Admob_Interstitial");
                            String adm_banner=config.getString("SM_Admob_Banner");
                            String admr=config.getString("Admob_Ad_Request_Native");
                            String admr_inter=config.getString("Admob_Ad_Request_Interstitial");
                            String Admob_Ad_Request_Banner=config.getString("Admob_Ad_Request_Banner");
                            String inter_capping=config.getString("in_app_poster_counter");

                            // parseInt throws on anything that is not a plain integer, such as "5
                            // " with a trailing space. That ends the callback before any later key
                            // is stored or any ad is loaded. With "5", INTER_CAPPING becomes 5.
                            int INTER_capping_int=Integer.parseInt(inter_capping);
                            Log.d("inter_ids", "onComplete:"+admob_interstitial);
                            PowerPreference.getDefaultFile().putInt("INTER_CAPPING", INTER_capping_int);
                            Log.d("CAPPING_VALUE", "onComplete:"+INTER_capping_int);


                            String in_app_installer=config.getString("Installer_Packages");
                            // The list is split on commas without trimming. For example, "a, b"
                            // yields "a" and " b", and the second entry with its leading space
                            // matches no installer name.
                            List<String> stringList = Arrays.asList(in_app_installer.split(","));

                            // All three counts are parsed before any of them is stored, so one bad
                            // value leaves all three request keys unwritten.
                            int ADMB_NATIVE_REQUEST = Integer.parseInt(admr);
                            int ADMOB_INTERSTITIAL_REQUEST = Integer.parseInt(admr_inter);
                            int  ADMOB_BANNER_REQUEST = Integer.parseInt(Admob_Ad_Request_Banner);

                            PowerPreference.getDefaultFile().putInt("REQUEST_BANNER",ADMOB_BANNER_REQUEST);
                            PowerPreference.getDefaultFile().putInt("REQUEST_NATIVE",ADMB_NATIVE_REQUEST);
                            PowerPreference.getDefaultFile().putInt("REQUEST_INTER",ADMOB_INTERSTITIAL_REQUEST);

                            Log.d("REQUEST_NATIVE", "onComplete:..>>>"+ADMB_NATIVE_REQUEST);
                            Log.d("REQUEST_INTER", "onComplete:..>>>"+ADMOB_INTERSTITIAL_REQUEST);

                            // An empty ad ID is only logged, so an empty remote value never
                            // overwrites an ID saved earlier.
                            if (fb_Interstitial_All.isEmpty() ) {
                                Log.d("REMOTE_CONFIG", "INTERSTITIAL ID string is empty");
                            }
                            else {
                                PowerPreference.getDefaultFile().putString("FB_SM_Interstitial_All",fb_Interstitial_All);
                            }
                            if (admob_interstitial.isEmpty() ) {
                                Log.d("REMOTE_CONFIG", "ADMOB INTERSTITIAL ID string is empty");
                            }
                            else {
                                PowerPreference.getDefaultFile().putString("SM_Admob_Interstitial",admob_interstitial);
                            }
                            if (fb_native_all.isEmpty() ) {
                                Log.d("REMOTE_CONFIG", "NATIVE ID string is empty");
                            }
                            else {
                                PowerPreference.getDefaultFile().putString("FB_SM_Native_All",fb_native_all);
                            }
                            if (admob_main_native.isEmpty() ) {
                                Log.d("REMOTE_CONFIG", "ADMOB NATIVE ID string is empty");
                            }
                            else {
                                PowerPreference.getDefaultFile().putString("SM_Admob_Native",admob_main_native);
                            }
                            if (adm_banner.isEmpty() ) {
                                Log.d("REMOTE_CONFIG", "ADMOB BANNER ID string is empty");
                            }
                            else {
                                // The banner ID is saved under SM_Banner_Admob, not under its
                                // Remote Config name SM_Admob_Banner.
                                PowerPreference.getDefaultFile().putString("SM_Banner_Admob",adm_banner);
                            }
                            // Ads load only after every write above has run, and only for a listed
                            // installer. Otherwise the passed ad views are left untouched.
                            if (verifyInstallerId(context,stringList)) {
                                Native_Ads_All.load_admob_native(context, frameLayout, moupub_frame, ad_holder);
                                Native_Ads_All.load_native_admob2(context);
                                Interstitial_Ad_All.loadadmob_Interstitial(context);
                            }
                        }
                    }
                });
    }
}
