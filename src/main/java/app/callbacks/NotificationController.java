package app.callbacks;

import com.ixrilia.golfcount.activities.NotificationActivity;

/**
 * Plain holder for a NotificationActivity reference, kept in the notification list's adapter.
 */
public final class NotificationController {

    public final NotificationActivity activity;

    public NotificationController(NotificationActivity activity) {
        this.activity = activity;
    }
}
