/*
 * Keeps one process-wide manager that schedules ad refreshes and serves stored ad images.
 * fetchIfDue starts a links task once the refresh interval from the settings store has passed, and
 * that task's result lands in ads. fetchNext walks ads by index with one image task at a time,
 * skipping ads whose saved last-update stamp matches and whose file exists. Images and ad fields
 * live per slot (previa, fondo, final) in the private publicidad directory and in shared
 * preferences of the same name. loadBitmap reads the files back and removeAd clears a slot.
 */
package app.ads;

import app.storage.PreferencesStore;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import app.util.NetworkState;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Ad Manager Class that manages the logic of ads.
 */
public final class AdManager {
    /**
     * Set only by getInstance.
     */
    public static AdManager instance;
    public Context context;
    public PreferencesStore store;
    /**
     * Position in ads of the next entry fetchNext checks; each image task increments it and
     * fetchNext resets it to 0 after the last entry.
     */
    public int index = 0;

    /**
     * Start time in milliseconds of the last links fetch, kept only in memory; at 0 the first
     * check in a process sees decades elapsed and fetches.
     */
    public long lastFetch;
    public List<AdEntry> ads;

    /**
     * Clears the five preference keys of the ad's slot and deletes that slot's image file;
     * positions other than the three known ones map to slot 0.
     */
    public static void removeAd(AdManager manager, AdEntry ad) {
        SharedPreferences preferences = manager.context.getSharedPreferences(PUBLI_DIRECTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();


        ContextWrapper cw = new ContextWrapper(manager.context);
        String abspath = cw.getDir(PUBLI_DIRECTORY, Context.MODE_PRIVATE).getAbsolutePath();
        File directory = new File(abspath);
        File linkTocreate = null;

        switch (getAdSlot(ad)) {
            case 0:
                edit.remove("previaid");
                edit.remove("previaposicion");
                edit.remove("previapath");
                edit.remove("previalast_update");
                edit.remove("previaURL_link");
                linkTocreate = new File(directory, "previa");
                break;
            case 1:
                edit.remove("fondoid");
                edit.remove("fondoposicion");
                edit.remove("fondopath");
                edit.remove("fondolast_update");
                edit.remove("fondoURL_link");
                linkTocreate = new File(directory, "fondo");
                break;

            case 2:
                edit.remove("finalid");
                edit.remove("finalposicion");
                edit.remove("finalpath");
                edit.remove("finallast_update");
                edit.remove("finalURL_link");
                linkTocreate = new File(directory, "final");
                break;


        }
        if (linkTocreate.exists())
            linkTocreate.delete();
        edit.commit();

    }


    public static int getAdSlot(AdEntry ad) {
        // Classifies each ad by one of the three slots:
        // 0 -> Introductory ads
        if (ad.position.equals("previa")) {
            return 0;

            // 1 -> Background ads
        } else if (ad.position.equals("fondo")) {
            return 1;

            // 2 -> Final ads
        } else if (ad.position.equals("final")) {
            return 2;
        }
        // Any other position falls back to slot 0, so it shares the previa file and keys.
        return 0;
    }


    /**
     * Returns the shared instance, creating it on first use.
     */
    public static AdManager getInstance(FragmentActivity activity) {
        if (instance == null) {
            // Stores the application context, so the shared instance keeps no reference to the
            // activity.
            Context context = activity.getApplicationContext();

            AdManager manager = new AdManager();
            manager.index = 0;
            manager.context = context;
            manager.store = new PreferencesStore(context);

            instance = manager;
        }
        return instance;

    }


    /**
     * Checks if server needs to be checked for new advertisements.
     * If so, a AdFetchTask is started to update the list and the images
     *
     * @see AdFetchTask
     */
    public final void fetchIfDue() {
        if (NetworkState.isOnline(context)) {

            // Refresh interval in minutes, read from the user settings on every check.
            float refrescoPublicidad = this.store.loadSettings().adRefreshMinutes;

            long lastUpdate = System.currentTimeMillis() - this.lastFetch;
            // toMinutes truncates. With a 5-minute interval, 299 s elapsed gives 4 and no fetch,
            // while 300 s gives 5 and a fetch.
            long lastupdateMinutes = TimeUnit.MILLISECONDS.toMinutes(lastUpdate);

            if (lastupdateMinutes >= refrescoPublicidad) {

                // Stamped before the task runs, so further calls while the links task is still
                // working do not start another.
                this.lastFetch = System.currentTimeMillis();
                AsyncTask task = new AdFetchTask(this, AdFetchTask.FETCH_LINKS);
                try {
                    task.execute(new Integer[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks if there is an available bitmap for the slot. If so, returns the
     * bitmap, null otherwise.
     *
     * @param slot - ad slot flag
     * @return bitmap - the correct bitmap
     */
    public final Bitmap loadBitmap(int slot) {
        // Returns null when the slot file is absent; slots 0, 1 and 2 read the files AdFetchTask
        // writes.
        File directory = new ContextWrapper(this.context).getDir(PUBLI_DIRECTORY, Context.MODE_PRIVATE);
        File linkTocreate = null;
        switch (slot) {

            // Introductory
            case 0:
                linkTocreate = new File(directory, "previa");
                break;

            // Background
            case 1:
                linkTocreate = new File(directory, "fondo");
                break;

            // Final
            case 2:
                linkTocreate = new File(directory, "final");
                break;
        }

        if (linkTocreate.exists()) {
            return BitmapFactory.decodeFile(linkTocreate.getAbsolutePath());
        }
        return null;
    }

    /**
     * Called from onPostExecute of AdFetchTask
     *
     * @see AdFetchTask
     */
    public final void fetchNext() {
        // Example with ads [previa unchanged, fondo changed, final unchanged]: index 0 is skipped
        // by recursion and index 1 starts a task and returns. That task's onPostExecute raises
        // index to 2, which is skipped, and index 3 equals the size, so index resets to 0.
        if (this.index < this.ads.size()) {
            AdFetchTask task = new AdFetchTask(this, AdFetchTask.FETCH_IMAGE);
            AdEntry ad = this.ads.get(this.index);
            int slot = getAdSlot(ad);
            String last_update = "";
            ContextWrapper cw = new ContextWrapper(this.context);
            String abspath = cw.getDir(PUBLI_DIRECTORY, Context.MODE_PRIVATE).getAbsolutePath();
            // Checks for a file named after the position, the name AdFetchTask writes for the
            // three known positions.
            File directory = new File(abspath, ad.position);
            Context context = this.context;
            SharedPreferences preferences = context.getSharedPreferences(PUBLI_DIRECTORY,
                    Context.MODE_PRIVATE);

            switch (slot) {

                // Introductory
                case 0:
                    last_update = preferences.getString("previalast_update", "");
                    break;

                // Background
                case 1:
                    last_update = preferences.getString("fondolast_update", "");
                    break;

                // Final
                case 2:
                    last_update = preferences.getString("finallast_update", "");
                    break;
            }
            // Unchanged means the saved stamp for this slot equals the new one and the image file
            // is present; both are needed so a deleted file is downloaded again.
            if (ad.lastUpdate.equals(last_update) && directory.exists()) {
                this.index++;
                this.fetchNext();
                return;
            }

            try {
                // The arguments become params[0] and params[1] in doInBackground; if execute
                // throws, the exception is printed and the walk stops at this index.
                task.execute(ad, slot);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Resetting lets the next links fetch walk from the first ad.
            this.index = 0;
        }
    }

    /**
     * The directory name for saving ads.
     */
    static final String PUBLI_DIRECTORY = "publicidad";
}
