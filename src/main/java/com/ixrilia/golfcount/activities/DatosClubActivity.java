/*
 * Club information screen. onCreate makes this activity the click listener of five views. onClick
 * checks connectivity on every tap and then acts by view id. When online, three items open remote
 * PDFs in PdfViewerActivity, location opens ClubMapActivity after a Play Services check, and the
 * official web item goes through ActivityLauncher. When offline, the four network items show an
 * info dialog instead, and the official web item does nothing.
 */
package com.ixrilia.golfcount.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialog.InfoDialogFragment;
import com.ixrilia.golfcount.R;
import app.base.NoTitleActivity;
import com.ixrilia.golfcount.clases.views.TypefacedTextView;
import app.util.NetworkState;
import app.util.PdfFolder;

import app.core2.ActivityLauncher;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class DatosClubActivity extends NoTitleActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Intent intentPdfViewer;
        // Connectivity is checked on each tap, because it can change while the screen is open.
        if (NetworkState.isOnline(this)) {
            switch (v.getId()) {
                // Each PDF case gives PdfViewerActivity the absolute path of the PdfFolder
                // directory and the document's URL; only the URL differs between the three cases.
                case R.id.datos_club_normas_basicas:
                    // NORMAS BASICAS (PDF)
                    intentPdfViewer = PdfViewerActivity.newIntent(DatosClubActivity.this, PdfFolder.get(this).getAbsolutePath(), "https://club.example/datos_club/normas_basicas.pdf");
                    startActivity(intentPdfViewer);
                    break;
                case R.id.datos_club_normas_locales:
                    // NORMAS LOCALES (PDF)
                    intentPdfViewer = PdfViewerActivity.newIntent(DatosClubActivity.this, PdfFolder.get(this).getAbsolutePath(), "https://club.example/datos_club/normas_locales.pdf");
                    startActivity(intentPdfViewer);
                    break;
                case R.id.datos_club_correspondencia:
                    // CORRESPONDENCIAS (PDF)
                    intentPdfViewer = PdfViewerActivity.newIntent(DatosClubActivity.this, PdfFolder.get(this).getAbsolutePath(), "https://club.example/datos_club/correspondencias.pdf");
                    startActivity(intentPdfViewer);
                    break;
                case R.id.datos_club_ubicacion:
                    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
                    // The map screen depends on Google Play Services, so its availability is
                    // checked before ClubMapActivity is opened.
                    int errorCode = apiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                    if (errorCode == ConnectionResult.SUCCESS) {
                        // UBICACION (PANTALLA)
                        startActivity(new Intent(this, ClubMapActivity.class));
                    } else {
                        // Shows the library's own resolution dialog for this error code, with
                        // request code 10 and no cancel listener.
                        apiAvailability.showErrorDialogFragment(this, errorCode, 10, null);
                    }
                    break;
                case R.id.web_oficial:
                    // WEB OFICIAL
                    ActivityLauncher.openOfficialWeb(this);
                    break;
            }
        } else {
            // ERROR DE INTERWEBS
            switch (v.getId()) {
                // These four ids share one offline dialog; web_oficial is not listed, so tapping
                // it offline is ignored.
                case R.id.datos_club_normas_basicas:
                case R.id.datos_club_normas_locales:
                case R.id.datos_club_ubicacion:
                case R.id.datos_club_correspondencia:
                    // "Internet Error" is the tag under which the dialog fragment is added to the
                    // fragment manager.
                    InfoDialogFragment.newInstanceTypeFour().show(getSupportFragmentManager(), "Internet Error");
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_club);

        findViewById(R.id.datos_club_normas_basicas).setOnClickListener(this);
        findViewById(R.id.datos_club_normas_locales).setOnClickListener(this);
        findViewById(R.id.datos_club_correspondencia).setOnClickListener(this);
        findViewById(R.id.datos_club_ubicacion).setOnClickListener(this);
        // The label text comes from a string resource, so the displayed address can change without
        // code changes.
        findViewById(R.id.web_oficial).setOnClickListener(this);

        ((TypefacedTextView) findViewById(R.id.datos_club_web_oficial_label)).setText(getString(R.string.club_web));
    }
}
