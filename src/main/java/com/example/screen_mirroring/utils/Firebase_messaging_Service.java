/*
 * Receives Firebase Cloud Messaging data messages and, if the advertised app is not installed,
 * posts a custom-layout notification promoting it. onMessageReceived reads the data keys, requires
 * all but one, derives a package name from the app link and checks it with isAppInstalled before
 * calling createNotification with a fresh ID from the counter. createNotification shows the text
 * at once, then posts a main-thread task in which Picasso loads the icon and feature images into
 * the same RemoteViews and re-posts the notification under the same ID.
 */
package com.example.screen_mirroring.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.example.screen_mirroring.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.util.concurrent.atomic.AtomicInteger;

public class Firebase_messaging_Service extends FirebaseMessagingService {

    /**
     * Counter for notification IDs, starting at 1. Each message gets a distinct ID so
     * notifications don't replace each other, but the count restarts whenever the service object
     * is recreated.
     */
    AtomicInteger seed = new AtomicInteger();
    /**
     * Keys of the message's data map. The long description is the only one allowed to be absent.
     */
    String ICON_KEY = "icon", APP_TITLE_KEY = "title", SHORT_DESC_KEY = "short_desc",
            LONG_DESC_KEY = "long_desc", APP_FEATURE_KEY = "feature", APP_ACCOUNT_KEY = "account_url",
            APP_URL_KEY = "app_link";

    private int getNextInt() {
        return seed.incrementAndGet();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData() != null) {
            String appIcon = remoteMessage.getData().get(ICON_KEY);
            String appTitle = remoteMessage.getData().get(APP_TITLE_KEY);
            String appShortDesc = remoteMessage.getData().get(SHORT_DESC_KEY);
            String appLongDesc = remoteMessage.getData().get(LONG_DESC_KEY);
            String appFeature = remoteMessage.getData().get(APP_FEATURE_KEY);
            String appAccountName = remoteMessage.getData().get(APP_ACCOUNT_KEY);
            String appURL = remoteMessage.getData().get(APP_URL_KEY);
            // If any required key is missing, nothing is shown and nothing is logged.
            if (appIcon != null && appTitle != null && appShortDesc != null && appFeature != null && appAccountName != null && appURL != null) {
                Log.d("Messaged", "Message_Recevied");
                try {
                    // The package name follows a fixed 46-character link prefix
                    if (!isAppInstalled(appURL.substring(46))) {
                        // The feature value is passed as the image URL and the account value as
                        // the link the notification opens. The app link itself is used only for
                        // the install check.
                        createNotification(appIcon, appTitle, appShortDesc, appLongDesc, appFeature,
                                appAccountName, getNextInt());
                    }
                } catch (Exception e) {
                    // Malformed links are ignored
                }

            }
        }

    }


    private void createNotification(String iconURL, String titleText, String shortDesc, String longDesc,
                                    String imageURL, String actionURL, int notificationID) {


        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.cutom_notification_layout);
        remoteViews.setTextViewText(R.id.tv_title, titleText);
        remoteViews.setTextViewText(R.id.tv_short_desc, shortDesc);
        remoteViews.setTextViewText(R.id.tv_long_desc, longDesc);
        // The long-description view is made visible only when there is text; otherwise it keeps
        // the visibility set in the layout.
        if (longDesc != null && !longDesc.isEmpty()) {
            remoteViews.setViewVisibility(R.id.tv_long_desc, View.VISIBLE);
        }

        Log.e("CUSTOM", "NOTIFICATION CALLED");

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(actionURL));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel ID "Translator" must match the channel created below, since on Oreo and
        // later the notification is posted to that channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Translator")
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.ad)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

//If on Oreo then notification required a notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Translator", "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // This first post shows only the text; the images arrive in later updates under the same
        // ID.
        notificationManager.notify(notificationID, builder.build());

        // Picasso's RemoteViews targets have to be set up on the main thread, while
        // onMessageReceived runs off it, so the loads are posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Each successful load sets its bitmap into the shared RemoteViews and re-notifies
                // with this ID, so the notification may be updated twice.
                Picasso.get().load(iconURL).into(remoteViews, R.id.iv_icon, notificationID, builder.build());
                Picasso.get().load(imageURL).into(remoteViews, R.id.iv_feature, notificationID, builder.build());
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * getPackageInfo throws when the package is unknown. Any exception is treated as not
     * installed, which lets the promotion be shown.
     */
    private Boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
