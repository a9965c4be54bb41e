package app.callbacks;

import android.graphics.Bitmap;

/**
 * Holds one grid image; bitmap stays null until it is loaded.
 */
public final class ImageItem {
    public Bitmap bitmap;
    public String name;
    public String path;
}
