/*
 * Groups an ImageView with its ProgressBar for a single view.
 */
package app.callbacks;

import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ImageHolder {
    public ImageView image;
    public ProgressBar progressBar;
}
