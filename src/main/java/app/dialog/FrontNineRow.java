package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Hole;

import app.dialog2.GameCardFragment;

/**
 * Displays game info in table fashion.
 * Specifies a row that holds total par values for first
 * nine holes of a field and inflates the nine hole lines.
 */
public class FrontNineRow extends GameCardFragment {

    @Override
    public int getLayoutId() {
        return R.layout.front_nine_row;
    }

    @Override
    public int getItemLayout() {
        return R.layout.front_hole_lines;
    }

    @Override
    public int getHoleOffset() {
        // The offset of -1 sits alongside the back row's 8. Both are passed to GameCardFragment,
        // which interprets them.
        return -1;
    }

    @Override
    public int getHeaderLayout() { return 0; }

    @Override
    public void bindParValues(View view) {
        super.bindParValues(view);
        TextView totalFrontView = (TextView) view.findViewById(R.id.total_front);
        int front = 0;

        Field field = match.ground;
        // The front half is the first size/2 holes. For 18 holes that is indices 0 to 8, and with
        // an odd count the middle hole goes to the back half.
        for (int i = 0; i < field.holes.size() / 2; i++) {
            front += ((Hole) field.holes.get(i)).par;
        }
        totalFrontView.setText(String.valueOf(front));
    }
}
