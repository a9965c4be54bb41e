/*
 * Groups a card row's title, subtitle, icon and container views together.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public View container;
}
