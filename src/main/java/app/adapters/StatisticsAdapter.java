/*
 * Each row reuses convertView or inflates the platform two-line layout, then sums one player's
 * shots, putts and par over the holes marked in scoredHoles. It writes the name and signed result
 * on the first line and the totals and score-type counts on the second.
 */
package app.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Player;

import java.util.ArrayList;

/**
 * The statistics list: one row per player with the shots and putts of the holes played so far,
 * the result against their par, and how many holes were eagles, birdies, pars, bogeys, double and
 * triple bogeys. The screen sets players, inflater, ground and scoredHoles before the list draws.
 */
public final class StatisticsAdapter extends BaseAdapter {
    public ArrayList<Player> players;
    public LayoutInflater inflater;
    public Field ground;
    /**
     * Indexed from 0 like totalScores, greenShots and the field's holes; its length bounds the
     * loop, so those must hold at least as many entries.
     */
    public boolean[] scoredHoles;

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Player player = players.get(position);
        player.updateTotals();
        int shots = 0;
        int putts = 0;
        int par = 0;
        // Only holes marked true are summed, so par covers just those: holes of par 4 and 3 played
        // in 5 and 3 give shots 8, par 7, result +1.
        for (int i = 0; i < scoredHoles.length; i++) {
            if (scoredHoles[i]) {
                shots += player.totalScores[i];
                putts += player.greenShots[i];
                par += ground.getHole(i).par;
            }
        }
        // Counts are taken over all the field's holes, not only the marked ones; entries 0 to 5
        // are read below as eagle through triple bogey.
        int[] types = player.countScoreTypes(ground.holes);
        Resources resources = view.getResources();
        // A zero result shows as "+0"; a negative one carries its own minus sign, so -2 shows as
        // "-2".
        int result = shots - par;
        ((TextView) view.findViewById(android.R.id.text1)).setText(player.name + "   " + (result >= 0 ? "+" : "") + result);
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                resources.getString(R.string.label_total_shots) + " " + shots + " · "
                        + resources.getString(R.string.label_total_putts) + " " + putts + "\n"
                        + resources.getString(R.string.eagle) + " " + types[0] + " · "
                        + resources.getString(R.string.birdie) + " " + types[1] + " · "
                        + resources.getString(R.string.par) + " " + types[2] + " · "
                        + resources.getString(R.string.bogey) + " " + types[3] + " · "
                        + resources.getString(R.string.double_bogey) + " " + types[4] + " · "
                        + resources.getString(R.string.triple_bogey) + " " + types[5]);
        return view;
    }
}
