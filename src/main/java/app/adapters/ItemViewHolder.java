/*
 * Holds the title text and icon views of one list row.
 */
package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView title;
    public ImageView icon;
}
