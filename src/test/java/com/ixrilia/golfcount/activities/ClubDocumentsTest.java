/*
 * Runs the club's PDF screens against StandInServer, which is started before each test and stopped
 * after it. The viewer must fetch the rules over HTTPS even when given an HTTP link. Offline with
 * no copy, it must close after its error dialog. The kiosk must download its guide and dial from
 * its button.
 */
package com.ixrilia.golfcount.activities;

import static com.ixrilia.golfcount.activities.ClubTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.util.PdfFolder;

import com.ixrilia.golfcount.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

/** The club's PDFs: the rules in the PDF viewer, and the kiosk's guide with its call button. */
@RunWith(RobolectricTestRunner.class)
public class ClubDocumentsTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRulesAreDownloadedOverHttpsAndShown() throws Exception {
        // The checks below expect the download in PdfFolder under the URL's last path segment,
        // normas_locales.pdf.
        Intent intent = PdfViewerActivity.newIntent(app, PdfFolder.get(app).getAbsolutePath(),
                "http://club.example/datos_club/normas_locales.pdf");
        // The download waits until the screen has been left and come back to.
        List<Runnable> held = new ArrayList<>();
        // Holding the tasks instead of running them lets the activity go through pause, stop,
        // restart and resume before any download runs. The held tasks then run inline.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        PdfViewerActivity activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup()
                .pause().stop().restart().start().resume().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        held.forEach(Runnable::run);

        // The activity rewrote the http scheme to https.
        assertEquals("https://club.example/datos_club/normas_locales.pdf", activity.url);
        // A page count above zero means the file was downloaded and parsed; await keeps idling the
        // main looper, where the result is posted.
        await(() -> activity.pdfView.getPageCount() > 0);
        assertTrue(new File(PdfFolder.get(app), "normas_locales.pdf").isFile());
    }

    @Test
    public void offlineWithoutACopyTheErrorClosesTheViewer() {
        // With no active network and no copy in PdfFolder, the viewer has nothing to show.
        ClubTestSupport.goOffline();
        Intent intent = PdfViewerActivity.newIntent(app, PdfFolder.get(app).getAbsolutePath(),
                "https://club.example/datos_club/correspondencias.pdf");
        PdfViewerActivity activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.download_error), ClubTestSupport.message(dialog));
        // The click is posted, so the looper must idle before the activity reports that it is
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theKioskShowsItsGuideAndCallsTheKiosk() throws Exception {
        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class).setup().get();

        await(() -> activity.pdfView.getPageCount() > 0);
        assertTrue(new File(PdfFolder.get(app), "guia.pdf").isFile());
        // prevButton starts a dial intent for the kiosk phone number taken from the example data.
        activity.prevButton.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:900000000", dial.getDataString());
    }
}
