/*
 * Follows the what's-new flow: the main screen's button starts WhatsNewActivity and finishes the
 * main screen. The new screen lists six news rows, and the last row has the sixth title and an
 * image. Its continue button starts a new MainActivity and finishes itself.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.golfcount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What's new, from the main screen's entry and back to a new main screen. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewActivityTest {

    @Test
    public void sixNewsWithIconsThenContinueToTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainWhatsNewButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        // Built from the very intent the main screen started, so any extras it carries reach the
        // screen.
        WhatsNewActivity activity = Robolectric.buildActivity(WhatsNewActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list_link);
        assertEquals(6, list.getAdapter().getCount());
        // Position 5 is the sixth and last row; it is built fresh through the adapter to read its
        // title and image.
        View last = list.getAdapter().getView(5, null, list);
        assertEquals(activity.getString(R.string.whats_new_title_6),
                ((TextView) last.findViewById(R.id.whats_new_title)).getText().toString());
        assertNotNull(((ImageView) last.findViewById(R.id.whats_new_image)).getDrawable());

        // Returns to the main screen by starting a new MainActivity, and this screen finishes.
        activity.findViewById(R.id.acebot2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
