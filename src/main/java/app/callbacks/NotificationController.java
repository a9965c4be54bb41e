package app.callbacks;

import com.ixrilia.golfcount.activities.NotificationActivity;

/**
 * Holds the NotificationActivity for the link clicks of its rows (through ItemAdapter.items).
 */
public final class NotificationController {
    /**
     * Final, so every row link reaches the same activity.
     */
    public final NotificationActivity activity;

    public NotificationController(NotificationActivity activity) {
        this.activity = activity;
    }
}
