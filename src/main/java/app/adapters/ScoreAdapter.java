/*
 * Draws one row per Player for either half of a scorecard. Mode 0 shows hole indexes 0 to 8 with a
 * handicap cell and the front-nine total. Mode 1 shows indexes 9 to 17 with the back-nine and
 * match totals. The constructor does not set players, mode, activity, context or showRelative, so
 * they must be assigned before any row is drawn. getView reads players by position, not the
 * ArrayAdapter's own list. Text colour marks whether the phone controls the player, and
 * showRelative puts a plus sign before zero and positive numbers.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.GameCardActivity;
import com.ixrilia.golfcount.clases.game.Player;

import java.util.ArrayList;
import java.util.List;

public final class ScoreAdapter extends ArrayAdapter {
    public ArrayList players;
    public int mode;
    public GameCardActivity activity;
    public FragmentActivity context;
    public boolean showRelative;

    public ScoreAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    /**
     * Recomputes the player's totals, then fills one hole cell. The cell stays blank while
     * totalScores at that index is zero and otherwise shows holeScores at that index. A value of 2
     * shows "+2" in relative mode and "2" otherwise, and -1 shows "-1" either way. getView calls
     * this nine times per row, so updateTotals also runs nine times.
     */
    public final void setScoreText(Player player, TextView view, int index) {
        player.updateTotals();

        if (player.totalScores[index] == 0) {
            view.setText("");
            return;
        }

        int value = player.holeScores[index];

        if (showRelative) {
            if (value >= 0) {
                view.setText("+" + value);
            } else {
                view.setText(String.valueOf(value));
            }
        } else {
            view.setText(String.valueOf(value));
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ScoreRowHolder viewHolder;

        Context context = this.context;
        int mode = this.mode;

        // A fresh row gets a ScoreRowHolder as its tag, and a recycled row reuses its tag. This
        // only works if the recycled view was inflated for the same mode.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (mode == 0) {
                convertView = inflater.inflate(R.layout.row_score_1, parent, false);
            } else if (mode == 1) {
                convertView = inflater.inflate(R.layout.row_score_2, parent, false);
            }

            viewHolder = new ScoreRowHolder();
            viewHolder.playerName = convertView.findViewById(R.id.jugador);

            // The handicap and front-total cells exist only in mode 0, and the back and match
            // totals only in mode 1. Every later access checks mode first for this reason.
            if (mode == 0) {
                viewHolder.handicap = convertView.findViewById(R.id.handi);
            }

            viewHolder.hole1 = convertView.findViewById(R.id.caja1);
            viewHolder.hole2 = convertView.findViewById(R.id.caja2);
            viewHolder.hole3 = convertView.findViewById(R.id.caja3);
            viewHolder.hole4 = convertView.findViewById(R.id.caja4);
            viewHolder.hole5 = convertView.findViewById(R.id.caja5);
            viewHolder.hole6 = convertView.findViewById(R.id.caja6);
            viewHolder.hole7 = convertView.findViewById(R.id.caja7);
            viewHolder.hole8 = convertView.findViewById(R.id.caja8);
            viewHolder.hole9 = convertView.findViewById(R.id.caja9);

            if (mode == 0) {
                viewHolder.frontTotal = convertView.findViewById(R.id.total_nine);
            } else {
                viewHolder.backTotal = convertView.findViewById(R.id.total_back);
                viewHolder.matchTotal = convertView.findViewById(R.id.total_game);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScoreRowHolder) convertView.getTag();
        }

        Player player = (Player) players.get(position);

        // Both colours are set on every bind because a recycled row may last have shown the other
        // kind of player.
        if (player.controlledByPhone) {
            int color = context.getResources().getColor(R.color.score_text_own);
            viewHolder.playerName.setTextColor(color);
            viewHolder.hole1.setTextColor(color);
            viewHolder.hole2.setTextColor(color);
            viewHolder.hole3.setTextColor(color);
            viewHolder.hole4.setTextColor(color);
            viewHolder.hole5.setTextColor(color);
            viewHolder.hole6.setTextColor(color);
            viewHolder.hole7.setTextColor(color);
            viewHolder.hole8.setTextColor(color);
            viewHolder.hole9.setTextColor(color);
            if (mode == 0) {
                viewHolder.handicap.setTextColor(color);
                viewHolder.frontTotal.setTextColor(color);
            } else {
                viewHolder.backTotal.setTextColor(color);
                viewHolder.matchTotal.setTextColor(color);
            }
        } else {
            int color = context.getResources().getColor(R.color.score_text_other);
            viewHolder.playerName.setTextColor(color);
            viewHolder.hole1.setTextColor(color);
            viewHolder.hole2.setTextColor(color);
            viewHolder.hole3.setTextColor(color);
            viewHolder.hole4.setTextColor(color);
            viewHolder.hole5.setTextColor(color);
            viewHolder.hole6.setTextColor(color);
            viewHolder.hole7.setTextColor(color);
            viewHolder.hole8.setTextColor(color);
            viewHolder.hole9.setTextColor(color);
            if (mode == 0) {
                viewHolder.handicap.setTextColor(color);
                viewHolder.frontTotal.setTextColor(color);
            } else {
                viewHolder.backTotal.setTextColor(color);
                viewHolder.matchTotal.setTextColor(color);
            }
        }

        viewHolder.playerName.setText(player.name);

        if (mode == 0) {
            // In mode 0 the handicap cell shows extraScore when the activity's slope flag is set.
            // Otherwise it shows handicapValue rounded by Math.round, so 12.5 shows 13.
            if (activity.slope) {
                viewHolder.handicap.setText(String.valueOf(player.extraScore));
            } else {
                viewHolder.handicap.setText(String.valueOf(Math.round(player.handicapValue)));
            }
        }

        // Both halves fill the same nine cells. Mode 1 simply reads indexes 9 to 17 instead of 0
        // to 8.
        if (mode == 0) {
            setScoreText(player, viewHolder.hole1, 0);
            setScoreText(player, viewHolder.hole2, 1);
            setScoreText(player, viewHolder.hole3, 2);
            setScoreText(player, viewHolder.hole4, 3);
            setScoreText(player, viewHolder.hole5, 4);
            setScoreText(player, viewHolder.hole6, 5);
            setScoreText(player, viewHolder.hole7, 6);
            setScoreText(player, viewHolder.hole8, 7);
            setScoreText(player, viewHolder.hole9, 8);
        } else if (mode == 1) {
            setScoreText(player, viewHolder.hole1, 9);
            setScoreText(player, viewHolder.hole2, 10);
            setScoreText(player, viewHolder.hole3, 11);
            setScoreText(player, viewHolder.hole4, 12);
            setScoreText(player, viewHolder.hole5, 13);
            setScoreText(player, viewHolder.hole6, 14);
            setScoreText(player, viewHolder.hole7, 15);
            setScoreText(player, viewHolder.hole8, 16);
            setScoreText(player, viewHolder.hole9, 17);
        }

        boolean relative = this.showRelative;

        // These totals are read after setScoreText has called updateTotals, so they match the hole
        // cells just filled.
        int firstNine = player.frontNine;
        int secondNine = player.backNine;
        int total = player.totalScore;

        String frontText = String.valueOf(firstNine);
        String backText = String.valueOf(secondNine);
        String totalText = String.valueOf(total);

        // In relative mode -3 stays "-3", 0 becomes "+0" and 4 becomes "+4".
        if (relative) {
            frontText = (firstNine >= 0 ? "+" : "") + frontText;
            backText = (secondNine >= 0 ? "+" : "") + backText;
            totalText = (total >= 0 ? "+" : "") + totalText;
        }

        if (mode == 1) {
            viewHolder.backTotal.setText(backText);
            viewHolder.matchTotal.setText(totalText);
        } else {
            viewHolder.frontTotal.setText(frontText);
        }

        return convertView;
    }
}
