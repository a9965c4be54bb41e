package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Hole;

import app.dialog2.GameCardFragment;

/**
 * Displays game info in table fashion.
 * Specifies a row that holds total par values for last
 * nine holes and overall values for a field and inflates the nine hole lines.
 */
public class BackNineRow extends GameCardFragment {

    @Override
    public int getLayoutId() {
        return R.layout.back_nine_row;
    }

    @Override
    public int getItemLayout() {
        return R.layout.back_hole_lines;
    }

    @Override
    public int getHoleOffset() {
        return 8;
    }

    @Override
    public int getHeaderLayout() {
        return 1;
    }

    @Override
    public void bindParValues(View view) {
        super.bindParValues(view);
        TextView totalBackView = (TextView) view.findViewById(R.id.total_back);

        Field field = match.ground;
        int back = 0;
        // The back half starts at size/2. For 18 holes that is indices 9 to 17.
        for (int i = field.holes.size() / 2; i < field.holes.size(); i++) {
            back += ((Hole) field.holes.get(i)).par;
        }
        totalBackView.setText(String.valueOf(back));
        TextView totalGameView = (TextView) view.findViewById(R.id.total_game);
        // The overall total comes from field.totalPar, not from front plus back, so it depends on
        // that field being kept consistent with the hole pars.
        totalGameView.setText(String.valueOf(match.ground.totalPar));
    }
}
