package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.BackgroundTask;
import app.callbacks.DialogOkListener;
import app.callbacks.PdfDownloadListener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.ixrilia.golfcount.R;
import com.github.barteksc.pdfviewer.PDFView;
import app.util.NetworkState;

import java.io.File;

/**
 * Shows a PDF stored under a local directory, named after the last path segment of a URL, fetching
 * it in the background when the device is online.
 */
public class PdfViewerActivity extends NoTitleActivity {
    public static final int DEFAULT = 0;

    //region Variable Definitions - User Interface
    public PDFView pdfView;
    //endregion

    //region Variable Definitions - Data Members
    public String path;
    public String url;
    //endregion

    //region Variable Definitions - Listener
    public final PdfDownloadListener downloadListener = new PdfDownloadListener(this);
    //endregion

    //region Static Methods - Navigation
    public static Intent newIntent(Context context, String filePath, String referenceUrl) {
        return new Intent(context, PdfViewerActivity.class)
                .putExtra("path", filePath)
                .putExtra("url", referenceUrl);
    }
    //endregion

    //region Additional Variable Declarations

    public BackgroundTask downloadTask;
    //endregion

    //region Overrides - Android Callbacks
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        this.pdfView = findViewById(R.id.pdfView);

        // A restored state takes precedence over the launch extras; both must carry "path" and
        // "url", or the parse below fails.
        Bundle arguments = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();

        this.path = arguments.getString("path");
        this.url = arguments.getString("url");

        // Built before the scheme check so an "http" URL can be swapped for its "https" form;
        // other schemes keep the URL as given.
        String uriString = Uri.parse(this.url).buildUpon().scheme("https").toString() ;
        if (Uri.parse(this.url).getScheme().equals("http")) {
            this.url = uriString;
        }

        Log.i("PdfViewerActivity","Path " + this.path);
        Log.i("PdfViewerActivity","Url: " + this.url);

        // The local file name comes from the URL's last path segment, so two URLs ending in the
        // same segment share one file.
        File file = new File(this.path, Uri.parse(this.url).getLastPathSegment());

        // When this check passes the download always runs, even if the file already exists; the
        // cached copy is used only when it fails.
        if (NetworkState.isOnline(this)) {

            Log.i("PdfViewerActivity", "Downloading file");

            this.downloadTask = new BackgroundTask(new File(this.path));
            this.downloadTask.target = this.downloadListener;
            this.downloadTask.execute(new String[]{this.url});

            return;
        }

        // With no download and no cached copy there is nothing to show, so an error dialog is the
        // only outcome.
        if (file.exists()) {
            Log.i("PdfViewerActivity", "File exists, avoid downloading");
            this.pdfView.fromFile(file).load();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.download_error);

        builder.setPositiveButton(R.string.accept, new DialogOkListener(4, this));

        builder.create().show();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // The URL saved here may already be upgraded to https, so a recreated activity parses the
        // upgraded form.
        bundle.putString("path", this.path);
        bundle.putString("url", this.url);
    }

    @Override
    public void onDestroy() {
        // Detaching the listener stops a download finishing after onDestroy from calling back into
        // this activity.
        if (this.downloadTask != null) {
            this.downloadTask.target = null;
            this.downloadTask = null;
        }
        super.onDestroy();
    }
    //endregion
}
