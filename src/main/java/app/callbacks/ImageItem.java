package app.callbacks;

import android.graphics.Bitmap;

/**
 * Holds one grid image: title is the thumbnail URL, subtitle the full-size one; image stays null
 * until the thumbnail is loaded.
 */
public final class ImageItem {
    public String title;
    public String subtitle;
    public Bitmap image;
}
