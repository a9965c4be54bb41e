package com.ixrilia.golfcount.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the club screens' tests share: waiting for background work, and going offline. */
final class ClubTestSupport {

    /** Runs the main looper until done holds (background tasks post their results to it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The 20 second limit turns hung background work into a failure instead of a hung test.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs whatever background tasks posted. The sleep gives their threads time to
            // finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The message an AlertDialog shows. */
    static String message(Dialog dialog) {
        // The AlertDialog body lives in the platform's android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * FileProvider keeps the folders it shares from, per authority, in a static cache: each test has
     * its own app folders, so the cache of an earlier test is dropped.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
