/*
 * Delivers data messages to Firebase_messaging_Service.onMessageReceived and checks what
 * Robolectric's notification manager recorded: the channel, the custom content view as shown, the
 * tap intent, and the images Picasso loads from local PNG files. message() builds a map with all
 * six keys the service needs, with images pointing at absent files, and tests edit keys before
 * delivery. The tests expect ids to start at 1 and rise by one per posted notification. Messages
 * that are skipped take no id.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.screen_mirroring.utils.Firebase_messaging_Service;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Issue 15: data messages delivered to the real messaging service, read back from the posted notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {
    /**
     * app_link is this prefix plus a package name. The tests expect no notification when that
     * package is installed or when the link does not start with this prefix.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;
    private Firebase_messaging_Service service;
    private TestMedia media;

    @Before
    public void setUp() throws Exception {
        // The system's part: install the manifest's Picasso provider, which hands Picasso its context. Picasso keeps
        // a static singleton bound to the first test's application: drop it so this test's is used.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Setting the static field to null needs no instance, hence the null target.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Creates the service and runs its onCreate, as the system would before delivering a
        // message.
        service = Robolectric.setupService(Firebase_messaging_Service.class);
        media = new TestMedia();
    }

    private String png(String name, int colour) throws Exception {
        // Writes a 4x4 PNG filled with one colour and returns its file URI for Picasso to load.
        // With native graphics the decoded pixels match exactly, so the colour can be checked
        // back.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "file://" + media.file(name, out.toByteArray()).getPath();
    }

    private Map<String, String> message(String title, String packageName) {
        // Holds every key the service needs. icon and feature point at files that do not exist, so
        // image loads fail without touching the text. long_desc is left out by default.
        Map<String, String> data = new HashMap<>();
        data.put("icon", "file:///missing/icon.png");
        data.put("title", title);
        data.put("short_desc", "Short " + title);
        data.put("feature", "file:///missing/feature.png");
        data.put("account_url", "https://example.com/" + title);
        data.put("app_link", STORE_LINK + packageName);
        return data;
    }

    private void deliver(Map<String, String> data) {
        service.onMessageReceived(new RemoteMessage(data));
    }

    /** The notification's custom content view, as it is shown. */
    private View shown(int id) {
        // Inflates the notification's RemoteViews into a real view, as the system does when
        // showing it. Each call builds a fresh view from the current contentView, so later image
        // updates show up only after calling it again.
        return notifications.getNotification(id).contentView.apply(context, new FrameLayout(context));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static BitmapDrawable image(View view, int id) {
        return (BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable();
    }

    @Test
    public void messagePostsTheCustomNotificationAndLoadsItsImages() throws Exception {
        Map<String, String> data = message("News", "com.example.absent");
        data.put("icon", png("icon.png", 0xFFFF0000));
        data.put("feature", png("feature.png", 0xFF00FF00));
        deliver(data);

        // One notification, with id 1, on the Translator channel.
        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(1);
        assertEquals("Translator", posted.getChannelId());
        View view = shown(1);
        assertEquals("News", text(view, R.id.tv_title));
        assertEquals("Short News", text(view, R.id.tv_short_desc));
        // No long_desc key was sent, so that line is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.tv_long_desc).getVisibility());
        // Tapping opens account_url, not app_link.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/News", tap.getDataString());

        // Picasso loads on its own threads and posts the images into the notification on the main looper.
        for (int i = 0; i < 100 && (image(view, R.id.iv_icon) == null || image(view, R.id.iv_feature) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view = shown(1);
        }
        // Each image must hold the colour written into its own PNG, which shows icon and feature
        // were not swapped.
        assertEquals(0xFFFF0000, image(view, R.id.iv_icon).getBitmap().getPixel(0, 0));
        assertEquals(0xFF00FF00, image(view, R.id.iv_feature).getBitmap().getPixel(0, 0));
    }

    @Test
    public void longDescriptionShowsOnlyWithText() {
        deliver(message("A", "com.example.absent"));
        Map<String, String> empty = message("B", "com.example.absent");
        empty.put("long_desc", "");
        deliver(empty);
        Map<String, String> full = message("C", "com.example.absent");
        full.put("long_desc", "All the details");
        deliver(full);

        // Ids follow delivery order: 1 has no long_desc key, 2 has an empty one, 3 has text. Only
        // the non-empty value makes the line visible.
        assertEquals(View.GONE, shown(1).findViewById(R.id.tv_long_desc).getVisibility());
        assertEquals(View.GONE, shown(2).findViewById(R.id.tv_long_desc).getVisibility());
        assertEquals(View.VISIBLE, shown(3).findViewById(R.id.tv_long_desc).getVisibility());
        assertEquals("All the details", text(shown(3), R.id.tv_long_desc));
    }

    @Test
    public void noNotificationForAnInstalledAppAMissingKeyOrAMalformedLink() {
        // Registers the package with the shadow package manager, so the service sees it as
        // installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(context.getPackageManager()).installPackage(installed);
        deliver(message("Installed", "com.example.installed"));
        // Each of the six keys is removed in turn, one message per key.
        for (String key : new String[] {"icon", "title", "short_desc", "feature", "account_url", "app_link"}) {
            Map<String, String> data = message("Missing", "com.example.absent");
            data.remove(key);
            deliver(data);
        }
        // The link is replaced by one without the store prefix, so no package can be read from it.
        Map<String, String> malformed = message("Malformed", "");
        malformed.put("app_link", "https://example.com/short");
        deliver(malformed);

        // None of the eight deliveries above may post.
        assertEquals(0, notifications.size());

        // Skipped messages use up no number.
        deliver(message("Posted", "com.example.absent"));
        assertEquals("Posted", text(shown(1), R.id.tv_title));
    }

    @Test
    public void eachMessageGetsItsOwnIdFromOne() {
        deliver(message("First", "com.example.absent"));
        deliver(message("Second", "com.example.absent"));

        assertEquals(2, notifications.size());
        // The second notification got id 2 and did not replace the first.
        assertEquals("First", text(shown(1), R.id.tv_title));
        assertEquals("Second", text(shown(2), R.id.tv_title));
        // Each keeps its own tap target.
        assertEquals("https://example.com/First",
                shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent().getDataString());
    }
}
