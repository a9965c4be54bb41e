package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.g;

import app.compat.ResourceCompat;
import golf.ui.FieldEntry;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.GameListActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose mode picks its behavior. Mode 0 lists FieldEntry items from data. Mode 1 lists
 * Match items, with extra set to a GameListActivity. Mode 2 backs an alert dialog list, with extra
 * set to the dialog and data set to the list view.
 */
public final class MultiModeAdapter extends ArrayAdapter {

    public final int mode;
    public Object extra;
    public Object data;

    public MultiModeAdapter(g alertDialog, ContextThemeWrapper themeWrapper,
            int layout, CharSequence[] items, AlertController.RecycleListView list) {

        super(themeWrapper, layout, android.R.id.text1, items);

        mode = 2;
        extra = alertDialog;
        data = list;
    }

    /**
     * For modes 0 and 1 the caller must fill in extra and data before the list is drawn; getView
     * casts both without checking.
     */
    public MultiModeAdapter(Context context, int layout, List items, int mode) {
        super(context, layout, items);
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0:
                ArrayList<FieldEntry> fields = (ArrayList<FieldEntry>) data;
                // Mode 0 uses the field's own id, so item ids stay stable while the list changes.
                return fields.get(position).number;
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

                    // The filter icon is loaded once, on the first inflate, and cached in extra
                    // for every later row.
                    if (extra == null) {
                        extra = ResourceCompat.getDrawable(parent.getContext(), R.drawable.ic_round_filter_24);
                    }

                    ItemViewHolder holder = new ItemViewHolder();
                    holder.icon = view.findViewById(R.id.play_icon);
                    holder.title = view.findViewById(R.id.play_title);
                    view.setTag(holder);
                } else {
                    view = convertView;
                }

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

                holder.line1.setText(match.name);
                // The label is a string resource followed by a space and the handicap value.
                holder.line2.setText(gameListActivity.getString(R.string.headicap) + " " + match.handicap);
                break;
            default:
                View defaultView = super.getView(position, convertView, parent);
                g builder = (g) extra;
                // Rows that start checked are marked on the list view each time they are drawn, so
                // the check survives view recycling.
                boolean[] checkedItems = builder.E;

                if (checkedItems != null && checkedItems[position]) {
                    AlertController.RecycleListView listView = (AlertController.RecycleListView) data;
                    listView.setItemChecked(position, true);
                }

                view = defaultView;
                break;
        }

        return view;
    }
}
