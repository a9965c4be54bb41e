/*
 * Covers the hint overlay on the hole screen and the ads the app fetches from a StandInServer
 * started on the example data. Before each test, setUp clears the ActivityLauncher and AdManager
 * singletons, points hints at the "preferences" file and ad metadata at the "publicidad" file, and
 * keeps the "publicidad" directory where each ad slot's image is saved under the slot's name.
 * Opening SavedGamesActivity triggers an ad fetch when one is due. The tests then wait, polling on
 * real threads, for slot keys such as "finalid" or for image files. Timing checks instead advance
 * the paused main-looper clock with idle(ms) and compare uptime readings. NATIVE graphics mode
 * lets real bitmaps decode, so images can be compared with sameAs.
 */
package com.ixrilia.golfcount.activities;

import static com.ixrilia.golfcount.activities.HoleActivityTest.fling;
import static com.ixrilia.golfcount.activities.HoleActivityTest.newMatch;
import static com.ixrilia.golfcount.activities.HoleActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import adcontrol.AdController;
import app.ads.AdManager;
import app.core2.ActivityLauncher;
import app.dialog.AdDialogFragment;

import com.ixrilia.golfcount.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;

/** Issue 16: the hints over the screens, and the ads fetched from the server and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HintsAndAdsTest {
    /**
     * Holds the edited server data that serveFondo builds; it is deleted after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private StandInServer server;
    private Application context;
    private SharedPreferences hints;
    private SharedPreferences ads;
    private File publicidad;
    /**
     * Uptime when the results screen was built; the ad delay is measured from it.
     */
    private long opened;

    @Before
    public void setUp() throws Exception {
        ActivityLauncher.Companion.setInstance(null);
        // Cleared so no ad manager from an earlier test carries over its state.
        AdManager.instance = null;
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        context = RuntimeEnvironment.getApplication();
        hints = context.getSharedPreferences("preferences", 0);
        ads = context.getSharedPreferences("publicidad", 0);
        publicidad = context.getDir("publicidad", 0);
        // ShadowMediaPlayer needs media info for a data source before a player can use it. This
        // entry gives the pageslide sound a 450 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName()
                + "/" + R.raw.pageslide), new ShadowMediaPlayer.MediaInfo(450, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void holeHintsShowStepByStepTakeTapsAndFlingsThenLetTheScreenBe() throws Exception {
        HoleActivity hole = hole();
        AdController help = hole.adController;
        View next = hole.findViewById(R.id.nextButton);
        // The hint text ends in "(step/6)". While hints show, neither the fling nor the next tap
        // changes the hole, which stays "Hoyo 1" through all six steps.
        for (int step = 1; step <= 6; step++) {
            assertTrue(text(help.text), text(help.text).endsWith("(" + step + "/6)"));
            fling(hole, 200, 600, 200, 200);
            tap(hole, next);
            idle(1000);
            assertEquals("Hoyo 1", text(hole.holeNumberView));
        }
        // After the sixth step the overlay is detached and the "hole" hint is stored as seen.
        assertNull(help.overlay.getParent());
        assertFalse(hints.getBoolean("hole", true));

        // With the hints gone, next moves to hole 2 and the same fling moves on to hole 3.
        tap(hole, next);
        idle(1000);
        assertEquals("Hoyo 2", text(hole.holeNumberView));
        fling(hole, 200, 600, 200, 200);
        idle(1000);
        assertEquals("Hoyo 3", text(hole.holeNumberView));
    }

    @Test
    public void aDueFetchSavesEachSlotsImageAndLinkAndClearsAnEmptySlot() throws Exception {
        // An earlier "fondo" ad that the server no longer gives.
        Files.write(new File(publicidad, "fondo").toPath(), new byte[]{1});
        // Leftover file and keys for a "fondo" ad, so the test can see them removed.
        ads.edit().putInt("fondoid", 7).putString("fondoURL_link", "https://old.example/").commit();

        savedGames();
        // The example data's "final" ad has id 1; its id is written once the slot is saved.
        waitFor(() -> ads.getInt("finalid", 0) == 1);

        // The saved image decodes to a bitmap 4 pixels wide, and the slot's link and last update
        // are stored beside it.
        assertEquals(4, BitmapFactory.decodeFile(new File(publicidad, "final").getPath()).getWidth());
        assertEquals("https://club.example/", ads.getString("finalURL_link", null));
        assertEquals("2024-05-01 10:00:00", ads.getString("finallast_update", null));
        // When the response gives "fondo" no ad, the slot's image and its keys are all removed.
        assertFalse(new File(publicidad, "fondo").exists());
        assertFalse(ads.contains("fondoid") || ads.contains("fondoURL_link"));
    }

    @Test
    public void theFetchWaitsForTheNetworkAndForItsMinutes() throws Exception {
        File fin = new File(publicidad, "final");
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Application.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the fetch does not happen, so no image is written.
        shadowOf(network).setActiveNetworkInfo(null);
        savedGames();
        idle(1000);
        assertFalse(fin.exists());

        shadowOf(network).setActiveNetworkInfo(online);
        savedGames();
        waitFor(fin::exists);

        // Within kMinMinutosParaUpdatePubli (5 by default) of the last fetch nothing is asked again.
        fin.delete();
        savedGames();
        idle(1000);
        assertFalse(fin.exists());
        context.getSharedPreferences("configuracion", 0).edit().putFloat("kMinMinutosParaUpdatePubli", 0).commit();
        savedGames();
        waitFor(fin::exists);
    }

    @Test
    public void anImageThatDoesNotDecodeIsLeftOutAndTheNextIsSaved() throws Exception {
        // "fondo" points at a file that is not an image. That slot is left without an image or id,
        // while "final" is still saved.
        serveFondo("publi/roto.png");
        savedGames();
        waitFor(() -> new File(publicidad, "final").exists());
        assertFalse(new File(publicidad, "fondo").exists());
        assertFalse(ads.contains("fondoid"));
    }

    @Test
    public void aLaterFetchDownloadsOnlyTheAdsThatChanged() throws Exception {
        serveFondo("publi/final.png");
        savedGames();
        waitFor(() -> ads.getInt("finalid", 0) == 1);
        File fin = new File(publicidad, "final");
        // "final" is overwritten with a single byte; if the next fetch downloaded it again, the
        // length would change.
        Files.write(fin.toPath(), new byte[]{1});
        // Stored "fondo" date differs from the one served, so only "fondo" counts as changed.
        ads.edit().putString("fondolast_update", "2024-05-01").commit();
        context.getSharedPreferences("configuracion", 0).edit().putFloat("kMinMinutosParaUpdatePubli", 0).commit();

        savedGames();
        waitFor(() -> "2024-05-02".equals(ads.getString("fondolast_update", null)));
        // Gives any stray "final" download time to finish before the byte length is checked.
        Thread.sleep(500);
        idle(0);
        assertEquals(1, fin.length());
    }

    @Test
    public void theHoleScreenShowsTheFondoAdElseItsFallback() throws Exception {
        // Hint marked as seen so the overlay does not cover the screen.
        hints.edit().putBoolean("hole", false).commit();
        ImageView banner = hole().findViewById(R.id.adImage);
        // With no saved "fondo" ad the banner shows the bundled ads_add drawable.
        assertTrue(bitmap(banner).sameAs(BitmapFactory.decodeResource(context.getResources(), R.drawable.ads_add)));

        serveFondo("publi/final.png");
        savedGames();
        // serveFondo gives "fondo" id 2; a new hole screen then shows its saved image.
        waitFor(() -> ads.getInt("fondoid", 0) == 2);
        banner = hole().findViewById(R.id.adImage);
        assertTrue(bitmap(banner).sameAs(BitmapFactory.decodeFile(new File(publicidad, "fondo").getPath())));
    }

    @Test
    public void theResultsScreenShowsTheFinalAdASecondAfterOpeningAndCountsItsPrintAndClick() throws Exception {
        savedGames();
        waitFor(() -> ads.getInt("finalid", 0) == 1);
        FinalActivity results = results();
        FragmentManager fragments = results.getSupportFragmentManager();
        // The ad appears 1000 ms after opening, within 100 ms, which is the step untilAd advances
        // by.
        assertEquals(1000, untilAd(fragments, true) - opened, 100);
        AdDialogFragment ad = (AdDialogFragment) fragments.findFragmentByTag("ads");
        assertTrue(ad.getDialog().isShowing());
        assertTrue(bitmap(ad.imageView).sameAs(BitmapFactory.decodeFile(new File(publicidad, "final").getPath())));
        // Showing the ad sends one print for id 1 to the server.
        waitFor(() -> server.prints(1) == 1);

        // A tap on the image opens its link, counts one click, and closes the dialog.
        ad.imageView.performClick();
        Intent link = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://club.example/", link.getDataString());
        waitFor(() -> server.clicks(1) == 1);
        idle(0);
        assertNull(fragments.findFragmentByTag("ads"));
    }

    @Test
    public void theFinalAdStaysForKSegsMostrarPubliSeconds() throws Exception {
        // Set to 3, kSegsMostrarPubli keeps the ad up for 3000 ms, again within 100 ms.
        context.getSharedPreferences("configuracion", 0).edit().putInt("kSegsMostrarPubli", 3).commit();
        savedGames();
        waitFor(() -> ads.getInt("finalid", 0) == 1);
        FragmentManager fragments = results().getSupportFragmentManager();
        long shown = untilAd(fragments, true);
        assertEquals(3000, untilAd(fragments, false) - shown, 100);
    }

    private HoleActivity hole() throws Exception {
        // Uses the same new match as HoleActivityTest.
        Intent intent = new Intent(context, HoleActivity.class).putExtra("Match", (Parcelable) newMatch(context));
        HoleActivity hole = Robolectric.buildActivity(HoleActivity.class, intent).setup().get();
        idle(0);
        return hole;
    }

    /** The saved-games screen, which asks for the ads when they are due; its own hints are done. */
    private void savedGames() {
        hints.edit().putBoolean("saved_games", false).commit();
        // Only creation is needed: the due fetch starts from there and runs on its own threads.
        Robolectric.buildActivity(SavedGamesActivity.class).setup();
    }

    /** The results screen of a new game, its own hints done (the ad waits for them). */
    private FinalActivity results() throws Exception {
        hints.edit().putBoolean("score_table", false).commit();
        Intent intent = new Intent().putExtra("Match", (Parcelable) newMatch(context));
        // Read just before the screen is built, so the delay counts from its creation.
        opened = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(FinalActivity.class, intent).setup().get();
    }

    /** Lets the clock run by tenths of a second until the ad dialog is there (or gone); gives the time. */
    private static long untilAd(FragmentManager fragments, boolean there) {
        // Up to 200 steps of 100 ms, 20 seconds of looper time. The time returned is accurate only
        // to one step.
        for (int i = 0; i < 200 && (fragments.findFragmentByTag("ads") != null) != there; i++) {
            idle(100);
        }
        assertEquals(there, fragments.findFragmentByTag("ads") != null);
        return SystemClock.uptimeMillis();
    }

    /** Has the stand-in give "fondo" the image at the path, with the example's other slots. */
    private void serveFondo(String path) throws Exception {
        // A copy of the example's "final" image and a file that is not an image, so "fondo" can
        // point at either.
        File data = temp.newFolder();
        new File(data, "publi").mkdir();
        Files.copy(new File(StandInServer.EXAMPLE_DATA, "publi/final.png").toPath(), new File(data, "publi/final.png").toPath());
        Files.write(new File(data, "publi/roto.png").toPath(), "no es una imagen".getBytes());
        JSONObject publi = new JSONObject(new String(Files.readAllBytes(new File(StandInServer.EXAMPLE_DATA, "publi.json").toPath())));
        // Adds a "fondo" ad with id 2 and the given path to the slot's result array.
        publi.getJSONObject("fondo").getJSONArray("result").put(new JSONObject().put("id", 2).put("posicion", "fondo")
                .put("path", path).put("last_update", "2024-05-02").put("URL_link", "https://club.example/fondo"));
        Files.write(new File(data, "publi.json").toPath(), publi.toString().getBytes());
        server.stop();
        // The server is restarted on the edited data so the next fetch sees it.
        server = StandInServer.start(data);
    }

    private static android.graphics.Bitmap bitmap(ImageView view) {
        // Assumes the view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates, where the activity's dispatch expects touches.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up at the same point 50 ms apart reads as a tap and passes through the hint
        // overlay's touch handling.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle(long millis) {
        // Advances the paused clock by the given time, running each task that falls due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fetch and the counters reach the stand-in on real threads; waits a bounded time, the clock still. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // About 5 seconds at most: real sleeps let the background threads run, and idle(0) runs
        // their posted callbacks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }
}
