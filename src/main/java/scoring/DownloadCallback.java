package scoring;

import java.io.File;

/**
 * Hands over a downloaded file, or tells that the download failed.
 */
public interface DownloadCallback {
    void onDownloaded(File file);
    void onDownloadFailed();
}
