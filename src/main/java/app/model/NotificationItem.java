package app.model;

import android.content.Context;

import app.io.ObjectFiles;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One push message, kept for the notifications screen in the file "notificaciones", newest first.
 */
public final class NotificationItem implements Serializable {
    /**
     * Kept by Java serialization with no serialVersionUID declared, so changing the fields can
     * make files already saved unreadable.
     */
    public final int id;
    public final String title;
    public final String body;
    /** Page the message points to; null or empty when it has none. */
    public final String link;
    /**
     * The only mutable field. A change lasts only once the list is written again with saveAll.
     */
    public boolean read;

    public NotificationItem(int id, String title, String body, String link) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.link = link;
    }

    /**
     * The kept messages, newest first; empty before the first one arrives.
     */
    public static ArrayList<NotificationItem> loadAll(Context context) {
        File file = new File(context.getFilesDir(), "notificaciones");
        ArrayList<NotificationItem> items = null;
        if (file.exists()) {
            // read gives null when the file cannot be read. That case and a missing file both end
            // in an empty list.
            items = (ArrayList<NotificationItem>) ObjectFiles.read(file.getAbsolutePath());
        }
        return items != null ? items : new ArrayList<NotificationItem>();
    }

    public static void saveAll(Context context, ArrayList<NotificationItem> items) {
        ObjectFiles.saveObject(new File(context.getFilesDir(), "notificaciones").getAbsolutePath(), items);
    }

    /**
     * Keeps this message ahead of the ones already kept.
     */
    public final void save(Context context) {
        ArrayList<NotificationItem> items = loadAll(context);
        // Index 0 keeps the list newest first. The whole file is rewritten on each save.
        items.add(0, this);
        saveAll(context, items);
    }
}
