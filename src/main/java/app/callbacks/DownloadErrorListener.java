package app.callbacks;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.ixrilia.golfcount.activities.KioskActivity;

import java.io.File;

/**
 * When the kiosk cannot show the downloaded PDF, it is handed to an outside PDF viewer.
 */
public final class DownloadErrorListener implements OnErrorListener {
    public final KioskActivity activity;
    public final File file;

    /**
     * kind says which screen this listener reports to; the kiosk's is the only one there is.
     */
    public DownloadErrorListener(int kind, KioskActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // The null view is passed on as it is, so kind 1 of ActionClickListener runs here without
        // one.
        new ActionClickListener(1, activity, file).onClick(null);
    }
}
