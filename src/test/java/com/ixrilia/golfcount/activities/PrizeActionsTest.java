/*
 * Tests the prize screens against a StandInServer started from EXAMPLE_DATA before each test:
 * PremiosActivity rows and their icons, ImageGridActivity thumbnails, and ImageViewActivity
 * downloads and saves. keep writes a Prize with ObjectFiles into the private "premios" folder
 * under the prize's title, the same files PremiosActivity reads offline and merges with the
 * server's list. click taps a row icon, idles the looper and returns the started intent, so a null
 * result means nothing was started. Error texts are read from the latest dialog or from a dialog
 * fragment found by tag.
 */
package com.ixrilia.golfcount.activities;

import static com.ixrilia.golfcount.activities.ClubTestSupport.await;
import static com.ixrilia.golfcount.activities.ClubTestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.ImageItem;
import app.core2.ActivityLauncher;
import app.io.ObjectFiles;

import com.ixrilia.golfcount.R;

import data.records.Prize;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;

/** A prize row's actions, the merge of the kept prizes, and what the prize screens do offline or on failure. */
@RunWith(RobolectricTestRunner.class)
public class PrizeActionsTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        // Clears the launcher's singleton so it does not hold a previous test's application.
        ActivityLauncher.Companion.setInstance(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachRowShowsItsDatesColourAndLinksAndEachIconOpensItsScreen() throws Exception {
        PremiosActivity activity = startPrizes();
        // The loading panel turns GONE once the fetch has finished and the list is filled.
        await(() -> activity.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
        View open = activity.adapter.getView(0, null, activity.listView);
        View done = activity.adapter.getView(1, null, activity.listView);
        // Dates show as day/month: the start 2024-05-18 as "18/05" and the end 2024-05-10 as
        // "10/05".
        assertEquals("18/05", text(open, R.id.premio_start_date));
        assertEquals("10/05", text(open, R.id.premio_end_date));
        assertEquals(ContextCompat.getColor(app, R.color.premio_background_open), background(open));
        assertEquals(ContextCompat.getColor(app, R.color.premio_background_results), background(done));
        // Icons without content are INVISIBLE: the open prize has no results yet, and the finished
        // one no calendar or poster.
        assertEquals(View.INVISIBLE, open.findViewById(R.id.premio_results).getVisibility());
        assertEquals(View.INVISIBLE, done.findViewById(R.id.premio_calendar).getVisibility());
        assertEquals(View.INVISIBLE, done.findViewById(R.id.premio_poster).getVisibility());

        // The share icon starts ACTION_EDIT at 11:00 on the start date, with the date written
        // day/month/year in the title.
        Intent edit = click(activity, open, R.id.premio_share);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(at(2024, Calendar.MAY, 18), edit.getLongExtra("beginTime", 0));
        assertEquals("Torneo \"Trofeo de primavera\" el 18/05/2024", edit.getStringExtra("title"));
        // The calendar icon starts ACTION_INSERT at 11:00 on the end date, 10 May.
        Intent insert = click(activity, open, R.id.premio_calendar);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(at(2024, Calendar.MAY, 10), insert.getLongExtra("beginTime", 0));
        // The icons pass full URLs in the "url" extra, not paths relative to the base.
        assertEquals("https://api.example/datos_club/normas_locales.pdf",
                click(activity, open, R.id.premio_start_list).getStringExtra("url"));
        assertEquals("https://race.fairway-app.example/premios/2/resultados.pdf",
                click(activity, done, R.id.premio_results).getStringExtra("url"));
        assertEquals(Arrays.asList("https://api.example/premios/1/fotos/thumbs/1.png"),
                click(activity, open, R.id.premio_photos).getStringArrayListExtra("thumbs"));

        // The poster shows zoomable, without the save button.
        Intent poster = click(activity, open, R.id.premio_poster);
        // The viewer is built from the poster intent so it gets the same extras, including any
        // that leave the save button hidden.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, poster).setup().get();
        await(() -> viewer.imageLoaded);
        assertNotNull(viewer.imageView.getDrawable());
        assertEquals(View.GONE, viewer.saveButton.getVisibility());
    }

    @Test
    public void offlineTheKeptPrizesShowNewestFirstAndTheirLinksShowTheMessage() throws Exception {
        // Prizes are kept oldest first on purpose, so the order checked below comes from the
        // activity, not from the files.
        keep(new Prize("https://api.example/", 2, "Copa de otoño", "2023-10-14", "2023-10-06", "", "", "premios/2/resultados.pdf", "", null, null));
        keep(new Prize("https://api.example/", 1, "Trofeo de primavera", "2024-05-18", "2024-05-10",
                "premios/1/cartel.png", "datos_club/normas_locales.pdf", "", "premios/1/fotos", null, null));
        ClubTestSupport.goOffline();
        PremiosActivity activity = startPrizes();

        // Offline, the screen says so in a dialog and lists what was kept.
        assertEquals("No hay conexión a Internet", message(ShadowDialog.getLatestDialog()));
        // Newest first: "Trofeo de primavera" starts 2024-05-18 and "Copa de otoño" 2023-10-14.
        assertEquals("Trofeo de primavera", activity.premiosList.get(0).title);
        assertEquals("Copa de otoño", activity.premiosList.get(1).title);
        View row = activity.adapter.getView(0, null, activity.listView);
        // Each of these three icons needs the network, so offline each starts nothing and shows
        // the load error instead.
        for (int icon : new int[] {R.id.premio_poster, R.id.premio_start_list, R.id.premio_photos}) {
            assertNull(click(activity, row, icon));
            assertEquals("No se han podido cargar los datos", message(ShadowDialog.getLatestDialog()));
        }
    }

    @Test
    public void aKnownPrizeIsUpdatedByIdAndOneTheServerDropsIsRemoved() throws Exception {
        // Id 1 is on the server under a new title, while id 9 is not on the server at all.
        keep(new Prize("https://api.example/", 1, "Trofeo viejo", "2024-01-01", "2023-12-20", "", "", "", "", null, null));
        keep(new Prize("https://api.example/", 9, "Premio retirado", "2022-01-01", "2021-12-20", "", "", "", "", null, null));
        PremiosActivity activity = startPrizes();
        await(() -> activity.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);

        // After the fetch id 1 carries the server's title, id 9 is gone and the server's second
        // prize is added, making two.
        assertEquals(2, activity.premiosList.size());
        assertEquals(1, activity.premiosList.get(0).id);
        assertEquals("Trofeo de primavera", activity.premiosList.get(0).title);
        // Kept files are named by title, so the old "Trofeo viejo" and "Premio retirado" files
        // must be gone.
        String[] kept = app.getDir("premios", Context.MODE_PRIVATE).list();
        // File.list gives no fixed order, so the names are sorted before comparing.
        Arrays.sort(kept);
        assertEquals(Arrays.asList("Copa de otoño", "Trofeo de primavera"), Arrays.asList(kept));
    }

    @Test
    public void aThumbnailThatFailsKeepsItsSpinnerWhileTheOthersLoad() throws Exception {
        ImageGridActivity activity = startGrid("https://api.example/premios/1/fotos/thumbs/falta.png",
                "https://api.example/premios/1/fotos/thumbs/1.png");
        // Asking for each cell's view starts its thumbnail download.
        activity.imageAdapter.getView(0, null, activity.gridView);
        activity.imageAdapter.getView(1, null, activity.gridView);
        ImageItem missing = (ImageItem) activity.imageAdapter.getItem(0);
        ImageItem loaded = (ImageItem) activity.imageAdapter.getItem(1);
        // Once the good thumbnail has loaded, the missing one has had the same time to fail.
        await(() -> loaded.image != null);

        assertNull(missing.image);
        View cell = activity.imageAdapter.getView(0, null, activity.gridView);
        // The failed cell hides its image view, so its spinner stays on screen.
        assertEquals(View.GONE, cell.findViewById(R.id.grid_image).getVisibility());
    }

    @Test
    public void offlineTheGridShowsItsMessage() {
        ClubTestSupport.goOffline();
        startGrid("https://api.example/premios/1/fotos/thumbs/1.png");
        // Idling lets the activity's offline dialog be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No hay conexión a Internet para descargar las fotos", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aPhotoThatFailsToDownloadShowsItsMessageAndCannotBeSaved() throws Exception {
        ImageViewActivity activity = startViewer("https://api.example/premios/1/fotos/falta.png");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("error") != null);
        // The error dialog fragment is committed asynchronously, so pending transactions run
        // before reading its dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("No se ha podido descargar la foto", message(dialog(activity, "error")));

        // With no photo downloaded, saving does nothing and no "saved" fragment appears.
        activity.saveButton.performClick();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("saved"));
    }

    @Test
    public void aPhotoThatCannotBeWrittenShowsTheSaveError() throws Exception {
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file takes the name of the prize's pictures folder, so the save cannot create
        // that folder and shows the save error.
        assertTrue(new File(pictures, "Trofeo de primavera").createNewFile());
        ImageViewActivity activity = startViewer("https://api.example/premios/1/fotos/1.png");
        await(() -> activity.imageLoaded);

        activity.saveButton.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("No se ha podido guardar la foto", message(dialog(activity, "error")));
    }

    private PremiosActivity startPrizes() {
        return Robolectric.buildActivity(PremiosActivity.class).setup().get();
    }

    private ImageGridActivity startGrid(String... thumbs) {
        Intent intent = new Intent(app, ImageGridActivity.class)
                .putExtra("premio", "Trofeo de primavera")
                .putStringArrayListExtra("thumbs", new ArrayList<>(Arrays.asList(thumbs)))
                .putStringArrayListExtra("full", new ArrayList<>(Arrays.asList(thumbs)));
        return Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
    }

    private ImageViewActivity startViewer(String url) {
        // External storage must read as mounted, or the viewer has nowhere to save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(app, ImageViewActivity.class).putExtra("premio", "Trofeo de primavera").putExtra("url", url);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    private void keep(Prize prize) {
        // The file name is the title, so keeping two prizes with one title would overwrite the
        // first.
        ObjectFiles.saveObject(new File(app.getDir("premios", Context.MODE_PRIVATE), prize.title).getAbsolutePath(), prize);
    }

    /** Clicks one icon of a row and returns the screen it started, or null. */
    private static Intent click(PremiosActivity activity, View row, int icon) {
        row.findViewById(icon).performClick();
        // Idling runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static android.app.Dialog dialog(FragmentActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // Assumes the row's background is a ColorDrawable; any other drawable makes this cast
        // throw.
        return ((ColorDrawable) row.findViewById(R.id.premio_container).getBackground()).getColor();
    }

    /** 11:00 of that day, where the prize's calendar events begin. */
    private static long at(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the value matches an exact 11:00 in the
        // default time zone; Calendar months start at 0, so MAY is 4.
        calendar.clear();
        calendar.set(year, month, day, 11, 0);
        return calendar.getTimeInMillis();
    }
}
