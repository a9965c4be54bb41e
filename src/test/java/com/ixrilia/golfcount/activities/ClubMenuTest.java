/*
 * Clicks club screen buttons and checks the intent that each click starts: the club data and web
 * screens from the menu, the rules PDF from club data, and the web viewer's first load and back
 * press. Play Services are absent in the test runtime, so the location button starts nothing and
 * shows the services error dialog.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrilia.golfcount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The club menu opens its screens; the ones that need the network show their message offline. */
@RunWith(RobolectricTestRunner.class)
public class ClubMenuTest {

    @Test
    public void theButtonsOpenTheirScreens() {
        MainClubActivity activity = Robolectric.buildActivity(MainClubActivity.class).setup().get();

        activity.findViewById(R.id.club_datos_button).performClick();
        // getNextStartedActivity also removes the intent it returns, so each click is checked only
        // against the intent it started.
        assertEquals(DatosClubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.club_web2_button).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.club_web_url_6), web.getStringExtra("url"));
    }

    @Test
    public void clubDataOpensTheRulesAndWithoutPlayServicesTheLocationShowsTheirError() {
        DatosClubActivity activity = Robolectric.buildActivity(DatosClubActivity.class).setup().get();

        activity.findViewById(R.id.datos_club_normas_basicas).performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://club.example/datos_club/normas_basicas.pdf", pdf.getStringExtra("url"));
        activity.findViewById(R.id.datos_club_ubicacion).performClick();
        // The error dialog is a fragment, so pending transactions are run before it is looked up
        // by tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog"));
    }

    @Test
    public void theWebViewerLoadsItsPageAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewerActivity.class).putExtra("url", "https://club.example/");
        WebViewerActivity activity = Robolectric.buildActivity(WebViewerActivity.class, intent).setup().get();

        // The viewer loads the url extra on creation; with no history, one back press finishes it.
        assertEquals("https://club.example/", shadowOf(activity.webView).getLastLoadedUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
