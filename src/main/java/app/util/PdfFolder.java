package app.util;

import android.content.Context;

import java.io.File;

/**
 * The folder where downloaded PDFs are kept ("pdf" in the app's files), shared with viewers
 * through the app's FileProvider.
 */
public final class PdfFolder {

    public static File get(Context context) {
        // The folder is not created here; callers must create it before writing.
        return new File(context.getFilesDir(), "pdf");
    }
}
