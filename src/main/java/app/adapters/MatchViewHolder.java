package app.adapters;

import android.view.View;
import android.widget.TextView;

/**
 * Caches the views of one prize row: its container, title, the two dates and the six action icons
 * (the prize date and registration calendars, poster, start list, results and photos).
 */
public final class MatchViewHolder {
    /**
     * Every field is filled by whoever inflates the row; this class looks nothing up itself.
     */
    public View container;
    public TextView title;
    public TextView startDateText;
    public TextView endDateText;
    public View shareIcon;
    public View calendarIcon;
    public View addLinkIcon;
    public View facebookIcon;
    public View webIcon;
    public View youtubeIcon;
}
