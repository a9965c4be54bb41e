/*
 * Shows a PDF manual. onCreate opens a spinner dialog, builds a downloader and a loader task that
 * both point back at this activity through their target fields, and starts the loader. When the
 * file arrives through onDownloaded, the spinner closes and the file renders in the PDF view;
 * onDownloadFailed closes the spinner and shows an error dialog instead. onDestroy clears both
 * targets.
 */
package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.BackgroundTask;
import app.callbacks.DismissClickListener;
import app.callbacks.DownloadErrorListener;
import app.callbacks.MultiModeTask;
import scoring.DownloadCallback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.ixrilia.golfcount.R;
import com.github.barteksc.pdfviewer.PDFView;
import app.util.PdfFolder;

import java.io.File;

/**
 * Visor de pdf.
 */
public class KioskActivity extends NoTitleActivity implements DownloadCallback {

    public BackgroundTask downloader;
    public MultiModeTask pdfLoader;

    public static final int INITIAL_STATE = 0;
    public Button prevButton, nextButton;
    public PDFView pdfView;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiosk);

        prevButton = findViewById(R.id.prev_button);
        pdfView = findViewById(R.id.pdf_view);
        nextButton = findViewById(R.id.next_button);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.descargando_manual));
        // The spinner stays up until one of the two DownloadCallback methods dismisses it.
        progressDialog.show();

        //Iniciar loader
        downloader = new BackgroundTask(PdfFolder.get(this));
        downloader.target = this;

        pdfLoader = new MultiModeTask();
        pdfLoader.target = this;
        pdfLoader.execute();
    }

    @Override
    public final void onDestroy() {
        // Both tasks drop their reference to this activity here, before the base class tears it
        // down.
        pdfLoader.target = null;

        downloader.target = null;
        super.onDestroy();
    }

    @Override
    public final void onDownloaded(File pdfFile) {
        progressDialog.dismiss();
        // A file that fails to render goes to DownloadErrorListener, which is given both this
        // activity and the file.
        pdfView.fromFile(pdfFile)
                .onError(new DownloadErrorListener(INITIAL_STATE, this, pdfFile))
                .load();
    }

    @Override
    public final void onDownloadFailed() {
        progressDialog.dismiss();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_manual);
        builder.setPositiveButton(R.string.accept_button, new DismissClickListener(2));
        builder.show();
    }

}
