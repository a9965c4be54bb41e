/*
 * Load step that runs the asset copy job and reports its boolean result as success, showing the
 * preload text meanwhile.
 */
package app.steps;

import app.data.AssetCopyJob;
import app.loading.LoadStep;

import com.ixrilia.golfcount.R;

/**
 * Copies the bundled courses into the app's "campos" folder.
 */
public final class CourseImportStep implements LoadStep {
    /**
     * Must be set before run.
     */
    public AssetCopyJob job;
    private boolean copied;

    @Override
    public int progress() {
        return R.string.preLoadText;
    }

    @Override
    public void run() {
        copied = job.copy();
    }

    @Override
    public boolean succeeded() {
        return copied;
    }
}
