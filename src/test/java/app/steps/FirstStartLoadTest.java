package app.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.data.AssetCopyJob;
import app.loading.LoadStep;
import app.settings.Settings;
import app.storage.PreferencesStore;
import app.support.Mode;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-start load steps, set up as the preload screen sets them up. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartLoadTest {

    @Test
    public void bundledCoursesAreCopiedAndTheConfigurationIsStoredKeepingStoredValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PreferencesStore(context).preferences.edit().putInt("kSegsMostrarPubli", 20).commit();
        AssetCopyJob job = new AssetCopyJob(2);
        job.context = context;
        job.targetPath = context.getDir("campos", Context.MODE_PRIVATE).getAbsolutePath();
        job.files = context.getAssets().list("campos");
        CourseImportStep importStep = new CourseImportStep();
        importStep.job = job;

        for (LoadStep step : new LoadStep[]{importStep, new CourseModelStep(new PreferencesStore(context), new Mode(7))}) {
            step.run();
            assertTrue(step.succeeded());
        }

        assertTrue(new File(job.targetPath, "Campo de ejemplo/android.xml").isFile());
        assertTrue(new File(job.targetPath, "Campo de ejemplo/imagenesGreens/G18.png").isFile());
        Settings settings = new PreferencesStore(context).loadSettings();
        assertEquals(30f, settings.minGreenDistance, 0f);
        assertEquals(5f, settings.adRefreshMinutes, 0f);
        assertEquals(20, settings.interval);
        for (int i = 0; i < 8; i++) {
            assertEquals(i + 1, settings.teeOrder.get(i).tee);
        }
    }
}
