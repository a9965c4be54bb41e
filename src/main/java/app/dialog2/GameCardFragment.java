/*
 * Base list fragment for one half of a scorecard. Subclasses supply the layouts and a hole offset,
 * and this class fills nine header columns with each hole's number, par and two handicap rows,
 * then lists players through a ScoreAdapter. onCreate takes the match, relative flag and method
 * from saved state or arguments for building the view. onActivityCreated replaces them from the
 * hosting GameCardActivity before setting the adapter, and onSaveInstanceState writes the same
 * three keys back.
 */
package app.dialog2;

import app.adapters.ScoreAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.GameCardActivity;
import com.ixrilia.golfcount.clases.game.Hole;
import com.ixrilia.golfcount.clases.game.Match;
import app.util.Parcels;

import java.util.ArrayList;

public abstract class GameCardFragment extends ListFragment {

    public ScoreAdapter adapter;
    public String method;
    public boolean isRelative;
    public Match match;

    /**
     * The host must be a GameCardActivity, since the adapter keeps it cast; mode receives the
     * subclass's header layout and players is the match's own list.
     */
    public final void setupAdapter(final Match game, final boolean showRelative) {
        FragmentActivity activity = getActivity();
        int itemLayout = getItemLayout();
        ArrayList players = game.players;
        int headerLayout = getHeaderLayout();
        ScoreAdapter scoreAdapter = new ScoreAdapter(activity, itemLayout, players);
        scoreAdapter.showRelative = false;
        scoreAdapter.context = activity;
        scoreAdapter.players = players;
        scoreAdapter.mode = headerLayout;
        scoreAdapter.showRelative = showRelative;
        scoreAdapter.activity = (GameCardActivity) activity;
        adapter = scoreAdapter;
        setListAdapter(this.adapter);
    }

    /**
     * Added to holes 1 to 9 to index the 0-based holes: an offset of 8 shows holes 10 to 18.
     */
    public abstract int getHoleOffset();

    public abstract int getHeaderLayout();

    public abstract int getLayoutId();

    public abstract int getItemLayout();

    /**
     * View IDs are resolved by name, fragment_left_Par1 to fragment_left_Par9; with an offset of
     * 8, column 3 shows the par of getHole(11).
     */
    public void bindParValues(View view) {
        String packageName = getActivity().getPackageName();
        for (int holenum = 1; holenum < 10; ++holenum) {
            Hole h = match.ground.getHole(getHoleOffset() + holenum);
            ((TextView) view.findViewById(getResources().getIdentifier("fragment_left_Par" + holenum, "id", packageName))).setText(String.valueOf(h.par));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GameCardActivity activity = (GameCardActivity) getActivity();
        this.match = activity.match;
        this.isRelative = activity.relative;
        this.method = activity.getMethodLabel(activity.method);
        ((TextView) getView().findViewById(R.id.text_layout)).setText(this.method);
        setupAdapter(match, this.isRelative);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes precedence over the fragment arguments.
        if (bundle == null) {
            bundle = this.getArguments();
        }
        // Reads the three keys that onSaveInstanceState writes.
        this.match = (Match) Parcels.get(bundle, "Match", Match.class);
        this.isRelative = bundle.getBoolean("REL");
        this.method = bundle.getString("method");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup paren, Bundle bundle) {
        View view = inflater.inflate(getLayoutId(), paren, false);
        String packageName = getActivity().getPackageName();

        int holenum = 1;
        while (holenum < 10) {
            Hole h = match.ground.getHole(getHoleOffset() + holenum);
            ((TextView) view.findViewById(getResources().getIdentifier("fragment_left_Hole" + holenum, "id", packageName))).setText(String.valueOf(h.number));
            ++holenum;
        }

        bindParValues(view);

        // True as soon as any hole on the whole course, not only this half, has a nonzero second
        // handicap.
        boolean secondary = false;
        for (Hole hole : this.match.ground.holes) {
            if (hole.handicap2 == 0)
                continue;
            secondary = true;
            break;
        }
        packageName = getActivity().getPackageName();

        holenum = 1;
        while (holenum < 10) {
            Hole h = this.match.ground.getHole(this.getHoleOffset() + holenum);
            int id = this.getResources().getIdentifier("fragment_left_HdcC" + holenum, "id", packageName);
            ((TextView) view.findViewById(id)).setText(String.valueOf(h.handicap1));
            ++holenum;
        }

        packageName = getActivity().getPackageName();

        holenum = 1;
        while (holenum < 10) {
            Hole h = match.ground.getHole(getHoleOffset() + holenum);
            int id = getResources().getIdentifier("fragment_left_HdcS" + holenum, "id", packageName);
            // Without any second handicap on the course, this row repeats the first handicap
            // instead of showing zeros.
            if (secondary)
                ((TextView) view.findViewById(id)).setText(String.valueOf(h.handicap2));
            else
                ((TextView) view.findViewById(id)).setText(String.valueOf(h.handicap1));

            ++holenum;
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keys match those read in onCreate, so a recreated fragment restores the same match and
        // display options.
        bundle.putParcelable("Match", this.match);
        bundle.putBoolean("REL", this.isRelative);
        bundle.putString("method", this.method);
    }

}
