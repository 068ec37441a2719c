/*
 * Runs the image and video gallery screens against files created through TestMedia, following each
 * started intent to the next screen. The path goes from folder list to a folder's items, then to
 * the photo pager or the video player. The helpers start activities and give each RecyclerView a
 * fixed 1080 by 4000 layout so its rows exist. They also read text views, pop recorded activity
 * starts and set the Wi-Fi state on the shadow ConnectivityManager. checkHeader holds the connect,
 * pro and back checks shared by both galleries. checkShare holds the share check shared by the
 * photo viewer and the player. setUp makes a new TestMedia and clears the static ad, purchase and
 * capping fields, so each test starts without ads or counts carried over from earlier tests.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.Gallery_Images;
import com.example.screen_mirroring.activity.new_updated.Gallery_Video;
import com.example.screen_mirroring.activity.new_updated.Images_Item_Show;
import com.example.screen_mirroring.activity.new_updated.Images_View_Pager;
import com.example.screen_mirroring.activity.new_updated.VideoPlayer;
import com.example.screen_mirroring.activity.new_updated.Video_Item_Show;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.google.android.gms.ads.MobileAds;
import com.preference.PowerPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

/** Issues 6 and 7: image and video folders, a folder's items, the photo viewer and the video player. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * The application context, used to build start intents and to reach the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in setUp, so files from one test are never seen by the next.
     */
    private TestMedia media;

    @Before
    public void setUp() throws Exception {
        media = new TestMedia();
        InAppDialog.isInAppPurchasing = false;
        MobileAds.failRequests = false;
        Native_Ads_All.admobNative2 = null;
        Native_Ads_All.mopNativerecycler = null;
        // The native ad request counter and the interstitial capping fields are static, so they
        // are zeroed before each test.
        Native_Ads_All.request_counter = 0;
        Interstitial_Ad_All.admob_interstitial = null;
        Interstitial_Ad_All.moPubInterstitial = null;
        App_Constant.inAppDialogInter = false;
        App_Constant.inter_capping = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() plus idle means the screen has loaded its list before the caller reads it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lays the list out as a screen would and returns the row at position. */
    private static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        // The RecyclerView creates view holders only during measure and layout. A fixed exact size
        // of 1080 by 4000 gives room for every row these tests read, so
        // findViewHolderForAdapterPosition does not return null for them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click runs the work the click posted, such as opening a dialog or
        // starting an activity.
        idle();
    }

    private static Intent started() {
        // getNextStartedActivity removes and returns the oldest recorded start, or null when none
        // is left. Each call therefore consumes one start, and checkHeader relies on this.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int spans(Activity screen, int list) {
        // The span count is the number of columns, so grid changes are read here. The cast assumes
        // the list uses a GridLayoutManager.
        return ((GridLayoutManager) ((RecyclerView) screen.findViewById(list)).getLayoutManager()).getSpanCount();
    }

    /** The user closes the remove-ads dialog that show_inter_back and the connect flow put up. */
    private static void closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must already be on screen. Clicking pro_cancel and then idling lets the
        // action that follows the close run, so the caller can read the start it led to.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pro_cancel).performClick();
        idle();
    }

    private void wifi(boolean on) {
        // ShadowNetworkInfo.newInstance takes a detailed state, type, subtype, availability flag
        // and state. Only the connected or disconnected state changes here, on the Wi-Fi network
        // type.
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                        ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** Taps the folder row at position and opens the screen it asks for. */
    private <T extends Activity> T openRow(Activity screen, int list, int position, Class<T> type) {
        row(screen, list, position).performClick();
        // The tap is only recorded by the shadow, so the screen asked for is checked and then
        // built from that same intent, extras included.
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The share button sends a content:// URI of the app's FileProvider for the file, of the given type, through a chooser. */
    private static void checkShare(Activity screen, File file, String type) {
        // The share intent is wrapped in a chooser and travels as its EXTRA_INTENT. Its stream
        // must be a content URI under the app's provider authority, with the file's name at the
        // end of the path.
        click(screen, R.id.share_video_player);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.example.screen_mirroring.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(file.getName()));
    }

    /** Connect: Wi-Fi dialog when Wi-Fi is off, else the connect flow; pro: remove-ads dialog; back: dashboard. */
    private void checkHeader(Activity screen) {
        // With Wi-Fi disconnected, connect shows the Wi-Fi dialog; once Wi-Fi is connected, the
        // same button shows the remove-ads dialog and then opens the cast settings.
        wifi(false);
        click(screen, R.id.connect);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.select_wifi));
        wifi(true);
        click(screen, R.id.connect);
        closeDialog();
        assertEquals(Settings.ACTION_CAST_SETTINGS, started().getAction());
        // Pro only shows the dialog and starts nothing. The null check holds because the cast
        // settings start was already consumed above.
        click(screen, R.id.pro_version);
        closeDialog();
        assertNull(started());
        click(screen, R.id.back_btn);
        // Back also goes through the dialog, then starts the dashboard and finishes the gallery.
        closeDialog();
        assertEquals(DashBoard.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    // ---- issue 6: images ----

    @Test
    public void imageFoldersGroupByBucketAndGridCyclesAndIsKept() throws Exception {
        // Rows come Camera, Other, Camera: both Camera photos belong in one folder.
        media.file("a/Camera/1.jpg", new byte[10]);
        // The rows alternate Camera, Other, Camera, so the grouping must collect by bucket rather
        // than by adjacent rows.
        media.file("b/Other/2.png", new byte[10]);
        media.file("c/Camera/3.jpg", new byte[10]);
        // The text file is not an image, so the gallery still lists only two folders.
        media.file("c/notes.txt", new byte[10]);
        Gallery_Images gallery = start(Gallery_Images.class, new Intent(app, Gallery_Images.class));
        assertEquals("Images", text(gallery.getWindow().getDecorView(), R.id.file_name));
        RecyclerView list = gallery.findViewById(R.id.media_folder_recyecler);
        assertEquals(2, list.getAdapter().getItemCount());
        View camera = row(gallery, R.id.media_folder_recyecler, 0);
        assertEquals("Camera", text(camera, R.id.audio_folder_name));
        // Camera counts both of its photos even though they were not adjacent rows.
        assertEquals("2", text(camera, R.id.audio_folder_size));
        assertEquals("Other", text(row(gallery, R.id.media_folder_recyecler, 1), R.id.audio_folder_name));

        // The grid starts at 2 columns and change_grid cycles it 2, 3, 1 and back to 2.
        assertEquals(2, spans(gallery, R.id.media_folder_recyecler));
        click(gallery, R.id.change_grid);
        assertEquals(3, spans(gallery, R.id.media_folder_recyecler));
        click(gallery, R.id.change_grid);
        assertEquals(1, spans(gallery, R.id.media_folder_recyecler));
        // In one-column mode rows use another layout, so the name is read from
        // audio_folder_name_2.
        assertEquals("Camera", text(row(gallery, R.id.media_folder_recyecler, 0), R.id.audio_folder_name_2));
        // The list is kept for the next visit.
        Gallery_Images again = start(Gallery_Images.class, new Intent(app, Gallery_Images.class));
        // The second start of the gallery begins at the last column count, and the next click
        // continues the cycle to 2.
        assertEquals(1, spans(again, R.id.media_folder_recyecler));
        click(again, R.id.change_grid);
        assertEquals(2, spans(again, R.id.media_folder_recyecler));
    }

    @Test
    public void folderShowsItsPhotosWithNameAndSize() throws Exception {
        // Sizes use 1024-based units with two decimals: 524288 bytes show as 512.00kb, 1048576 as
        // 1.00mb and 3145728 as 3.00mb.
        media.file("Camera/a.jpg", new byte[512 * 1024]);
        media.file("Camera/b.jpg", new byte[1024 * 1024]);
        media.file("Camera/c.jpg", new byte[3 * 1024 * 1024]);
        media.file("Other/d.jpg", new byte[10]);
        Gallery_Images gallery = start(Gallery_Images.class, new Intent(app, Gallery_Images.class));
        Images_Item_Show photos = openRow(gallery, R.id.media_folder_recyecler, 0, Images_Item_Show.class);
        assertEquals("Camera", text(photos.getWindow().getDecorView(), R.id.file_name));
        assertEquals(3, ((RecyclerView) photos.findViewById(R.id.media_item_recycler)).getAdapter().getItemCount());
        View first = row(photos, R.id.media_item_recycler, 0);
        assertEquals("a.jpg", text(first, R.id.media_name));
        assertEquals("512.00kb", text(first, R.id.media_size));
        assertEquals("1.00mb", text(row(photos, R.id.media_item_recycler, 1), R.id.media_size));
        assertEquals("3.00mb", text(row(photos, R.id.media_item_recycler, 2), R.id.media_size));

        click(photos, R.id.change_grid);
        assertEquals(3, spans(photos, R.id.media_item_recycler));
        click(photos, R.id.change_grid);
        assertEquals(1, spans(photos, R.id.media_item_recycler));
        // The one-column choice for folder items is stored under the "GRID_CHANGE_ITEM"
        // preference.
        assertEquals(1, PowerPreference.getDefaultFile().getInt("GRID_CHANGE_ITEM"));
        // One-column item rows show their size in media_size_2 instead of media_size.
        assertEquals("1.00mb", text(row(photos, R.id.media_item_recycler, 1), R.id.media_size_2));
        click(photos, R.id.change_grid);
        assertEquals(2, spans(photos, R.id.media_item_recycler));
    }

    @Test
    public void folderTapSkipsTheAdRow() throws Exception {
        // Five folders, A to E, each holding one photo.
        for (String folder : new String[]{"A", "B", "C", "D", "E"}) {
            media.file(folder + "/" + folder + ".jpg", new byte[10]);
        }
        // As the splash stores them from Remote Config and the database.
        PowerPreference.getDefaultFile().putString("SM_Admob_Native", "native-unit");
        // A native ad unit and a CTA colour are stored before the load, so load_native_admob2 has
        // what it reads.
        PowerPreference.getDefaultFile().putString("ADMOB_CTA_COLOR", "#000000");
        Native_Ads_All.load_native_admob2(app);
        idle();
        Gallery_Images gallery = start(Gallery_Images.class, new Intent(app, Gallery_Images.class));
        // Five folders plus one ad row make six items, and position 3 holds the ad container.
        assertEquals(6, ((RecyclerView) gallery.findViewById(R.id.media_folder_recyecler)).getAdapter().getItemCount());
        assertNotNull(row(gallery, R.id.media_folder_recyecler, 3).findViewById(R.id.ad_container_recycler));
        // Row 4 is folder D, index 3 of the folders.
        Images_Item_Show photos = openRow(gallery, R.id.media_folder_recyecler, 4, Images_Item_Show.class);
        assertEquals(3, photos.getIntent().getIntExtra("FOLDER_POSTION", -1));
        assertEquals("D.jpg", text(row(photos, R.id.media_item_recycler, 0), R.id.media_name));
        // Without a native ad there is no ad row and no shift.
        Native_Ads_All.admobNative2 = null;
        // The cleared ad is read on the next start; with no ad row, row 4 maps straight to folder
        // index 4, which is E.
        gallery = start(Gallery_Images.class, new Intent(app, Gallery_Images.class));
        photos = openRow(gallery, R.id.media_folder_recyecler, 4, Images_Item_Show.class);
        assertEquals("E.jpg", text(row(photos, R.id.media_item_recycler, 0), R.id.media_name));
    }

    @Test
    public void photoOpensFullScreenAtItsIndex() throws Exception {
        File first = media.file("Camera/a.jpg", new byte[10]);
        media.file("Camera/b.jpg", new byte[10]);
        media.file("Camera/c.jpg", new byte[10]);
        Gallery_Images gallery = start(Gallery_Images.class, new Intent(app, Gallery_Images.class));
        Images_Item_Show photos = openRow(gallery, R.id.media_folder_recyecler, 0, Images_Item_Show.class);
        // Tapping item 1 opens the pager at index 1. Next moves to 2, and two taps on back return
        // to 0.
        Images_View_Pager viewer = openRow(photos, R.id.media_item_recycler, 1, Images_View_Pager.class);
        ViewPager pager = viewer.findViewById(R.id.image_view_pager);
        assertEquals(1, pager.getCurrentItem());
        click(viewer, R.id.image_next);
        assertEquals(2, pager.getCurrentItem());
        click(viewer, R.id.image_back);
        click(viewer, R.id.image_back);
        assertEquals(0, pager.getCurrentItem());

        click(viewer, R.id.orientation);
        // The orientation button requests landscape, starting from the default portrait
        // configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
        // The pager is back at index 0, so the shared file is the first photo, a.jpg.
        checkShare(viewer, first, "image/*");

        click(viewer, R.id.back_from_player);
        // Leaving the viewer goes through the remove-ads dialog, then starts the folder's item
        // list with its name and position as extras.
        closeDialog();
        Intent back = started();
        assertEquals(Images_Item_Show.class.getName(), back.getComponent().getClassName());
        assertEquals("Camera", back.getStringExtra("FOLDER_NAME"));
        assertEquals(0, back.getIntExtra("FOLDER_POSTION", -1));
    }

    @Test
    public void filesOutsideAnyFolderGetFoldersOfTheirOwnAndEachQueryIsClosed() throws Exception {
        // Image rows come Camera/a, Camera/b, then x.jpg in the root, which has no bucket name.
        media.file("Camera/a.jpg", new byte[10]);
        // x.jpg and x.mp4 sit in the root. Each gets a folder of its own at position 1, after the
        // two-item Camera or Movies folder.
        media.file("Camera/b.jpg", new byte[10]);
        media.file("x.jpg", new byte[10]);
        // Video rows, newest first, come Movies/a, Movies/b, then x.mp4 in the root.
        media.file("Movies/a.mp4", new byte[10]).setLastModified(1_600_000_000_000L);
        media.file("Movies/b.mp4", new byte[10]).setLastModified(1_500_000_000_000L);
        media.file("x.mp4", new byte[10]).setLastModified(1_000_000_000_000L);
        Gallery_Images gallery = start(Gallery_Images.class, new Intent(app, Gallery_Images.class));
        assertEquals("2", text(row(gallery, R.id.media_folder_recyecler, 0), R.id.audio_folder_size));
        Images_Item_Show photos = openRow(gallery, R.id.media_folder_recyecler, 1, Images_Item_Show.class);
        assertEquals("x.jpg", text(row(photos, R.id.media_item_recycler, 0), R.id.media_name));
        Gallery_Video videoGallery = start(Gallery_Video.class, new Intent(app, Gallery_Video.class));
        assertEquals("2", text(row(videoGallery, R.id.media_folder_recyecler, 0), R.id.audio_folder_size));
        Video_Item_Show videos = openRow(videoGallery, R.id.media_folder_recyecler, 1, Video_Item_Show.class);
        assertEquals("x.mp4", text(row(videos, R.id.media_item_recycler, 0), R.id.media_name));
        // After both galleries and both folders have loaded, TestMedia must report that its
        // cursors are closed.
        assertTrue(media.cursorsClosed());

        // Back from a folder returns to its gallery and closes the folder.
        photos.onBackPressed();
        assertEquals(Gallery_Images.class.getName(), started().getComponent().getClassName());
        // A folder's back press starts its own gallery and finishes the folder screen.
        assertTrue(photos.isFinishing());
        videos.onBackPressed();
        assertEquals(Gallery_Video.class.getName(), started().getComponent().getClassName());
        assertTrue(videos.isFinishing());
    }

    @Test
    public void galleryRebuiltAfterRotationHoldsOneList() throws Exception {
        media.file("Camera/a.jpg", new byte[10]);
        for (Class<? extends AppCompatActivity> type : List.of(Gallery_Images.class, Gallery_Video.class)) {
            // recreate() tears the activity down and rebuilds it as a rotation would. Exactly one
            // fragment in fragment_container shows the rebuild did not add a second list; the
            // class name labels which gallery failed.
            ActivityController<? extends AppCompatActivity> screen = Robolectric.buildActivity(type).setup();
            screen.recreate();
            assertEquals(type.getSimpleName(), 1, screen.get().getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment.getId() == R.id.fragment_container).count());
        }
    }

    @Test
    public void imagesHeader() throws Exception {
        media.file("Camera/a.jpg", new byte[10]);
        // A photo is created first so the gallery has content when its header is checked.
        checkHeader(start(Gallery_Images.class, new Intent(app, Gallery_Images.class)));
    }

    // ---- issue 7: videos ----

    @Test
    public void videoFoldersNewestFirstAndGridCycles() throws Exception {
        media.file("A/1.mp4", new byte[10]).setLastModified(1_000_000_000_000L);
        // B's video is the newest, so B comes first. A holds two videos, so its count is 2.
        media.file("B/2.mp4", new byte[10]).setLastModified(1_600_000_000_000L);
        media.file("A/3.mp4", new byte[10]).setLastModified(1_500_000_000_000L);
        Gallery_Video gallery = start(Gallery_Video.class, new Intent(app, Gallery_Video.class));
        assertEquals("Videos", text(gallery.getWindow().getDecorView(), R.id.file_name));
        assertEquals("B", text(row(gallery, R.id.media_folder_recyecler, 0), R.id.audio_folder_name));
        View a = row(gallery, R.id.media_folder_recyecler, 1);
        assertEquals("A", text(a, R.id.audio_folder_name));
        assertEquals("2", text(a, R.id.audio_folder_size));
        // Starting from 2 columns, three clicks give 3, 1 and then 2 again.
        for (int columns : new int[]{3, 1, 2}) {
            click(gallery, R.id.change_grid);
            assertEquals(columns, spans(gallery, R.id.media_folder_recyecler));
        }
    }

    @Test
    public void videoFolderShowsItsVideosWithNameAndSize() throws Exception {
        // 2097152 bytes show as 2.00mb. The clip keeps its creation time, newer than the other
        // video's fixed time, so Movies is row 0.
        media.file("Movies/clip.mp4", new byte[2 * 1024 * 1024]);
        media.file("Other/x.mp4", new byte[10]).setLastModified(1_000_000_000_000L);
        Gallery_Video gallery = start(Gallery_Video.class, new Intent(app, Gallery_Video.class));
        Video_Item_Show videos = openRow(gallery, R.id.media_folder_recyecler, 0, Video_Item_Show.class);
        assertEquals("Movies", text(videos.getWindow().getDecorView(), R.id.file_name));
        assertEquals(1, ((RecyclerView) videos.findViewById(R.id.media_item_recycler)).getAdapter().getItemCount());
        View clip = row(videos, R.id.media_item_recycler, 0);
        assertEquals("clip.mp4", text(clip, R.id.media_name));
        assertEquals("2.00mb", text(clip, R.id.media_size));
    }

    @Test
    public void videoPlaysInThePlayer() throws Exception {
        File clip = media.file("Movies/clip.mp4", new byte[10]);
        Gallery_Video gallery = start(Gallery_Video.class, new Intent(app, Gallery_Video.class));
        Video_Item_Show videos = openRow(gallery, R.id.media_folder_recyecler, 0, Video_Item_Show.class);
        VideoPlayer player = openRow(videos, R.id.media_item_recycler, 0, VideoPlayer.class);
        assertEquals("clip.mp4", text(player.getWindow().getDecorView(), R.id.image_name));
        // The player puts a VideoView as the first child of video_view, and the shadow reports the
        // path it was given.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals(clip.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        click(player, R.id.orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // The second click is made with the configuration switched to landscape, and then clears
        // the request to UNSPECIFIED.
        RuntimeEnvironment.setQualifiers("+land");
        click(player, R.id.orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, player.getRequestedOrientation());
        checkShare(player, clip, "video/*");

        click(player, R.id.back_from_player);
        // Back goes through the remove-ads dialog, then reopens the folder by name and finishes
        // the player.
        closeDialog();
        Intent back = started();
        assertEquals(Video_Item_Show.class.getName(), back.getComponent().getClassName());
        assertEquals("Movies", back.getStringExtra("VIDEO_FOLDER_NAME"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void videosHeader() throws Exception {
        media.file("Movies/clip.mp4", new byte[10]);
        // A video is created first so the video gallery has content when its header is checked.
        checkHeader(start(Gallery_Video.class, new Intent(app, Gallery_Video.class)));
    }
}
