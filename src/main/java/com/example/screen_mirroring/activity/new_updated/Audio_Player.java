/*
 * Plays one audio file whose path and title arrive in the AUDIO_PATH and AUDIO_NAME intent extras,
 * which Audio_ItemShow sets. onCreate applies the saved theme and wires the connect and back
 * buttons. It then starts playback at once in a VideoView with a MediaController attached. Both
 * the back button and the system back key hand an AudioMp3 intent to
 * Interstitial_Ad_All.show_inter_back rather than starting it here.
 */
package com.example.screen_mirroring.activity.new_updated;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatDelegate;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.preference.PowerPreference;

public class Audio_Player extends LocalizationActivity {
    ImageView back;
    VideoView audio_view;
    TextView audio_name;
    TextView connect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio__player);
        // Only the exact THEME value DARK selects night mode.
        if (PowerPreference.getDefaultFile().getString("THEME").equals("DARK")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


        back = findViewById(R.id.back_from_player);
        connect = findViewById(R.id.connect);
        audio_name = findViewById(R.id.image_name);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, the connect dialog is shown; offline, the Wi-Fi dialog.
                if (App_Constant.InterNetConnected(Audio_Player.this)) {
                    Interstitial_Ad_All.showConnect_Dailog(Audio_Player.this, Audio_Player.this);
                } else {
                    App_Constant.show_WifiDailog(Audio_Player.this, Audio_Player.this);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Audio_Player.this, AudioMp3.class);
                // Leaving is left to show_inter_back, which receives the AudioMp3 intent; this
                // activity neither starts it nor calls finish itself.
                Interstitial_Ad_All.show_inter_back(Audio_Player.this, Audio_Player.this, intent);

            }
        });
        audio_view = findViewById(R.id.video_view);

        String audio_path = getIntent().getStringExtra("AUDIO_PATH");
        String audio_title = getIntent().getStringExtra("AUDIO_NAME");
        // When AUDIO_NAME is absent, the label receives null and shows no text.
        audio_name.setText(audio_title);
        Log.d("AUDIO_PATH_PLAY", "onCreate: " + audio_path);

        // Anchoring the controller to the VideoView places its play, pause and seek controls over
        // the player.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(audio_view);
        audio_view.setMediaController(mediaController);
        audio_view.setVideoURI(Uri.parse(audio_path));
        audio_view.requestFocus();
        // start is called right after the URI is set; VideoView holds the request until the media
        // is prepared and then begins playing.
        audio_view.start();


    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Audio_Player.this, AudioMp3.class);
        Interstitial_Ad_All.show_inter_back(Audio_Player.this, Audio_Player.this, intent);
    }

}
