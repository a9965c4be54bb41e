/*
 * Fetches ads from the score API in two stages. A links task reads the previa, fondo and final
 * sections on a background thread and yields one AdEntry per slot. On the UI thread it drops
 * hidden placeholders and hands the list to AdManager.fetchNext, which starts one image task per
 * changed ad. Each image task downloads and decodes the bitmap and writes it as a JPEG named after
 * its slot into the private publicidad directory. It then saves the ad's fields under
 * slot-prefixed preference keys, advances manager.index and calls fetchNext again, so downloads
 * run one after another over the manager's shared ads list and index.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.NameValuePair;
import app.net.ApiClient;

/**
 * Async task to fetch and store an advertisement.
 */
public final class AdFetchTask extends AsyncTask {

    /**
     * Owning ad manager
     */
    public final AdManager manager;

    /**
     * Task type, one of either {@link AdFetchTask#FETCH_LINKS}
     * or {@link AdFetchTask#FETCH_IMAGE}
     */
    public final int type;

    /**
     * Create a new fetching task
     *
     * @param manager  - parent AdManager
     * @param type - task type, one of either {@link AdFetchTask#FETCH_LINKS}
     *             or {@link AdFetchTask#FETCH_IMAGE}
     */
    public AdFetchTask(AdManager manager, int type) {
        super();
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onPreExecute() {
        switch (type) {
            case FETCH_LINKS:
                super.onPreExecute();
                break;
            default: {
                super.onPreExecute();
                break;
            }
        }
    }

    /**
     * Builds an ad entry from its JSON description.
     */
    public static AdEntry parseAd(JSONObject json) {
        // These defaults survive a failed read: a JSONException stops at the first missing or
        // mistyped key, so the fields after it keep 0 or empty values.
        int id = 0;
        String position = "";
        String path = "";
        String last = "";
        String link = "";
        try {
            id = json.getInt("id");
            position = json.getString("posicion");
            path = json.getString("path");
            last = json.getString("last_update");
            link = json.getString("URL_link");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Parsed entries are always marked visible so onPostExecute keeps them; only placeholders
        // made by AdEntry(String) are hidden.
        AdEntry ad = new AdEntry();
        ad.id = id;
        ad.position = position;
        ad.path = path;
        ad.lastUpdate = last;
        ad.url = link;
        ad.visible = true;
        return ad;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ArrayList<AdEntry> ads;
        String url;
        switch (type) {

            case FETCH_LINKS:
                url = "https://api.scorecard.example/score_api.php";
                ArrayList<NameValuePair> list = new ArrayList<>();
                list.add(new NameValuePair("command", "fetch_publi"));
                // The request runs on the background thread and carries only the fetch_publi
                // command.
                JSONObject json = ApiClient.post(url, list);

                // Sections are read in the order previa, fondo, final, so a complete list holds
                // slots 0, 1, 2 in that order, and only the first object of each result array is
                // used. Any exception, such as a missing section or a null response object, ends
                // parsing and returns the entries read so far, possibly none.
                ads = new ArrayList<>();
                try {
                    JSONObject adplan = json.getJSONObject("previa");
                    JSONArray plans = adplan.getJSONArray("result");
                    // An empty result array yields a hidden placeholder, which onPostExecute turns
                    // into removal of that slot's stored image and preferences.
                    if (plans.length() != 0) {
                        ads.add(AdFetchTask.parseAd(plans.getJSONObject(0)));
                    } else {
                        ads.add(new AdEntry("previa"));
                    }

                    adplan = json.getJSONObject("fondo");
                    plans = adplan.getJSONArray("result");
                    if (plans.length() != 0) {
                        ads.add(AdFetchTask.parseAd(plans.getJSONObject(0)));
                    } else {
                        ads.add(new AdEntry("fondo"));
                    }

                    adplan = json.getJSONObject("final");
                    plans = adplan.getJSONArray("result");
                    if (plans.length() != 0) {
                        ads.add(AdFetchTask.parseAd(plans.getJSONObject(0)));
                    } else {
                        ads.add(new AdEntry("final"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ads;
            default:
                // params are (AdEntry, Integer slot), as passed by AdManager.fetchNext; the image
                // URL is the API host plus the ad's relative path.
                AdEntry ad = (AdEntry) params[0];

                url = "https://api.scorecard.example/" + ad.path;

                AdImage image = new AdImage();
                image.slot = (Integer) params[1];
                // decodeStream yields null on undecodable data; onPostExecute then skips the ad.
                image.bitmap = BitmapFactory.decodeStream(ApiClient.openStream(url));
                image.ad = ad;
                return image;

        }
    }

    /**
     * Receives the service call result and process it.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (type) {
            case FETCH_LINKS:
                super.onPostExecute(result);

                // The result replaces the manager's list, which fetchNext then walks by
                // manager.index.
                this.manager.ads = (List<AdEntry>) result;

                // Remove any ads which are not visible anymore.
                try {
                    // Removing through the iterator keeps the walk valid. removeAd then clears the
                    // slot's preferences and image file, so a slot emptied on the server stops
                    // showing its old ad.
                    Iterator<AdEntry> iterator = manager.ads
                            .iterator();

                    while (iterator.hasNext()) {
                        AdEntry ad = iterator.next();
                        if (!ad.visible) {
                            iterator.remove();
                            AdManager.removeAd(manager, ad);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // start downloading each ad
                manager.fetchNext();

                break;

            default:
                super.onPostExecute(result);

                AdImage image = (AdImage) result;
                // An image that did not download or decode is left out, and the next ad follows.
                if (image.bitmap == null) {
                    // The index must advance before fetchNext, or the same failing ad would be
                    // requested again.
                    this.manager.index++;
                    this.manager.fetchNext();
                    break;
                }

                // write image to the directory
                File directory = this.manager.context.getDir(AdManager.PUBLI_DIRECTORY, Context.MODE_PRIVATE);
                // Slots 0, 1 and 2 map to the files previa, fondo and final, the same names
                // loadBitmap reads and removeAd deletes; fetchNext passes getAdSlot's result,
                // which is one of these three.
                File imageLink = null;
                switch (image.slot) {
                    case 0:
                        imageLink = new File(directory, "previa");
                        break;
                    case 1:
                        imageLink = new File(directory, "fondo");
                        break;
                    case 2:
                        imageLink = new File(directory, "final");
                        break;
                }
                try {
                    FileOutputStream mFileOutputStream = new FileOutputStream(imageLink);
                    // JPEG quality 100 is the maximum; the file has no extension, and loadBitmap
                    // decodes it by content.
                    image.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream);
                    mFileOutputStream.close();
                } catch (IOException e) {
                    Toast.makeText(this.manager.context, "Error al descargar Publicidad", Toast.LENGTH_SHORT).show();

                }

                // update preferences
                SharedPreferences sharedPrefs
                        = this.manager.context.getSharedPreferences(AdManager.PUBLI_DIRECTORY, Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Each key is the slot name plus the JSON field name. For example, slot 1 stores
                // "fondolast_update", which fetchNext compares with the next listing's last_update
                // to skip an unchanged image.
                switch (AdManager.getAdSlot(image.ad)) {
                    case 0:
                        editor.putInt("previaid", image.ad.id);
                        editor.putString("previaposicion", image.ad.position);
                        editor.putString("previapath", image.ad.path);
                        editor.putString("previalast_update", image.ad.lastUpdate);
                        editor.putString("previaURL_link", image.ad.url);
                        break;
                    case 1:
                        editor.putInt("fondoid", image.ad.id);
                        editor.putString("fondoposicion", image.ad.position);
                        editor.putString("fondopath", image.ad.path);
                        editor.putString("fondolast_update", image.ad.lastUpdate);
                        editor.putString("fondoURL_link", image.ad.url);
                        break;
                    case 2:
                        editor.putInt("finalid", image.ad.id);
                        editor.putString("finalposicion", image.ad.position);
                        editor.putString("finalpath", image.ad.path);
                        editor.putString("finallast_update", image.ad.lastUpdate);
                        editor.putString("finalURL_link", image.ad.url);
                        break;
                }
                // commit writes the keys before fetchNext reads them when it checks the following
                // ad.
                editor.commit();

                // Moves to the next ad through fetchNext, which skips unchanged ads and, at the end
                // of the walk, starts the next due fetch again from the first ad.
                this.manager.index++;
                this.manager.fetchNext();

                break;
        }
    }

    /**
     * Download the list of available images
     */
    static final int FETCH_LINKS = 0;

    /**
     * Actually downloads the images
     */
    static final int FETCH_IMAGE = 1;
}
