package scoring;

import java.io.File;

/**
 * Hands over a ready file, then signals that the work has finished.
 */
public interface DownloadCallback {
    void onFileReady(File file);
    void onFinished();
}
