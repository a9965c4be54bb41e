/*
 * Backs five kinds of list or grid rows with one adapter, where type picks the row layout and how
 * the untyped source and items fields are read. Type 0 shows image thumbnails from an ImageItem
 * list and loads missing ones in the background, type 1 shows notifications, type 2 shows prizes
 * with action icons, and type 3 shows saved games from a map keyed by name. Any other type, as set
 * by the two-argument constructor, shows what's-new entries. Callers must give source and items
 * the matching types, because the methods cast them on use.
 */
package app.callbacks;

import com.ixrilia.golfcount.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapters.CardViewHolder;
import app.adapters.MatchViewHolder;
import app.adapters.PremioActionListener;
import app.model.NotificationItem;
import androidx.core.content.ContextCompat;

import callbacks.WhatsNewItem;

import data.records.Prize;

import com.ixrilia.golfcount.activities.ImageGridActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public final class ItemAdapter extends BaseAdapter {
    /**
     * Per type this holds an ArrayList of rows for types 0 to 2, a LinkedHashMap from saved-game
     * name to Match for type 3, and a LayoutInflater for the what's-new type.
     */
    public Object source;
    /**
     * Per type this holds the ImageGridActivity for type 0, the notification controller that
     * ActionClickListener reads for type 1, the String array of map keys for type 3, and the
     * WhatsNewItem list for the what's-new type.
     */
    public Object items;
    // Selects the row layout and how source and items are read.
    public final int type;

    /**
     * Used for types 0 to 3; source and items stay null until the caller assigns them.
     */
    public ItemAdapter(int type) {
        this.type = type;
    }

    /**
     * Type 3 counts the map, not the key array, so the two agree only after notifyDataSetChanged
     * has rebuilt the array; the what's-new type counts items because its source is the inflater.
     */
    public final int getCount() {
        switch (type) {
            case 0: return ((ArrayList) source).size();
            case 1: return ((ArrayList) source).size();
            case 2: return ((ArrayList) source).size();
            case 3: return ((LinkedHashMap) source).size();
            default: return ((List) items).size();
        }
    }

    public final Object getItem(final int position) {
        switch (type) {
            case 0: return ((ArrayList) source).get(position);
            case 1: return ((ArrayList) source).get(position);
            case 2: return ((ArrayList) source).get(position);
            // Saved games are returned by name through the key array, while the Match itself stays
            // in the map.
            case 3: return ((String[]) items)[position];
            default: return ((List) items).get(position);
        }
    }

    /**
     * Only notification rows have ids, taken from each notification; every other type reports 0.
     */
    public final long getItemId(final int position) {
        switch (type) {
            case 0: return 0L;
            case 1: return ((NotificationItem) ((ArrayList) source).get(position)).id;
            case 2: return 0L;
            case 3: return 0L;
            default: return 0L;
        }
    }

    @Override // android.widget.Adapter
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        CardViewHolder cardViewHolder;
        switch (type) {
            case 0: {
                final ImageHolder holder;
                // Rows are reused through a holder stored as the view tag, so findViewById runs
                // only when a row is first inflated.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_grid, viewGroup, false);
                    holder = new ImageHolder();
                    holder.image = view.findViewById(R.id.grid_image);
                    holder.progressBar = view.findViewById(R.id.grid_progress);
                    view.setTag(holder);
                } else {
                    holder = (ImageHolder) view.getTag();
                }
                final ImageItem imageItem = (ImageItem) ((ArrayList) source).get(position);
                // A thumbnail not yet loaded shows the progress bar and starts a background task
                // with the item as its target; the activity is passed through a WeakReference so
                // the task holds no strong reference to it.
                if (imageItem.image == null) {
                    holder.image.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    final BackgroundTask backgroundTask = new BackgroundTask(0);
                    backgroundTask.target = imageItem;
                    backgroundTask.input = new WeakReference<>((ImageGridActivity) items);
                    backgroundTask.execute(new Void[0]);
                } else {
                    // Both branches set both views because a reused row may still carry the other
                    // state.
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageBitmap(imageItem.image);
                    holder.progressBar.setVisibility(View.GONE);
                }
                return view;
            }
            case 1: {
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_notification, viewGroup, false);
                    cardViewHolder = new CardViewHolder();
                    cardViewHolder.title = view.findViewById(R.id.notification_title);
                    cardViewHolder.subtitle = view.findViewById(R.id.notification_body);
                    cardViewHolder.icon = view.findViewById(R.id.notification_link);
                    cardViewHolder.container = view.findViewById(R.id.notification_unread);
                    view.setTag(cardViewHolder);
                } else {
                    cardViewHolder = (CardViewHolder) view.getTag();
                }
                final NotificationItem notification = (NotificationItem) ((ArrayList) source).get(position);
                cardViewHolder.title.setText(notification.title);
                cardViewHolder.subtitle.setText(notification.body);
                // Each check sets visibility in both branches because a recycled row may still
                // show the previous notification's state.
                if (notification.read) {
                    cardViewHolder.container.setVisibility(View.INVISIBLE);
                } else {
                    cardViewHolder.container.setVisibility(View.VISIBLE);
                }
                // The link icon gets a listener only when a link exists; its click runs
                // ActionClickListener action 3 with this adapter, which reaches the controller
                // stored in items.
                if (TextUtils.isEmpty(notification.link)) {
                    cardViewHolder.icon.setVisibility(View.INVISIBLE);
                } else {
                    cardViewHolder.icon.setVisibility(View.VISIBLE);
                    cardViewHolder.icon.setOnClickListener(new ActionClickListener(3, this, notification));
                }
                return view;
            }
            case 2: {
                MatchViewHolder matchHolder;
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_premio, viewGroup, false);
                    matchHolder = new MatchViewHolder();
                    matchHolder.container = view.findViewById(R.id.premio_container);
                    final TextView intentLinkView = view.findViewById(R.id.premio_intent_link);
                    final TextView whatsappLinkView = view.findViewById(R.id.premio_whatsapp_link);
                    matchHolder.title = view.findViewById(R.id.premio_title);
                    matchHolder.endDateText = view.findViewById(R.id.premio_end_date);
                    matchHolder.startDateText = view.findViewById(R.id.premio_start_date);
                    matchHolder.shareIcon = view.findViewById(R.id.premio_share);
                    matchHolder.calendarIcon = view.findViewById(R.id.premio_calendar);
                    matchHolder.addLinkIcon = view.findViewById(R.id.premio_poster);
                    matchHolder.facebookIcon = view.findViewById(R.id.premio_start_list);
                    matchHolder.webIcon = view.findViewById(R.id.premio_results);
                    matchHolder.youtubeIcon = view.findViewById(R.id.premio_photos);
                    view.setTag(matchHolder);
                } else {
                    matchHolder = (MatchViewHolder) view.getTag();
                }
                final Prize prize = (Prize) ((ArrayList) source).get(position);
                // A non-empty host marks a prize that has results: its background changes colour
                // and the share and calendar icons are hidden. Otherwise the prize is still open
                // and those two icons are wired.
                final boolean empty = TextUtils.isEmpty(prize.host);
                matchHolder.title.setText(prize.title);
                // Both dates are stored as year-month-day text and shown as day/month, and the end
                // date is read from the category field.
                final DateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date startDate;
                try {
                    startDate = startFormat.parse(prize.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    startDate = null;
                }
                matchHolder.startDateText.setText(new SimpleDateFormat("dd/MM").format(startDate));
                final DateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date endDate = null;
                try {
                    endDate = endFormat.parse(prize.category);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                matchHolder.endDateText.setText(new SimpleDateFormat("dd/MM").format(endDate));
                if (!empty) {
                    matchHolder.shareIcon.setVisibility(View.INVISIBLE);
                    matchHolder.calendarIcon.setVisibility(View.INVISIBLE);
                    matchHolder.container.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), R.color.premio_background_results));
                } else {
                    matchHolder.container.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), R.color.premio_background_open));
                    matchHolder.shareIcon.setVisibility(View.VISIBLE);
                    matchHolder.calendarIcon.setVisibility(View.VISIBLE);
                    // Each icon gets its own PremioActionListener action code, 0 to 5 in the order
                    // the icons are wired here, and only when the field it depends on is
                    // non-empty.
                    matchHolder.shareIcon.setOnClickListener(new PremioActionListener(this, prize, 0));
                    matchHolder.calendarIcon.setOnClickListener(new PremioActionListener(this, prize, 1));
                }
                if (TextUtils.isEmpty(prize.location)) {
                    matchHolder.addLinkIcon.setVisibility(View.INVISIBLE);
                } else {
                    matchHolder.addLinkIcon.setVisibility(View.VISIBLE);
                    matchHolder.addLinkIcon.setOnClickListener(new PremioActionListener(this, prize, 2));
                }
                if (TextUtils.isEmpty(prize.venue)) {
                    matchHolder.facebookIcon.setVisibility(View.INVISIBLE);
                } else {
                    matchHolder.facebookIcon.setVisibility(View.VISIBLE);
                    matchHolder.facebookIcon.setOnClickListener(new PremioActionListener(this, prize, 3));
                }
                if (TextUtils.isEmpty(prize.host)) {
                    matchHolder.webIcon.setVisibility(View.INVISIBLE);
                } else {
                    matchHolder.webIcon.setVisibility(View.VISIBLE);
                    matchHolder.webIcon.setOnClickListener(new PremioActionListener(this, prize, 4));
                }
                if (TextUtils.isEmpty(prize.region)) {
                    matchHolder.youtubeIcon.setVisibility(View.INVISIBLE);
                } else {
                    matchHolder.youtubeIcon.setVisibility(View.VISIBLE);
                    matchHolder.youtubeIcon.setOnClickListener(new PremioActionListener(this, prize, 5));
                }
                return view;
            }
            case 3: {
                if (view == null) {
                    // Saved-game rows use no holder and look up their two text views each time.
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_saved_game, viewGroup, false);
                }
                final String s = ((String[]) items)[position];
                // The name at this position is the map key used to fetch the Match;
                // DateFormat.format takes its long savedDate as a Number of milliseconds since the
                // epoch and prints it as day/month/year.
                final long savedDate = ((Match) ((LinkedHashMap) source).get(s)).savedDate;
                ((TextView) view.findViewById(R.id.saved_game_name)).setText(s);
                ((TextView) view.findViewById(R.id.saved_game_date)).setText(new SimpleDateFormat("dd/MM/yyyy").format(savedDate));
                return view;
            }
            default: {
                if (view == null) {
                    // For this type source is the inflater built by the two-argument constructor.
                    view = ((LayoutInflater) source).inflate(R.layout.row_whats_new, viewGroup, false);
                }
                // The WhatsNewItem fields are resource ids, so setImageResource and setText(int)
                // load the drawable and the strings.
                int graphic = ((List<WhatsNewItem>) items).get(position).image;
                int title = ((List<WhatsNewItem>) items).get(position).title;
                int subtitle = ((List<WhatsNewItem>) items).get(position).subtitle;
                ((ImageView) view.findViewById(R.id.whats_new_image)).setImageResource(graphic);
                ((TextView) view.findViewById(R.id.whats_new_title)).setText(title);
                ((TextView) view.findViewById(R.id.whats_new_subtitle)).setText(subtitle);
                return view;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        switch (type) {
            case 3: {
                // The key array is rebuilt from the map before the base notification, so views
                // asked for afterwards index keys in the map's iteration order and match getCount.
                final LinkedHashMap linkedHashMap = (LinkedHashMap) source;
                items = linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]);
                super.notifyDataSetChanged();
                return;
            }
            default: {
                super.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the what's-new adapter: type 4 falls to the default branch of every switch, source
     * becomes an inflater for the context, and items is the list of entries.
     */
    public ItemAdapter(Context context, ArrayList items) {
        this.type = 4;
        this.source = LayoutInflater.from(context);
        this.items = items;
    }
}
