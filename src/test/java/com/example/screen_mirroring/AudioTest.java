/*
 * Robolectric tests of the audio screens over media built with TestMedia. They cover AudioMp3's
 * album, artist and all-songs tabs and its grid switching, Audio_ItemShow listing one album or
 * artist, Audio_Player, ad rows inside the folder lists and the header buttons. song writes small
 * files whose ID3v1 tag carries an artist, so grouping by artist can be checked. setUp clears the
 * static purchase, ad and interstitial state. open records each screen so closeScreens can shut it
 * after the test, and row scrolls a position into view before returning its item view.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.activity.new_updated.AudioMp3;
import com.example.screen_mirroring.activity.new_updated.Audio_ItemShow;
import com.example.screen_mirroring.activity.new_updated.Audio_Player;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.common.MoPub;
import com.preference.PowerPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Issue 8: the audio screen (albums, artists, all songs), one album or artist, and the player. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private TestMedia media;

    @Before
    public void setUp() throws Exception {
        // Nothing is purchased and no interstitial is cached, so back buttons fall through to the
        // in-app dialog that closeInAppDialog dismisses.
        InAppDialog.isInAppPurchasing = false;
        Native_Ads_All.admobNative2 = null;
        Native_Ads_All.mopNativerecycler = null;
        MoPub.failRequests = false;
        Interstitial_Ad_All.admob_interstitial = null;
        Interstitial_Ad_All.moPubInterstitial = null;
        App_Constant.inAppDialogInter = false;
        App_Constant.inter_capping = 0;
        media = new TestMedia();
    }

    /** An audio file of 256 bytes whose last 128 are an ID3v1 tag naming its artist. */
    private void song(String path, String artist) throws Exception {
        // The tag fills bytes 128 to 255. "TAG" takes 3 bytes and the blank title 30, so the
        // artist starts at byte 33 of the tag, where the ID3v1 artist field begins, and must fit
        // in its 30 bytes.
        byte[] bytes = new byte[256];
        // ISO-8859-1 keeps each character to exactly one byte, so the offsets above hold.
        byte[] tag = ("TAG" + String.format("%30s", "") + artist).getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(tag, 0, bytes, 128, tag.length);
        media.file(path, bytes);
    }

    /** Jazz/c (Ann), Rock/a (Ann), Rock/b (Bob), in the order the provider lists them. */
    private void threeSongs() throws Exception {
        // The files are written as Rock/a, Rock/b, Jazz/c, but the tests rely on the provider
        // listing them in the order given in the comment above.
        song("Rock/a.mp3", "Ann");
        song("Rock/b.mp3", "Bob");
        song("Jazz/c.mp3", "Ann");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens opened by a test, closed after it, so that none lays out again over the next test's lists. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Each controller is closed in the order it was opened.
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    private static View row(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        // Scrolling and then idling for 100 ms lets the list lay out the target row, so a holder
        // exists even for positions that started off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Asserting non-null turns a missing start into a clear failure instead of a later
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Closes the in-app dialog that show_inter_back puts up when no interstitial is loaded. */
    private static void closeInAppDialog() {
        // Cancels the most recent dialog, so this must run right after the click that shows the
        // in-app dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.pro_cancel).performClick();
        idle();
    }

    @Test
    public void albumsGroupByFolderAndArtistsByTag() throws Exception {
        threeSongs();
        AudioMp3 activity = open(AudioMp3.class, null);
        // The artist tab is opened so the artist list is laid out and its rows can be read next to
        // the album rows.
        activity.findViewById(R.id.artist).performClick();
        idle();
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            View album = row(activity, R.id.album_recycler, i), artist = row(activity, R.id.artist_recycler, i);
            groups.append(text(album, R.id.audio_folder_name)).append(text(album, R.id.audio_folder_size)).append(' ')
                    .append(text(artist, R.id.artist_folder_name)).append(text(artist, R.id.artist_folder_size)).append(' ');
        }
        // Each index adds an album and then an artist: Jazz with 1 song, Ann with 2 (c and a),
        // Rock with 2, Bob with 1.
        assertEquals("Jazz1 Ann2 Rock2 Bob1 ", groups.toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.album_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void tabsShowOneListAndGridButtonCyclesAllThree() throws Exception {
        threeSongs();
        AudioMp3 activity = open(AudioMp3.class, null);
        int[] lists = {R.id.album_recycler, R.id.artist_recycler, R.id.all_song};
        int[] tabs = {R.id.album, R.id.artist, R.id.all_songs_txt};
        // Tabs are chosen from last to first, so every click changes the tab. Only the chosen list
        // is visible with its tab white; the others are gone with black tabs.
        for (int chosen = 2; chosen >= 0; chosen--) {
            activity.findViewById(tabs[chosen]).performClick();
            idle();
            for (int i = 0; i < 3; i++) {
                assertEquals(i == chosen ? View.VISIBLE : View.GONE, activity.findViewById(lists[i]).getVisibility());
                assertEquals(i == chosen ? Color.WHITE : Color.BLACK,
                        ((TextView) activity.findViewById(tabs[i])).getCurrentTextColor());
            }
        }

        // Each press of change_grid is expected to step all three lists through 3, 1 and 2 spans.
        // The last press leaves GRID_ALBUM_CHANGE at 0.
        for (int spans : new int[]{3, 1, 2}) {
            activity.findViewById(R.id.change_grid).performClick();
            idle();
            for (int list : lists) {
                assertEquals(spans, ((GridLayoutManager) ((RecyclerView) activity.findViewById(list)).getLayoutManager()).getSpanCount());
            }
            // The list layout (GRID_ALBUM_CHANGE 1) has its own row views.
            assertEquals(spans == 1, row(activity, R.id.album_recycler, 0).findViewById(R.id.audio_folder_name_2) != null);
        }
        assertEquals(0, PowerPreference.getDefaultFile().getInt("GRID_ALBUM_CHANGE"));
    }

    @Test
    public void tappingAnAlbumOrArtistOpensItsSongs() throws Exception {
        threeSongs();
        AudioMp3 activity = open(AudioMp3.class, null);
        // Album position 1 is Rock (Jazz is 0) and holds a.mp3 and b.mp3, so row 1 inside it is
        // b.mp3.
        row(activity, R.id.album_recycler, 1).performClick();
        Intent intent = next(activity);
        assertEquals(Audio_ItemShow.class.getName(), intent.getComponent().getClassName());
        Audio_ItemShow album = open(Audio_ItemShow.class, intent);
        assertEquals("Rock", text(album, R.id.file_name));
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.audio_item_recycler)).getAdapter().getItemCount());
        assertEquals("b.mp3", text(row(album, R.id.audio_item_recycler, 1), R.id.media_name));
        row(album, R.id.audio_item_recycler, 1).performClick();
        Intent play = next(album);
        assertEquals(Audio_Player.class.getName(), play.getComponent().getClassName());
        // The player receives the absolute path and the bare file name as extras.
        assertEquals(new File(media.dir, "Rock/b.mp3").getAbsolutePath(), play.getStringExtra("AUDIO_PATH"));
        assertEquals("b.mp3", play.getStringExtra("AUDIO_NAME"));

        activity.findViewById(R.id.artist).performClick();
        idle();
        // Artist position 0 is Ann, whose songs are listed c.mp3 then a.mp3, in provider order.
        row(activity, R.id.artist_recycler, 0).performClick();
        Audio_ItemShow artist = open(Audio_ItemShow.class, next(activity));
        assertEquals("Ann", text(artist, R.id.file_name));
        assertEquals("c.mp3", text(row(artist, R.id.audio_item_recycler, 0), R.id.media_name));
        assertEquals("a.mp3", text(row(artist, R.id.audio_item_recycler, 1), R.id.media_name));
        // Back returns to the audio screen and closes this one.
        artist.onBackPressed();
        assertEquals(AudioMp3.class.getName(), next(artist).getComponent().getClassName());
        assertTrue(artist.isFinishing());
    }

    @Test
    public void songsOutsideAnyFolderGetAlbumsOfTheirOwnAndEachQueryIsClosed() throws Exception {
        // Rows come A.mp3 (in the root, which has no bucket name), Rock/a, Rock/b, then x.mp3 in the root.
        song("A.mp3", "Ann");
        song("Rock/a.mp3", "Ann");
        song("Rock/b.mp3", "Ann");
        song("x.mp3", "Ann");
        AudioMp3 activity = open(AudioMp3.class, null);
        // Three albums are expected: one for A.mp3, Rock at position 1 with 2 songs, and one for
        // x.mp3 at position 2 holding only that song. The two root songs are not merged.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.album_recycler)).getAdapter().getItemCount());
        assertEquals("2", text(row(activity, R.id.album_recycler, 1), R.id.audio_folder_size));
        row(activity, R.id.album_recycler, 2).performClick();
        Audio_ItemShow root = open(Audio_ItemShow.class, next(activity));
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.audio_item_recycler)).getAdapter().getItemCount());
        assertEquals("x.mp3", text(row(root, R.id.audio_item_recycler, 0), R.id.media_name));
        // Every cursor the screens opened on the media must be closed by now.
        assertTrue(media.cursorsClosed());
    }

    @Test
    public void folderPastTheAdRowOpensItself() throws Exception {
        // Five folders, each with one song by an artist of the folder's name.
        for (String folder : new String[]{"A", "B", "C", "D", "E"}) {
            // Each artist has the same name as its folder, so the album and artist lists hold the
            // same five names and can share the checks.
            song(folder + "/" + folder.toLowerCase() + ".mp3", folder);
        }
        // The recycler native ad, loaded as the splash loads it.
        Native_Ads_All.loadRecyclerMopub(RuntimeEnvironment.getApplication());
        idle();
        assertNotNull(Native_Ads_All.mopNativerecycler);
        AudioMp3 activity = open(AudioMp3.class, null);
        for (int list : new int[]{R.id.album_recycler, R.id.artist_recycler}) {
            activity.findViewById(list == R.id.album_recycler ? R.id.album : R.id.artist).performClick();
            idle();
            RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
            // Five folders plus one ad row at position 3 make 6 entries. Positions 2, 4 and 5 must
            // open C, D and E, proving that taps past the ad map back to the right folder.
            assertEquals(6, adapter.getItemCount());
            assertEquals(R.layout.ad_frame_recycler, adapter.getItemViewType(3));
            List<String> opened = new ArrayList<>();
            for (int position : new int[]{2, 4, 5}) {
                row(activity, list, position).performClick();
                Audio_ItemShow folder = open(Audio_ItemShow.class, next(activity));
                opened.add(text(folder, R.id.file_name) + ":" + text(row(folder, R.id.audio_item_recycler, 0), R.id.media_name));
            }
            assertEquals(List.of("C:c.mp3", "D:d.mp3", "E:e.mp3"), opened);
        }
        // An ad row rebound while no ad is loaded hides its frame, and shows it again once one is.
        activity.findViewById(R.id.album).performClick();
        idle();
        RecyclerView albums = activity.findViewById(R.id.album_recycler);
        // Without change animations a rebind reuses the row's holder, as a recycled one would be.
        albums.setItemAnimator(null);
        // With the cached ad dropped, rebinding position 3 is expected to hide its frame; after
        // reloading, a second rebind shows the frame again.
        Native_Ads_All.mopNativerecycler = null;
        albums.getAdapter().notifyItemChanged(3);
        assertEquals(View.GONE, row(activity, R.id.album_recycler, 3).findViewById(R.id.add_frame_layout_recycler).getVisibility());
        Native_Ads_All.loadRecyclerMopub(RuntimeEnvironment.getApplication());
        idle();
        albums.getAdapter().notifyItemChanged(3);
        assertEquals(View.VISIBLE, row(activity, R.id.album_recycler, 3).findViewById(R.id.add_frame_layout_recycler).getVisibility());
    }

    @Test
    public void songPlaysInThePlayerAndBackReturnsToAudio() throws Exception {
        threeSongs();
        AudioMp3 activity = open(AudioMp3.class, null);
        activity.findViewById(R.id.all_songs_txt).performClick();
        idle();
        // All-songs position 1 is a, shown without its extension. The player then shows a.mp3 as
        // its name and starts the video view on the song's absolute path.
        assertEquals("a", text(row(activity, R.id.all_song, 1), R.id.audio_folder_name));
        row(activity, R.id.all_song, 1).performClick();
        Audio_Player player = open(Audio_Player.class, next(activity));
        String path = new File(media.dir, "Rock/a.mp3").getAbsolutePath();
        assertEquals("a.mp3", text(player, R.id.image_name));
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(path, shadowOf(video).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        player.findViewById(R.id.back_from_player).performClick();
        idle();
        // No interstitial is loaded, so back puts up the in-app dialog, which must be closed
        // before AudioMp3 is started.
        closeInAppDialog();
        assertEquals(AudioMp3.class.getName(), next(player).getComponent().getClassName());
        assertTrue(player.isFinishing());

        // A song opened from the Artists tab gets its title in the player too.
        activity.findViewById(R.id.artist).performClick();
        idle();
        row(activity, R.id.artist_recycler, 0).performClick();
        Audio_ItemShow artist = open(Audio_ItemShow.class, next(activity));
        row(artist, R.id.audio_item_recycler, 0).performClick();
        assertEquals("c.mp3", text(open(Audio_Player.class, next(artist)), R.id.image_name));
    }

    @Test
    public void headerConnectProAndBack() throws Exception {
        AudioMp3 activity = open(AudioMp3.class, null);
        activity.findViewById(R.id.connect).performClick();
        idle();
        // Connect is expected to show a dialog whose select_wifi button opens the Wi-Fi settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(activity).getAction());

        activity.findViewById(R.id.pro_version).performClick();
        idle();
        // pro_version is expected to show the purchase dialog, which is cancelled so that the
        // dialog the back button shows next is the latest one.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.life_time_purchase));
        ShadowDialog.getLatestDialog().findViewById(R.id.pro_cancel).performClick();

        activity.findViewById(R.id.back_btn).performClick();
        idle();
        closeInAppDialog();
        assertEquals(DashBoard.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
