/*
 * Receives the outcome of a PDF download for the viewer screen. A failure shows a short "Error"
 * toast. A downloaded file is logged and then loaded into the activity's PDF view from its file
 * URI, with MultiCallback mode 0 printing the stack trace of any load error.
 */
package app.callbacks;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ixrilia.golfcount.activities.PdfViewerActivity;

import java.io.File;

import scoring.DownloadCallback;

public final class PdfDownloadListener implements DownloadCallback {
    public final PdfViewerActivity activity;

    public PdfDownloadListener(PdfViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDownloadFailed() {
        Toast.makeText(this.activity, "Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDownloaded(File file) {
        Log.i("PdfViewerActivity", "onFileDownloaded: " + file.getAbsolutePath());
        this.activity.pdfView.fromUri(Uri.fromFile(file)).onError(new MultiCallback(0)).load();
    }
}
