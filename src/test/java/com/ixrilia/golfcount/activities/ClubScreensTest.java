/*
 * Drives the club's screens as a user would: the handicap lookup form, the day's menu, the club
 * map, the menu while offline, club data, and the web viewer's history. It also runs the PDF
 * viewer and the kiosk against StandInServer, serving either the example data or a temporary
 * folder. FileProvider's cached roots are cleared before each test, and any server that was
 * started is stopped after it.
 */
package com.ixrilia.golfcount.activities;

import static com.ixrilia.golfcount.activities.ClubTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import app.util.PdfFolder;

import com.ixrilia.golfcount.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/** Issue 13: the club's screens as the user works them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {
    /**
     * A fresh folder for each test serves as the server's data root when a test needs missing or
     * broken kiosk files.
     */
    @Rule
    public final TemporaryFolder data = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        ClubTestSupport.forgetFileProviderRoots();
    }

    @After
    public void stopServer() {
        // Only some tests start a server, so the field can still be null here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theHandicapLookupOpensTheFederationPageWithTheFilledFields() {
        HandicapCheckActivity activity = Robolectric.buildActivity(HandicapCheckActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.licenceText)).setText("CM12 34");
        ((EditText) activity.findViewById(R.id.nombreText)).setText("JOSÉ LUIS");
        activity.findViewById(R.id.buttonOk).performClick();

        // The entered text is form-encoded into the query, so the space becomes + and É becomes
        // its UTF-8 bytes %C3%89.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.rfegolf.es/PaginasServicios/ServicioHandicap.aspx?&HLic=CM12+34&HNom=JOS%C3%89+LUIS",
                web.getStringExtra("url"));
    }

    @Test
    public void theHandicapLookupWithEveryFieldEmptyAsksForThemAndCancelCloses() {
        HandicapCheckActivity activity = Robolectric.buildActivity(HandicapCheckActivity.class).setup().get();

        // With every field empty, no page opens; a dialog fragment tagged emptyFields appears
        // instead, with TYPE 35 choosing its text.
        activity.findViewById(R.id.buttonOk).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("emptyFields");
        assertEquals(35, dialog.requireArguments().getInt("TYPE"));
        assertEquals(app.getString(R.string.game_stats_gir_info), ClubTestSupport.message(dialog.getDialog()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMenuOfTheDayCallsTheClub() {
        MenuDiaActivity activity = Robolectric.buildActivity(MenuDiaActivity.class).setup().get();

        // The button dials the number held in the telefono string resource.
        activity.findViewById(R.id.menu_dia_button).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + app.getString(R.string.telefono)), dial.getData());
    }

    @Test
    public void theClubMapsDirectionsPointAtTheClub() {
        ClubMapActivity activity = Robolectric.buildActivity(ClubMapActivity.class).setup().get();

        // One press of the map-type button sets mapType to 1. Directions then open a geo URI with
        // the club's latitude, longitude and zoom 50.
        activity.mapTypeButton.performClick();
        assertEquals(1, activity.mapType);
        activity.directionsButton.performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("geo:40.4168,-3.7038?z=50", directions.getDataString());
    }

    @Test
    public void offlineTheClubMenuOpensItsOwnScreensAndTheNetworkOnesShowTheMessage() {
        // Offline, the first five buttons still open their screens. The other three start nothing,
        // and after the pending transactions run the activity holds three fragments.
        ClubTestSupport.goOffline();
        MainClubActivity activity = Robolectric.buildActivity(MainClubActivity.class).setup().get();
        int[] buttons = {R.id.club_datos_button, R.id.club_handicap_button, R.id.club_menu_dia_button,
                R.id.club_notificaciones_button, R.id.club_premios_button, R.id.club_web_button,
                R.id.club_web2_button, R.id.club_kiosco_button};
        Class<?>[] screens = {DatosClubActivity.class, HandicapCheckActivity.class, MenuDiaActivity.class,
                NotificationActivity.class, PremiosActivity.class};

        // Buttons and screens are paired by index; an index past the end of screens expects no
        // intent.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (i < screens.length) {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
            }
        }
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void clubDataOpensTheWebsiteAndOfflineTheRulesShowTheMessage() {
        DatosClubActivity activity = Robolectric.buildActivity(DatosClubActivity.class).setup().get();

        // While online, the official website opens outside the app through an ACTION_VIEW intent
        // on the club_web_url_5 string.
        activity.findViewById(R.id.web_oficial).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(app.getString(R.string.club_web_url_5), web.getDataString());
        // Going offline after creation shows the check is made at the click, which shows the
        // dialog tagged Internet Error instead of opening the viewer.
        ClubTestSupport.goOffline();
        activity.findViewById(R.id.datos_club_normas_locales).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Internet Error");
        assertEquals(app.getString(R.string.picker_local_help), ClubTestSupport.message(dialog.getDialog()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theWebViewerShowsProgressAndBackStepsThroughItsPages() {
        Intent intent = new Intent(app, WebViewerActivity.class).putExtra("url", "https://club.example/");
        WebViewerActivity activity = Robolectric.buildActivity(WebViewerActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);

        // The client's callbacks are called directly: the progress bar shows when a page starts
        // and hides when it finishes.
        web.getWebViewClient().onPageStarted(activity.webView, "https://club.example/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        web.getWebViewClient().onPageFinished(activity.webView, "https://club.example/");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // With two entries in its history, the first back press steps back a page and keeps the
        // activity open. The second finds no page to go back to and finishes the activity.
        web.pushEntryToHistory("https://club.example/");
        web.pushEntryToHistory("https://club.example/noticias");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineThePdfViewerShowsTheCopyItKept() throws Exception {
        ClubTestSupport.goOffline();
        // A valid PDF from the example data is copied under the name the URL asks for, so the
        // offline viewer can only be showing this kept copy.
        File copy = new File(PdfFolder.get(app), "correspondencias.pdf");
        copy.getParentFile().mkdirs();
        Files.copy(new File(StandInServer.EXAMPLE_DATA, "datos_club/normas_locales.pdf").toPath(), copy.toPath());
        Intent intent = PdfViewerActivity.newIntent(app, PdfFolder.get(app).getAbsolutePath(),
                "https://club.example/datos_club/correspondencias.pdf");
        PdfViewerActivity activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();

        await(() -> activity.pdfView.getPageCount() > 0);
        // No dialog means no download error was raised.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theKioskWithoutItsDataShowsKioskNotLoaded() throws Exception {
        // The empty temporary folder gives the kiosk no data, so the progress dialog closes with
        // the not-loaded message and the call button is hidden.
        server = StandInServer.start(data.getRoot());
        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class).setup().get();

        await(() -> !activity.progressDialog.isShowing());
        assertEquals(app.getString(R.string.kiosk_not_loaded), ClubTestSupport.message(ShadowDialog.getLatestDialog()));
        assertEquals(View.GONE, activity.prevButton.getVisibility());
    }

    @Test
    public void theKioskHandsAPdfItCannotShowToAnotherViewer() throws Exception {
        // The kiosk data names guia.pdf and a phone number, but the file named guia.pdf holds
        // plain text rather than a PDF.
        Files.write(data.newFile("kiosco.json").toPath(), "{\"urlPDF\": \"guia.pdf\", \"telefonoKiosco\": \"1\"}".getBytes());
        Files.write(data.newFile("guia.pdf").toPath(), "not a pdf".getBytes());
        server = StandInServer.start(data.getRoot());
        // FileProvider keeps its roots in a static cache that outlives a test's files folder
        // (robolectric issue 8773): start this test with it empty.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class).setup().get();

        // When it cannot render the file, the kiosk hands it to another app: an ACTION_VIEW with
        // the PDF type on a content URI under the app's FileProvider pdf path.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.ixrilia.golfcount/pdf/guia.pdf", view.getDataString());
    }
}
