/*
 * Drives the PDF list screen and the PDF viewer under Robolectric, using files written to a shared
 * storage volume and the all-files access app-op switched on or off in each test. setUp clears the
 * static ad and in-app flags, then writes two PDFs and one text file. The tests expect the list to
 * hold just the two PDFs. Small helpers build the list screen, drain the main looper, fetch a
 * laid-out row, read its text and pop the next started intent. Each test chains these helpers to
 * click through dialogs and buttons, then checks the intents and views that result.
 */
package com.example.screen_mirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.PDF_Files;
import com.example.screen_mirroring.activity.new_updated.PdfViewer;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.utils.App_Constant;
import com.preference.PowerPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Issue 9: the PDF list (with and without all-files access) and the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {
    /**
     * Writes the files each test reads. A new one is made in every setUp, so the paths in one and
     * three always point at this test's files.
     */
    private TestMedia media;
    /**
     * Named after their page counts. The viewer tests pass their absolute paths as the PDF_PTH
     * extra.
     */
    private File one, three;

    /**
     * Static ad and purchase fields outlive a single test. Each one is put back to a
     * not-purchased, nothing-loaded state here, before any screen reads it.
     */
    @Before
    public void setUp() throws Exception {
        InAppDialog.isInAppPurchasing = false;
        Native_Ads_All.admobNative2 = null;
        Native_Ads_All.mopNativerecycler = null;
        Interstitial_Ad_All.admob_interstitial = null;
        Interstitial_Ad_All.moPubInterstitial = null;
        App_Constant.inAppDialogInter = false;
        App_Constant.inter_capping = 0;
        // The device's shared storage volume, which Robolectric's Environment lacks until one is added.
        ShadowEnvironment.addExternalDir("emulated/0");
        // Only the .pdf files should reach the list. notes.txt sits in the same folder as one.pdf
        // to check that other extensions are skipped.
        media = new TestMedia();
        one = media.file("Docs/one.pdf", pdf(1));
        three = media.file("Download/three.pdf", pdf(3));
        media.file("Docs/notes.txt", "not a pdf".getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A small PDF with the given number of page objects. */
    private static byte[] pdf(int pages) {
        // Object 1 is the catalog and object 2 the page tree, so pages are numbered from 3. For
        // pages = 3, Kids reads "3 0 R 4 0 R 5 0 R " and Count is 3.
        StringBuilder kids = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objects.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n");
        }
        // ISO-8859-1 maps each char of this ASCII text to exactly one byte.
        return ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + pages + " >> endobj\n"
                + objects + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Plays the system's part: the user's all-files access for this app, on or off. */
    private static void allFilesAccess(boolean allowed) {
        // Off is recorded as MODE_DEFAULT and on as MODE_ALLOWED, for this process's uid and the
        // app's package. The screen is then built after the mode is set.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, such as posted list loads and dialog
        // shows, so the assertions that follow see their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PDF_Files listScreen() {
        // setup() takes the activity through create, start and resume. The idle afterwards lets
        // any work posted during those steps finish.
        PDF_Files activity = Robolectric.buildActivity(PDF_Files.class).setup().get();
        idle();
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.pdf_recyecler);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. So the list
        // is scrolled to the row and the looper is run for 100 ms before the lookup, and the
        // assert names the missing row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Pops the oldest unread started intent, so successive calls return successive starts. The
        // viewer test relies on this to check the back button and the back key separately.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void withoutAccessAllowOpensSettingsAndTheListLoadsOnReturn() {
        allFilesAccess(false);
        PDF_Files activity = listScreen();
        // Without access the list has no adapter at all, not an empty one. Only the permission
        // dialog is shown.
        assertNull(((RecyclerView) activity.findViewById(R.id.pdf_recyecler)).getAdapter());
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_pdf_permission).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:com.example.screen_mirroring"), settings.getData());

        // Access is granted before the settings result is delivered, as if the user turned it on
        // in settings. The reload on return then finds both PDFs.
        allFilesAccess(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.pdf_recyecler)).getAdapter().getItemCount());
    }

    @Test
    public void withoutAccessCancelReturnsToDashboard() {
        allFilesAccess(false);
        PDF_Files activity = listScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_permission_pdf).performClick();
        assertEquals(DashBoard.class.getName(), next(activity).getComponent().getClassName());
        // Cancel must both leave for the dashboard and dismiss the permission dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withAccessListsEveryPdfAndGridButtonCycles() {
        allFilesAccess(true);
        PDF_Files activity = listScreen();
        RecyclerView list = activity.findViewById(R.id.pdf_recyecler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("one.pdf", text(row(activity, 0), R.id.pdf_name));
        assertEquals("three.pdf", text(row(activity, 1), R.id.pdf_name));

        // Each tap on the grid button moves to the next span count: 3, then 1, then 2. After the
        // three taps the saved GRID_CHANGE_PDF value is back at 0.
        for (int spans : new int[]{3, 1, 2}) {
            activity.findViewById(R.id.change_grid).performClick();
            idle();
            assertEquals(spans, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            if (spans == 1) {
                // GRID_CHANGE_PDF 1 lays the files out in the audio_item_album_2 rows.
                assertEquals("one.pdf", text(row(activity, 0), R.id.audio_folder_name_2));
            }
        }
        assertEquals(0, PowerPreference.getDefaultFile().getInt("GRID_CHANGE_PDF"));

        // Rebuilt after rotation, the screen holds one list.
        ActivityController<PDF_Files> screen = Robolectric.buildActivity(PDF_Files.class).setup();
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.fragment_container).count());
    }

    @Test
    public void tappingAFileOpensTheViewerWhichSharesRotatesAndGoesBack() {
        allFilesAccess(true);
        PDF_Files list = listScreen();
        // Row 1 is three.pdf, since the list order is one.pdf then three.pdf. The intent must
        // carry its absolute path.
        row(list, 1).performClick();
        Intent intent = next(list);
        assertEquals(three.getAbsolutePath(), intent.getStringExtra("PDF_PTH"));
        PdfViewer activity = Robolectric.buildActivity(PdfViewer.class, intent).setup().get();
        assertEquals("three.pdf", text(activity.getWindow().getDecorView(), R.id.image_name));

        activity.findViewById(R.id.share_video_player).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button wraps an ACTION_SEND of application/pdf in a chooser. Its stream must
        // be a content URI from the app's own provider authority, not a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " application/pdf", send.getAction() + " " + send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.example.screen_mirroring.provider", uri.getScheme() + "://" + uri.getAuthority());

        // The viewer starts in portrait here, so the rotate button requests landscape.
        activity.findViewById(R.id.orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // The back button and the back key each start PDF_Files once. next() reads the two starts
        // in turn.
        activity.findViewById(R.id.back_from_player).performClick();
        assertEquals(PDF_Files.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(PDF_Files.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void rotateFromLandscapeTurnsToPortrait() {
        allFilesAccess(true);
        // The qualifier is set before the viewer is built, so the viewer starts in a landscape
        // configuration. The rotate button must then request the opposite, portrait.
        RuntimeEnvironment.setQualifiers("+land");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewer.class).putExtra("PDF_PTH", one.getAbsolutePath());
        PdfViewer activity = Robolectric.buildActivity(PdfViewer.class, intent).setup().get();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        activity.findViewById(R.id.orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void headerConnectProAndBack() {
        allFilesAccess(true);
        PDF_Files activity = listScreen();
        // connect opens a dialog whose select_wifi button opens the system Wi-Fi settings.
        activity.findViewById(R.id.connect).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(activity).getAction());

        // pro_version opens the purchase dialog, which is recognised by its life_time_purchase
        // button.
        activity.findViewById(R.id.pro_version).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.life_time_purchase));
        ShadowDialog.getLatestDialog().findViewById(R.id.pro_cancel).performClick();

        // With no interstitial loaded, back shows the in-app dialog and leaves when it is closed.
        activity.findViewById(R.id.back_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pro_cancel).performClick();
        idle();
        assertEquals(DashBoard.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
