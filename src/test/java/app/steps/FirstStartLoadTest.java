/*
 * Stores one preference value, runs the default-settings step and reads the settings back. The
 * defaults must be written, the stored interval of 20 must survive, and tees 1 to 8 must come back
 * in order.
 */
package app.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.settings.Settings;
import app.storage.PreferencesStore;
import app.support.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-start configuration step, as the preload screen sets it up, and the settings read back. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartLoadTest {

    @Test
    public void configurationIsStoredKeepingValuesAlreadyStoredAndTeesComeInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // This key is read back as settings.interval, so storing it first shows that the step
        // keeps a value that is already present.
        new PreferencesStore(context).preferences.edit().putInt("kSegsMostrarPubli", 20).commit();

        DefaultSettingsStep step = new DefaultSettingsStep(new PreferencesStore(context), new Mode(7));
        step.run();
        assertTrue(step.succeeded());

        Settings settings = new PreferencesStore(context).loadSettings();
        assertEquals(30f, settings.minGreenDistance, 0f);
        assertEquals(5f, settings.adRefreshMinutes, 0f);
        assertEquals(20, settings.interval);
        for (int i = 0; i < 8; i++) {
            assertEquals(i + 1, settings.teeOrder.get(i).tee);
        }
    }
}
