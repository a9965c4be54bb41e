/*
 * Holds the two text views of a two-line list row.
 */
package app.adapters;

import android.widget.TextView;

public final class TwoLineViewHolder {
    public TextView line1;
    public TextView line2;
}
