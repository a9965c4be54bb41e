/*
 * Tests the prize flow against a StandInServer started from EXAMPLE_DATA before each test:
 * PremiosActivity fetches the list, keeps each prize in a file named by its title and shows it.
 * ImageGridActivity receives parallel "thumbs" and "full" URL lists, loads a thumbnail when its
 * cell's view is made, and a tap opens ImageViewActivity with the matching full URL and the prize
 * name. The viewer saves the loaded photo into a folder named after the prize under the app's
 * external pictures folder, records it through the content resolver, and keeps offering the save
 * after it is recreated.
 */
package com.ixrilia.golfcount.activities;

import static com.ixrilia.golfcount.activities.ClubTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.callbacks.ImageItem;
import app.core2.ActivityLauncher;

import com.ixrilia.golfcount.R;

import data.records.Prize;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;

/** The prizes: the list fetched and kept, the photo grid, and a photo shown and saved. */
@RunWith(RobolectricTestRunner.class)
public class PrizesTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        // The app's context singleton outlives each test's application.
        ActivityLauncher.Companion.setInstance(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePrizesAreFetchedKeptAndListed() throws Exception {
        PremiosActivity activity = Robolectric.buildActivity(PremiosActivity.class).setup().get();

        View loading = activity.findViewById(R.id.loadingPanel);
        // The loading panel turns GONE when the fetch has finished and the adapter holds the list.
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals(2, activity.adapter.getCount());
        Prize prize = activity.premiosList.get(0);
        // Thumbnail addresses arrive as full URLs, ready for the grid.
        assertEquals("https://api.example/premios/1/fotos/thumbs/1.png", prize.thumbUrls.get(0));
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("Trofeo de primavera", ((TextView) row.findViewById(R.id.premio_title)).getText().toString());
        // The fetched prize is kept under its title in the private "premios" folder, which is what
        // the offline list reads.
        assertTrue(new File(app.getDir("premios", Context.MODE_PRIVATE), "Trofeo de primavera").isFile());
    }

    @Test
    public void theGridLoadsEachThumbnailAndATapOpensTheFullPhoto() throws Exception {
        Intent intent = new Intent(app, ImageGridActivity.class)
                .putExtra("premio", "Trofeo de primavera")
                .putStringArrayListExtra("thumbs", new ArrayList<>(Arrays.asList("https://api.example/premios/1/fotos/thumbs/1.png")))
                .putStringArrayListExtra("full", new ArrayList<>(Arrays.asList("https://api.example/premios/1/fotos/1.png")));
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();

        // Making the cell's view is what starts the thumbnail download.
        activity.imageAdapter.getView(0, null, activity.gridView);
        ImageItem item = (ImageItem) activity.imageAdapter.getItem(0);
        await(() -> item.image != null);
        // A null view is enough: the click is handled by position 0.
        activity.gridView.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The tap passes the full photo's URL from the "full" list, not the thumbnail's.
        assertEquals("https://api.example/premios/1/fotos/1.png", next.getStringExtra("url"));
        assertEquals("Trofeo de primavera", next.getStringExtra("premio"));
    }

    @Test
    public void aPhotoIsShownAndSavedInThePrizesPicturesFolder() throws Exception {
        Intent intent = new Intent(app, ImageViewActivity.class)
                .putExtra("premio", "Trofeo de primavera")
                .putExtra("url", "https://api.example/premios/1/cartel.png");
        // Storage must read as mounted before the activity is built, or the save has nowhere to
        // go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The controller is kept so the same activity can be recreated below.
        ActivityController<ImageViewActivity> controller = Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
        ImageViewActivity activity = controller.get();

        await(() -> activity.imageLoaded);
        activity.saveButton.performClick();
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Trofeo de primavera");
        // The saved name is the URL's last segment plus ".jpg": "cartel.png" becomes
        // "cartel.png.jpg".
        assertTrue(new File(folder, "cartel.png.jpg").isFile());
        ShadowContentResolver.InsertStatement gallery = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        // The gallery entry's relative path puts the photo in "Pictures" under the prize's name.
        assertEquals("Pictures/Trofeo de primavera", gallery.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        activity.getSupportFragmentManager().executePendingTransactions();
        // The "saved" dialog fragment only appears after pending transactions have run.
        DialogFragment saved = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("saved");
        assertNotNull(saved);

        // Turned, the screen shows its kept copy and still offers and does the save.
        ImageViewActivity turned = controller.recreate().get();
        assertEquals(View.VISIBLE, turned.saveButton.getVisibility());
        turned.saveButton.performClick();
        // The second save adds a second gallery insert, making two in all.
        assertEquals(2, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }
}
