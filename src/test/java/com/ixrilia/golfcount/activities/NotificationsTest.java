/*
 * Feeds push messages to FCMInstanceIDListenerService and checks what reaches the
 * NotificationManager and NotificationActivity. receive builds a RemoteMessage with "message" and
 * "link" data and passes it to onMessageReceived. The first test follows the notification's tap
 * intent into NotificationActivity, where the entry starts unread and is read on the next opening.
 * The second shows that a denied notification permission still leaves the entry listed, and that
 * its link shows an error dialog offline. The last one gives the service a new token and reads the
 * result of the work it enqueues through state.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.rest.FCMInstanceIDListenerService;
import com.ixrilia.golfcount.services.UpdateRegistrationIdWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A push message becomes a notification and an entry of the notifications screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so both fields come from that test's application.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private static void receive(String message, String link) {
        FCMInstanceIDListenerService service = Robolectric.setupService(FCMInstanceIDListenerService.class);
        // "club" is the message's destination; only the two data entries matter to the service.
        service.onMessageReceived(new RemoteMessage.Builder("club").addData("message", message).addData("link", link).build());
    }

    @Test
    public void aPushMessageIsNotifiedAndListedUnreadWithItsLink() {
        // POST_NOTIFICATIONS is a runtime permission, so it must be granted before the service can
        // post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        receive("Torneo el sábado", "https://club.example/noticias");

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("notification", notification.getChannelId());
        // On Android 8 and later a notification needs a channel, so the "notification" channel
        // must be created on this manager.
        assertNotNull(manager.getNotificationChannel("notification"));
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("Torneo el sábado", shadowOf(notification).getContentText().toString());
        assertEquals(R.drawable.ic_smallicon_notification, notification.getSmallIcon().getResId());
        // contentIntent is a PendingIntent; its saved intent is what a tap on the notification
        // would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        // The tap carries "notificationID", which must equal the id of the first listed entry;
        // getIntExtra gives 0 if the extra is missing.
        assertEquals(tap.getIntExtra("notificationID", 0), activity.notifications.get(0).id);
        // A null convertView makes the adapter inflate a fresh row for position 0.
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals(app.getString(R.string.app_name), ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Torneo el sábado", ((TextView) row.findViewById(R.id.notification_body)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.notification_unread).getVisibility());
        row.findViewById(R.id.notification_link).performClick();
        // Tapping the link starts an activity whose data is the message's link URL.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://club.example/noticias", link.getDataString());

        // Seen once, the message is read the next time.
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        View seen = again.adapter.getView(0, null, again.listView);
        assertEquals(View.INVISIBLE, seen.findViewById(R.id.notification_unread).getVisibility());
    }

    @Test
    public void withoutThePermissionNothingIsNotifiedAndOfflineTheLinkShowsItsMessage() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        receive("Cambio de horario", "https://club.example/");
        // With the permission denied nothing is posted, yet row 0 below still exists, so the
        // message is stored either way.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        ClubTestSupport.goOffline();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        activity.adapter.getView(0, null, activity.listView).findViewById(R.id.notification_link).performClick();
        // A DialogFragment's show is committed asynchronously, so pending transactions are run
        // before looking up "error".
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(app.getString(R.string.internet_error),
                ClubTestSupport.message(((NotificationActivity.MessageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("error")).getDialog()));
    }

    @Test
    public void aNewTokenRunsItsRegistrationWhichWithoutFirebaseSendsAndStoresNothing() throws Exception {
        // Android names the app's process after its package; WorkManager runs work only there.
        app.getApplicationInfo().processName = app.getPackageName();
        // The server is stopped in finally, so a failed assertion does not leave it running.
        StandInServer server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        try {
            // onNewToken enqueues work tagged with the worker's class name, which state reads
            // back.
            Robolectric.setupService(FCMInstanceIDListenerService.class).onNewToken("token-1");

            // The worker asks Firebase for the token, and Firebase does not start without Play services.
            WorkManager workManager = WorkManager.getInstance(app);
            // isFinished holds for SUCCEEDED, FAILED and CANCELLED, so the wait ends whatever the
            // outcome.
            ClubTestSupport.await(() -> state(workManager).isFinished());
            assertEquals(WorkInfo.State.FAILED, state(workManager));
            assertTrue(server.tokens().isEmpty());
            // "gcmRegistered" is never written, so a later start does not treat the token as
            // registered.
            assertFalse(app.getSharedPreferences("preferences", Context.MODE_PRIVATE).contains("gcmRegistered"));
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the state of the first WorkInfo under the worker's tag; get() blocks on the future,
     * and any exception, such as an empty list making get(0) throw, becomes an AssertionError.
     */
    private static WorkInfo.State state(WorkManager workManager) {
        try {
            return workManager.getWorkInfosByTag(UpdateRegistrationIdWorker.class.getName()).get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
