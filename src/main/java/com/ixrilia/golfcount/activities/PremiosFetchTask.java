/*
 * Fetches the prize list from the API and reconciles it with the premiosList a PremiosActivity
 * displays. doInBackground posts the fetch_premios command and parses each "registros" record,
 * with the shared "URL_base" and the record's "listado_fotos" entries, into Prize objects.
 * onPostExecute then updates prizes that match by id, appends new ones, drops ones the server no
 * longer returns, rewrites the saved copies on disk, sorts the list and refreshes the adapter. The
 * loading panel is visible from onPreExecute until the task ends, and a failed fetch opens the
 * error dialog with code 2.
 */
package com.ixrilia.golfcount.activities;

import data.records.Prize;
import app.net.NameValuePair;
import app.io.ObjectFiles;
import app.net.ApiClient;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.ixrilia.golfcount.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PremiosFetchTask extends AsyncTask<Void, Void, Boolean> {
    public final PremiosActivity activity;
    /**
     * Filled in doInBackground and read in onPostExecute, in the order the server returned the
     * records.
     */
    public ArrayList<Prize> prizes;

    public PremiosFetchTask(final PremiosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Boolean doInBackground(Void[] params) {
        boolean success = false;
        prizes = new ArrayList<>();

        ArrayList<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair("command", "fetch_premios"));
        JSONObject json = ApiClient.post("https://api.example/api.php", parameters);
        // A null response skips parsing and leaves success false.
        if (json != null) {
            try {
                // Each of these lookups throws JSONException when its key is missing.
                JSONArray registros = json.getJSONArray("registros");
                String base = json.getString("URL_base");
                for (int i = 0; i < registros.length(); i++) {
                    JSONObject jsonObj = registros.getJSONObject(i);
                    int trophyId = jsonObj.getInt("id");
                    String trophyName = jsonObj.getString("nombre");
                    String prizeDate = jsonObj.getString("fecha_premio");
                    String registerDate = jsonObj.getString("fecha_inscripcion");
                    String imagePosterUrl = jsonObj.getString("path_cartel");
                    String imageStartUrl = jsonObj.getString("path_salida");
                    String resultsUrl = jsonObj.getString("path_resultados");
                    String imagesUrl = jsonObj.getString("path_fotos");
                    String createDate = jsonObj.getString("fecha_alta");
                    String dateDown = jsonObj.getString("fecha_baja");
                    Prize prize = new Prize(base,trophyId,trophyName,prizeDate,registerDate,
                            imagePosterUrl,imageStartUrl,
                            resultsUrl,imagesUrl,createDate,dateDown);

                    JSONArray listPhotos = jsonObj.getJSONArray("listado_fotos");
                    for (int j=0;j<listPhotos.length();j++) {
                        prize.addImage(listPhotos.getString(j));
                    }
                    prizes.add(prize);
                }
                // Reached only after every record has parsed; a throw from any record reports the
                // whole fetch as failed, even though prizes may already be partly filled.
                success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Merge by id: a known prize keeps its object and takes the new values, and an unknown
            // one is appended. Example: saved ids 1, 2, 3 and fetched ids 2, 4 give 2 updated and
            // 4 added.
            for (Prize pRec : prizes) {
                boolean exists = false;
                for (Prize pSave : activity.premiosList) {
                    if (pRec.id == pSave.id) {
                        pSave.title = pRec.title;
                        pSave.date = pRec.date;
                        pSave.category = pRec.category;
                        pSave.location = pRec.location;
                        pSave.venue = pRec.venue;
                        pSave.host = pRec.host;
                        pSave.region = pRec.region;
                        pSave.removedDate = pRec.removedDate;
                        pSave.addedDate = pRec.addedDate;
                        // The photo lists are copied too, so new photos show for a known prize.
                        pSave.thumbUrls = pRec.thumbUrls;
                        pSave.imageUrls = pRec.imageUrls;
                        pSave.baseUrl = pRec.baseUrl;

                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    activity.premiosList.add(pRec);
                }
            }

            // Removal goes through the iterator so the list can shrink while it is walked; in the
            // example, 1 and 3 are dropped, leaving 2 and 4.
            Iterator<Prize> iterPrize = activity.premiosList.listIterator();
            while (iterPrize.hasNext()) {
                Prize p = iterPrize.next();

                boolean toDelete = true;
                for (Prize premio : prizes) {
                    if (p.id == premio.id) {
                        toDelete = false;
                    }
                }

                if (toDelete) {
                    iterPrize.remove();
                }
            }

            // Runs before notifyDataSetChanged because it also sorts the list the adapter shows.
            deletePhotos();
            activity.adapter.notifyDataSetChanged();
        } else {
            PremiosActivity.ErrorDialogFragment.newInstance(2).show(activity.getSupportFragmentManager(), "error");
        }

        activity.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
    }

    @Override
    public final void onPreExecute() {
        activity.findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);

        super.onPreExecute();
    }

    /**
     * Replaces the whole saved store: every file in the private "premios" directory is deleted,
     * each remaining prize is then serialized to a file named by its title, and the list is sorted
     * last.
     */
    private void deletePhotos() {
        Context context = (Context) activity.contextHolder.first;

        File[] children = context.getDir("premios",Context.MODE_PRIVATE).listFiles();
        for (File child : children) {
            child.delete();
        }

        for (Prize p : activity.premiosList) {
            File dir = context.getDir("premios",Context.MODE_PRIVATE);
            // Prizes with equal titles write to the same file, so the last one wins; a title that
            // resolves outside the directory, such as one containing "../", is skipped.
            File file = new File(dir,p.title);
            if (!isInsideDirectory(dir, file)) {
                continue;
            }
            ObjectFiles.saveObject(file.getAbsolutePath(),p);
        }

        Collections.sort(activity.premiosList);
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as ".../premios2/x" from counting as
            // inside ".../premios"; an IOException counts as outside, so that prize is not saved.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
