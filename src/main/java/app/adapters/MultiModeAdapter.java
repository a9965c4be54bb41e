/*
 * One list adapter draws three kinds of rows, and the mode field picks which. Mode 0 lists
 * FieldEntry names, each with the same filter icon. Mode 1 lists matches by game name and player
 * count. Any other mode, which the dialog constructor fixes at 2, uses ArrayAdapter's default row
 * and re-checks items from the dialog parameters. The untyped extra and data fields hold a
 * different object in each mode. In mode 0 data is the FieldEntry list and extra caches the icon.
 * In mode 1 extra is the GameListActivity and data the Match list. In mode 2 they are the
 * AlertParams and the ListView.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import golf.ui.FieldEntry;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.GameListActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.util.ArrayList;
import java.util.List;

public final class MultiModeAdapter extends ArrayAdapter {

    public final int mode;
    public Object extra;
    public Object data;

    /**
     * Binds each item string to android.R.id.text1 in the given layout and stores the dialog
     * parameters and ListView that the default branch of getView reads.
     */
    public MultiModeAdapter(AlertParams alertDialog, ContextThemeWrapper themeWrapper,
            int layout, CharSequence[] items, ListView list) {

        super(themeWrapper, layout, android.R.id.text1, items);

        mode = 2;
        extra = alertDialog;
        data = list;
    }

    /**
     * Leaves extra and data null. Mode 0 needs data set before getView or getItemId runs, and mode
     * 1 needs both fields set before getView runs.
     */
    public MultiModeAdapter(Context context, int layout, List items, int mode) {
        super(context, layout, items);
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        // In mode 0 the id is the entry's own stored position value, not the row index.
        switch (mode) {
            case 0:
                ArrayList<FieldEntry> fields = (ArrayList<FieldEntry>) data;
                return fields.get(position).position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (mode) {
            case 0:
                Context context = parent.getContext();
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.play_item, parent, false);

                    // The icon is loaded when the first row is inflated and cached in extra, so
                    // every later mode 0 row shares that one drawable.
                    if (extra == null) {
                        extra = ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_round_filter_24);
                    }

                    ItemViewHolder holder = new ItemViewHolder();
                    holder.icon = view.findViewById(R.id.play_icon);
                    holder.title = view.findViewById(R.id.play_title);
                    view.setTag(holder);
                } else {
                    view = convertView;
                }

                // A recycled view still carries the holder set as its tag when it was inflated, so
                // the view lookups are not repeated.
                ItemViewHolder holder2 = (ItemViewHolder) view.getTag();
                ArrayList<FieldEntry> fields = (ArrayList<FieldEntry>) data;
                FieldEntry entry = fields.get(position);
                holder2.title.setText(entry.name);
                holder2.icon.setImageDrawable((Drawable) extra);
                break;
            case 1:
                GameListActivity gameListActivity = (GameListActivity) extra;
                view = convertView;
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) gameListActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.row_game_card, parent, false);

                    TwoLineViewHolder holder = new TwoLineViewHolder();
                    holder.line1 = view.findViewById(R.id.text3);
                    holder.line2 = view.findViewById(R.id.text4);
                    view.setTag(holder);
                }

                TwoLineViewHolder holder = (TwoLineViewHolder) view.getTag();
                ArrayList<Match> matches = (ArrayList<Match>) data;
                Match match = matches.get(position);

                holder.line1.setText(match.gameName);
                // The label is a string resource followed by a space and the number of players.
                holder.line2.setText(gameListActivity.getString(R.string.headicap) + " " + match.playerNumber);
                break;
            default:
                View defaultView = super.getView(position, convertView, parent);
                AlertParams builder = (AlertParams) extra;
                boolean[] checkedItems = builder.mCheckedItems;

                // Only positions marked true are re-checked, and unchecked ones are left as the
                // ListView has them. A null array skips the step.
                if (checkedItems != null && checkedItems[position]) {
                    ListView listView = (ListView) data;
                    listView.setItemChecked(position, true);
                }

                view = defaultView;
                break;
        }

        return view;
    }
}
