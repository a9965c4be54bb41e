/*
 * Downloads one image off the main thread and shows it in an ImageViewActivity, which is reached
 * only through a weak reference so a closed screen can still be collected. The caller sets
 * activityRef and then executes with the image URL as the first argument. onPreExecute shows the
 * progress bar, doInBackground fetches the bitmap, and onPostExecute saves a JPEG copy in the
 * cache directory, records its path and displays the image. A null bitmap opens the activity's
 * error dialog with code 2 instead.
 */
package com.ixrilia.golfcount.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.net.ApiClient;

public final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Must be assigned before execute, since every callback reads it; each callback skips its work
     * once the activity has been collected.
     */
    public WeakReference<ImageViewActivity> activityRef;

    @Override
    public final Bitmap doInBackground(String... params) {
        return ApiClient.downloadBitmap(params[0]);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (activityRef.get() != null) {
            ImageViewActivity act = activityRef.get();
            act.progressBar.setVisibility(View.VISIBLE);
            act.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (activityRef.get() != null) {
            if (bitmap != null) {
                ImageViewActivity act = activityRef.get();
                File destFile = null;
                try {
                    // The cache file name is the URL's last path segment plus a random part, and
                    // with a null suffix it gets the default ".tmp" ending; createTempFile
                    // requires a prefix of at least three characters.
                    destFile = File.createTempFile(Uri.parse(act.url).getLastPathSegment(),null,act.getCacheDir());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // If createTempFile threw, destFile is still null and the image is shown uncached.
                if (destFile != null) {
                    Log.i("ImageViewActivity", "saveInCache: "+ destFile.getAbsolutePath());
                    destFile.mkdirs();

                    FileOutputStream out = null;

                    try {
                        out = new FileOutputStream(destFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        // imagePath is set only after compress returns, so a failed open leaves
                        // the previous path in place.
                        act.imagePath = destFile.getAbsolutePath();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                act.progressBar.setVisibility(View.GONE);
                act.imageView.setVisibility(View.VISIBLE);
                act.imageView.setImageBitmap(bitmap);

                act.imageLoaded = true;
            } else {
                ImageViewActivity.SaveResultDialogFragment.newInstance(2)
                        .show(activityRef.get().getSupportFragmentManager(), "error");
            }
        }
    }
}
