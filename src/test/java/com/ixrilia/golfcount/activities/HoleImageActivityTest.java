/*
 * Checks HoleImageActivity on its own: it is given a real PNG file and a flag number, and it must
 * show both and close on its back button.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A green's picture shows full screen with the flag's position; the back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class HoleImageActivityTest {

    @Test
    public void theGreenShowsWithItsFlagAndBackCloses() throws Exception {
        // A real 4 by 4 PNG in the cache directory gives the screen a file it can decode into a
        // drawable.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "G1.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With a "flag" extra of 3, the flag row is shown with that number, unlike hole pictures
        // opened without one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HoleImageActivity.class)
                .putExtra("image", image.getAbsolutePath()).putExtra("flag", 3);
        HoleImageActivity activity = Robolectric.buildActivity(HoleImageActivity.class, intent).setup().get();

        assertNotNull(activity.holeImageView.getDrawable());
        assertEquals(View.VISIBLE, ((View) activity.flagView.getParent()).getVisibility());
        assertEquals("3", activity.flagView.getText().toString());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
